// Stand-in for a Firebase Storage reference: a path to a file under the app's storage folder.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    static String clean(String path) {
        return path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    public StorageReference child(String pathString) {
        return new StorageReference(clean(path + "/" + pathString));
    }

    public UploadTask putFile(Uri uri) {
        return new UploadTask(this, uri);
    }

    /**
     * Succeeds with a file: Uri of the local copy, where Firebase gives an https download URL, and
     * a missing object fails with FileNotFoundException rather than Firebase's StorageException.
     */
    public Task<Uri> getDownloadUrl() {
        File f = file();
        if (!f.isFile()) return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
        return Tasks.forResult(Uri.fromFile(f));
    }

    File file() {
        return new File(FirebaseStorage.root(), path);
    }
}
