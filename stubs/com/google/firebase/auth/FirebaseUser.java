// Stand-in for Firebase Auth (the real client is not served by the registry), kept in process.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;
    private final String email;
    private final String displayName;

    FirebaseUser(String uid, String email, String displayName) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    /** Null for an account made with email and password. */
    public String getDisplayName() {
        return displayName;
    }
}
