/*
 * Shows a grid of languages read from the Firestore collection named by the "location" extra, and
 * opens the topic screen for the one tapped. onCreate builds the ItemAdapter, whose constructor
 * raises the loading dialog, and starts an ItemLoader through LoaderManager only when the device
 * reports a connected network; otherwise it shows the no-internet image and closes the dialog
 * itself. onLoadFinished moves the loaded items into the adapter. A NetworkChangeReceiver is
 * registered in onCreate and onResume and unregistered in several places, each call wrapped so
 * that an IllegalArgumentException, such as from unregistering a receiver that is not registered,
 * is only logged.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.galdania.learnacode.NetworkChangeReceiver;
import com.galdania.learnacode.R;

import java.util.ArrayList;
import java.util.List;

public class LanguageSelectionActivity extends AppCompatActivity implements
        LoaderManager.LoaderCallbacks<List<Item>> {

    private GridView languageGridView;
    private String location;
    private TextView moreLanguagesText;
    private ItemAdapter mAdapter;
    /**
     * The adapter is built on this list, so clearing it and the adapter's clear and addAll act on
     * the same items.
     */
    private ArrayList<Item> languagesList = new ArrayList<>();
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter intentFilter;
    private ImageView noInternet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_selection);

        networkChangeReceiver = new NetworkChangeReceiver();
        // Listens for the platform connectivity-change broadcast action.
        intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");

        try {
            registerReceiver(networkChangeReceiver, intentFilter);
        } catch (IllegalArgumentException e) {
            Log.e("exception", "caught while register ");
        }

        noInternet = findViewById(R.id.no_internet);
        // Hidden until the connectivity check below finds no network.
        noInternet.setVisibility(View.GONE);

        languageGridView = findViewById(R.id.list_language);

        moreLanguagesText = findViewById(R.id.more_languages_text);

        Intent intent = getIntent();
        // Collection path handed to ItemLoader as the languages location.
        location = intent.getStringExtra("location");

        languagesList.clear();
        // Create a new adapter that takes the list of languages as input
        mAdapter = new ItemAdapter(this, languagesList);
        languageGridView.setAdapter(mAdapter);
        languagesList.clear();

        languageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Unregistered before leaving; the later onPause then hits the catch and only
                    // logs.
                    unregisterReceiver(networkChangeReceiver);
                } catch (IllegalArgumentException e) {
                    Log.e("Exception ", "caught");
                }

                Item currentItem = (Item) parent.getItemAtPosition(position);

                // The child path built by ItemLoader, e.g. "langs/java/topics", becomes the next
                // screen's location.
                String currentLocation = currentItem.getLocation();
                String tableName = currentItem.getId();
                Intent in = new Intent(LanguageSelectionActivity.this, TopicSelectionActivity.class);
                in.putExtra("location", currentLocation);
                // Both extras get the id plus an underscore, so id "java" sends "java_" for each.
                in.putExtra("table_name", tableName+"_");
                in.putExtra("version_topic_name",tableName+"_");
                startActivity(in);
            }
        });

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, hence the null check
        // below.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // Loading only starts with an active connection. Otherwise only the no-internet image
        // shows, and the adapter's progress dialog is closed.
        if (networkInfo != null && networkInfo.isConnected()) {

            LoaderManager loaderManager = LoaderManager.getInstance(this);
            languagesList.clear();
            // Loader id 0 with no arguments; if that loader already exists, as after a
            // configuration change, LoaderManager reuses it and redelivers its result rather than
            // calling onCreateLoader.
            loaderManager.initLoader(0, null, this);

        } else {
            noInternet.setVisibility(View.VISIBLE);
            mAdapter.dismissProgressDialog();
        }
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
    public Loader<List<Item>> onCreateLoader(int id, Bundle args) {
        languagesList.clear();
        // Always a languages load on the location read in onCreate.
        return new ItemLoader(this, location, LoadType.LANGUAGES);
    }

    @Override
    public void onLoaderReset(Loader<List<Item>> loader) {
        languagesList.clear();
        // Loader reset, so we can clear out our existing data.
        mAdapter.clear();
    }

    @Override
    public void onLoadFinished(Loader<List<Item>> loader, List<Item> items) {
        mAdapter.clear();
        // The "more languages" text appears whenever a load finishes, even with no items.
        moreLanguagesText.setVisibility(View.VISIBLE);
        if (items != null && !items.isEmpty()) {
            mAdapter.addAll(items);
            // The loader's list is cleared after copying into the adapter, which keeps its own
            // references.
            items.clear();
        } else {
            // No image will load, so nothing else closes the dialog.
            mAdapter.dismissProgressDialog();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to a click on the "Up" arrow button in the app bar
        if (item.getItemId() == android.R.id.home) {
            // Up runs the same path as Back, including the receiver unregister and finish.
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
        // Ends the activity explicitly after the receiver is released.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Last unregister; when an earlier one already ran, the catch absorbs the failure.
            unregisterReceiver(networkChangeReceiver);
        } catch (IllegalArgumentException e) {
            Log.e("exception", "caught");
        }
    }
}
