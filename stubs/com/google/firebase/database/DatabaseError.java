// Stand-in for Firebase Realtime Database (the real client is not served by the registry), kept in process.
package com.google.firebase.database;

/** The in-process tree never fails, so nothing here makes one; it exists for the callbacks' signatures. */
public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
