// Stand-in for com.google.firebase.firestore.ListenerRegistration (no registry serves Firestore): a
// snapshot listener of the in-memory Firestore, which remove() stops telling of changes.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
