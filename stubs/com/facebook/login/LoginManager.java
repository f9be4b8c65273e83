// Stand-in for com.facebook.login.LoginManager (the Facebook SDK's sign-in service, not served
// here): there is never a Facebook session, so logging out has nothing to end.
package com.facebook.login;

import androidx.annotation.NonNull;

public class LoginManager {

    private static LoginManager instance;

    private LoginManager() {
    }

    @NonNull
    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    /**
     * Empty in this stub; the Facebook SDK's logOut clears the current access token and profile.
     */
    public void logOut() {
    }
}
