// Stand-in for Firebase Storage's StorageReference (not served by the package registry): a path
// below the FirebaseStorage folder, whose object is the file at that path.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /**
     * This gives a plain Task, whereas the real putBytes and putFile return an UploadTask with
     * progress listeners, pause and cancel, none of which exist here.
     */
    public Task<UploadTask.TaskSnapshot> putBytes(final byte[] bytes) {
        return upload(new Callable<byte[]>() {
            @Override
            public byte[] call() {
                return bytes;
            }
        });
    }

    // Without a Context only file:// Uris (or bare paths) can be read; others fail the task.
    public Task<UploadTask.TaskSnapshot> putFile(final Uri uri) {
        return upload(new Callable<byte[]>() {
            @Override
            public byte[] call() throws IOException {
                if (uri.getScheme() != null && !"file".equals(uri.getScheme())) {
                    throw new IOException("Only file:// Uris can be uploaded here: " + uri);
                }
                File source = new File(uri.getPath());
                byte[] bytes = new byte[(int) source.length()];
                try (DataInputStream in = new DataInputStream(new FileInputStream(source))) {
                    in.readFully(bytes);
                }
                return bytes;
            }
        });
    }

    // Writes the bytes to the object's file later on the main thread, as the network would answer.
    private Task<UploadTask.TaskSnapshot> upload(final Callable<byte[]> content) {
        final TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        final File file = file();
        FirebaseStorage.later(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] bytes = content.call();
                    file.getParentFile().mkdirs();
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(bytes);
                    }
                    source.setResult(new UploadTask.TaskSnapshot(Uri.fromFile(file)));
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        });
        return source.getTask();
    }

    public Task<Void> delete() {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        final File file = file();
        FirebaseStorage.later(new Runnable() {
            @Override
            public void run() {
                if (file.delete()) {
                    source.setResult(null);
                } else {
                    // A missing object fails with an IOException here, while the real client fails
                    // with a StorageException whose code is ERROR_OBJECT_NOT_FOUND.
                    source.setException(new IOException("Object does not exist at location: " + path));
                }
            }
        });
        return source.getTask();
    }

    private File file() {
        return new File(FirebaseStorage.root(), path);
    }
}
