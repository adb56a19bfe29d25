package com.galdania.learnacode.learning_resources;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.loader.content.AsyncTaskLoader;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * Loads the topic tiles of one Firestore collection; each tile points at its own "resources"
 * subcollection.
 */
public class ResourceSelectionLoader extends AsyncTaskLoader<List<ResourceSelection>> {

    // location of the data in firestore database
    private String location;

    // fire store instance
    private FirebaseFirestore db;

    // list of resource selections to be returned after background loading
    private List<ResourceSelection> resourceSelections = new ArrayList<>();

    /**
     * constructs an object of {@code ResourceSelectionLoader}
     *
     * @param context the {@code Context} of the calling activity
     * @param location the location of the data on firestore
     */
    public ResourceSelectionLoader(@NonNull Context context, String location) {
        super(context);
        this.location = location;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    /**
     * overridden method to load the data in the background thread and return the result of the loaded data
     *
     * @return {@code List} of fetched resource selections
     */
    @Override
    public List<ResourceSelection> loadInBackground() {

        // Each load fills a list of its own, so a reload never repeats the tiles of an earlier
        // load that was not delivered.
        resourceSelections = new ArrayList<>();

        // Semaphore to make the background task wait until the firestore query has completed
        final Semaphore semaphore
                = new Semaphore(0);

        Log.e("location", location);
        db = FirebaseFirestore.getInstance();

        CollectionReference selectionsRef = db.collection(location);

        selectionsRef.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {

                if (task.isSuccessful()) {
                    for(QueryDocumentSnapshot document : task.getResult()){

                        // Documents lacking these fields give null name and URL; a null imageUrl
                        // later fails in the adapter.
                        String resourceName = document.getString("resource_name");
                        String imageUrl = document.getString("image_url");
                        String id = document.getId();

                        // The path becomes location/id/resources, e.g. "topics/01/resources" for
                        // location "topics" and id "01".
                        ResourceSelection currentResourceSelection = new ResourceSelection(
                                id, resourceName , location + "/" + id + "/" +
                                "resources" , imageUrl);

                        resourceSelections.add(currentResourceSelection);

                    }
                }
                // releasing the semaphore
                semaphore.release();
            }
        });

        // waiting until the firestore query has completed
        try{
            // Waits for the main-thread listener; on interrupt it returns whatever has been added
            // so far.
            semaphore.acquire();
        }catch (InterruptedException ie){
            Log.e(getClass().getName(), "semaphore not acquired");
        }

        return resourceSelections;

        }




    }
