/*
 * Builds the question grid of one topic from three intent extras: the Firestore collection path,
 * the SQLite table name, and a version key that names both a SharedPreferences file and a document
 * in the "quizzes_versions" collection. onCreate shows a blocking dialog, reads the cached version
 * and asks Firestore for the current one. The completion listener then either empties the table
 * and starts a QuestionLoader, which refills it, or reads the table directly into the adapter.
 * onLoadFinished records the online version only after a fetch returns questions. A tap opens
 * ShowQuestionActivity with the table name, the position and the question count.
 */
package com.galdania.learnacode.quizzes;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.galdania.learnacode.NetworkChangeReceiver;
import com.galdania.learnacode.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a topic's question grid. Questions come from SQLite when the cached version matches the
 * server or the server's can't be read, otherwise from Firestore.
 */
public class QuestionSelectionActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<List<Question>> {

    /**
     * Non-cancelable until the local read or onLoadFinished dismisses it.
     */
    private ProgressDialog progressDialog;
    private GridView gridView;
    /**
     * versionOnline stays null until a successful check reads the document's "version" field.
     */
    private String location, tableName, versionTopicName, versionStored, versionOnline;
    private QuestionAdapter mAdapter;
    /**
     * The adapter is built on this list; its size is sent as the question count on a tap.
     */
    private ArrayList<Question> questionsList = new ArrayList<>();
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter intentFilter;
    private ImageView noInternet;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_selection);
        progressDialog = new ProgressDialog(QuestionSelectionActivity.this);
        progressDialog.setTitle("Loading...");
        progressDialog.setCancelable(false);
        // Shown before the version check, so the grid can't be used until one branch has finished.
        progressDialog.show();

        gridView = findViewById(R.id.questions_grid_view);

        networkChangeReceiver = new NetworkChangeReceiver();
        intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");

        try {
            registerReceiver(networkChangeReceiver, intentFilter);
        } catch (IllegalArgumentException e) {
            Log.e("exception", "caught while register ");
        }

        noInternet = findViewById(R.id.no_internet);
        noInternet.setVisibility(View.GONE);




        Intent intent = getIntent();
        location = intent.getStringExtra("location");
        tableName = intent.getStringExtra("table_name");
        // Key naming both the preferences file and the Firestore version document.
        versionTopicName = intent.getStringExtra("version_topic_name");

        SharedPreferences sharedPreferences = getSharedPreferences(versionTopicName,MODE_PRIVATE);
        // A topic never fetched reads "0", so any different online version leads to a fetch.
        versionStored = sharedPreferences.getString("version","0");
        questionsList.clear();
        // Create a new adapter that takes the list of questions as input
        mAdapter = new QuestionAdapter(this, questionsList);
        gridView.setAdapter(mAdapter);
        questionsList.clear();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(QuestionSelectionActivity.this,ShowQuestionActivity.class);
                intent.putExtra("table_name",tableName);
                intent.putExtra("position",position);
                // Size is read at tap time, so it counts the questions currently in the grid.
                intent.putExtra("size",questionsList.size());
                startActivity(intent);
            }
        });

        // Check firestore version value.
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // The version document's id is the same key as the preferences file.
        db.collection("quizzes_versions").document(versionTopicName).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()){
                    DocumentSnapshot documentSnapshot = task.getResult();
                    // getString gives null when the document or its field is missing.
                    versionOnline = documentSnapshot.getString("version");
                }
                // fetch from firestore if the stored version differs from that on server; a failed
                // check, as offline, reads the stored questions
                if (task.isSuccessful() && !versionStored.equals(versionOnline)) {

                    // The new version is stored once the questions arrive (onLoadFinished).

                    // Erase the data from Sql
                    QuizzesDbHelper dbHelper = new QuizzesDbHelper(QuestionSelectionActivity.this);
                    // Stored "2" against online "3" reaches here, as does a successful check whose
                    // document has no version, since equals(null) is false; equal strings or a
                    // failed check read locally.
                    SQLiteDatabase database = dbHelper.getWritableDatabase();
                    // Clears old rows first, since QuestionLoader only inserts; without this a new
                    // version would be added next to the old one.
                    String query = "delete from " + tableName;
                    database.execSQL(query);
                    Log.v("quizzes reading ","from firestore");
                    LoaderManager loaderManager = LoaderManager.getInstance(QuestionSelectionActivity.this);
                    questionsList.clear();
                    // With an existing loader of id 0, LoaderManager redelivers its result instead
                    // of calling onCreateLoader, so no new rows are inserted.
                    loaderManager.initLoader(0, null, QuestionSelectionActivity.this);
                } else {
                    //fetch from sqlite

                    try {
                        Log.v("quizzes reading ","from local");

                        QuizzesDbHelper dbHelper = new QuizzesDbHelper(QuestionSelectionActivity.this);
                        // Readable access suffices here; it is the same helper class the loader
                        // writes through.
                        SQLiteDatabase database = dbHelper.getReadableDatabase();

                        String[] projection = {
                                "_id",
                                "question_no",
                                "quiz_id",
                                "answer",
                                "question_url",
                                "answer_url"
                        };

                        // All rows and the listed columns, with no selection or sort order.
                        Cursor cursor = database.query(tableName, projection, null, null, null, null, null);

                        ArrayList<Question> questionlist = new ArrayList<>();
                        // Dismissed before the empty check, so an empty table still leaves the
                        // screen usable.
                        progressDialog.dismiss();
                        // An empty table skips both the loop and the adapter update.
                        if (cursor.moveToFirst()) {
                            do {
                                String quiz_id = cursor.getString(cursor.getColumnIndex("quiz_id"));
                                String question_no = cursor.getString(cursor.getColumnIndex("question_no"));
                                String answer = cursor.getString(cursor.getColumnIndex("answer"));
                                String question_url = cursor.getString(cursor.getColumnIndex("question_url"));
                                String answer_url = cursor.getString(cursor.getColumnIndex("answer_url"));

                                Question question = new Question(quiz_id, question_no, answer,question_url, answer_url);
                                questionlist.add(question);
                                Log.e("list size in loop",Integer.toString(questionlist.size()));

                            } while (cursor.moveToNext());
                            // The adapter is cleared only after the whole table was read, then
                            // filled in one step.
                            mAdapter.clear();
                            Log.e("questionlist size",Integer.toString(questionlist.size()));
                            if (questionlist != null && !questionlist.isEmpty()) {
                                mAdapter.addAll(questionlist);
                                // questionlist is a separate local list, so clearing it does not
                                // touch the adapter's items.
                                questionlist.clear();
                            }
                        }
                        cursor.close();

                    } catch (Exception exp) {
                        // Any failure while reading, such as a missing table, is only logged.
                        Log.e("query exp",exp.toString());
                    }
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Registers again after each onPause; a failing register is only logged.
            registerReceiver(networkChangeReceiver, intentFilter);
        } catch (IllegalArgumentException e) {
            Log.e("exception", "caught while register ");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            unregisterReceiver(networkChangeReceiver);
        } catch (IllegalArgumentException e) {
            Log.e("exception", "caught");
        }
    }

    @Override
    public Loader<List<Question>> onCreateLoader(int id, Bundle args) {
        // Create a new loader for the given location
        questionsList.clear();
        // tableName lets the loader insert each fetched question into the cache.
        return new QuestionLoader(this, location,tableName);
    }

    @Override
    public void onLoaderReset(Loader<List<Question>> loader) {
        questionsList.clear();
        // Loader reset, so we can clear out our existing data.
        mAdapter.clear();
    }

    @Override
    public void onLoadFinished(Loader<List<Question>> loader, List<Question> questions) {
        mAdapter.clear();
        // Dismissed for every result, including an empty one.
        progressDialog.dismiss();
        if (questions != null && !questions.isEmpty()) {
            // store the new version on shared preferences, now that a fetch has filled the table
            SharedPreferences.Editor editor = getSharedPreferences(versionTopicName, MODE_PRIVATE).edit();
            // An empty fetch skips this, so the stored version stays old and the next visit
            // fetches again.
            editor.putString("version", versionOnline);
            editor.apply();
            mAdapter.addAll(questions);
            // Empties the loader's list after its elements were copied into the adapter.
            questions.clear();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to a click on the "Up" arrow button in the app bar
        if (item.getItemId() == android.R.id.home) {
            // Up follows the Back path, including receiver release and finish.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            unregisterReceiver(networkChangeReceiver);
        } catch (IllegalArgumentException e) {
            Log.e("exception", "caught");
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Last unregister; the catch absorbs the failure when an earlier one already ran.
            unregisterReceiver(networkChangeReceiver);
        } catch (IllegalArgumentException e) {
            Log.e("exception", "caught");
        }
    }
}
