// Stand-in for com.google.firebase.firestore.FirebaseFirestore (no registry serves Firestore): one
// in-memory set of documents for the process, filled from ServerSeed at start. Writes apply at
// once; snapshot listeners are told on the main looper whenever their document or query result
// changes.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.firebase.Timestamp;
import com.google.firebase.inmemory.Beans;
import com.google.firebase.inmemory.MainThread;
import com.google.firebase.inmemory.ServerSeed;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    /** Document path ("users/abc", "chats/g1/chatList/x") -> fields. */
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    private FirebaseFirestore() {
        for (Map.Entry<String, Map<String, Map<String, Object>>> collection : ServerSeed.firestore().entrySet()) {
            for (Map.Entry<String, Map<String, Object>> document : collection.getValue().entrySet()) {
                documents.put(collection.getKey() + "/" + document.getKey(), toFields(document.getValue(), null));
            }
        }
    }

    @NonNull
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    // ---- store ----

    synchronized Map<String, Object> read(String documentPath) {
        return DocumentSnapshot.copy(documents.get(documentPath));
    }

    /** The documents directly in a collection, by id. */
    synchronized List<QueryDocumentSnapshot> documentsOf(String collectionPath) {
        String prefix = collectionPath + "/";
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry
                : documents.subMap(prefix, prefix + Character.MAX_VALUE).entrySet()) {
            String id = entry.getKey().substring(prefix.length());
            if (!id.contains("/")) result.add(new QueryDocumentSnapshot(id, DocumentSnapshot.copy(entry.getValue())));
        }
        return result;
    }

    interface Change {
        /** The new fields of the document from its current ones (null = missing); null deletes. */
        Map<String, Object> apply(Map<String, Object> current) throws FirebaseFirestoreException;
    }

    void write(String documentPath, Change change) throws FirebaseFirestoreException {
        List<Runnable> deliveries = new ArrayList<>();
        synchronized (this) {
            Map<String, Object> fields = change.apply(documents.get(documentPath));
            if (fields == null) documents.remove(documentPath);
            else documents.put(documentPath, fields);
            String collectionPath = documentPath.substring(0, documentPath.lastIndexOf('/'));
            for (Listener listener : listeners) {
                if (documentPath.equals(listener.documentPath) || collectionPath.equals(listener.collectionPath)) {
                    Runnable delivery = listener.update();
                    if (delivery != null) deliveries.add(delivery);
                }
            }
        }
        for (Runnable delivery : deliveries) MainThread.post(delivery);
    }

    /**
     * A listener added here stays registered for the life of the process, because nothing returned
     * from this method can remove it; the real client's DocumentReference.addSnapshotListener
     * returns a ListenerRegistration that can.
     */
    synchronized void listen(DocumentReference document, EventListener<DocumentSnapshot> eventListener) {
        listeners.add(new Listener(document.path, null, null, document, eventListener));
        MainThread.post(listeners.get(listeners.size() - 1).update());
    }

    synchronized ListenerRegistration listen(Query query, EventListener<QuerySnapshot> eventListener) {
        Listener listener = new Listener(null, query.collectionPath, query, null, eventListener);
        listeners.add(listener);
        MainThread.post(listener.update());
        return () -> {
            synchronized (this) {
                listeners.remove(listener);
            }
        };
    }

    private static final class Listener {
        final String documentPath;
        final String collectionPath;
        final Query query;
        final DocumentReference document;
        final EventListener<?> eventListener;
        boolean started;
        Object last;

        Listener(String documentPath, String collectionPath, Query query, DocumentReference document,
                 EventListener<?> eventListener) {
            this.documentPath = documentPath;
            this.collectionPath = collectionPath;
            this.query = query;
            this.document = document;
            this.eventListener = eventListener;
        }

        /** The delivery of a new snapshot, or null when what the listener sees has not changed. */
        @SuppressWarnings("unchecked")
        Runnable update() {
            if (document != null) {
                DocumentSnapshot snapshot = document.snapshot();
                Map<String, Object> data = snapshot.getData();
                if (started && Objects.equals(data, last)) return null;
                started = true;
                last = data;
                return () -> ((EventListener<DocumentSnapshot>) eventListener).onEvent(snapshot, null);
            }
            List<QueryDocumentSnapshot> found = query.run();
            Map<String, Map<String, Object>> result = new LinkedHashMap<>();
            for (QueryDocumentSnapshot doc : found) result.put(doc.getId(), doc.getData());
            if (started && result.equals(last)) return null;
            Map<String, Map<String, Object>> previous =
                    started ? (Map<String, Map<String, Object>>) last : new LinkedHashMap<>();
            List<DocumentChange> changes = new ArrayList<>();
            for (QueryDocumentSnapshot doc : found) {
                // Only documents that are new or whose data changed become changes, so a document
                // that drops out of the result gives no change here, unlike Firestore, which
                // reports it as a REMOVED change.
                if (!doc.getData().equals(previous.get(doc.getId()))) changes.add(new DocumentChange(doc));
            }
            started = true;
            last = result;
            QuerySnapshot snapshot = new QuerySnapshot(found, changes);
            return () -> ((EventListener<QuerySnapshot>) eventListener).onEvent(snapshot, null);
        }
    }

    // ---- values ----

    /** A written object as stored fields: POJOs by their bean properties, whole numbers as Long. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> toFields(Object object, Map<String, Object> current) {
        Object value = toStored(object, current);
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("A document must be a map or an object with properties: " + object);
        }
        return (Map<String, Object>) value;
    }

    static Object toStored(Object value, Object current) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long
                || value instanceof Double || value instanceof Timestamp) {
            return value;
        }
        if (value instanceof FieldValue) return ((FieldValue) value).resolve(current);
        if (value instanceof Float) return ((Float) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Character || value instanceof Enum) return value.toString();
        if (value instanceof Date) return new Timestamp((Date) value);
        if (value.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) list.add(toStored(Array.get(value, i), null));
            return list;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) list.add(toStored(item, null));
            return list;
        }
        Map<?, ?> source = value instanceof Map ? (Map<?, ?>) value : Beans.toMap(value);
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : source.entrySet()) {
            String key = String.valueOf(entry.getKey());
            Object old = current instanceof Map ? ((Map<?, ?>) current).get(key) : null;
            map.put(key, toStored(entry.getValue(), old));
        }
        return map;
    }

    /** Firestore's order of values: null, booleans, numbers, timestamps, strings, then the rest. */
    static int compareValues(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Timestamp) return ((Timestamp) a).compareTo((Timestamp) b);
        if (a instanceof String) return ((String) a).compareTo((String) b);
        // Lists, maps and other values are never ordered within their rank here, so any two of
        // them compare as equal; Firestore orders arrays element by element and maps by their
        // entries.
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof Timestamp) return 3;
        if (value instanceof String) return 4;
        if (value instanceof List) return 5;
        return 6;
    }
}
