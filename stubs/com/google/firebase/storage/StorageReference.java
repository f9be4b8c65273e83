// Stand-in for com.google.firebase.storage.StorageReference (no registry serves Cloud Storage): a
// path in the in-memory storage. Uploads and downloads complete at once; delete() on a folder path
// removes what is under it.
package com.google.firebase.storage;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    static String join(String base, String child) {
        StringBuilder result = new StringBuilder(base);
        for (String part : child.split("/")) {
            if (part.isEmpty()) continue;
            if (result.length() > 0) result.append('/');
            result.append(part);
        }
        return result.toString();
    }

    @NonNull
    public StorageReference child(@NonNull String pathString) {
        return new StorageReference(storage, join(path, pathString));
    }

    @NonNull
    public Task<Void> putBytes(@NonNull byte[] bytes) {
        // Completes at once with a Task<Void>, unlike the library's putBytes, which returns an
        // UploadTask whose result is a TaskSnapshot.
        storage.put(path, bytes);
        return Tasks.forResult(null);
    }

    /** The stored bytes; fails when nothing is stored at the path or it is larger than maxDownloadSizeBytes. */
    @NonNull
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        byte[] bytes = storage.get(path);
        if (bytes == null) return Tasks.forException(new Exception("Object does not exist at location: " + path));
        if (bytes.length > maxDownloadSizeBytes) {
            return Tasks.forException(new Exception("The maximum allowed buffer size was exceeded: " + path));
        }
        return Tasks.forResult(bytes);
    }

    @NonNull
    public Task<Void> delete() {
        if (!storage.delete(path)) return Tasks.forException(new Exception("Object does not exist at location: " + path));
        return Tasks.forResult(null);
    }
}
