/*
 * Shows one quiz question at a time: it reads the answer letter and two image URLs for the row at
 * `position` from the SQLite table named in the intent, then loads both images from Firebase
 * Storage with Glide. The prev and next buttons call showQuestion with a neighbouring index, and
 * showQuestion resets the option buttons and the "view answer" link each time. Choosing an option
 * or "view answer" calls checkAnswer, which locks the question and marks the choice and the
 * correct option shortly afterwards. The clickable state of `viewAnswer` is the shared flag that
 * tells whether the current question has been answered, and both delayed callbacks check it. A
 * network-change receiver is registered in onCreate and onResume, and unregistered in onPause,
 * onBackPressed and onDestroy.
 */
package com.galdania.learnacode.quizzes;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galdania.learnacode.GlideApp;
import com.galdania.learnacode.NetworkChangeReceiver;
import com.galdania.learnacode.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

public class ShowQuestionActivity extends AppCompatActivity {
    private IntentFilter intentFilter;
    private NetworkChangeReceiver networkChangeReceiver;
    private ImageView noInternet;

    private ProgressDialog progressDialog;
    private ScrollView sv;
    private TextView viewAnswer;
    private ImageView questionImage;
    private ImageView answerImage;
    /**
     * `answerButton` is whichever of the four option buttons matches the current row's answer
     * letter; setAnswerButton assigns it at the end of every showQuestion call.
     */
    private Button buttonA, buttonB, buttonC, buttonD, answerButton;
    FloatingActionButton fabPrev, fabNext;
    /**
     * `position` is the zero-based index of the shown row, and `size` is the row count passed by
     * the caller; the two together decide which navigation buttons are hidden.
     */
    int position, size;
    String tableName;
    /**
     * These are copied from the current row and replaced on each showQuestion call.
     */
    private String answer, questionUrl, answerUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_question);

        networkChangeReceiver = new NetworkChangeReceiver();
        intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        try {
            // Registered here and again in onResume.
            registerReceiver(networkChangeReceiver, intentFilter);
        }catch (IllegalArgumentException e){
            Log.e("exception","caught while register ");
        }
        noInternet = findViewById(R.id.no_internet);
        noInternet.setVisibility(View.GONE);

        questionImage = findViewById(R.id.question_image);
        answerImage = findViewById(R.id.answer_image);
        buttonA = findViewById(R.id.button_A);
        buttonB = findViewById(R.id.button_B);
        buttonC = findViewById(R.id.button_C);
        buttonD = findViewById(R.id.button_D);
        sv = findViewById(R.id.question_scroll_view);
        viewAnswer = findViewById(R.id.view_answer);
        fabPrev = findViewById(R.id.fab_prev);
        fabNext = findViewById(R.id.fab_next);
        // The answer image stays hidden until an option or "view answer" is chosen.
        answerImage.setVisibility(View.INVISIBLE);

        //Getting details from the calling intent
        Intent intent = getIntent();
        tableName = intent.getStringExtra("table_name");
        position = intent.getIntExtra("position", 0);
        size = intent.getIntExtra("size", 0);
        // This runs before any listener is set, so `answerButton` already holds a button by the
        // time any click can happen.
        showQuestion(position);

        buttonA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // `answerButton` is read when the click happens, so it always refers to the
                // question currently shown.
                checkAnswer(buttonA, answerButton);
            }
        });
        buttonB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAnswer(buttonB, answerButton);
            }
        });
        buttonC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAnswer(buttonC, answerButton);
            }
        });
        buttonD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAnswer(buttonD, answerButton);
            }
        });

        viewAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewAnswer.setTextColor(Color.RED);
                viewAnswer.setClickable(false);
                // The correct button is passed as both arguments, so only the green marking
                // appears and nothing is coloured red.
                checkAnswer(answerButton, answerButton);
            }
        });

        fabPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is reachable only when position > 0, because showQuestion hides the prev
                // button and makes it unclickable at index 0.
                showQuestion(position - 1);
            }
        });
        fabNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showQuestion(position + 1);
            }
        });
    }

    /**
     * Function to show desired questions
     */
    public void showQuestion(int position) {

        // A new dialog is created on every call. It is dismissed once the question image has
        // loaded or failed to load.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The fab handlers read this field to find the neighbouring index, so it must be updated
        // on every call.
        this.position = position;

        //setting prev and next fab buttons
        fabPrev.setClickable(true);
        fabNext.setClickable(true);
        fabPrev.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#DC143C")));
        fabNext.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#DC143C")));
        fabPrev.show();
        fabNext.show();
        // With size 5, index 0 hides prev and index 4 hides next; with size 1 both are hidden.
        if (position == 0) {
            fabPrev.hide();
            fabPrev.setClickable(false);
        }
        if (position == size - 1) {
            fabNext.hide();
            fabNext.setClickable(false);
        }

        // These lines undo the previous question's marking and make "view answer" clickable again,
        // which tells the pending callbacks that the question is unanswered.
        buttonA.setClickable(true);
        buttonB.setClickable(true);
        buttonC.setClickable(true);
        buttonD.setClickable(true);
        viewAnswer.setClickable(true);
        viewAnswer.setTextColor(Color.BLUE);
        buttonA.setBackground(getDrawable(R.drawable.options_button_shape));
        buttonB.setBackground(getDrawable(R.drawable.options_button_shape));
        buttonC.setBackground(getDrawable(R.drawable.options_button_shape));
        buttonD.setBackground(getDrawable(R.drawable.options_button_shape));

        //Getting the database to show questions
        QuizzesDbHelper quizDbHelper = new QuizzesDbHelper(ShowQuestionActivity.this);
        SQLiteDatabase db = quizDbHelper.getReadableDatabase();
        String[] projection = {
                "_id",
                "question_no",
                "quiz_id",
                "answer",
                "question_url",
                "answer_url"};
        // With no selection and no ordering, every row is returned, and the question is chosen by
        // its index in the order the query gives.
        Cursor cursor = db.query(tableName, projection, null, null, null, null, null);

        cursor.moveToFirst();
        // The cursor is moved forward `position` times from the first row; for example, position 2
        // gives moveToFirst on row 0, then two moveToNext calls reaching row 2.
        int i = position;
        while (i > 0) {
            i--;
            cursor.moveToNext();
        }

        answer = cursor.getString(cursor.getColumnIndex("answer"));
        questionUrl = cursor.getString(cursor.getColumnIndex("question_url"));
        answerUrl = cursor.getString(cursor.getColumnIndex("answer_url"));
        // Only the three strings are kept, so the cursor and helper are closed before the image
        // loads start.
        cursor.close();
        quizDbHelper.close();

        //Loading Question Image
        StorageReference storageRef = FirebaseStorage.getInstance().getReferenceFromUrl(questionUrl);
        // Both loads use the application context, so their listeners may run after the activity
        // has moved on to another question.
        GlideApp.with(getApplicationContext())
                .load(storageRef)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure as usual.
                        progressDialog.dismiss();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // This is the only place that closes the dialog shown at the top of this
                        // method.
                        progressDialog.dismiss();
                        return false;
                    }
                }).into(questionImage);

        //Loading Answer Image
        storageRef = FirebaseStorage.getInstance().getReferenceFromUrl(answerUrl);
        GlideApp.with(getApplicationContext())
                .load(storageRef)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The answer image is loaded but kept GONE once ready, unless checkAnswer
                        // (which makes "view answer" unclickable) has already made it VISIBLE.
                        if (viewAnswer.isClickable())
                            answerImage.setVisibility(View.GONE);
                        return false;
                    }
                }).into(answerImage);

        // The stored answer letter is turned into the button that checkAnswer marks green.
        setAnswerButton(answer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // This runs on every resume, including the first one straight after onCreate.
            registerReceiver(networkChangeReceiver, intentFilter);
        }catch (IllegalArgumentException e){
            Log.e("exception","caught while register ");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try{
            // onBackPressed and onDestroy also unregister, and unregistering a receiver that is
            // not registered throws IllegalArgumentException, so every unregister call is wrapped.
            unregisterReceiver(networkChangeReceiver);
        }catch (IllegalArgumentException e){
            Log.e("exception","caught");
        }
    }

    /**
     * Locks all options and "view answer", shows the answer image, and then after 200 ms colours
     * `option` red and `answer` green and scrolls down to the answer image.
     */
    public void checkAnswer(Button option, Button answer) {
        buttonA.setClickable(false);
        buttonB.setClickable(false);
        buttonC.setClickable(false);
        buttonD.setClickable(false);
        // An unclickable "view answer" marks the current question as answered; the answer-image
        // listener and the delayed runnable both read this state.
        viewAnswer.setClickable(false);
        answerImage.setVisibility(View.VISIBLE);
        sv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A question shown since the answer (prev or next) has reset the marking.
                if (viewAnswer.isClickable()) return;
                option.setBackgroundColor(Color.RED);
                // Green is set after red, so when the chosen option is the correct one it ends up
                // green.
                answer.setBackgroundColor(Color.parseColor("#32CD32"));
                sv.smoothScrollTo(0, answerImage.getBottom());
            }
        }, 200);
    }

    /**
     * Maps the answer letter to a button: "A", "B" and "C" map to their buttons, and any other
     * value, such as "D", "d" or "E", maps to buttonD.
     */
    public void setAnswerButton(String answer) {
        if (answer.equals("A")) {
            answerButton = buttonA;
        } else if (answer.equals("B")) {
            answerButton = buttonB;
        } else if (answer.equals("C")) {
            answerButton = buttonC;
        } else {
            answerButton = buttonD;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar's up arrow follows the same path as the back button, including the
            // unregister.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try{
            // onDestroy, which follows, also tries to unregister; the catch there handles the
            // receiver already being removed.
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
            unregisterReceiver(networkChangeReceiver);
        }catch (IllegalArgumentException e){
            Log.e("exception","caught");
        }
    }
}
