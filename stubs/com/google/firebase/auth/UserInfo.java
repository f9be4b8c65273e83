// Stand-in for com.google.firebase.auth.UserInfo (no registry serves Firebase Auth): one sign-in
// method linked to a user of the in-memory auth service.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public interface UserInfo {
    @NonNull
    String getProviderId();
}
