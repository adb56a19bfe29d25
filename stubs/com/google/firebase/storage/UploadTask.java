// Stand-in for the Firebase Storage client (not served here).
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Stores the bytes of a content:, file: or android.resource: Uri under a reference's path.
 */
public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    private final StorageReference reference;
    private final Uri file;

    UploadTask(StorageReference reference, Uri file) {
        this.reference = reference;
        this.file = file;
    }

    @Override
    TaskSnapshot work() throws Exception {
        byte[] bytes;
        // The real client reads through the application's ContentResolver too.
        try (InputStream in = ActivityThread.currentApplication().getContentResolver().openInputStream(file)) {
            if (in == null) {
                throw new FileNotFoundException("Cannot read " + file);
            }
            bytes = in.readAllBytes();
        }
        reference.storage.objects.put(reference.path, bytes);
        TaskSnapshot done = new TaskSnapshot(bytes.length, bytes.length);
        // Reported once, after storing; the real client reports progress repeatedly as bytes go
        // up.
        reportProgress(done);
        return done;
    }

    public static class TaskSnapshot {

        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
