// Stand-in for the Firebase Firestore client (not served here).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * A document path in the stand-in store.
 */
public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    /** The document's fields; a missing document reads as a snapshot whose fields are all null. */
    public Task<DocumentSnapshot> get() {
        if (firestore.networkDisabled) {
            // This fails even for documents set in this process; the real client reads its local
            // cache first.
            return firestore.offlineRead();
        }
        Map<String, Object> data;
        synchronized (firestore.documents) {
            data = firestore.documents.get(path);
        }
        String id = path.substring(path.lastIndexOf('/') + 1);
        return Tasks.forResult(new DocumentSnapshot(id, data == null ? null : new HashMap<>(data)));
    }

    /** Replaces all fields of the document, creating it if needed. */
    public Task<Void> set(Map<String, Object> data) {
        synchronized (firestore.documents) {
            firestore.documents.put(path, new HashMap<>(data));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        synchronized (firestore.documents) {
            firestore.documents.remove(path);
        }
        return Tasks.forResult(null);
    }
}
