package com.galdania.learnacode.online_quiz;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates and opens the SQLite file that backs OnlineQuizProvider.
 */
public class OnlineQuizDbHelper extends SQLiteOpenHelper {

    /**
     * Name of the database file
     */
    private static final String DATABASE_NAME = "online_quiz.db";

    /**
     * Database version. If you change the database schema, you must increment the database version.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Constructs a new instance of {@link OnlineQuizDbHelper}.
     *
     * @param context of the app
     */
    public OnlineQuizDbHelper(Context context) {
        // The null argument selects the default cursor factory.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * This is called when the database is created for the first time.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Create a String that contains the SQL statement to create the quiz questions table
        String SQL_CREATE_QUIZ_QUESTION_TABLE = "CREATE TABLE " + OnlineQuizContract.OnlineQuizEntry.TABLE_NAME + " ( "
                + OnlineQuizContract.OnlineQuizEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + OnlineQuizContract.OnlineQuizEntry.COLUMN_ID + " TEXT UNIQUE , "
                + OnlineQuizContract.OnlineQuizEntry.COLUMN_ANSWER + " TEXT , "
                + OnlineQuizContract.OnlineQuizEntry.COLUMN_URL + " TEXT );";

        // Execute the SQL statement
        db.execSQL(SQL_CREATE_QUIZ_QUESTION_TABLE);
    }

    /**
     * This is called when the database needs to be upgraded.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The database is still at version 1, so there's nothing to do be done here.
    }
}
