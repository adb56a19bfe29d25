package com.galdania.learnacode.learning_resources;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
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
 * Fetches every document in one Firestore collection, copies each into a local table, and returns
 * them as a list for the UI.
 */
public class ResourceLoader extends AsyncTaskLoader <List<Resource>>{

    // collection path in firestore from which the data is to be retrieved
    private String location;

    // Fire store database instance
    private FirebaseFirestore db;

    // context from Activity calling the constructor
    private Context mContext;

    // DB helper object
    private ResourceDbHelper dbHelper;

    // name of the table for insertion of fetched resources in the local database
    private String tableName;

    // Database instance
    private SQLiteDatabase database;

    // list to add the resources retrieved from firestore database
    private List<Resource> resources = new ArrayList<>();

    /**
     * constructs an instance of the {@code ResourceLoader} object
     *
     * @param context the {@code Context} of the calling activity
     * @param location the location of the data on firestore database
     * @param tableName the name of the table in local database where the data retrieved from
     *                  firestore is to be inserted
     */
    public ResourceLoader(@NonNull Context context, String location, String tableName) {

        super(context);

        mContext = context;
        this.location = location;
        this.tableName = tableName;
        dbHelper = new ResourceDbHelper(mContext);
        // Opening a writable database here runs onCreate on first use, on the thread that builds
        // the loader.
        database = dbHelper.getWritableDatabase();

    }

    @Override
    protected void onStartLoading(){
        // Loads again on every start, so data is refetched and reinserted each time the loader
        // restarts.
        forceLoad();
    }

    /**
     *
     * loads resources in the background using a {@code Semaphore} on the firestore database
     *
     * @return {@code List} of resources available on firestore database
     */
    @Override
    public List<Resource> loadInBackground() {

        // Each load fills a list of its own, so a reload never repeats the resources of an earlier
        // load that was not delivered.
        resources = new ArrayList<>();

        // released once the firestore query has completed
        final Semaphore semaphore
                = new Semaphore(0);

        Log.e("location", location);

        // getting db instance
        db = FirebaseFirestore.getInstance();

        // retrieving resources from cloud firestore

        CollectionReference resourcesRef = db.collection(location);

        // Firestore calls this listener on the main thread by default, so the background thread
        // may block on the semaphore without deadlocking.
        resourcesRef.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful()){
                    for (QueryDocumentSnapshot document: task.getResult()){

                        // The Firestore document id becomes resource_id, the UNIQUE column, so a
                        // repeat fetch of the same document fails to insert but still ends up in
                        // the returned list.
                        String resourceId = document.getId();
                        String title = document.getString("title");
                        String url = document.getString("url");
                        // A document without a numeric resource_type gets 0, which matches no icon.
                        Long resourceTypeCode = document.getLong("resource_type");
                        int resourceType = resourceTypeCode == null ? 0 : resourceTypeCode.intValue();

                        Resource currentResource = new Resource(resourceId , title, url, resourceType);

                        // adding resource in the local database
                        try {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("resource_id", resourceId);
                            contentValues.put("title", title);
                            contentValues.put("url", url);
                            contentValues.put("resource_type", resourceType);

                            long result = -1;

                            try {

                                // insert returns -1 rather than throwing on a constraint failure
                                // such as a duplicate resource_id.
                                result = database.insert(tableName, null, contentValues);

                            } catch (Exception e) {
                                Log.e("error inserting ", "resources");
                            }
                            if (result == -1) {
                                Log.e("insert ", "error");
                            } else {
                                Log.e("insert ", "success");
                            }
                        } catch (Exception e){
                            Log.e("insert exp ", e.toString());
                        }

                        // adding the resource retrieved from firestore to the list of resources
                        // to be displayed in the UI
                        resources.add(currentResource);

                    }
                }
                // releasing the semaphore
                semaphore.release();
            }
        });

        // waiting until the firestore query has completed
        try {
            // Blocks until the listener releases the permit; a failed query still releases it and
            // yields an empty list.
            semaphore.acquire();
        } catch (InterruptedException e){
            Log.e(getClass().getName(), "semaphore not acquired");
        }

        // This load's own list, which the screen empties once it has shown it.
        return resources;
    }
}
