package com.syrevel.funarty.helper;

import java.io.Serializable;

/**
 * Class made to broadcast multiple types of objects
 * All of them have a notification which is the action
 * And an object with some sort of object linked to it
 */
public class BroadcastObject implements Serializable {
    /**
     * Gson serializes this final field, and DataParser uses its value both to detect a serialized
     * object and to pick the class to build.
     */
    public final String objectName = "BroadcastObject";
    private String notification;
    private Object object;

    /**
     * The payload may be any object, but setObject only accepts a String.
     */
    public BroadcastObject(String notification, Object object) {
        this.notification = notification;
        this.object = object;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }
}
