// Stand-in for com.google.firebase.firestore.FieldValue (no registry serves Firestore): values the
// in-memory Firestore works out when it writes: the current time as a Timestamp, the stored
// number plus an amount (the amount alone when the field holds no number), or the stored list with
// the elements it lacks added.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FieldValue {

    private final Long increment;
    private final List<Object> union;

    private FieldValue(Long increment) {
        this(increment, null);
    }

    private FieldValue(Long increment, List<Object> union) {
        this.increment = increment;
        this.union = union;
    }

    @NonNull
    public static FieldValue serverTimestamp() {
        return new FieldValue(null);
    }

    @NonNull
    public static FieldValue increment(long amount) {
        return new FieldValue(amount);
    }

    @NonNull
    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue(null, Arrays.asList(elements));
    }

    Object resolve(Object current) {
        if (union != null) {
            List<Object> list = current instanceof List ? new ArrayList<>((List<?>) current) : new ArrayList<>();
            for (Object element : union) if (!list.contains(element)) list.add(element);
            return list;
        }
        // The device's time is taken at once. Firestore writes the server's time, and local
        // snapshots read null until then.
        if (increment == null) return Timestamp.now();
        if (current instanceof Long) return (Long) current + increment;
        if (current instanceof Double) return (Double) current + increment;
        return increment;
    }
}
