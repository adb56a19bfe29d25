// Stand-in for the Firebase Firestore client (not served here).
package com.google.firebase.firestore;

import java.util.Map;

/**
 * A document returned by a collection query; it always exists.
 */
public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(String id, Map<String, Object> data) {
        super(id, data);
    }
}
