/*
 * Defines the SQLite column names that ResourceActivity's local query uses, plus a content URI
 * built by appending PATH_ITEMS to the content scheme and CONTENT_AUTHORITY. The private
 * constructor keeps the class a holder of constants only.
 */
package com.galdania.learnacode.learning_resources;

import android.net.Uri;
import android.provider.BaseColumns;

public class ResourceContract {
    public static final String CONTENT_AUTHORITY="com.galdania.learnacode.learning_resources";
    public static final Uri BASE_CONTENT_URI=Uri.parse("content://"+ CONTENT_AUTHORITY);
    public static final String PATH_ITEMS="resources";
    private ResourceContract(){ }
    public static final class ResourcesEntry implements BaseColumns {
        /**
         * Same value as BaseColumns' own _ID.
         */
        public static final String _ID="_id";
        public static final String COLUMN_RESOURCE_ID="resource_id";
        public static final String COLUMN_TITLE="title";
        public static final String COLUMN_URL="url";
        public static final String COLUMN_RESOURCE_TYPE="resource_type";
        public static final Uri CONTENT_URI=Uri.withAppendedPath(BASE_CONTENT_URI,PATH_ITEMS);
    }
}
