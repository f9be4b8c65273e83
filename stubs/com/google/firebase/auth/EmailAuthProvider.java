// Stand-in for com.google.firebase.auth.EmailAuthProvider (no registry serves Firebase Auth): makes
// email/password credentials for the in-memory auth service.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class EmailAuthProvider {

    public static final String PROVIDER_ID = "password";

    private EmailAuthProvider() {
    }

    @NonNull
    public static AuthCredential getCredential(@NonNull String email, @NonNull String password) {
        return new AuthCredential(email, password);
    }
}
