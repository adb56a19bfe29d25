// Stand-in for the Firebase Firestore client (not served here).
package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

/**
 * The documents a collection query found.
 */
public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {

    private final List<QueryDocumentSnapshot> documents;

    QuerySnapshot(List<QueryDocumentSnapshot> documents) {
        this.documents = documents;
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return documents.iterator();
    }
}
