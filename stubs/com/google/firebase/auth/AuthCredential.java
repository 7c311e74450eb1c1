// Stand-in for Firebase Auth (the real client is not served by the registry), kept in process.
package com.google.firebase.auth;

/** A Google sign-in's id token; see GoogleAuthProvider for what it holds. */
public class AuthCredential {

    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
