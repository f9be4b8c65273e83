// Stand-in for com.google.firebase.auth.FirebaseUser (no registry serves Firebase Auth): a user of
// the in-memory auth service. Its provider list holds "anonymous" and/or "password"; getProviderId()
// is the provider it last signed in or linked with.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class FirebaseUser implements UserInfo {

    private final FirebaseAuth auth;
    private final String uid;
    final List<String> providers = new ArrayList<>();
    String providerId;
    String email;

    FirebaseUser(FirebaseAuth auth, String uid, String providerId) {
        this.auth = auth;
        this.uid = uid;
        this.providerId = providerId;
        providers.add(providerId);
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    public boolean isAnonymous() {
        return !providers.contains(EmailAuthProvider.PROVIDER_ID);
    }

    /** Accounts made here carry no display name. */
    @Nullable
    public String getDisplayName() {
        return null;
    }

    @NonNull
    @Override
    public String getProviderId() {
        // Gives the last sign-in provider, unlike Firebase Auth, whose FirebaseUser always answers
        // "firebase" here.
        return providerId;
    }

    @NonNull
    public List<? extends UserInfo> getProviderData() {
        List<UserInfo> result = new ArrayList<>();
        for (String provider : providers) result.add(() -> provider);
        return result;
    }

    /** Adds an email and password to this user; fails if the email already belongs to an account. */
    @NonNull
    public Task<AuthResult> linkWithCredential(@NonNull AuthCredential credential) {
        return auth.link(this, credential);
    }

    /** Removes a provider from this user; removing "password" frees its email. */
    @NonNull
    public Task<AuthResult> unlink(@NonNull String provider) {
        return auth.unlink(this, provider);
    }
}
