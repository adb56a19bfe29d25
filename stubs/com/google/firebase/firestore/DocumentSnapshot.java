// Stand-in for the Firebase Firestore client (not served here).
package com.google.firebase.firestore;

import java.util.Map;

/**
 * A copy of one document's fields as read; null fields for a document that does not exist.
 */
public class DocumentSnapshot {

    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public String getString(String field) {
        return data == null ? null : (String) data.get(field);
    }

    /** Any stored number comes back as a Long. */
    public Long getLong(String field) {
        Number value = data == null ? null : (Number) data.get(field);
        return value == null ? null : value.longValue();
    }
}
