// Stand-in for Firebase Realtime Database (the real client is not served by the registry), kept in process.
package com.google.firebase.database;

import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/** The data at a path, or the children there whose child orderKey equals a value (compared as text). */
public class Query {

    final FirebaseDatabase db;
    final String path;
    private final String orderKey;
    private final boolean filtered;
    private final String equalValue;

    Query(FirebaseDatabase db, String path, String orderKey, boolean filtered, String equalValue) {
        this.db = db;
        this.path = path;
        this.orderKey = orderKey;
        this.filtered = filtered;
        this.equalValue = equalValue;
    }

    /**
     * This only records the key for equalTo, so children still come in key order, unlike the real
     * client, which orders them by this child's value.
     */
    public Query orderByChild(String key) {
        return new Query(db, path, key, false, null);
    }

    public Query equalTo(String value) {
        return new Query(db, path, orderKey, true, value);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.listen(this, listener, null);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        DataSnapshot snapshot = snapshot(view());
        FirebaseDatabase.post(() -> listener.onDataChange(snapshot));
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        db.listen(this, null, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        db.unlisten(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        db.unlisten(listener);
    }

    /** What this query sees of the data now. */
    Object view() {
        Object node = FirebaseDatabase.at(db.root(), path);
        if (!filtered) {
            return node;
        }
        TreeMap<String, Object> matches = new TreeMap<>(FirebaseDatabase.KEY_ORDER);
        for (Map.Entry<String, Object> entry : FirebaseDatabase.children(node).entrySet()) {
            Object value = orderKey == null ? null : FirebaseDatabase.at(entry.getValue(), orderKey);
            if (Objects.equals(value == null ? null : String.valueOf(value), equalValue)) {
                matches.put(entry.getKey(), entry.getValue());
            }
        }
        return matches.isEmpty() ? null : matches;
    }

    DataSnapshot snapshot(Object view) {
        return new DataSnapshot(getRef(), view);
    }
}
