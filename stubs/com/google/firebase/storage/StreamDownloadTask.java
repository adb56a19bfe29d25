// Stand-in for the Firebase Storage client (not served here).
package com.google.firebase.storage;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Serves a stored object's bytes as a stream; fails for an object that does not exist.
 */
public class StreamDownloadTask extends StorageTask<StreamDownloadTask.TaskSnapshot> {

    private final StorageReference reference;

    StreamDownloadTask(StorageReference reference) {
        this.reference = reference;
    }

    @Override
    TaskSnapshot work() throws Exception {
        byte[] bytes = reference.storage.objects.get(reference.path);
        if (bytes == null) {
            // The real client fails with StorageException, code ERROR_OBJECT_NOT_FOUND.
            throw new FileNotFoundException("No object at " + reference);
        }
        return new TaskSnapshot(new ByteArrayInputStream(bytes));
    }

    public static class TaskSnapshot {

        private final InputStream stream;

        TaskSnapshot(InputStream stream) {
            this.stream = stream;
        }

        public InputStream getStream() {
            return stream;
        }
    }
}
