// Stand-in for com.google.firebase.firestore.Query (no registry serves Firestore): the documents of
// one collection of the in-memory Firestore, ordered by a field (then by id), cut by cursors on
// that field and a limit. Documents without the ordering field are left out, as the service does.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final String orderField;
    private final Direction direction;
    private final Object start;
    private final boolean startInclusive;
    private final Object end;
    private final Long limit;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, null, Direction.ASCENDING, null, true, null, null);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, String orderField, Direction direction,
                  Object start, boolean startInclusive, Object end, Long limit) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.orderField = orderField;
        this.direction = direction;
        this.start = start;
        this.startInclusive = startInclusive;
        this.end = end;
        this.limit = limit;
    }

    @NonNull
    public Query orderBy(@NonNull String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    @NonNull
    public Query orderBy(@NonNull String field, @NonNull Direction direction) {
        // A second orderBy replaces the earlier ordering field instead of adding a secondary order
        // as Firestore does, so only the last call's field and direction count.
        return new Query(firestore, collectionPath, field, direction, start, startInclusive, end, limit);
    }

    /** Cursors apply to the ordering field (to the id when there is none); only the first value is used. */
    @NonNull
    public Query startAt(Object... fieldValues) {
        return new Query(firestore, collectionPath, orderField, direction, cursor(fieldValues), true, end, limit);
    }

    @NonNull
    public Query startAfter(Object... fieldValues) {
        return new Query(firestore, collectionPath, orderField, direction, cursor(fieldValues), false, end, limit);
    }

    @NonNull
    public Query endAt(Object... fieldValues) {
        return new Query(firestore, collectionPath, orderField, direction, start, startInclusive, cursor(fieldValues), limit);
    }

    @NonNull
    public Query limit(long limit) {
        return new Query(firestore, collectionPath, orderField, direction, start, startInclusive, end, limit);
    }

    @NonNull
    public Task<QuerySnapshot> get() {
        // The query runs at once on the calling thread and the returned task is already complete,
        // while the real client fetches asynchronously.
        List<QueryDocumentSnapshot> found = run();
        List<DocumentChange> changes = new ArrayList<>();
        for (QueryDocumentSnapshot document : found) changes.add(new DocumentChange(document));
        return Tasks.forResult(new QuerySnapshot(found, changes));
    }

    /** Called at once with the current result, then again after each write that changes it, until removed. */
    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull EventListener<QuerySnapshot> listener) {
        return firestore.listen(this, listener);
    }

    private static Object cursor(Object[] values) {
        return values.length == 0 ? null : FirebaseFirestore.toStored(values[0], null);
    }

    List<QueryDocumentSnapshot> run() {
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        for (QueryDocumentSnapshot document : firestore.documentsOf(collectionPath)) {
            if (orderField == null || has(document.getData(), orderField)) documents.add(document);
        }
        documents.sort((a, b) -> {
            int c = FirebaseFirestore.compareValues(orderValue(a), orderValue(b));
            if (c == 0) c = a.getId().compareTo(b.getId());
            return direction == Direction.DESCENDING ? -c : c;
        });
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        for (QueryDocumentSnapshot document : documents) {
            if (limit != null && result.size() >= limit) break;
            if (start != null) {
                int c = compareToCursor(document, start);
                if (c < 0 || (c == 0 && !startInclusive)) continue;
            }
            if (end != null && compareToCursor(document, end) > 0) continue;
            result.add(document);
        }
        return result;
    }

    private int compareToCursor(QueryDocumentSnapshot document, Object cursor) {
        int c = FirebaseFirestore.compareValues(orderValue(document), cursor);
        return direction == Direction.DESCENDING ? -c : c;
    }

    private Object orderValue(QueryDocumentSnapshot document) {
        if (orderField == null) return document.getId();
        Object value = document.getData();
        for (String part : orderField.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(part) : null;
        }
        return value;
    }

    private static boolean has(Map<String, Object> data, String field) {
        Object value = data;
        for (String part : field.split("\\.")) {
            if (!(value instanceof Map) || !((Map<?, ?>) value).containsKey(part)) return false;
            value = ((Map<?, ?>) value).get(part);
        }
        return true;
    }
}
