/*
 * Reads one Firestore collection on the loader's background thread and turns each document into an
 * Item for the grid. The type chosen at construction decides which name field is read and which
 * child subcollection each item's location points to. The Firestore query is asynchronous, so
 * loadInBackground creates a semaphore with no permits and blocks on it until the completion
 * listener, which fills the shared items list, releases one.
 */
package com.galdania.learnacode.quizzes;

import android.content.Context;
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

public class ItemLoader extends AsyncTaskLoader<List<Item>> {

    /**
     * The list of the current load; each load starts a new one, so a reload adds no duplicates.
     */
    private List<Item> items = new ArrayList<>();
    private FirebaseFirestore db;
    private String location;
    /**
     * Expected to be LoadType.LANGUAGES or LoadType.TOPICS, the two values loadInBackground
     * branches on.
     */
    private int type;


    public ItemLoader(Context context, String location, int type) {
        super(context);
        this.location = location;
        this.type = type;
    }

    @Override
    protected void onStartLoading() {
        // Every start calls forceLoad, so a new query runs even if a result was already delivered.
        forceLoad();
    }

    @Override
    public List<Item> loadInBackground() {
        items = new ArrayList<>();
        // Zero permits: acquire below cannot return until a listener calls release.
        final Semaphore semaphore = new Semaphore(0);
        Log.e("location", location);
        db = FirebaseFirestore.getInstance();
        if (type == LoadType.LANGUAGES) {
            db.collection(location)
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {
                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    String item_id = document.getId();
                                    String item_name = document.getString("language_name");
                                    String image_url = document.getString("image_url");
                                    // For location "languages" and id "python" this gives
                                    // "languages/python/topics", the path passed on when the item
                                    // is tapped.
                                    String item_location = location + "/" + item_id + "/topics";
                                    Item item = new Item(item_id, image_url, item_name, item_location, LoadType.LANGUAGES);
                                    items.add(item);
                                }
                            }
                            // Released after the loop and also when the query fails, so a failed
                            // query ends the wait with an empty list.
                            semaphore.release();
                        }
                    });
        } else if (type == LoadType.TOPICS) {
            db.collection(location)
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {
                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    String item_id = document.getId();
                                    String item_name = document.getString("topic_name");
                                    String image_url = document.getString("image_url");
                                    // Topics point to their questions subcollection, e.g.
                                    // "langs/java/topics/loops/questions".
                                    String item_location = location + "/" + item_id + "/questions";
                                    Item item = new Item(item_id, image_url, item_name, item_location, LoadType.TOPICS);
                                    items.add(item);
                                }
                            }
                            semaphore.release();
                        }
                    });
        }
        try {
            semaphore.acquire();
        } catch (InterruptedException e) {
            // If interrupted, the list is returned as it stands without waiting longer.
            Log.e(getClass().getName(), "semaphore not acquired");
        }
        return items;
    }
}
