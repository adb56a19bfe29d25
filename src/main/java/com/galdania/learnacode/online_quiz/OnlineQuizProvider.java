package com.galdania.learnacode.online_quiz;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

/**
 * Content provider over the questions table. Only query, insert and delete do work. update always
 * returns 0 and getType returns null.
 */
public class OnlineQuizProvider extends ContentProvider {

    /**
     * Database helper object
     */
    private OnlineQuizDbHelper mDbHelper;


    @Override
    public boolean onCreate() {
        // Create and initialize an OnlineQuizDbHelper object to gain access to the questions database.
        mDbHelper = new OnlineQuizDbHelper(getContext());
        return true;
    }


    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Get readable database
        SQLiteDatabase database = mDbHelper.getReadableDatabase();

        // This cursor will hold the result of the query
        Cursor cursor;

        // Pick 10 random questions; the given projection, selection and sort order are ignored
        String query = "SELECT * FROM " + OnlineQuizContract.OnlineQuizEntry.TABLE_NAME
                + " ORDER BY RANDOM() LIMIT 10 ";
        // rawQuery without bound arguments is acceptable here because the SQL is made only of
        // constants.
        cursor = database.rawQuery(query, null);

        // Set notification URI on the Cursor,
        // so we know what content URI the Cursor was created for.
        // If the data at this URI changes, then we know we need to update the Cursor.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        if (cursor.moveToFirst()) {
        }

        return cursor;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Get writeable database
        SQLiteDatabase database = mDbHelper.getWritableDatabase();

        long id = -1;
        try {
            // insert() reports constraint failures, such as a duplicate id, by returning -1 rather
            // than throwing. The catch handles other SQLite errors.
            id = database.insert(OnlineQuizContract.OnlineQuizEntry.TABLE_NAME, null, values);
        } catch (SQLiteException e) {
            Log.e("error insert ", e.toString());
        }

        // A null result tells the caller the row was not stored. The activity ignores the result.
        if (id == -1) {
            Log.e("OnlineQuiz insert: ", "error");
            return null;
        } else {
            Log.e("OnlineQuiz insert: ", "success");
            // Notify all listeners that the data at the given URI has changed
            getContext().getContentResolver().notifyChange(uri, null);
            // Once we know the ID of the new row in the table,
            // return the new URI with the ID appended to the end of it
            return ContentUris.withAppendedId(uri, id);
        }

    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Get writeable database
        SQLiteDatabase database = mDbHelper.getWritableDatabase();
        // Delete all rows that match the selection and selection args
        int rowsDeleted = database.delete(OnlineQuizContract.OnlineQuizEntry.TABLE_NAME, selection, selectionArgs);

        // If 1 or more rows were deleted, then notify all listeners that the data at the
        // given URI has changed
        if (rowsDeleted != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        // Return the number of rows deleted
        return rowsDeleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
