/*
 * A lazily created, shared java.util.Observable that passes a received object or notification
 * string on to every registered observer. Each method calls setChanged first, because Observable
 * skips notifyObservers otherwise.
 */
package com.syrevel.funarty.observer;

import java.util.Observable;

public class CommsObservable extends Observable {

    private static CommsObservable instance;

    public static CommsObservable getInstance() {
        if (instance == null) {
            instance = new CommsObservable();
        }
        return instance;
    }

    public void notifyObjectReceived(Object payload) {
        setChanged();
        notifyObservers(payload);
    }

    public void notifyNotificationReceived(String notification) {
        setChanged();
        notifyObservers(notification);
    }

}
