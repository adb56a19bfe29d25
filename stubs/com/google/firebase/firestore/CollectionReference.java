// Stand-in for the Firebase Firestore client (not served here).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A collection path in the stand-in store.
 */
public class CollectionReference {

    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, path + "/" + documentPath);
    }

    /** The documents directly under this collection, in id order; subcollections are left out. */
    public Task<QuerySnapshot> get() {
        if (firestore.networkDisabled) {
            // Offline this always fails; the real client answers a query from its cache, empty if
            // nothing is cached.
            return firestore.offlineRead();
        }
        String prefix = path + "/";
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        synchronized (firestore.documents) {
            // '0' follows '/', so this range holds every path that starts with the prefix.
            for (Map.Entry<String, Map<String, Object>> entry
                    : firestore.documents.subMap(prefix, path + "0").entrySet()) {
                String id = entry.getKey().substring(prefix.length());
                if (!id.contains("/")) {
                    found.add(new QueryDocumentSnapshot(id, new HashMap<>(entry.getValue())));
                }
            }
        }
        return Tasks.forResult(new QuerySnapshot(found));
    }
}
