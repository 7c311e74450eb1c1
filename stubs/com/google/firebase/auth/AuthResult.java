// Stand-in for Firebase Auth (the real client is not served by the registry), kept in process.
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();
}
