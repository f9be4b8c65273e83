// Stand-in for com.google.firebase.database.DatabaseError (no registry serves the Realtime
// Database): why a read was cancelled. The in-memory database never cancels a read.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public class DatabaseError {

    private final String message;

    public DatabaseError(@NonNull String message) {
        this.message = message;
    }

    @NonNull
    public String getMessage() {
        return message;
    }
}
