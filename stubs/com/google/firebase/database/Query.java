// Stand-in for com.google.firebase.database.Query (no registry serves the Realtime Database): a
// sorted, filtered view of the children at a location of the in-memory database.
package com.google.firebase.database;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    private enum Order { NONE, KEY, CHILD, VALUE }

    final FirebaseDatabase db;
    final List<String> path;
    private final Order order;
    private final List<String> orderChild;
    private final Object start;
    private final Integer limitFirst;

    Query(FirebaseDatabase db, List<String> path) {
        this(db, path, Order.NONE, null, null, null);
    }

    private Query(FirebaseDatabase db, List<String> path, Order order, List<String> orderChild,
                  Object start, Integer limitFirst) {
        this.db = db;
        this.path = path;
        this.order = order;
        this.orderChild = orderChild;
        this.start = start;
        this.limitFirst = limitFirst;
    }

    @NonNull
    public Query orderByKey() {
        // Firebase throws IllegalArgumentException when a query already has an order. Here each
        // orderBy call, this one included, just replaces the earlier order.
        return new Query(db, path, Order.KEY, null, start, limitFirst);
    }

    @NonNull
    public Query orderByChild(@NonNull String child) {
        return new Query(db, path, Order.CHILD, FirebaseDatabase.split(new ArrayList<>(), child), start, limitFirst);
    }

    @NonNull
    public Query orderByValue() {
        return new Query(db, path, Order.VALUE, null, start, limitFirst);
    }

    @NonNull
    public Query startAt(@NonNull String value) {
        return new Query(db, path, order, orderChild, value, limitFirst);
    }

    @NonNull
    public Query startAt(double value) {
        return new Query(db, path, order, orderChild, value, limitFirst);
    }

    @NonNull
    public Query limitToFirst(int limit) {
        // Firebase throws for a limit that is not positive or when a limit is already set. Here
        // any int is kept, and a limit of 0 leaves no children, so the snapshot does not exist.
        return new Query(db, path, order, orderChild, start, limit);
    }

    /** Called at once with the current data, then again after each change to it. */
    public void addValueEventListener(@NonNull ValueEventListener listener) {
        db.listen(this, listener, true);
    }

    public void addListenerForSingleValueEvent(@NonNull ValueEventListener listener) {
        db.listen(this, listener, false);
    }

    DataSnapshot snapshot() {
        String key = path.isEmpty() ? null : path.get(path.size() - 1);
        Object node = db.read(path);
        if (!(node instanceof Map) || (order == Order.NONE && start == null && limitFirst == null)) {
            return new DataSnapshot(key, node);
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            children.add(Map.entry((String) entry.getKey(), entry.getValue()));
        }
        children.sort((a, b) -> {
            int c = order == Order.CHILD || order == Order.VALUE
                    ? FirebaseDatabase.compareValues(orderValue(a), orderValue(b)) : 0;
            return c != 0 ? c : FirebaseDatabase.KEY_ORDER.compare(a.getKey(), b.getKey());
        });
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children) {
            if (limitFirst != null && result.size() >= limitFirst) break;
            if (start != null) {
                int c = order == Order.CHILD || order == Order.VALUE
                        ? FirebaseDatabase.compareValues(orderValue(child), start)
                        : FirebaseDatabase.KEY_ORDER.compare(child.getKey(), start.toString());
                if (c < 0) continue;
            }
            result.put(child.getKey(), child.getValue());
        }
        return new DataSnapshot(key, result.isEmpty() ? null : result);
    }

    private Object orderValue(Map.Entry<String, Object> child) {
        Object value = child.getValue();
        if (order == Order.CHILD) {
            for (String part : orderChild) {
                value = value instanceof Map ? ((Map<?, ?>) value).get(part) : null;
            }
        }
        return value;
    }
}
