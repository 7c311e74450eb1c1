// Stand-in for Firebase Realtime Database (the real client is not served by the registry), kept in process.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * One shared tree of data. Nodes are TreeMaps in key order, leaves are String, Long, Double or
 * Boolean. A write copies the maps along its path instead of changing them, so a snapshot holding
 * an old node never changes. Listeners and task completions run later, posted to the main looper.
 */
public class FirebaseDatabase {

    /** Key order of the real client: keys that are 32-bit integers first, by value, then the rest as text. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        boolean aInt = a.matches("-?(0|[1-9][0-9]{0,8})");
        boolean bInt = b.matches("-?(0|[1-9][0-9]{0,8})");
        if (aInt && bInt) {
            return Long.compare(Long.parseLong(a), Long.parseLong(b));
        }
        return aInt != bInt ? (aInt ? -1 : 1) : a.compareTo(b);
    };

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private Object root;
    private final List<Listener> listeners = new ArrayList<>();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** Empties the tree and drops every listener, for tests. */
    public static void reset() {
        INSTANCE.root = null;
        INSTANCE.listeners.clear();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    Object root() {
        return root;
    }

    /** Writes every path -> value, posts the events of the listeners it changed, then the completion. */
    Task<Void> write(Map<String, Object> values, DatabaseReference ref,
                     DatabaseReference.CompletionListener done) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            root = put(root, keys(entry.getKey()), 0, normalize(entry.getValue()));
        }
        for (Listener listener : listeners) {
            listener.update();
        }
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        // As with the real client, listeners hear of the write at once and the server's acknowledgement
        // comes after them: a turn later, after the events of listeners that are added meanwhile.
        post(() -> post(() -> {
            source.setResult(null);
            if (done != null) {
                done.onComplete(null, ref);
            }
        }));
        return source.getTask();
    }

    /** Registers a lasting listener; it first gets the data as it is now. */
    void listen(Query query, ValueEventListener value, ChildEventListener child) {
        Listener listener = new Listener(query, value, child);
        listeners.add(listener);
        if (value != null) {
            DataSnapshot snapshot = query.snapshot(listener.shown);
            listener.deliver(() -> value.onDataChange(snapshot));
        } else {
            listener.postChildEvents(null, listener.shown);
        }
    }

    /** Drops a lasting listener; events already posted to it are not delivered, as with the real client. */
    void unlisten(Object listener) {
        listeners.removeIf(l -> l.value == listener || l.child == listener);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static List<String> keys(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    static Object at(Object node, String path) {
        for (String key : keys(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** Returns a copy of node with value at keys[i..]; null or an empty map removes. */
    private static Object put(Object node, List<String> keys, int i, Object value) {
        if (i == keys.size()) {
            return value;
        }
        TreeMap<String, Object> map = new TreeMap<>(children(node));
        Object child = put(map.get(keys.get(i)), keys, i + 1, value);
        if (child == null) {
            map.remove(keys.get(i));
        } else {
            map.put(keys.get(i), child);
        }
        return map.isEmpty() ? null : map;
    }

    /** Turns an app value into the stored form: whole numbers Long, maps in key order without empty children. */
    static Object normalize(Object value) {
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            return d == (long) d ? (Object) (long) d : (Object) d;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (!(value instanceof Map)) {
            return value;
        }
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object stored = normalize(entry.getValue());
            if (stored != null) {
                map.put(String.valueOf(entry.getKey()), stored);
            }
        }
        return map.isEmpty() ? null : map;
    }

    /** The children of a node; an empty map for a leaf or for nothing. */
    @SuppressWarnings("unchecked")
    static TreeMap<String, Object> children(Object node) {
        return node instanceof TreeMap ? (TreeMap<String, Object>) node : new TreeMap<>(KEY_ORDER);
    }

    /** A lasting listener and the data it was last told about. */
    private final class Listener {
        final Query query;
        final ValueEventListener value;
        final ChildEventListener child;
        Object shown;

        Listener(Query query, ValueEventListener value, ChildEventListener child) {
            this.query = query;
            this.value = value;
            this.child = child;
            this.shown = query.view();
        }

        /** Posts an event that arrives only while this listener is still registered. */
        void deliver(Runnable event) {
            post(() -> {
                if (listeners.contains(this)) {
                    event.run();
                }
            });
        }

        void update() {
            Object now = query.view();
            if (Objects.equals(now, shown)) {
                return;
            }
            Object before = shown;
            shown = now;
            if (value != null) {
                DataSnapshot snapshot = query.snapshot(now);
                deliver(() -> value.onDataChange(snapshot));
            } else {
                postChildEvents(before, now);
            }
        }

        void postChildEvents(Object before, Object now) {
            TreeMap<String, Object> old = children(before);
            TreeMap<String, Object> current = children(now);
            DatabaseReference ref = query.getRef();
            for (Map.Entry<String, Object> entry : old.entrySet()) {
                if (!current.containsKey(entry.getKey())) {
                    DataSnapshot snapshot = new DataSnapshot(ref.child(entry.getKey()), entry.getValue());
                    deliver(() -> child.onChildRemoved(snapshot));
                }
            }
            for (Map.Entry<String, Object> entry : current.entrySet()) {
                DataSnapshot snapshot = new DataSnapshot(ref.child(entry.getKey()), entry.getValue());
                String previous = current.lowerKey(entry.getKey());
                if (!old.containsKey(entry.getKey())) {
                    deliver(() -> child.onChildAdded(snapshot, previous));
                } else if (!old.get(entry.getKey()).equals(entry.getValue())) {
                    deliver(() -> child.onChildChanged(snapshot, previous));
                }
            }
        }
    }
}
