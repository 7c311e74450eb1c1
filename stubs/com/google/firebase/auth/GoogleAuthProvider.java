// Stand-in for Firebase Auth (the real client is not served by the registry), kept in process.
// The id token this stand-in reads is "email|display name": no Google service answers here, so whatever
// plays Google's sign-in screen puts that text in the account's id token.
package com.google.firebase.auth;

public class GoogleAuthProvider {

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
