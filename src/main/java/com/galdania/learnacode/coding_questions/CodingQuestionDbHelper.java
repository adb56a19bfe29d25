/*
 * Opens or creates the local SQLite file that holds fetched questions for the content provider.
 * onCreate runs only when the file does not yet exist, and it builds the questions table from the
 * contract's names. onUpgrade does nothing, so raising DATABASE_VERSION leaves an existing table
 * as it was.
 */
package com.galdania.learnacode.coding_questions;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

// manages database for storing coding questions
public class CodingQuestionDbHelper extends SQLiteOpenHelper {

    // database version and name
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "coding_questions.db";

    // constructor
    public CodingQuestionDbHelper(@Nullable Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // perform db operation when oncreate is called
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // create the table
        String CREATE_TABLE = "CREATE TABLE " + CodingQuestionContract.CodingQuestionEntry.TABLE_NAME +
                " ( " + CodingQuestionContract.CodingQuestionEntry._ID + " INTEGER PRIMARY KEY" + " AUTOINCREMENT"
                + ", " + CodingQuestionContract.CodingQuestionEntry.COLUMN_ID + " TEXT" + " UNIQUE "
                + ", " + CodingQuestionContract.CodingQuestionEntry.COLUMN_NAME + " TEXT "
                + ", " + CodingQuestionContract.CodingQuestionEntry.COLUMN_URL + " TEXT " + ", " + CodingQuestionContract.CodingQuestionEntry.COLUMN_DIFFICULTY + " TEXT " + ", " + CodingQuestionContract.CodingQuestionEntry.COLUMN_PLATFORM + " INTEGER DEFAULT 1, "
                + CodingQuestionContract.CodingQuestionEntry.COLUMN_TOPICS + " TEXT"
                + " );";

        // Creates _id as an autoincrementing key and id as unique text, so a second insert of the
        // same document id fails. Name, url, difficulty and topics are text columns. Platform is
        // an integer that defaults to 1, the GEEKSFORGEEKS code, when an insert leaves it out.
        sqLiteDatabase.execSQL(CREATE_TABLE);
    }

    // called when version is updated; nothing to migrate
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
