// Stand-in for com.google.firebase.auth.FirebaseAuth (no registry serves Firebase Auth; a sign-in
// service): email/password accounts and anonymous users kept in memory for the process. Tasks are
// already complete when returned.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    /** Email (lower case) -> the account's user and password. */
    private final Map<String, FirebaseUser> usersByEmail = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    @NonNull
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    @Nullable
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    @Nullable
    public synchronized String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    @NonNull
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(@NonNull String email, @NonNull String password) {
        // Firebase rejects a malformed email or a password shorter than six characters; this stub
        // stores any strings as given.
        String key = email.toLowerCase(Locale.ROOT);
        if (usersByEmail.containsKey(key)) {
            // Firebase fails here with FirebaseAuthUserCollisionException, but this stub gives a
            // plain FirebaseException, so code that tests for the subclass sees only the base
            // class.
            return Tasks.forException(new FirebaseException("The email address is already in use by another account."));
        }
        FirebaseUser user = new FirebaseUser(this, newUid(), EmailAuthProvider.PROVIDER_ID);
        user.email = key;
        usersByEmail.put(key, user);
        passwords.put(key, password);
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }

    @NonNull
    public synchronized Task<AuthResult> signInWithEmailAndPassword(@NonNull String email, @NonNull String password) {
        String key = email.toLowerCase(Locale.ROOT);
        FirebaseUser user = usersByEmail.get(key);
        if (user == null) {
            // Firebase gives FirebaseAuthInvalidUserException here and
            // FirebaseAuthInvalidCredentialsException for a wrong password, while this stub gives
            // a plain FirebaseException in both cases.
            return Tasks.forException(new FirebaseException("There is no user record corresponding to this identifier."));
        }
        if (!passwords.get(key).equals(password)) {
            return Tasks.forException(new FirebaseException("The password is invalid or the user does not have a password."));
        }
        user.providerId = EmailAuthProvider.PROVIDER_ID;
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }

    /** Accepted for a known address (no mail is sent); fails for an unknown one. */
    @NonNull
    public synchronized Task<Void> sendPasswordResetEmail(@NonNull String email) {
        if (!usersByEmail.containsKey(email.toLowerCase(Locale.ROOT))) {
            return Tasks.forException(new FirebaseException("There is no user record corresponding to this identifier."));
        }
        return Tasks.forResult(null);
    }

    synchronized Task<AuthResult> link(FirebaseUser user, AuthCredential credential) {
        String key = credential.email.toLowerCase(Locale.ROOT);
        if (usersByEmail.containsKey(key) || user.email != null) {
            return Tasks.forException(new FirebaseException("This credential is already associated with a different user account."));
        }
        user.email = key;
        usersByEmail.put(key, user);
        passwords.put(key, credential.password);
        user.providers.add(EmailAuthProvider.PROVIDER_ID);
        user.providerId = EmailAuthProvider.PROVIDER_ID;
        return Tasks.forResult(new AuthResult(user));
    }

    synchronized Task<AuthResult> unlink(FirebaseUser user, String provider) {
        if (!user.providers.remove(provider)) {
            return Tasks.forException(new FirebaseException("User was not linked to an account with the given provider."));
        }
        if (provider.equals(EmailAuthProvider.PROVIDER_ID)) {
            usersByEmail.remove(user.email);
            passwords.remove(user.email);
            user.email = null;
        }
        return Tasks.forResult(new AuthResult(user));
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }
}
