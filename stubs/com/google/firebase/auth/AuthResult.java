// Stand-in for com.google.firebase.auth.AuthResult (no registry serves Firebase Auth): the user a
// sign-in, sign-up or link of the in-memory auth service ended with.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public class AuthResult {

    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    @Nullable
    public FirebaseUser getUser() {
        return user;
    }
}
