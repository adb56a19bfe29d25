package com.galdania.learnacode.coding_questions;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.AsyncTaskLoader;

import com.galdania.learnacode.coding_questions.CodingQuestionContract.CodingQuestionEntry;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

// loader class to add coding questions into arraylist
public class CodingQuestionLoader extends AsyncTaskLoader<List<CodingQuestion>> {
    private Context mContext;
    private FirebaseFirestore db;
    private List<CodingQuestion> questions;
    private Boolean topicFilter;
    private Boolean difficultyFilter;
    private String location;

    /**
     * The constructor clears every stored row, so each new loader starts with an empty table.
     */
    public CodingQuestionLoader(@NonNull Context context, String location) {
        super(context);
        questions = new ArrayList<>();
        difficultyFilter = topicFilter = false;
        mContext = context;
        this.location = location;
        // deleting old data before insertion of new
        mContext.getContentResolver().delete(CodingQuestionEntry.CONTENT_URI, null, null);
    }

    @Override
    protected void onStartLoading() {
        // Always fetches again, with no cached result delivered first.
        forceLoad();
    }

    @Nullable
    @Override
    public List<CodingQuestion> loadInBackground() {
        // Each load fills a list of its own, so a reload never repeats the questions of an earlier
        // load that was not delivered.
        questions = new ArrayList<>();
        // setting difficulty and topic filters
        difficultyFilter = topicFilter = false;
        if (CodingQuestionFilters.topicsList.size() > 0)
            topicFilter = true;
        if (CodingQuestionFilters.difficultyList.size() > 0)
            difficultyFilter = true;

        // released once the fetch callback has finished, so this thread can wait for it
        final Semaphore questionsAdditionCompleted = new Semaphore(0);
        Log.e("location", location);
        db = FirebaseFirestore.getInstance();
        // Runs asynchronously and its callback arrives on another thread; this background thread
        // waits for it.
        db.collection(location)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                String questionName, difficulty, topics, url;
                                int platform;
                                // The document id is stored as the UNIQUE id column, so a
                                // duplicate insert fails and is skipped by the provider.
                                String id = document.getId();
                                difficulty = document.getString("difficulty");
                                questionName = document.getString("name");
                                topics = document.getString("topics");
                                url = document.getString("url");
                                // A document without a platform gets 0, which matches no icon.
                                Long platformCode = document.getLong("platform");
                                platform = platformCode == null ? 0 : platformCode.intValue();

                                // add values into db
                                ContentValues values = new ContentValues();
                                values.put(CodingQuestionEntry.COLUMN_ID, id);
                                values.put(CodingQuestionEntry.COLUMN_NAME, questionName);
                                values.put(CodingQuestionEntry.COLUMN_DIFFICULTY, difficulty);
                                values.put(CodingQuestionEntry.COLUMN_TOPICS, topics);
                                values.put(CodingQuestionEntry.COLUMN_URL, url);
                                values.put(CodingQuestionEntry.COLUMN_PLATFORM, platform);

                                // insert into content provider
                                mContext.getContentResolver().insert(CodingQuestionEntry.CONTENT_URI, values);

                                // store question based on difficulty filter
                                if (difficultyFilter) {
                                    Boolean match = false;
                                    // Difficulty must match a filter entry exactly, including
                                    // case.
                                    if (CodingQuestionFilters.difficultyList.contains(difficulty))
                                        match = true;
                                    if (!match) continue;
                                }

                                // store question based on topic filter
                                if (topicFilter) {
                                    Boolean match = false;
                                    // Topics are split on bare commas, so "a, b" yields " b",
                                    // which does not match "b". A document without topics
                                    // matches no topic.
                                    for (String s : topics == null ? new String[0] : topics.split(",")) {
                                        if (CodingQuestionFilters.topicsList.contains(s)) {
                                            match = true;
                                            break;
                                        }
                                    }
                                    if (!match) continue;
                                }

                                // make object of coding question and insert it into arraylist of coding questions
                                CodingQuestion question = new CodingQuestion(questionName, difficulty, topics, url, platform);
                                questions.add(question);
                            }
                            // Both branches release, so the waiting thread is always freed once
                            // the callback runs.
                            questionsAdditionCompleted.release();
                        } else {
                            Log.e("Error getting documents", task.getException().toString());
                            questionsAdditionCompleted.release();
                        }
                    }
                });
        // waiting for semaphore to be released
        try {
            // If interrupted, the questions gathered so far, possibly none, are returned.
            questionsAdditionCompleted.acquire();
        } catch (InterruptedException e) {
            Log.e(this.getClass().getName(), "semaphore not acquired");
        }
        // This load's own list, which the screen empties once it has shown it.
        return questions;
    }
}
