// Stand-in for Firebase Realtime Database (the real client is not served by the registry), kept in process.
package com.google.firebase.database;

/** previousChildName is the key of the child just before, or null for the first. */
public interface ChildEventListener {

    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
