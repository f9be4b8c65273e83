/*
 * A lazily created, shared Observable for the quick game that relays added team members and a
 * fixed sync-request marker string to its observers.
 */
package com.syrevel.funarty.observer;

import com.syrevel.funarty.model.TeamMember;

import java.util.Observable;

public class QuickGameObservable extends Observable {

    private static QuickGameObservable instance;

    public static QuickGameObservable getInstance() {
        if (instance == null) {
            instance = new QuickGameObservable();
        }
        return instance;
    }

    public void notifyTeamMemberAdded(Object payload) {
        // Any payload that is not a TeamMember, including null, is dropped without notifying
        // anyone.
        if (payload instanceof TeamMember) {
            setChanged();
            notifyObservers(payload);
        }
    }

    public void notifyGameSyncRequest() {
        setChanged();
        notifyObservers("@quickGameSyncTeamMembers@");
    }


}
