/*
 * A lazily created, shared Observable that broadcasts game stage events. Most events are fixed
 * marker strings wrapped in @, so observers must compare the argument against these exact texts.
 * Player selection instead sends a GameObservableObject that carries the device id, and
 * connectivity sends the DeviceConnectivityStatus itself. Each method calls setChanged first,
 * because Observable delivers nothing without it.
 */
package com.syrevel.funarty.observer;

import com.syrevel.funarty.helper.DeviceConnectivityStatus;

import java.util.Observable;

public class GameStagesObservable extends Observable {

    private static GameStagesObservable instance;

    public static GameStagesObservable getInstance() {
        if (instance == null) {
            instance = new GameStagesObservable();
        }
        return instance;
    }

    public void notifyTeamCreated() {
        setChanged();
        notifyObservers("@teamCreatedNotification@");
    }

    public void notifySyncTeams() {
        setChanged();
        notifyObservers("@syncTeamsNotification@");
    }

    public void notifySendDisplayMetrics() {
        setChanged();
        notifyObservers("@requestDisplayMetrics@");
    }

    /**
     * Observers receive the key and the device id together, so they must check the argument's type
     * before casting it.
     */
    public void notifyPlayerSelected(String deviceId) {
        setChanged();
        notifyObservers(new GameObservableObject("@playerSelectedNotification@", deviceId));
    }

    public void notifyPlayStarted() {
        setChanged();
        notifyObservers("@playStartedNotification@");
    }

    public void notifyPlayFinished() {
        setChanged();
        notifyObservers("@playFinishedNotification@");
    }

    public void notifyTurnFinished() {
        setChanged();
        notifyObservers("@turnFinishedNotification@");
    }

    public void notifyFoundWinner() {
        setChanged();
        notifyObservers("@foundWinnerNotification@");
    }

    public void notifyConnectivityStatus(DeviceConnectivityStatus status) {
        setChanged();
        notifyObservers(status);
    }

}
