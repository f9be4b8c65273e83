// Stand-in for com.google.firebase.firestore.SnapshotMetadata (no registry serves Firestore): the
// in-memory Firestore applies every write at once, so no snapshot has pending writes.
package com.google.firebase.firestore;

public class SnapshotMetadata {

    SnapshotMetadata() {
    }

    public boolean hasPendingWrites() {
        return false;
    }
}
