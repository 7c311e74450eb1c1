// Stand-in for Firebase Realtime Database (the real client is not served by the registry), kept in process.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A path in the shared tree, "" for the root. */
public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    /** Push keys are 8 characters of time then 12 of a counter, so they sort in creation order. */
    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static long lastPushTime;
    private static long pushCount;

    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path, null, false, null);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(db, String.join("/", FirebaseDatabase.keys(path + "/" + pathString)));
    }

    public DatabaseReference push() {
        lastPushTime = Math.max(lastPushTime, System.currentTimeMillis());
        return child(encode(lastPushTime, 8) + encode(pushCount++, 12));
    }

    private static String encode(long number, int length) {
        char[] chars = new char[length];
        for (int i = length - 1; i >= 0; i--) {
            chars[i] = PUSH_CHARS.charAt((int) (number & 63));
            number >>>= 6;
        }
        return new String(chars);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public DatabaseReference getParent() {
        if (path.isEmpty()) {
            return null;
        }
        return new DatabaseReference(db, path.substring(0, Math.max(0, path.lastIndexOf('/'))));
    }

    public Task<Void> setValue(Object value) {
        return db.write(Collections.singletonMap(path, value), this, null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** Each key is a path below this one ("a/b/" too); its value replaces what is there. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        return update(update, null);
    }

    public void updateChildren(Map<String, Object> update, CompletionListener listener) {
        update(update, listener);
    }

    private Task<Void> update(Map<String, Object> update, CompletionListener listener) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            values.put(path + "/" + entry.getKey(), entry.getValue());
        }
        return db.write(values, this, listener);
    }

    /** Runs the handler on the data here now and writes what it leaves, in one step: no other write comes between. */
    public void runTransaction(Transaction.Handler handler) {
        MutableData data = new MutableData(FirebaseDatabase.at(db.root(), path));
        Transaction.Result result = handler.doTransaction(data);
        if (result.success) {
            setValue(data.getValue());
        }
        DataSnapshot snapshot = snapshot(view());
        FirebaseDatabase.post(() -> handler.onComplete(null, result.success, snapshot));
    }

    public void keepSynced(boolean keepSynced) {
    }
}
