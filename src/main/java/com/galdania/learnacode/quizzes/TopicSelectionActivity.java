/*
 * Shows a grid of topics for a quiz location and opens QuestionSelectionActivity for the topic
 * that is tapped. The topics come from an ItemLoader of type TOPICS, which is started only when a
 * network connection is active at creation time. Loaded items go into an ItemAdapter backed by
 * `topicsList`. The adapter's progress dialog is closed here when there is no network or the load
 * returns nothing. The network-change receiver is registered and unregistered across the lifecycle
 * with the same guarded calls as the question screen.
 */
package com.galdania.learnacode.quizzes;

import android.content.Context;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.galdania.learnacode.NetworkChangeReceiver;
import com.galdania.learnacode.R;

import java.util.ArrayList;
import java.util.List;

public class TopicSelectionActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<List<Item>>{
    private IntentFilter intentFilter;
    private NetworkChangeReceiver networkChangeReceiver;
    private ImageView noInternet;

    /**
     * This list backs `mAdapter`; the loader callbacks empty it and refill the adapter.
     */
    private ArrayList<Item> topicsList = new ArrayList<Item>();
    private ItemAdapter mAdapter;
    private GridView topicGridView;
    private String location;
    /**
     * `tableName` and `versionTopicName` are prefixes that get the tapped topic's id appended to
     * them.
     */
    private String tableName;
    private String versionTopicName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_selection);

        networkChangeReceiver = new NetworkChangeReceiver();
        intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        try {
            registerReceiver(networkChangeReceiver, intentFilter);
        }catch (IllegalArgumentException e){
            Log.e("exception","caught while register ");
        }
        noInternet = findViewById(R.id.no_internet);
        noInternet.setVisibility(View.GONE);

        topicGridView = findViewById(R.id.list_topic);
        noInternet = findViewById(R.id.no_internet);
        noInternet.setVisibility(View.GONE);
        Intent intent = getIntent();
        location = intent.getStringExtra("location");
        tableName = intent.getStringExtra("table_name");
        versionTopicName = intent.getStringExtra("version_topic_name");
        topicsList.clear();
        mAdapter = new ItemAdapter(this, topicsList);
        topicsList.clear();
        topicGridView.setAdapter(mAdapter);

        topicGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                Item item = (Item) parent.getItemAtPosition(position);
                String id = item.getId();
                // This is the tapped item's own location and hides the activity's `location`
                // field.
                String location = item.getLocation();

                Intent intent = new Intent(TopicSelectionActivity.this, QuestionSelectionActivity.class);
                intent.putExtra("location", location);
                // The id is appended to the prefix; for example, table_name "quiz" and id "3" give
                // "quiz3".
                intent.putExtra("table_name", tableName + id);
                intent.putExtra("version_topic_name", versionTopicName + id);
                startActivity(intent);
            }
        });

        //Checking for internet connection and filling the grid
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Without an active, connected network the loader never starts, so no topics appear.
        if (networkInfo != null && networkInfo.isConnected()) {
            // Get a reference to the LoaderManager, in order to interact with loaders.
            LoaderManager loaderManager = LoaderManager.getInstance(this);
            topicsList.clear();
            // Initialize the loader with ID 0 and no bundle.
            loaderManager.initLoader(0, null, this);
        } else {
            Toast.makeText(this, "No internet", Toast.LENGTH_SHORT).show();
            // No load will run, so the adapter's dialog is closed here.
            mAdapter.dismissProgressDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            registerReceiver(networkChangeReceiver, intentFilter);
        }catch (IllegalArgumentException e){
            Log.e("exception","caught while register ");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try{
            unregisterReceiver(networkChangeReceiver);
        }catch (IllegalArgumentException e){
            Log.e("exception","caught");
        }
    }

    @NonNull
    @Override
    public Loader<List<Item>> onCreateLoader(int id, @Nullable Bundle args) {
        topicsList.clear();
        // Loads the topic items for the location passed in the intent.
        return new ItemLoader(this, location, LoadType.TOPICS);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<Item>> loader) {
        topicsList.clear();
        // Clears the adapter as well as the backing list so the grid shows no stale topics.
        mAdapter.clear();
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<Item>> loader, List<Item> data) {
        // Clear the adapter of previous data
        mAdapter.clear();

        // If there is a valid list of {@link Item}, then add them to the adapter's
        // data set. This will trigger the GridView to update.
        if (data != null && !data.isEmpty()) {
            mAdapter.addAll(data);
            // The loader's list is emptied once its items have been handed to the adapter.
            data.clear();
        } else {
            // No image will load, so nothing else closes the dialog.
            mAdapter.dismissProgressDialog();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar's up arrow takes the same path as back, including the unregister.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try{
            unregisterReceiver(networkChangeReceiver);
        }catch (IllegalArgumentException e){
            Log.e("exception","caught");
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            // This may follow onBackPressed, which has already unregistered the receiver; the
            // catch absorbs the resulting IllegalArgumentException.
            unregisterReceiver(networkChangeReceiver);
        }catch (IllegalArgumentException e){
            Log.e("exception","caught");
        }
    }
}
