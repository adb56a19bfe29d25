/*
 * Fetches every document of a Firestore question collection on the loader's background thread. It
 * builds a Question list numbered in result order and inserts each question as a row into the
 * SQLite table named at construction, so the topic can later be read offline. The Firestore query
 * is asynchronous, so loadInBackground waits on a zero-permit semaphore that the completion
 * listener releases on success or failure. The writable database is opened once in the
 * constructor. The class only inserts; emptying the table before a reload is left to the caller.
 */
package com.galdania.learnacode.quizzes;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.loader.content.AsyncTaskLoader;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

public class QuestionLoader extends AsyncTaskLoader<List<Question>> {

    private List<Question> questions = new ArrayList<>();
    private FirebaseFirestore db;
    private String location, tableName;
    private QuizzesDbHelper dbHelper;
    private SQLiteDatabase database;
    /**
     * Kept as a field because the anonymous listener cannot assign a local variable of the
     * enclosing method.
     */
    private int questionNo;
    private Context mContext;

    public QuestionLoader(Context context, String location, String tableName) {
        super(context);
        mContext=context;
        this.location = location;
        this.tableName = tableName;

        dbHelper = new QuizzesDbHelper(mContext);
        // Opened once here and written from the completion listener for every document.
        database = dbHelper.getWritableDatabase();

        questionNo = 0;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public List<Question> loadInBackground() {
        // Each load fills a list of its own, so a reload never repeats the questions of an earlier
        // load that was not delivered.
        questions = new ArrayList<>();
        final Semaphore semaphore = new Semaphore(0);
        Log.e("location", location);
        db = FirebaseFirestore.getInstance();

        db.collection(location)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            // Reset for each successful result, so numbering always starts at Q1.
                            questionNo = 0;
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                questionNo++;
                                String quiz_id = document.getId();
                                // The third document in the result becomes "Q3"; the query sets no
                                // order, so numbering follows the order Firestore returns.
                                String question_no = "Q"+questionNo;
                                String answer=document.getString("answer");
                                String question_url=document.getString("question_url");
                                String answer_url=document.getString("answer_url");

                                Question question= new Question(quiz_id,question_no,answer,question_url,answer_url);

                                try {
                                    ContentValues values = new ContentValues();

                                    // Keys are the table's column names; quiz_id holds the
                                    // Firestore document id.
                                    values.put("quiz_id", quiz_id);
                                    values.put("question_no", question_no);
                                    values.put("answer", answer);
                                    values.put("question_url", question_url);
                                    values.put("answer_url", answer_url);


                                    // Insert the new row, returning the primary key value of the new row
                                    long newRowId = -1;
                                    try {
                                        // SQLiteDatabase.insert reports errors by returning -1;
                                        // the catch covers anything it throws.
                                        newRowId = database.insert(tableName, null, values);
                                    } catch (Exception e) {
                                        Log.e("error insert: ","quiz questions");
                                    }
                                    // -1 means either the failure value from insert or that the
                                    // insert threw before assigning.
                                    if (newRowId == -1) {
                                        Log.e("insert ","error");
                                    } else {
                                        Log.e("insert","success");
                                    }
                                } catch (Exception ex) {
                                    Log.e("insert exp",ex.toString());
                                }

                                // Added whether or not the row was stored, so the returned list
                                // can hold questions the table lacks.
                                questions.add(question);
                            }
                        }
                        semaphore.release();
                    }
                });
        try {
            semaphore.acquire();
        } catch (InterruptedException e) {
            Log.e(getClass().getName(), "semaphore not acquired");
        }
        return questions;
    }
}
