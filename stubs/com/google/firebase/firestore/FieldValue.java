// Stand-in for com.google.firebase.firestore.FieldValue (no registry serves Firestore): values the
// in-memory Firestore works out when it writes: the current time as a Timestamp, or the stored
// number plus an amount (the amount alone when the field holds no number).
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.firebase.Timestamp;

public class FieldValue {

    private final Long increment;

    private FieldValue(Long increment) {
        this.increment = increment;
    }

    @NonNull
    public static FieldValue serverTimestamp() {
        return new FieldValue(null);
    }

    @NonNull
    public static FieldValue increment(long amount) {
        return new FieldValue(amount);
    }

    Object resolve(Object current) {
        if (increment == null) return Timestamp.now();
        if (current instanceof Long) return (Long) current + increment;
        if (current instanceof Double) return (Double) current + increment;
        return increment;
    }
}
