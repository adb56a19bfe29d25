/*
 * Holds the shared names for the quiz data: a content authority, the URI built from it, and in the
 * nested entry class the column keys that the database helper uses for every table it creates.
 */
package com.galdania.learnacode.quizzes;

import android.net.Uri;
import android.provider.BaseColumns;

public class QuizzesContract {
    public static final String CONTENT_AUTHORITY="com.galdania.learnacode.quizzes";
    public static final Uri BASE_CONTENT_URI=Uri.parse("content://"+CONTENT_AUTHORITY);
    public static final String PATH_ITEMS="quizzes";
    private QuizzesContract(){}

    public static final class QuizzesEntry implements BaseColumns {

        public final static String _ID= BaseColumns._ID;
        public final static String COLUMN_QUESTION_NUMBER="question_no";
        public final static String COLUMN_QUIZ_ID="quiz_id";
        public final static String COLUMN_ANSWER="answer";
        public final static String COLUMN_ANSWER_URL="answer_url";
        public final static String COLUMN_QUESTION_URL="question_url";

        public static final Uri CONTENT_URI=Uri.withAppendedPath(BASE_CONTENT_URI,PATH_ITEMS);

    }

}
