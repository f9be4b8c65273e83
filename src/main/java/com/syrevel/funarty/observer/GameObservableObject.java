/*
 * A serializable key/value pair used as an observer payload; GameStagesObservable sends one with a
 * player-selected key and a device id as the value.
 */
package com.syrevel.funarty.observer;

import java.io.Serializable;

public class GameObservableObject implements Serializable {

    private String notificationKey;
    /**
     * Because this field is typed as Object, serializing the pair only succeeds if the value is
     * itself serializable, as a String device id is.
     */
    private Object notificationValue;

    public GameObservableObject(String notificationKey, Object notificationValue) {
        this.notificationKey = notificationKey;
        this.notificationValue = notificationValue;
    }

    public String getNotificationKey() {
        return notificationKey;
    }

    public void setNotificationKey(String notificationKey) {
        this.notificationKey = notificationKey;
    }

    public Object getNotificationValue() {
        return notificationValue;
    }

    public void setNotificationValue(Object notificationValue) {
        this.notificationValue = notificationValue;
    }


}
