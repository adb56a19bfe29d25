/*
 * Shows the language choice for adding quiz questions; tapping the C button opens the topic
 * screen, passing the incoming location extended by "/C/topics" and a storage prefix of "C".
 */
package com.galdania.learnacode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class AddQuizLanguageActivity extends AppCompatActivity {

    Button cLanguage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_quiz_language);

        cLanguage = findViewById(R.id.c_language);

        final Intent intent = getIntent();
        final String location = intent.getStringExtra("location");

        cLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(AddQuizLanguageActivity.this ,AddQuizTopicActivity.class);
                // With the home screen's "quizzes" this becomes "quizzes/C/topics"; a missing
                // extra would give "null/C/topics", since string concatenation turns null into
                // "null".
                intent1.putExtra("location" , location+"/C"+"/topics");
                intent1.putExtra("storageLocation","C");
                startActivity(intent1);

            }
        });

    }
}
