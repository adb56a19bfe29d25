/*
 * Creates the local SQLite file that stores learning resources fetched from Firestore. On first
 * open, onCreate builds twenty-five tables, each with the same five columns: ten named
 * data_structures_T01 to T10, ten named algorithms_T01 to T10, four named languages_T01 to T04 and
 * one named aptitude. ResourceLoader opens the database through getWritableDatabase and inserts
 * one row per fetched document into the table whose name it was given, so that name must exactly
 * match one of these. onUpgrade performs no steps, so the tables exist only as onCreate made them.
 */
package com.galdania.learnacode.learning_resources;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ResourceDbHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper keeps this file in the app's database directory, and onCreate runs only
     * when the file does not yet exist.
     */
    private static final String DATABASE_NAME = "resources.db";

    /**
     * When the stored version is lower than this value, the helper calls onUpgrade instead of
     * onCreate.
     */
    private static final int DATABASE_VERSION = 1;

    public ResourceDbHelper(Context context) {
        // The null factory selects the default cursor, and no file is opened until a
        // getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // AUTOINCREMENT keeps each table's _id values rising and never reuses the id of a deleted
        // row.
        String primaryKey = "_id INTEGER PRIMARY KEY AUTOINCREMENT";
        // UNIQUE on resource_id makes a second insert of the same document id fail, so insert
        // returns -1 for it; the trailing ");" closes the parenthesis that each CREATE statement
        // opens, so this text must stay last.
        String entries = "resource_id TEXT UNIQUE ," +
                         "title TEXT , " +
                         "resource_type  INTEGER , " +
                         "url TEXT );";

        // Concatenates to "CREATE TABLE data_structures_T01 ( _id INTEGER PRIMARY KEY
        // AUTOINCREMENT, resource_id TEXT UNIQUE ,title TEXT , resource_type  INTEGER , url TEXT
        // );".
        String SQL_CREATE_DATA_STRUCTURES_T01 = "CREATE TABLE " + "data_structures_T01"
                + " ( " + primaryKey + ", " + entries;

        String SQL_CREATE_DATA_STRUCTURES_T02 = "CREATE TABLE " + "data_structures_T02"
                + " ( " + primaryKey + ", " + entries;

        String SQL_CREATE_DATA_STRUCTURES_T03 = "CREATE TABLE " + "data_structures_T03"
                + " ( " + primaryKey + ", " + entries;

        String SQL_CREATE_DATA_STRUCTURES_T04 = "CREATE TABLE " + "data_structures_T04"
                + " ( " + primaryKey + ", " + entries;

        String SQL_CREATE_DATA_STRUCTURES_T05 = "CREATE TABLE " + "data_structures_T05"
                + " ( " + primaryKey + ", " + entries;

        String SQL_CREATE_DATA_STRUCTURES_T06 = "CREATE TABLE " + "data_structures_T06"
                + " ( " + primaryKey + ", " + entries;

        String SQL_CREATE_DATA_STRUCTURES_T07 = "CREATE TABLE " + "data_structures_T07"
                + " ( " + primaryKey + ", " + entries;

        String SQL_CREATE_DATA_STRUCTURES_T08 = "CREATE TABLE " + "data_structures_T08"
                + " ( " + primaryKey + ", " + entries;

        String SQL_CREATE_DATA_STRUCTURES_T09 = "CREATE TABLE " + "data_structures_T09"
                + " ( " + primaryKey + ", " + entries;

        String SQL_CREATE_DATA_STRUCTURES_T10 = "CREATE TABLE " + "data_structures_T10"
                + " ( " + primaryKey + ", " + entries;

        String SQL_CREATE_ALGORITHMS_T01 = "CREATE TABLE " + "algorithms_T01"
                + " ( " + primaryKey + ", " + entries;

        String SQL_CREATE_ALGORITHMS_T02 = "CREATE TABLE " + "algorithms_T02"
                + " ( " + primaryKey + ", " + entries;

        String SQL_CREATE_ALGORITHMS_T03 = "CREATE TABLE " + "algorithms_T03"
                + " ( " + primaryKey + ", " + entries;

        String SQL_CREATE_ALGORITHMS_T04 = "CREATE TABLE " + "algorithms_T04"
                + " ( " + primaryKey + ", " + entries;

        String SQL_CREATE_ALGORITHMS_T05 = "CREATE TABLE " + "algorithms_T05"
                + " ( " + primaryKey + ", " + entries;

        String SQL_CREATE_ALGORITHMS_T06 = "CREATE TABLE " + "algorithms_T06"
                + " ( " + primaryKey + ", " + entries;

        String SQL_CREATE_ALGORITHMS_T07 = "CREATE TABLE " + "algorithms_T07"
                + " ( " + primaryKey + ", " + entries;

        String SQL_CREATE_ALGORITHMS_T08 = "CREATE TABLE " + "algorithms_T08"
                + " ( " + primaryKey + ", " + entries;

        String SQL_CREATE_ALGORITHMS_T09 = "CREATE TABLE " + "algorithms_T09"
                + " ( " + primaryKey + ", " + entries;

        String SQL_CREATE_ALGORITHMS_T10 = "CREATE TABLE " + "algorithms_T10"
                + " ( " + primaryKey + ", " + entries;

        String SQL_CREATE_LANGUAGES_T01 = "CREATE TABLE " + "languages_T01"
                + " ( " + primaryKey + ", " + entries;

        String SQL_CREATE_LANGUAGES_T02 = "CREATE TABLE " + "languages_T02"
                + " ( " + primaryKey + ", " + entries;

        String SQL_CREATE_LANGUAGES_T03 = "CREATE TABLE " + "languages_T03"
                + " ( " + primaryKey + ", " + entries;

        String SQL_CREATE_LANGUAGES_T04 = "CREATE TABLE " + "languages_T04"
                + " ( " + primaryKey + ", " + entries;

        String SQL_CREATE_APTITUDE = "CREATE TABLE " + "aptitude"
                + " ( " + primaryKey + ", " + entries;




        // Each execSQL call runs one statement, and SQLiteOpenHelper runs onCreate inside a
        // transaction, so if any statement throws, none of the tables are kept.
        db.execSQL(SQL_CREATE_DATA_STRUCTURES_T01);
        db.execSQL(SQL_CREATE_DATA_STRUCTURES_T02);
        db.execSQL(SQL_CREATE_DATA_STRUCTURES_T03);
        db.execSQL(SQL_CREATE_DATA_STRUCTURES_T04);
        db.execSQL(SQL_CREATE_DATA_STRUCTURES_T05);
        db.execSQL(SQL_CREATE_DATA_STRUCTURES_T06);
        db.execSQL(SQL_CREATE_DATA_STRUCTURES_T07);
        db.execSQL(SQL_CREATE_DATA_STRUCTURES_T08);
        db.execSQL(SQL_CREATE_DATA_STRUCTURES_T09);
        db.execSQL(SQL_CREATE_DATA_STRUCTURES_T10);

        db.execSQL(SQL_CREATE_ALGORITHMS_T01);
        db.execSQL(SQL_CREATE_ALGORITHMS_T02);
        db.execSQL(SQL_CREATE_ALGORITHMS_T03);
        db.execSQL(SQL_CREATE_ALGORITHMS_T04);
        db.execSQL(SQL_CREATE_ALGORITHMS_T05);
        db.execSQL(SQL_CREATE_ALGORITHMS_T06);
        db.execSQL(SQL_CREATE_ALGORITHMS_T07);
        db.execSQL(SQL_CREATE_ALGORITHMS_T08);
        db.execSQL(SQL_CREATE_ALGORITHMS_T09);
        db.execSQL(SQL_CREATE_ALGORITHMS_T10);

        db.execSQL(SQL_CREATE_LANGUAGES_T01);
        db.execSQL(SQL_CREATE_LANGUAGES_T02);
        db.execSQL(SQL_CREATE_LANGUAGES_T03);
        db.execSQL(SQL_CREATE_LANGUAGES_T04);

        db.execSQL(SQL_CREATE_APTITUDE);

    }

    /**
     * Called when the stored version is below DATABASE_VERSION; its body is empty, so existing
     * tables and rows stay as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


}
