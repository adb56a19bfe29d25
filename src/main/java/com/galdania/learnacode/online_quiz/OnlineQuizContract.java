package com.galdania.learnacode.online_quiz;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Constants that tie the activity, provider and database schema together. The authority must match
 * the provider declaration for CONTENT_URI to resolve.
 */
public class OnlineQuizContract {

    /**
     * The "Content authority" is a name for the entire content provider
     */
    public static final String CONTENT_AUTHORITY = "com.galdania.learnacode.online_quiz";
    /**
     * This path is appended to the authority to form CONTENT_URI. The provider ignores the URI
     * path and always uses the questions table.
     */
    public static final String PATH_ONLINE_QUIZ = "online_quiz";

    /**
     * Use CONTENT_AUTHORITY to create the base of all URI's which apps will use to contact
     * each content provider.
     */
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
    /**
     * Empty constructor to stop initialization of OnlineQuizContract Class.
     */
    private OnlineQuizContract() {
    }

    /**
     * Inner class that defines constant values for the quiz question database table.
     * Each entry in the table represents a single question.
     */
    public static final class OnlineQuizEntry implements BaseColumns {

        /**
         * The Content URI to access the question data in the provider
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, OnlineQuizContract.PATH_ONLINE_QUIZ);

        /**
         * Name of database table for quiz question
         */
        public final static String TABLE_NAME = "questions";

        /**
         * Unique ID number for the question (only for use in the database table).
         * <p>
         * Type: INTEGER
         */
        public final static String _ID = BaseColumns._ID;

        /**
         * Unique ID number for the question in the firestore database.
         * <p>
         * Type: TEXT
         */
        public final static String COLUMN_ID = "id";

        /**
         * Answer for the question
         * <p>
         * Type: TEXT
         */
        public final static String COLUMN_ANSWER = "answer";

        /**
         * Url for the question image
         * <p>
         * Type: TEXT
         */
        public final static String COLUMN_URL = "url";
    }
}
