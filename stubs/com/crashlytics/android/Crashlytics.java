// Stand-in for com.crashlytics.android.Crashlytics (no registry serves it): log lines go to the
// Android log instead of crash reports.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private Crashlytics() {
    }

    public static void log(String message) {
        Log.i("Crashlytics", String.valueOf(message));
    }
}
