// Stand-in for Firebase Storage's FirebaseStorage (not served by the package registry). Objects are
// plain files under the folder named by the system property "firebase.storage.dir", by default
// java.io.tmpdir/firebase-storage; their download URLs are file:// URIs of those files.
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    // Takes back a download URL (file://) made here.
    public StorageReference getReferenceFromUrl(String url) {
        Uri uri = Uri.parse(url);
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            String root = root().getAbsolutePath() + File.separator;
            String path = new File(uri.getPath()).getAbsolutePath();
            if (path.startsWith(root)) {
                return new StorageReference(path.substring(root.length()));
            }
        }
        throw new IllegalArgumentException("Not a storage URL: " + url);
    }

    static File root() {
        String tmp = new File(System.getProperty("java.io.tmpdir"), "firebase-storage").getPath();
        return new File(System.getProperty("firebase.storage.dir", tmp));
    }

    // Answers come later on the main thread, as the network's would.
    static void later(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }
}
