/*
 * Shows the learning-resources menu of four buttons, each of which opens a resource screen for one
 * topic by passing three string extras in an Intent. Languages, data structures and algorithms go
 * to ResourceSelectionActivity. Aptitude goes straight to ResourceActivity, which reads those
 * extras to pick its remote path, its local table and its version key. A NetworkChangeReceiver
 * listens for connectivity broadcasts: it is registered in onCreate and onResume and unregistered
 * in onPause and onDestroy.
 */
package com.galdania.learnacode.learning_resources;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.galdania.learnacode.NetworkChangeReceiver;
import com.galdania.learnacode.R;

public class LearningResourcesActivity extends AppCompatActivity {
    private ImageView noInternet;
    private IntentFilter intentFilter;
    private NetworkChangeReceiver networkChangeReceiver;
    private Button learnLanguagesButton, learnDataStructuresButton, learnAlgorithmsButton, learnAptitudeButton;
    /**
     * Prefix of every "location" extra; appending the topic gives, for example,
     * "learning_resources/path/languages".
     */
    private final String BASE_LOCATION = "learning_resources/path/";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_resources);
        networkChangeReceiver = new NetworkChangeReceiver();
        intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // An IllegalArgumentException here is only logged, so the image and buttons below are
        // still set up.
        try {
            registerReceiver(networkChangeReceiver, intentFilter);
        } catch (IllegalArgumentException e) {
            Log.e("exception", "caught while register ");
        }
        noInternet=findViewById(R.id.no_internet);
        noInternet.setVisibility(View.GONE);
        learnLanguagesButton=findViewById(R.id.learn_languages_button);
        learnDataStructuresButton=findViewById(R.id.learn_data_structures_button);
        learnAlgorithmsButton=findViewById(R.id.learn_algorithms_button);
        learnAptitudeButton=findViewById(R.id.learn_aptitude_button);
        learnLanguagesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LearningResourcesActivity.this,ResourceSelectionActivity.class);
                intent.putExtra("location",BASE_LOCATION+"languages");
                // For these three topics the table name and the version key are the same string:
                // the topic with a trailing underscore.
                intent.putExtra("table_name","languages_");
                intent.putExtra("version_topic_name","languages_");
                startActivity(intent);
            }
        });
        learnDataStructuresButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LearningResourcesActivity.this,ResourceSelectionActivity.class);
                intent.putExtra("location",BASE_LOCATION+"data_structures");
                intent.putExtra("table_name","data_structures_");
                intent.putExtra("version_topic_name","data_structures_");
                startActivity(intent);
            }
        });
        learnAlgorithmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LearningResourcesActivity.this,ResourceSelectionActivity.class);
                intent.putExtra("location",BASE_LOCATION+"algorithms");
                intent.putExtra("table_name","algorithms_");
                intent.putExtra("version_topic_name","algorithms_");
                startActivity(intent);
            }
        });
        learnAptitudeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Aptitude skips the selection step and its extras have no trailing underscore;
                // "aptitude" is both the table ResourceActivity queries and the key of its stored
                // and remote versions.
                Intent intent=new Intent(LearningResourcesActivity.this,ResourceActivity.class);
                intent.putExtra("location",BASE_LOCATION+"aptitude");
                intent.putExtra("table_name","aptitude");
                intent.putExtra("version_topic_name","aptitude");
                startActivity(intent);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Registers the receiver again after onPause removed it; an IllegalArgumentException
            // is logged and ignored.
            registerReceiver(networkChangeReceiver,intentFilter);
        } catch (IllegalArgumentException e) {
            Log.e("exception", "caught while register ");
        }

    }
    @Override
    protected void onPause() {
        super.onPause();
        try{
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered; catching it lets both onPause and onDestroy call it without crashing.
            unregisterReceiver(networkChangeReceiver);
        }catch (IllegalArgumentException e){
            Log.e("exception", "caught");
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            // If onPause has already unregistered the receiver, this call throws
            // IllegalArgumentException, which is logged and ignored.
            unregisterReceiver(networkChangeReceiver);
        }catch (IllegalArgumentException e){
            Log.e("exception", "caught");
        }
    }
}
