// Stand-in for com.google.firebase.database.DatabaseReference (no registry serves the Realtime
// Database): a location in the in-memory database, written at once; the returned Task is already
// complete.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path);
    }

    @NonNull
    public DatabaseReference child(@NonNull String pathString) {
        return new DatabaseReference(db, FirebaseDatabase.split(path, pathString));
    }

    /** Stores a POJO (by its bean properties), map, list, string, number or boolean; null removes. */
    @NonNull
    public Task<Void> setValue(@Nullable Object value) {
        // Key names go unchecked here, while Realtime Database rejects invalid ones.
        db.write(path, value);
        return Tasks.forResult(null);
    }

    @NonNull
    public Task<Void> removeValue() {
        return setValue(null);
    }
}
