// Stand-in for com.google.firebase.database.ValueEventListener (no registry serves the Realtime
// Database): receives the data at a reference or query of the in-memory database.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public interface ValueEventListener {
    void onDataChange(@NonNull DataSnapshot snapshot);

    void onCancelled(@NonNull DatabaseError error);
}
