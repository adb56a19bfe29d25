/*
 * Gathers the names shared by the content provider, the database helper, the loader and the
 * adapters: the provider's authority and content uri, the questions table and its columns.
 */
package com.galdania.learnacode.coding_questions;

import android.net.Uri;
import android.provider.BaseColumns;

// static class containing constants used in CodingQuestionContract
public class CodingQuestionContract {

    //empty constructor
    private CodingQuestionContract() {
    }

    // authority
    public static final String CONTENT_AUTHORITY = "com.galdania.learnacode.coding_questions";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
    public static final String PATH_CODING_QUESTIONS = "coding_questions";

    // stores coding questions database constants
    public static final class CodingQuestionEntry implements BaseColumns {

        // content uri
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_CODING_QUESTIONS);

        // table name
        public static final String TABLE_NAME = "questions";

        // columns
        public static final String _ID = BaseColumns._ID;
        /**
         * Text column for the remote document id, separate from the integer _ID row key; the table
         * declares it unique.
         */
        public static final String COLUMN_ID = "id";
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_DIFFICULTY = "difficulty";
        public static final String COLUMN_PLATFORM = "platform";
        public static final String COLUMN_TOPICS = "topics";
        public static final String COLUMN_URL = "url";
    }
}
