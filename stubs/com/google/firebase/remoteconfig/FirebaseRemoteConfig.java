// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (no registry serves it):
// answers from the fixed settings in RemoteConfigValues; an unknown key gives 0.
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

/**
 * Unlike the library, this stub has no fetch, activate or in-app defaults, so no value changes
 * while the app runs.
 */
public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Properties values = new Properties();

    private FirebaseRemoteConfig() {
        try {
            values.load(new StringReader(RemoteConfigValues.PROPERTIES));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @NonNull
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public long getLong(@NonNull String key) {
        String value = values.getProperty(key);
        if (value == null) return 0L;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
