// Stand-in for com.google.firebase.firestore.DocumentChange (no registry serves Firestore): a
// document of a query result that is new or changed since the listener's previous snapshot.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

public class DocumentChange {

    private final QueryDocumentSnapshot document;

    DocumentChange(QueryDocumentSnapshot document) {
        this.document = document;
    }

    @NonNull
    public QueryDocumentSnapshot getDocument() {
        return document;
    }
}
