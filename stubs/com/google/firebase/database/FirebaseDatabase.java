// Stand-in for com.google.firebase.database.FirebaseDatabase (no registry serves the Realtime
// Database): one in-memory JSON tree for the process, filled from ServerSeed at start. Value
// listeners are told, on the main looper, whenever the data they watch changes.
package com.google.firebase.database;

import androidx.annotation.NonNull;

import com.google.firebase.inmemory.Beans;
import com.google.firebase.inmemory.MainThread;
import com.google.firebase.inmemory.ServerSeed;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /** null when empty; otherwise a TreeMap of child nodes (maps or String/Long/Double/Boolean). */
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase() {
        root = normalize(ServerSeed.database());
    }

    @NonNull
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    /** Accepted; the data lives in memory for the life of the process either way. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    @NonNull
    public DatabaseReference getReference(@NonNull String path) {
        return new DatabaseReference(this, split(new ArrayList<>(), path));
    }

    static List<String> split(List<String> base, String path) {
        List<String> result = new ArrayList<>(base);
        // Firebase throws DatabaseException for a path holding '.', '#', '$', '[' or ']', but this
        // split accepts any characters and only drops empty segments.
        for (String part : path.split("/")) {
            if (!part.isEmpty()) result.add(part);
        }
        return result;
    }

    // ---- store ----

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    void write(List<String> path, Object value) {
        Object node = normalize(value);
        List<Runnable> deliveries = new ArrayList<>();
        synchronized (this) {
            root = put(root, path, 0, node);
            for (Registration registration : registrations) {
                if (!related(registration.query.path, path)) continue;
                DataSnapshot snapshot = registration.query.snapshot();
                if (!Objects.equals(snapshot.node(), registration.last)) {
                    registration.last = snapshot.node();
                    deliveries.add(() -> registration.listener.onDataChange(snapshot));
                }
            }
        }
        for (Runnable delivery : deliveries) MainThread.post(delivery);
    }

    void listen(Query query, ValueEventListener listener, boolean live) {
        DataSnapshot snapshot;
        synchronized (this) {
            snapshot = query.snapshot();
            if (live) registrations.add(new Registration(query, listener, snapshot.node()));
        }
        MainThread.post(() -> listener.onDataChange(snapshot));
    }

    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) return value;
        @SuppressWarnings("unchecked")
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new TreeMap<>(KEY_ORDER);
        Object child = put(map.get(path.get(index)), path, index + 1, value);
        if (child == null) map.remove(path.get(index));
        else map.put(path.get(index), child);
        return map.isEmpty() ? null : map;
    }

    static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> map = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            map.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return map;
    }

    /** A written value as stored: POJOs by their bean properties, lists keyed 0..n-1, numbers as Long or Double. */
    static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        // Firebase throws for a Character and stores an enum by its name(). This stub stores both
        // by toString(), which differs from name() when an enum overrides toString().
        if (value instanceof Character || value instanceof Enum) return value.toString();
        if (value instanceof Number) {
            if (value instanceof Double || value instanceof Float) {
                double d = ((Number) value).doubleValue();
                if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.0E18) return (long) d;
                return d;
            }
            return ((Number) value).longValue();
        }
        // Firebase refuses to serialize arrays and asks for Lists instead, but this stub turns an
        // array into a list and stores it keyed 0..n-1.
        if (value.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) list.add(Array.get(value, i));
            value = list;
        }
        Map<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (value instanceof Collection) {
            int i = 0;
            for (Object item : (Collection<?>) value) {
                Object child = normalize(item);
                if (child != null) map.put(String.valueOf(i), child);
                i++;
            }
        } else {
            // Firebase rejects maps with non-string keys, but this stub turns every key into a
            // string with String.valueOf, so keys 1 and "1" land on the same child.
            Map<?, ?> source = value instanceof Map ? (Map<?, ?>) value : Beans.toMap(value);
            for (Map.Entry<?, ?> entry : source.entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) map.put(String.valueOf(entry.getKey()), child);
            }
        }
        return map.isEmpty() ? null : map;
    }

    // ---- ordering, as the service sorts keys and values ----

    /** Keys that are 32-bit integers first, numerically; then the others as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = asInt(a);
        Integer ib = asInt(b);
        if (ia != null && ib != null) return ia.equals(ib) ? a.compareTo(b) : Integer.compare(ia, ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    };

    private static Integer asInt(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})")) return null;
        long value = Long.parseLong(key);
        return value == (int) value ? (int) value : null;
    }

    /** null, then false, true, then numbers, then strings, then objects. */
    static int compareValues(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return (Boolean) value ? 2 : 1;
        if (value instanceof Number) return 3;
        if (value instanceof String) return 4;
        return 5;
    }

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        Object last;

        Registration(Query query, ValueEventListener listener, Object last) {
            this.query = query;
            this.listener = listener;
            this.last = last;
        }
    }
}
