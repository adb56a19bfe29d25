// Stand-in for the Firebase Storage client (not served here).
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileNotFoundException;

/**
 * A path in the stand-in bucket; two references to the same path are equal.
 */
public class StorageReference {

    final FirebaseStorage storage;
    /** Without leading or trailing slashes; "" for the root. */
    final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String joined = (path + "/" + pathString).replaceAll("/+", "/");
        return new StorageReference(storage, joined.replaceAll("^/|/$", ""));
    }

    /** Reads the file's bytes through the application's ContentResolver and stores them here. */
    public UploadTask putFile(Uri uri) {
        return new UploadTask(this, uri);
    }

    /** The gs:// URL of a stored object; fails for an object that does not exist. */
    public Task<Uri> getDownloadUrl() {
        if (!storage.objects.containsKey(path)) {
            // The real client fails with StorageException instead.
            return Tasks.forException(new FileNotFoundException("No object at " + this));
        }
        // The real client gives an https URL here.
        return Tasks.forResult(Uri.parse(toString()));
    }

    public StreamDownloadTask getStream() {
        return new StreamDownloadTask(this);
    }

    public String getPath() {
        return "/" + path;
    }

    @Override
    public String toString() {
        return "gs://" + storage.bucket + "/" + path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StorageReference && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
