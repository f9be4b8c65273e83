// Stand-in for com.google.firebase.firestore.FirebaseFirestoreException (no registry serves
// Firestore): a failed operation of the in-memory Firestore, such as an update of a missing document.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    public FirebaseFirestoreException(@NonNull String message) {
        super(message);
    }
}
