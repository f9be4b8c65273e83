// Stand-in for com.google.firebase.firestore.DocumentReference (no registry serves Firestore): one
// document of the in-memory Firestore. Writes apply at once; update() takes dotted field paths
// ("users.abc") and fails when the document does not exist, as the service does.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    @NonNull
    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    /** Replaces the document with a POJO (by its bean properties) or a map. */
    @NonNull
    public Task<Void> set(@NonNull Object data) {
        return run(current -> FirebaseFirestore.toFields(data, current));
    }

    /** Sets fields by dotted path: update("a", 1) or update("a", 1, "b.c", 2, ...). */
    @NonNull
    public Task<Void> update(@NonNull String field, @Nullable Object value, Object... moreFieldsAndValues) {
        return run(current -> {
            if (current == null) throw new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path);
            Map<String, Object> fields = DocumentSnapshot.copy(current);
            setField(fields, field, value);
            // An odd trailing field name is dropped here, while Firestore throws
            // IllegalArgumentException when names and values don't pair up.
            for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
                setField(fields, (String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
            }
            return fields;
        });
    }

    @NonNull
    public Task<Void> delete() {
        return run(current -> null);
    }

    @NonNull
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    /** Called at once with the document (or its absence), then again after each change to it. */
    public void addSnapshotListener(@NonNull EventListener<DocumentSnapshot> listener) {
        firestore.listen(this, listener);
    }

    DocumentSnapshot snapshot() {
        return new DocumentSnapshot(getId(), firestore.read(path));
    }

    private Task<Void> run(FirebaseFirestore.Change change) {
        try {
            firestore.write(path, change);
            return Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void setField(Map<String, Object> fields, String fieldPath, Object value) {
        String[] parts = fieldPath.split("\\.");
        Map<String, Object> map = fields;
        for (int i = 0; i < parts.length - 1; i++) {
            Object child = map.get(parts[i]);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                map.put(parts[i], child);
            }
            map = (Map<String, Object>) child;
        }
        String last = parts[parts.length - 1];
        map.put(last, FirebaseFirestore.toStored(value, map.get(last)));
    }
}
