// Part of the in-memory Firebase stand-ins (database, firestore, storage, auth): delivers their
// listener callbacks on the main looper, as the real services do.
package com.google.firebase.inmemory;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {

    private MainThread() {
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
