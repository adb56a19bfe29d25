/*
 * Lists the resources of one topic named by three Intent extras and opens a tapped row's URL in a
 * viewer. In onCreate the version stored in SharedPreferences is compared with the "version" field
 * of a Firestore document. That result chooses between a direct SQLite read and a ResourceLoader
 * run through the LoaderManager callbacks. The loader path ends in onLoadFinished, which fills the
 * adapter and saves the remote version. The progress dialog stays up until one of the two paths
 * dismisses it.
 */
package com.galdania.learnacode.learning_resources;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.galdania.learnacode.NetworkChangeReceiver;
import com.galdania.learnacode.R;
import com.galdania.learnacode.learning_resources.ResourceContract.ResourcesEntry;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one topic's resources, reading them from the local database when the stored version
 * matches the remote one or the remote one can't be read, otherwise clearing the table and loading
 * them again through a loader.
 */
public class ResourceActivity extends AppCompatActivity
        implements LoaderManager.LoaderCallbacks<List<Resource>> {

    private ProgressDialog progressDialog;
    private ListView resourcesListView;
    private ResourceAdapter mAdapter;
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter intentFilter;
    private ImageView noInternet;
    /**
     * Backing list handed to ResourceAdapter; the adapter's clear and addAll change this same
     * list, so clearing it empties what is shown.
     */
    private ArrayList<Resource> listItem = new ArrayList<>();
    private String location;
    private String tableName;
    /**
     * versionOnline stays null until the Firestore fetch succeeds, and it is also null if the
     * document has no "version" field. versionStored falls back to "0". versionTopicName names
     * both the preferences file and the Firestore document.
     */
    private String versionOnline, versionStored, versionTopicName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading...");
        // The dialog cannot be dismissed by the user; it closes once the local cache has been
        // read or the loader has finished.
        progressDialog.setCancelable(false);
        progressDialog.show();

        networkChangeReceiver = new NetworkChangeReceiver();
        intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        try {
            registerReceiver(networkChangeReceiver, intentFilter);
        } catch (IllegalArgumentException e) {
            Log.e("exception", "caught while register ");
        }
        noInternet = findViewById(R.id.no_internet);
        noInternet.setVisibility(View.GONE);
        resourcesListView = findViewById(R.id.list_resources);
        Intent intent = getIntent();
        // These extras drive every later choice: location and tableName go to ResourceLoader, and
        // tableName also names the SQLite table that is read or cleared below.
        location = intent.getStringExtra("location");
        tableName = intent.getStringExtra("table_name");
        versionTopicName = intent.getStringExtra("version_topic_name");
        listItem.clear();
        mAdapter = new ResourceAdapter(this, listItem);
        resourcesListView.setAdapter(mAdapter);
        listItem.clear();

        SharedPreferences sp = getSharedPreferences(versionTopicName, Context.MODE_PRIVATE);
        // A topic that has never loaded has no saved version and gets "0", which differs from any
        // remote version other than "0", so the first visit reloads.
        versionStored = sp.getString("version", "0");

        resourcesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(ResourceActivity.this, "working on click", Toast.LENGTH_LONG).show();
                // Each row is a Resource from the adapter; its URL string is parsed into an
                // ACTION_VIEW intent for whatever app handles it.
                Resource resource = (Resource) parent.getItemAtPosition(position);
                String url = resource.getResourceUrl();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        CollectionReference versionsRef = firestore.collection("learning_resources_versions");
        DocumentReference docRef = versionsRef.document(versionTopicName);
        // The listener fires asynchronously after onCreate returns, so until then the list is
        // empty and the dialog stays visible.
        docRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                // If the fetch fails, as offline, the stored rows are read, since nothing could be
                // reloaded.
                if (task.isSuccessful()) {
                    DocumentSnapshot documentSnapshot = task.getResult();
                    versionOnline = documentSnapshot.getString("version");
                }
                // versionOnline may be null here, as noted on its field; the catch keeps any
                // exception from logging it from stopping the branch choice below.
                try {
                    Log.e("version topic name ", versionTopicName);
                    Log.e("version stored", versionStored);
                    Log.e("version online", versionOnline);
                } catch (Exception e) {
                    Log.e("version exp  ", e.toString());
                }
                // Example: with stored "0" and online "3" the strings differ, so the else branch
                // clears the table and reloads. After a non-empty load "3" is saved, and the next
                // visit, with online still "3", reads locally. A successful fetch with no field
                // makes equals false, so it also reloads.
                if (!task.isSuccessful() || versionStored.equals(versionOnline)) {
                    SQLiteOpenHelper helper = new ResourceDbHelper(ResourceActivity.this);
                    try {
                        Log.v("OnlineQuiz reading: ", "from local");
                        SQLiteDatabase db = helper.getReadableDatabase();
                        String[] projection = {
                                ResourcesEntry._ID,
                                ResourcesEntry.COLUMN_RESOURCE_ID,
                                ResourcesEntry.COLUMN_TITLE,
                                ResourcesEntry.COLUMN_URL,
                                ResourcesEntry.COLUMN_RESOURCE_TYPE
                        };
                        // Selects every row of the topic's table with no filter or ordering, so
                        // rows come back in the order SQLite returns them.
                        Cursor cursor = db.query(tableName, projection, null, null, null, null, null);
                        // Column indexes are looked up by name once and reused for each row; _ID
                        // is in the projection but is not copied into Resource.
                        int resourceIdColumnIndex = cursor.getColumnIndex(ResourcesEntry.COLUMN_RESOURCE_ID);
                        int resourceTitleColumnIndex = cursor.getColumnIndex(ResourcesEntry.COLUMN_TITLE);
                        int resourceUrlColumnIndex = cursor.getColumnIndex(ResourcesEntry.COLUMN_URL);
                        int resourceTypeColumnIndex = cursor.getColumnIndex(ResourcesEntry.COLUMN_RESOURCE_TYPE);
                        ArrayList<Resource> resourcesList = new ArrayList<>();
                        // Dismissed before the empty check; with an empty table the list stays
                        // empty.
                        progressDialog.dismiss();
                        if (cursor.moveToFirst()) {
                            do {
                                String resourceId = cursor.getString(resourceIdColumnIndex);
                                String resourceTitle = cursor.getString(resourceTitleColumnIndex);
                                String resourceUrl = cursor.getString(resourceUrlColumnIndex);
                                int resourceType = cursor.getInt(resourceTypeColumnIndex);
                                Resource resource = new Resource(resourceId, resourceTitle, resourceUrl, resourceType);
                                resourcesList.add(resource);
                                Log.e("list size in loop", Integer.toString(resourcesList.size()));
                            } while (cursor.moveToNext());
                            // The adapter is cleared and refilled only when the table had at least
                            // one row; an empty table leaves it as it was, which is empty at this
                            // point.
                            mAdapter.clear();
                            Log.e("resourcelist size", Integer.toString(resourcesList.size()));
                            if (!resourcesList.isEmpty()) {
                                mAdapter.addAll(resourcesList);
                                // addAll copies the elements into the adapter's list, so clearing
                                // this temporary list leaves the shown rows in place.
                                resourcesList.clear();
                            }
                        }
                        cursor.close();
                    } catch (Exception e) {
                        Log.e("query exp", e.toString());
                    }
                } else {
                    // The new version is saved only once the reload has delivered resources, so
                    // if loading fails or is left the next visit loads again.
                    SQLiteOpenHelper helper = new ResourceDbHelper(ResourceActivity.this);
                    SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
                    // Every row of the topic's table is removed before the loader starts, so no
                    // rows from the older version survive.
                    sqLiteDatabase.execSQL("delete from " + tableName);
                    Log.v("OnlineQuiz reading: ", "from firestore");
                    LoaderManager loaderManager = LoaderManager.getInstance(ResourceActivity.this);
                    listItem.clear();
                    // Uses loader id 0 with no arguments; the LoaderManager calls onCreateLoader
                    // and then onLoadFinished on this activity, and it reuses an existing loader
                    // with id 0 instead of building a new one.
                    loaderManager.initLoader(0, null, ResourceActivity.this);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Receiver handling matches LearningResourcesActivity: registration and unregistration
            // errors are only logged.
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
    public Loader<List<Resource>> onCreateLoader(int id, Bundle args) {
        listItem.clear();
        // Builds the loader from the extras saved in onCreate; the id and args parameters are not
        // used.
        return new ResourceLoader(this, location, tableName);
    }

    @Override
    public void onLoaderReset(Loader<List<Resource>> loader) {
        // Empties both the backing list and the adapter when the loader's data is discarded, so no
        // rows from an invalid result stay on screen.
        listItem.clear();
        mAdapter.clear();
    }
    //runs on UI thread
    @Override
    public void onLoadFinished(Loader<List<Resource>> loader, List<Resource> resources) {
        mAdapter.clear();
        progressDialog.dismiss();
        // Only a non-empty result is shown and has its version saved; after a null or empty result
        // the list stays empty.
        if (resources != null && !resources.isEmpty()) {
            SharedPreferences.Editor editor = getSharedPreferences(versionTopicName, Context.MODE_PRIVATE).edit();
            editor.putString("version", versionOnline);
            editor.apply();
            mAdapter.addAll(resources);
            // resources is the loader's list; clearing it after addAll leaves the adapter's copy
            // intact.
            resources.clear();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's home arrow is handled the same way as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // If onPause has already unregistered the receiver, this call throws
            // IllegalArgumentException, which is logged and ignored.
            unregisterReceiver(networkChangeReceiver);
        } catch (IllegalArgumentException e) {
            Log.e("exception", "caught");
        }
    }
}
