// Stand-in for com.google.firebase.firestore.EventListener (no registry serves Firestore): told of
// each new snapshot of a document or query of the in-memory Firestore.
package com.google.firebase.firestore;

import androidx.annotation.Nullable;

public interface EventListener<T> {
    void onEvent(@Nullable T value, @Nullable FirebaseFirestoreException error);
}
