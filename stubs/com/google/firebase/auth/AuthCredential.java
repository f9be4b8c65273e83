// Stand-in for com.google.firebase.auth.AuthCredential (no registry serves Firebase Auth): an email
// and password to link to a user of the in-memory auth service.
package com.google.firebase.auth;

public class AuthCredential {

    final String email;
    final String password;

    AuthCredential(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
