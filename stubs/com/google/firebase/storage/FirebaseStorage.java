// Stand-in for com.google.firebase.storage.FirebaseStorage (no registry serves Cloud Storage): the
// stored files of the process, kept in memory as bytes by path.
package com.google.firebase.storage;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    private final TreeMap<String, byte[]> files = new TreeMap<>();

    private FirebaseStorage() {
    }

    @NonNull
    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage();
        return instance;
    }

    @NonNull
    public StorageReference getReference(@NonNull String location) {
        return new StorageReference(this, StorageReference.join("", location));
    }

    synchronized void put(String path, byte[] bytes) {
        files.put(path, bytes.clone());
    }

    synchronized byte[] get(String path) {
        byte[] bytes = files.get(path);
        return bytes == null ? null : bytes.clone();
    }

    /** Removes the file at the path and every file under it as a folder; false if there was none. */
    synchronized boolean delete(String path) {
        List<String> paths = new ArrayList<>(files.subMap(path + "/", path + "/" + Character.MAX_VALUE).keySet());
        if (files.containsKey(path)) paths.add(path);
        for (String p : paths) files.remove(p);
        return !paths.isEmpty();
    }
}
