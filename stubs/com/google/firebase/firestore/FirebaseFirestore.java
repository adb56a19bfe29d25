// Stand-in for the Firebase Firestore client (not served here): a process-wide, in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Stand-in for the Firestore client: documents live in memory by path, such as
 * "quizzes/C/topics/T01", for as long as the process runs. Reads and writes complete at once, and
 * their listeners run on the main thread as with the real client.
 */
public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /** Fields of each document by its path; sorted, so a collection's documents come in id order. */
    final NavigableMap<String, Map<String, Object>> documents = new TreeMap<>();

    /** While set, reads fail as they do for a client that is offline with nothing cached. */
    volatile boolean networkDisabled;

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public Task<Void> disableNetwork() {
        networkDisabled = true;
        return Tasks.forResult(null);
    }

    public Task<Void> enableNetwork() {
        networkDisabled = false;
        return Tasks.forResult(null);
    }

    /** The failed read of a client that is offline. */
    <T> Task<T> offlineRead() {
        // This stub fails with IllegalStateException; the real client fails with
        // FirebaseFirestoreException, code UNAVAILABLE.
        return Tasks.forException(new IllegalStateException("Failed to get data because the client is offline."));
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }
}
