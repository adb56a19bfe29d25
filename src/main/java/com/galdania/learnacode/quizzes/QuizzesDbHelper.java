/*
 * Creates the local SQLite store for quiz answers. On the first open of quizzes.db, onCreate
 * builds 48 tables, twelve in each of four name groups (C_, Cpp_, Java_, Python_, numbered T01 to
 * T12). All of them share one six-column schema whose column names come from
 * QuizzesContract.QuizzesEntry. Each CREATE TABLE string is assembled first and then run in group
 * order. SQLiteOpenHelper picks which callback runs by comparing the file's stored version with
 * DATABASE_VERSION, so nothing happens until a caller first asks for a readable or writable
 * database, and a later version bump goes through onUpgrade instead.
 */
package com.galdania.learnacode.quizzes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Callers keep one instance and ask it for a database. SQLiteOpenHelper opens or creates the file
 * on that first request and reuses the open connection for later calls until close is called.
 */
public class QuizzesDbHelper extends SQLiteOpenHelper {
    /**
     * Stored in the database file's user_version. A new file starts at 0 and gets onCreate.
     * Raising this number sends existing files through onUpgrade, while lowering it below a file's
     * stored value reaches the default onDowngrade, which throws.
     */
    private static final int DATABASE_VERSION=1;
    /**
     * File name inside the app's private databases directory; a different name would open a
     * separate, empty database and leave the old file untouched.
     */
    private static final String DATABASE_NAME="quizzes.db";
    /**
     * Only records the settings and opens no file. The null factory means queries return the
     * platform's default cursor type.
     */
    public QuizzesDbHelper(Context context){
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
    }
    /**
     * SQLiteOpenHelper calls this inside a transaction, only for a file whose stored version is 0.
     * If any execSQL below throws, the transaction rolls back, none of the 48 tables remain, the
     * version stays 0, and the next open runs this method again from the start.
     */
    public void onCreate(SQLiteDatabase db){
        // With the contract values this concatenation yields: CREATE TABLE C_T01 ( _id INTEGER
        // PRIMARY KEY AUTOINCREMENT, question_no TEXT ,quiz_id TEXT UNIQUE, answer TEXT ,
        // answer_url TEXT , question_url TEXT );. SQLite ignores the uneven spacing around commas.
        // Every later string differs from this one only in the table name, so a column change has
        // to be repeated in all 48 strings to keep the tables interchangeable.
        String createC_T01="CREATE TABLE C_T01" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        // quiz_id is unique within one table, not across tables, so the same id may appear once in
        // C_T02 and once in C_T03. A second row with an existing quiz_id in the same table breaks
        // the constraint, so SQLiteDatabase.insert returns -1 and insertOrThrow throws. Several
        // rows with a NULL quiz_id are all allowed, because SQLite treats NULLs as distinct.
        String createC_T02="CREATE TABLE C_T02" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        // AUTOINCREMENT makes SQLite record the highest _id ever used in its sqlite_sequence
        // table, so ids keep growing after deletes: with rows 1 to 5, deleting row 5 and inserting
        // again gives 6, not 5. The column being named _id also lets these rows back a
        // CursorAdapter, which requires that column.
        String createC_T03="CREATE TABLE C_T03" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        // question_no is stored as TEXT, so ORDER BY on it compares strings and the values 1, 2
        // and 10 sort as 1, 10, 2. A query that wants 1, 2, 10 has to cast, as in ORDER BY
        // CAST(question_no AS INTEGER).
        String createC_T04="CREATE TABLE C_T04" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        // None of the five TEXT columns is declared NOT NULL, so any of them, answer included, may
        // be left out on insert and is then read back as null.
        String createC_T05="CREATE TABLE C_T05" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        // Columns are declared in the order _id, question_no, quiz_id, answer, answer_url,
        // question_url. An INSERT without a column list, and any cursor read by index, depends on
        // this order.
        String createC_T06="CREATE TABLE C_T06" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        // Every part of these concatenations is a static final String set from a literal
        // (BaseColumns._ID is "_id"). The compiler therefore folds each whole statement into one
        // constant string, and no concatenation happens at run time.
        String createC_T07="CREATE TABLE C_T07" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        // Table names are unquoted identifiers, which SQLite matches without regard to case, so
        // c_t08 in a query reaches this table. The zero padding is part of the name, so C_T8 names
        // no table.
        String createC_T08="CREATE TABLE C_T08" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        // Under TEXT affinity a number written into answer or question_no is stored as text. The
        // value 7 comes back as the string "7" from getString and matches '7' in a WHERE clause.
        String createC_T09="CREATE TABLE C_T09" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        // These statements carry no IF NOT EXISTS, so running one against a file that already
        // holds the table would throw. They run only here, on a fresh file, where none of the
        // tables exist yet.
        String createC_T10="CREATE TABLE C_T10" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        String createC_T11="CREATE TABLE C_T11" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        // Last of the twelve C_ tables. In every group the numbers run without gaps from T01 to
        // T12, so a table name can be formed from a group prefix plus a two-digit index.
        String createC_T12="CREATE TABLE C_T12" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        //The c++
        String createCpp_T01="CREATE TABLE Cpp_T01" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        // The Cpp_ group repeats the same schema under its own prefix, so a row read through the
        // QuizzesEntry column names is handled the same whether it came from a C_ or a Cpp_ table.
        String createCpp_T02="CREATE TABLE Cpp_T02" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        String createCpp_T03="CREATE TABLE Cpp_T03" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        String createCpp_T04="CREATE TABLE Cpp_T04" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        String createCpp_T05="CREATE TABLE Cpp_T05" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        // Cpp_T06 keeps its own _id sequence and its own quiz_id uniqueness. No statement links
        // one table to another, so there are no foreign keys or cascading deletes between tables.
        String createCpp_T06="CREATE TABLE Cpp_T06" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        String createCpp_T07="CREATE TABLE Cpp_T07" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        // answer_url and question_url have no format check; SQLite stores whatever string is
        // given, an empty one included, bounded only by SQLite's own size limits.
        String createCpp_T08="CREATE TABLE Cpp_T08" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        String createCpp_T09="CREATE TABLE Cpp_T09" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        String createCpp_T10="CREATE TABLE Cpp_T10" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        String createCpp_T11="CREATE TABLE Cpp_T11" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        String createCpp_T12="CREATE TABLE Cpp_T12" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        //The Java Table
        String createJava_T01="CREATE TABLE Java_T01" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        // Tables come into being only in onCreate, so a table added to any group here reaches only
        // newly created files. Files already at version 1 never run onCreate again.
        String createJava_T02="CREATE TABLE Java_T02" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        String createJava_T03="CREATE TABLE Java_T03" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        String createJava_T04="CREATE TABLE Java_T04" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        String createJava_T05="CREATE TABLE Java_T05" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        // The table argument of SQLiteDatabase.query, insert and delete must match these names
        // exactly, for example Java_T06 with its underscore and padded number, or the call fails
        // with no such table.
        String createJava_T06="CREATE TABLE Java_T06" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        String createJava_T07="CREATE TABLE Java_T07" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        String createJava_T08="CREATE TABLE Java_T08" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        String createJava_T09="CREATE TABLE Java_T09" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        String createJava_T10="CREATE TABLE Java_T10" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        String createJava_T11="CREATE TABLE Java_T11" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        String createJava_T12="CREATE TABLE Java_T12" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        //The Python Table
        String createPython_T01="CREATE TABLE Python_T01" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        String createPython_T02="CREATE TABLE Python_T02" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        String createPython_T03="CREATE TABLE Python_T03" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        // SQLite builds an implicit index for each table's UNIQUE quiz_id column, so lookups by
        // quiz_id within one table use an index, while filters on question_no scan the whole
        // table.
        String createPython_T04="CREATE TABLE Python_T04" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        String createPython_T05="CREATE TABLE Python_T05" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        String createPython_T06="CREATE TABLE Python_T06" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        String createPython_T07="CREATE TABLE Python_T07" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        // _id declared INTEGER PRIMARY KEY is an alias for SQLite's rowid, so the value insert
        // returns for a new row is that row's _id.
        String createPython_T08="CREATE TABLE Python_T08" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        String createPython_T09="CREATE TABLE Python_T09" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        // Deleting every row from a table does not reset its AUTOINCREMENT counter. The next
        // insert continues from the highest _id ever used unless that table's sqlite_sequence
        // entry is removed as well.
        String createPython_T10="CREATE TABLE Python_T10" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        String createPython_T11="CREATE TABLE Python_T11" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        // Python_T12 is the final table string; from here on the method only executes what has
        // been built.
        String createPython_T12="CREATE TABLE Python_T12" + " ( "+ QuizzesContract.QuizzesEntry._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuizzesContract.QuizzesEntry.COLUMN_QUESTION_NUMBER + " TEXT" + " ," + QuizzesContract.QuizzesEntry.COLUMN_QUIZ_ID + " TEXT UNIQUE, "+ QuizzesContract.QuizzesEntry.COLUMN_ANSWER + " TEXT " + ", " + QuizzesContract.QuizzesEntry.COLUMN_ANSWER_URL + " TEXT " + ", "+ QuizzesContract.QuizzesEntry.COLUMN_QUESTION_URL + " TEXT " + ");";

        // The statements run in one batch after all of them are built. Each execSQL takes exactly
        // one statement, which every string here is, and SQLite accepts the trailing semicolon.
        // execSQL returns nothing and reports failure only by throwing SQLException.
        db.execSQL(createC_T01);
        db.execSQL(createC_T02);
        db.execSQL(createC_T03);
        db.execSQL(createC_T04);
        db.execSQL(createC_T05);
        db.execSQL(createC_T06);
        db.execSQL(createC_T07);
        db.execSQL(createC_T08);
        db.execSQL(createC_T09);
        db.execSQL(createC_T10);
        db.execSQL(createC_T11);
        db.execSQL(createC_T12);

        // Cpp_ tables follow the C_ tables. No table refers to another, so the group order only
        // decides which table is missing first when a statement fails, and a failure undoes the
        // whole batch anyway.
        db.execSQL(createCpp_T01);
        db.execSQL(createCpp_T02);
        db.execSQL(createCpp_T03);
        db.execSQL(createCpp_T04);
        db.execSQL(createCpp_T05);
        db.execSQL(createCpp_T06);
        db.execSQL(createCpp_T07);
        db.execSQL(createCpp_T08);
        db.execSQL(createCpp_T09);
        db.execSQL(createCpp_T10);
        db.execSQL(createCpp_T11);
        db.execSQL(createCpp_T12);

        // The Java_ group brings the count to 36 tables once Java_T12 is created.
        db.execSQL(createJava_T01);
        db.execSQL(createJava_T02);
        db.execSQL(createJava_T03);
        db.execSQL(createJava_T04);
        db.execSQL(createJava_T05);
        db.execSQL(createJava_T06);
        db.execSQL(createJava_T07);
        db.execSQL(createJava_T08);
        db.execSQL(createJava_T09);
        db.execSQL(createJava_T10);
        db.execSQL(createJava_T11);
        db.execSQL(createJava_T12);

        // The Python_ group runs last. The first AUTOINCREMENT table already made SQLite add its
        // sqlite_sequence table, so after this group the file holds 48 quiz tables plus that one.
        db.execSQL(createPython_T01);
        db.execSQL(createPython_T02);
        db.execSQL(createPython_T03);
        db.execSQL(createPython_T04);
        db.execSQL(createPython_T05);
        db.execSQL(createPython_T06);
        db.execSQL(createPython_T07);
        db.execSQL(createPython_T08);
        db.execSQL(createPython_T09);
        db.execSQL(createPython_T10);
        db.execSQL(createPython_T11);
        // When this method returns normally, SQLiteOpenHelper commits the transaction and writes
        // DATABASE_VERSION into the file, so onCreate is not called again for this file.
        db.execSQL(createPython_T12);
    }

    /**
     * Called instead of onCreate, inside a transaction, when the file's stored version is below
     * DATABASE_VERSION. With the version at 1 it is not reached yet. As written it leaves every
     * table and row as they are, after which the helper records the new version.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){

    }
}
