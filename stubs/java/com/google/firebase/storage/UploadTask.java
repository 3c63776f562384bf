// Stand-in for Firebase Storage's upload: copies the file's bytes to the reference's file on a
// background thread, reporting progress.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    private static final int CHUNK = 64 * 1024;

    UploadTask(final StorageReference ref, final Uri uri) {
        new Thread(() -> {
            try {
                // The whole source is read into memory before anything is written, so progress
                // covers only the local copy in 64 KiB steps, and a failure arrives as the raw
                // exception rather than as a StorageException.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = "file".equals(uri.getScheme())
                        ? new FileInputStream(uri.getPath())
                        : FirebaseStorage.app().getContentResolver().openInputStream(uri)) {
                    byte[] buf = new byte[CHUNK];
                    for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
                }
                byte[] data = bytes.toByteArray();
                File target = ref.file();
                File parent = target.getParentFile();
                if (!parent.mkdirs() && !parent.isDirectory()) throw new java.io.IOException("Cannot create " + parent);
                try (OutputStream out = new FileOutputStream(target)) {
                    for (int off = 0; off < data.length; off += CHUNK) {
                        int n = Math.min(CHUNK, data.length - off);
                        out.write(data, off, n);
                        progress(new TaskSnapshot(ref, off + n, data.length));
                    }
                }
                finish(new TaskSnapshot(ref, data.length, data.length), null);
            } catch (Exception e) {
                finish(null, e);
            }
        }).start();
    }

    public static class TaskSnapshot {
        private final StorageReference storage;
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(StorageReference storage, long bytesTransferred, long totalByteCount) {
            this.storage = storage;
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public StorageReference getStorage() {
            return storage;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
