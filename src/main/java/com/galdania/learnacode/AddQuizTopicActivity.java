/*
 * Lists the C quiz topics an editor can add questions to and opens the question editor for the
 * chosen one. Every button follows the same pattern: it appends a fixed topic code and
 * "/questions" to the incoming Firestore location, appends a folder name between slashes to the
 * incoming storage prefix, and starts AddQuizQuestionActivity with both. The twelve handlers
 * differ only in those two strings.
 */
package com.galdania.learnacode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Adding a topic takes a button in the layout, a field bound here, and a listener with a topic
 * code the others don't use, since that code alone names the Firestore collection.
 */
public class AddQuizTopicActivity extends AppCompatActivity {

    /**
     * The fields are only read inside onCreate, where each gets its listener.
     */
    Button cInputOutput,cLoops ,cArrays , cFunctions,cStrings,cDataTypes,cPointers,cStorageClasses,
            cOperators,cDynamicMemoryAllocation,cStructuresAndUnions,cMiscellaneous;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_quiz_topic);

        cInputOutput = findViewById(R.id.c_input_output);
        cLoops = findViewById(R.id.c_loops);
        cArrays = findViewById(R.id.c_arrays);
        cFunctions = findViewById(R.id.c_functions);
        cStrings = findViewById(R.id.c_strings);
        cDataTypes = findViewById(R.id.c_data_types);
        cPointers = findViewById(R.id.c_pointers);
        cStorageClasses = findViewById(R.id.c_storage_classes);
        cOperators = findViewById(R.id.c_operators);
        cDynamicMemoryAllocation = findViewById(R.id.c_dynamic_memory_allocation);
        cStructuresAndUnions = findViewById(R.id.c_structures_and_unions);
        cMiscellaneous = findViewById(R.id.c_miscellaneous);

        Intent intent = getIntent();
        // link is the location from the previous screen, e.g. "quizzes/C/topics", and
        // storageLocation its prefix, e.g. "C"; a missing extra concatenates as "null".
        final String link = intent.getStringExtra("location");
        final String storageLocation = intent.getStringExtra("storageLocation");

        // Each listener captures link and storageLocation as final locals from onCreate, so every
        // tap uses the values this activity was started with.
        cInputOutput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(AddQuizTopicActivity.this , AddQuizQuestionActivity.class);
                // With the example values, "quizzes/C/topics/T01/questions" is the collection
                // written to, and "C/Input-Output/" is the prefix each uploaded image name gets,
                // followed by a UUID.
                intent1.putExtra("location" , link + "/T01" +"/questions");
                // The trailing slash matters because uploadImage appends the UUID directly;
                // without it the UUID would be glued onto the folder name.
                intent1.putExtra("storageLocation",storageLocation+"/Input-Output/");
                startActivity(intent1);
            }
        });
        cLoops.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(AddQuizTopicActivity.this,AddQuizQuestionActivity.class);
                // The topic codes don't follow the order the buttons are wired in here: Loops uses
                // T03, while Data Types, wired later, uses T02.
                intent1.putExtra("location",link+"/T03"+"/questions");
                intent1.putExtra("storageLocation",storageLocation+"/Loops/");
                startActivity(intent1);
            }
        });
        cArrays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(AddQuizTopicActivity.this,AddQuizQuestionActivity.class);
                intent1.putExtra("location",link+"/T04"+"/questions");
                intent1.putExtra("storageLocation",storageLocation+"/Arrays/");
                startActivity(intent1);
            }
        });
        cFunctions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(AddQuizTopicActivity.this,AddQuizQuestionActivity.class);
                intent1.putExtra("location",link+"/T06"+"/questions");
                intent1.putExtra("storageLocation",storageLocation+"/Functions/");
                startActivity(intent1);
            }
        });
        cStrings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(AddQuizTopicActivity.this,AddQuizQuestionActivity.class);
                intent1.putExtra("location",link+"/T08"+"/questions");
                intent1.putExtra("storageLocation",storageLocation+"/Strings/");
                startActivity(intent1);
            }
        });
        cDataTypes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(AddQuizTopicActivity.this,AddQuizQuestionActivity.class);
                intent1.putExtra("location",link+"/T02"+"/questions");
                // Folder names may contain spaces, as in "C/Data Types/", and become part of the
                // Storage object path as written.
                intent1.putExtra("storageLocation",storageLocation+"/Data Types/");
                startActivity(intent1);
            }
        });
        cPointers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(AddQuizTopicActivity.this,AddQuizQuestionActivity.class);
                intent1.putExtra("location",link+"/T07"+"/questions");
                intent1.putExtra("storageLocation",storageLocation+"/Pointers/");
                startActivity(intent1);
            }
        });
        cStorageClasses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(AddQuizTopicActivity.this,AddQuizQuestionActivity.class);
                // Codes past nine still have two digits, T10 to T12, so all twelve sort as strings
                // in numeric order.
                intent1.putExtra("location",link+"/T11"+"/questions");
                intent1.putExtra("storageLocation",storageLocation+"/Storage Classes/");
                startActivity(intent1);
            }
        });
        cOperators.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(AddQuizTopicActivity.this,AddQuizQuestionActivity.class);
                intent1.putExtra("location",link+"/T05"+"/questions");
                intent1.putExtra("storageLocation",storageLocation+"/Operators/");
                startActivity(intent1);
            }
        });
        cDynamicMemoryAllocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(AddQuizTopicActivity.this,AddQuizQuestionActivity.class);
                intent1.putExtra("location",link+"/T10"+"/questions");
                intent1.putExtra("storageLocation",storageLocation+"/Dynamic Memory Allocation/");
                startActivity(intent1);
            }
        });
        cStructuresAndUnions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(AddQuizTopicActivity.this,AddQuizQuestionActivity.class);
                intent1.putExtra("location",link+"/T09"+"/questions");
                intent1.putExtra("storageLocation",storageLocation+"/Structures and Unions/");
                startActivity(intent1);
            }
        });
        cMiscellaneous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(AddQuizTopicActivity.this,AddQuizQuestionActivity.class);
                intent1.putExtra("location",link+"/T12"+"/questions");
                intent1.putExtra("storageLocation",storageLocation+"/Miscellaneous/");
                // startActivity leaves this screen on the back stack, so returning from the editor
                // lands here to pick another topic.
                startActivity(intent1);
            }
        });


    }
}
