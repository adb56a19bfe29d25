// Stand-in for the Firebase Storage client (not served here): a process-wide, in-memory bucket.
package com.google.firebase.storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Storage client: one bucket whose objects live in memory by path for as long as
 * the process runs. Its URLs have the form gs://bucket/path.
 */
public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage("learnacode.appspot.com");

    final String bucket;
    /** Bytes of each stored object by its path, e.g. "C/Loops/3f2a...". */
    final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    private FirebaseStorage(String bucket) {
        this.bucket = bucket;
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    /** The reference a gs:// URL of this bucket names, as getDownloadUrl gives it. */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        String scheme = "gs://" + bucket;
        if (fullUrl == null || !(fullUrl.equals(scheme) || fullUrl.startsWith(scheme + "/"))) {
            throw new IllegalArgumentException("Not a gs:// URL of bucket " + bucket + ": " + fullUrl);
        }
        return getReference().child(fullUrl.substring(scheme.length()));
    }
}
