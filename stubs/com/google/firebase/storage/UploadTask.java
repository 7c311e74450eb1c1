// Stand-in for Firebase Storage's UploadTask (not served by the package registry): only its snapshot,
// which gives the stored file's URI as the download URL. The uploads themselves are the Tasks that
// StorageReference hands back.
package com.google.firebase.storage;

import android.net.Uri;

public class UploadTask {

    public static class TaskSnapshot {
        private final Uri downloadUrl;

        TaskSnapshot(Uri downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public Uri getDownloadUrl() {
            return downloadUrl;
        }
    }
}
