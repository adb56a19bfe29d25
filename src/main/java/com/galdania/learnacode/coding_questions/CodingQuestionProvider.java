/*
 * Serves the questions table to content-resolver callers, storing rows from inserts and returning
 * filtered cursors. query ignores the uri's path. When the static CodingQuestionFilters sets are
 * non-empty, query replaces the caller's selection with one built from them: difficulties must
 * match exactly, topics match by substring through LIKE, and the two groups are joined with AND
 * when both are set. insert and delete notify observers of the uri, so cursors registered in query
 * can reload; update and getType do no work.
 */
package com.galdania.learnacode.coding_questions;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

// content provider for coding questions
public class CodingQuestionProvider extends ContentProvider {

    /**
     * Created in onCreate and reused for every operation; the helper opens the file on the first
     * get...Database call.
     */
    private CodingQuestionDbHelper mDbHelper;
    /**
     * Set again at the start of each query from the filter sets, so nothing carries over between
     * calls.
     */
    private Boolean topicFilter = false, difficultyFilter = false;

    @Override
    public boolean onCreate() {
        // Create and initialize a CodingQuestionDbHelper object to gain access to the database.
        mDbHelper = new CodingQuestionDbHelper(getContext());
        return true;
    }

    // perform query operation
    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Next free slot in selectionArgs; the combined branch fills difficulties first, then
        // topics, matching the order of the placeholders.
        int k = 0;
        topicFilter = difficultyFilter = false;
        if (CodingQuestionFilters.topicsList.size() > 0)
            topicFilter = true;
        if (CodingQuestionFilters.difficultyList.size() > 0)
            difficultyFilter = true;
        Log.e("filterrrrrrrrrrrrr set", difficultyFilter.toString());
        // E.g. difficulties {Easy, Hard} and topics {DP} give "(difficulty=? OR difficulty=?) AND
        // (topics LIKE ?)" with args Easy, Hard, %DP%; set iteration order does not matter, since
        // every placeholder in a group tests the same column.
        if (difficultyFilter && topicFilter) {
            Log.e("filter difficulty", "working");
            int filterDiffLen = CodingQuestionFilters.difficultyList.size();
            int filterTopicLen = CodingQuestionFilters.topicsList.size();
            selection = "(" + CodingQuestionContract.CodingQuestionEntry.COLUMN_DIFFICULTY + "=?";
            // Starts at 1 because the first placeholder is already written, so n values give n-1
            // ORs.
            for (int i = 1; i < filterDiffLen; i++) {
                selection = selection + " OR " + CodingQuestionContract.CodingQuestionEntry.COLUMN_DIFFICULTY + "=?";
            }
            selection = selection + ")";
            selection = selection + " AND (" + CodingQuestionContract.CodingQuestionEntry.COLUMN_TOPICS + " LIKE ?";
            for (int i = 1; i < filterTopicLen; i++) {
                selection = selection + " OR " + CodingQuestionContract.CodingQuestionEntry.COLUMN_TOPICS + " LIKE ?";
            }
            selection = selection + ")";
            selectionArgs = new String[filterDiffLen + filterTopicLen];
            for (String s : CodingQuestionFilters.difficultyList) {
                selectionArgs[k++] = s;
            }
            for (String s : CodingQuestionFilters.topicsList) {
                // The % on both sides lets a topic match anywhere in the comma-separated column,
                // so "Array" also matches "Arrays"; SQLite's LIKE ignores ASCII case.
                selectionArgs[k++] = "%" + s + "%";
            }
        } else {
            if (difficultyFilter) {
                Log.e("filter difficulty", "working");
                int filterLen = CodingQuestionFilters.difficultyList.size();
                selection = CodingQuestionContract.CodingQuestionEntry.COLUMN_DIFFICULTY + "=?";
                for (int i = 1; i < filterLen; i++) {
                    selection = selection + " OR " + CodingQuestionContract.CodingQuestionEntry.COLUMN_DIFFICULTY + "=?";
                }
                selectionArgs = new String[filterLen];
                for (String s : CodingQuestionFilters.difficultyList) {
                    selectionArgs[k++] = s;
                }
            }
            // Reached only when difficultyFilter is false, since the case where both are set took
            // the other branch, so k is still 0 here.
            if (topicFilter) {
                Log.e("filter topics", "working");
                int filterLen = CodingQuestionFilters.topicsList.size();
                selection = CodingQuestionContract.CodingQuestionEntry.COLUMN_TOPICS + " LIKE ?";
                for (int i = 1; i < filterLen; i++) {
                    selection = selection + " OR " + CodingQuestionContract.CodingQuestionEntry.COLUMN_TOPICS + " LIKE ?";
                }
                selectionArgs = new String[filterLen];
                for (String s : CodingQuestionFilters.topicsList) {
                    selectionArgs[k++] = "%" + s + "%";
                }
            }
        }
        SQLiteDatabase database = mDbHelper.getReadableDatabase();
        // With no filter set, the caller's own selection and args pass through unchanged.
        Cursor cursor = database.query(CodingQuestionContract.CodingQuestionEntry.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
        // Lets this cursor reload when insert or delete notify the same uri.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // No MIME type is declared for any uri.
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        SQLiteDatabase database = mDbHelper.getWritableDatabase();
        long newRowId = -1;
        try {
            // A failing insert, such as a duplicate id hitting the UNIQUE constraint, leaves
            // newRowId at -1, so the method returns null without notifying.
            newRowId = database.insert(CodingQuestionContract.CodingQuestionEntry.TABLE_NAME, null, contentValues);
        } catch (SQLiteException e) {

        }

        if (newRowId == -1) {
            Log.e("coding question insert", "error");
            return null;
        } else
            Log.e("coding question insert", "success");
        getContext().getContentResolver().notifyChange(uri, null);
        // Return the new URI with the ID (of the newly inserted row) appended at the end
        return ContentUris.withAppendedId(uri, newRowId);
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        SQLiteDatabase database = mDbHelper.getWritableDatabase();
        // Delete all rows that match the selection and selection args
        int rowsDeleted = database.delete(CodingQuestionContract.CodingQuestionEntry.TABLE_NAME, selection, selectionArgs);
        // Observers are notified only when at least one row was removed.
        if (rowsDeleted != 0)
            getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String selection, @Nullable String[] selectionArgs) {
        // Changes no rows and reports zero.
        return 0;
    }
}
