package com.galdania.learnacode.learning_resources;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.galdania.learnacode.NetworkChangeReceiver;
import com.galdania.learnacode.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the topic tiles of one Firestore collection and opens ResourceActivity for the tile
 * chosen, passing on a table name and version key built from the tile id.
 */
public class ResourceSelectionActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<List<ResourceSelection>>{

    // GridView to display the list of resources according to user selection
    private GridView resourceTopicsGridView;

    // image view to display no-internet connection text if network unavailable
    private ImageView noInternet;

    private IntentFilter intentFilter;
    private ResourceSelectionAdapter mAdapter;

    // location of where the data is stored in firestore database on firebase
    private String location;

    // name of the table to insert the resources in the local database
    private String tableName;
    private String versionTopicName;

    private NetworkChangeReceiver networkChangeReceiver;

    // List of Resource Selections
    private ArrayList<ResourceSelection> resourceSelectionsList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_selection);

        networkChangeReceiver = new NetworkChangeReceiver();

        // Registered both here and in onResume; a second registration of the same receiver
        // replaces the first.
        intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");

        try{
            registerReceiver(networkChangeReceiver, intentFilter);
        } catch (IllegalArgumentException e){
            Log.e("exception" , "caught while register ");
        }

        // initialising
        noInternet = findViewById(R.id.no_internet);
        noInternet.setVisibility(View.GONE);
        resourceTopicsGridView = findViewById(R.id.list_resource_topics);

        Intent intent = getIntent();

        location = intent.getStringExtra("location");
        tableName = intent.getStringExtra("table_name");
        versionTopicName = intent.getStringExtra("version_topic_name");

        resourceSelectionsList.clear();
        mAdapter = new ResourceSelectionAdapter(this , resourceSelectionsList);

        resourceTopicsGridView.setAdapter(mAdapter);

        resourceSelectionsList.clear();


        resourceTopicsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ResourceSelection currentResourceSelection = (ResourceSelection) parent.getItemAtPosition(position);

                String currentId = currentResourceSelection.getId();
                String currentLocation = currentResourceSelection.getLocation();

                // starting new activity to display list of resources

                Intent intent = new Intent(ResourceSelectionActivity.this, ResourceActivity.class);
                // putting extra corresponding to the id of the topic chosen by the user
                intent.putExtra("location", currentLocation);
                // Appending the document id, e.g. "algorithms_T" + "01", must match a table made
                // in ResourceDbHelper, or inserts log failures.
                intent.putExtra("table_name", tableName + currentId);
                intent.putExtra("version_topic_name", versionTopicName + currentId);

                // starting activity
                startActivity(intent);
            }
        });

        // Connectivity manager to check the availability of network before triggering a loader to retrieve
        // data from server

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Checked once at creation; if no network is up, the loader is never started here, even
        // when a connection returns later.
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // loading the data if network available
        if (networkInfo !=  null && networkInfo.isConnected()) {
            LoaderManager loaderManager = LoaderManager.getInstance(this);
            resourceSelectionsList.clear();
            // Id 0 with initLoader reuses an existing loader across configuration changes instead
            // of fetching again.
            loaderManager.initLoader(0,null, this);
        } else {
            noInternet.setVisibility(View.VISIBLE);
            mAdapter.dismissProgressDialog();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        try{
            registerReceiver(networkChangeReceiver, intentFilter);
        } catch (IllegalArgumentException e){
            Log.e("exception" , "caught while register ");
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        try{
            unregisterReceiver(networkChangeReceiver);
        } catch (IllegalArgumentException e){
            Log.e("exception" , "caught");
        }

    }

    @NonNull
    @Override
    public Loader<List<ResourceSelection>> onCreateLoader(int id, @Nullable Bundle args) {

        // clearing the list of resource selections from previous values to remove duplicate resources
        resourceSelectionsList.clear();

        return new ResourceSelectionLoader(this , location);

    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<ResourceSelection>> loader) {
        resourceSelectionsList.clear();
        mAdapter.clear();
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<ResourceSelection>> loader, List<ResourceSelection> data) {

        mAdapter.clear();
        if (data != null && !data.isEmpty()){
            mAdapter.addAll(data);
            // Clears the loader's list after copying; the adapter keeps its own references.
            data.clear();
        } else {
            // No image will load, so nothing else closes the dialog.
            mAdapter.dismissProgressDialog();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home){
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
        try{
            // Already unregistered in onPause, so this normally throws IllegalArgumentException
            // and is caught.
            unregisterReceiver(networkChangeReceiver);
        } catch (IllegalArgumentException e){
            Log.e("exception" , "caught");
        }

    }

}
