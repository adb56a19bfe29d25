package com.galdania.learnacode.online_quiz;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galdania.learnacode.GlideApp;
import com.galdania.learnacode.NetworkChangeReceiver;
import com.galdania.learnacode.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

/**
 * Runs a timed quiz of NO_OF_QUESTIONS image questions, loaded from the local provider when the
 * stored version matches the server version or that can't be read, otherwise from Firestore,
 * which also refills the local table.
 */
public class OnlineQuizActivity extends AppCompatActivity {

    /**
     * Both the Firestore branch and the provider query pick this many questions, or all there are
     * when there are fewer. The provider's LIMIT 10 is a separate literal, so changing this value
     * alone leaves local reads at 10.
     */
    private static final int NO_OF_QUESTIONS = 10;

    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter intentFilter;
    private TextView questionNumber;
    private Button buttonA;
    private Button buttonB;
    private Button buttonC;
    private Button buttonD;
    private Button wrongButton;
    private ProgressBar progressBarView;
    private TextView timerTextView;
    private GifImageView questionImage;
    private CountDownTimer countDownTimer;
    private ProgressDialog progressDialog;
    private FirebaseFirestore onlineQuizDb;
    private int questionNo;
    private int correctAnswers;
    /**
     * Counts down the seconds shown in timerTextView. showQuestion() resets it to 60 and each
     * timer tick decrements it.
     */
    private int endTime = 60;
    /**
     * The button for the current question's correct option. setAnswerButton() sets it, and
     * checkAnswer() compares the clicked button against it by reference.
     */
    private Button answerButton;
    private List<QuizQuestion> allQuizQuestions;
    private List<QuizQuestion> quizQuestions;
    private String versionStored;
    private String versionOnline;
    private String versionTopicName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_quiz);


        networkChangeReceiver = new NetworkChangeReceiver();
        intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        try {
            // onResume() registers the receiver again after this call. A second registration of
            // the same receiver does not throw, so both calls run.
            registerReceiver(networkChangeReceiver, intentFilter);
        } catch (IllegalArgumentException e) {
            Log.e("exception", "caught in home while register");
        }

        //initialize version variables
        versionTopicName = getIntent().getStringExtra("version_topic_name");
        // The preferences file is named after the topic, so each topic keeps its own stored
        // version. If the extra is absent, the name is null.
        SharedPreferences sharedPreferencesVersion = getSharedPreferences(versionTopicName, MODE_PRIVATE);
        // The default "0" makes a first run read from Firestore unless the server version is also
        // "0".
        versionStored = sharedPreferencesVersion.getString("version", "0");

        //initialize all the variables of layout
        questionNo = 0;
        correctAnswers = 0;

        timerTextView = findViewById(R.id.timer);
        questionNumber = findViewById(R.id.question_number);
        progressBarView = findViewById(R.id.view_progress_bar);
        questionImage = findViewById(R.id.question_image);

        // progress dialog while loading the questions
        progressDialog = new ProgressDialog(OnlineQuizActivity.this);
        progressDialog.setTitle("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        buttonA = findViewById(R.id.button_A);
        buttonB = findViewById(R.id.button_B);
        buttonC = findViewById(R.id.button_C);
        buttonD = findViewById(R.id.button_D);
        wrongButton = findViewById(R.id.wrong_button);

        allQuizQuestions = new ArrayList<>();
        quizQuestions = new ArrayList<>();

        // for server questions version
        FirebaseFirestore.getInstance().collection("versions").document(versionTopicName).get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            DocumentSnapshot doc = task.getResult();
                            versionOnline = doc.getString("version");
                        }
                        // If the version fetch fails, as offline, the stored questions are read.
                        if (!task.isSuccessful() || versionStored.equals(versionOnline)) { //if version is equal
                            // read from the local database
                            Log.v("OnlineQuiz reading: ", "from local");
                            // Define a projection that specifies which columns from the database
                            // you will actually use after this query.
                            String[] projection = {
                                    OnlineQuizContract.OnlineQuizEntry._ID, //0
                                    OnlineQuizContract.OnlineQuizEntry.COLUMN_ID, //1
                                    OnlineQuizContract.OnlineQuizEntry.COLUMN_ANSWER, //2
                                    OnlineQuizContract.OnlineQuizEntry.COLUMN_URL //3
                            };

                            // Perform a query on the database to get cursors
                            Cursor cursor = getContentResolver().query(
                                    OnlineQuizContract.OnlineQuizEntry.CONTENT_URI, // The table to query
                                    projection,                      // The columns to return
                                    null,                            // The columns for the WHERE clause
                                    null,                            // The values for the WHERE clause
                                    null
                            );
                            // Closed before the empty check, so an empty table leaves no dialog up.
                            progressDialog.cancel();
                            //Cursor going to next line
                            if (cursor.moveToFirst()) {
                                // The provider returns at most 10 rows in random order. No
                                // shuffling happens here.
                                do {
                                    // Find the columns questions attributes that we're interested in
                                    int answerColumnIndex = cursor.getColumnIndex(OnlineQuizContract.OnlineQuizEntry.COLUMN_ANSWER);
                                    int urlColumnIndex = cursor.getColumnIndex(OnlineQuizContract.OnlineQuizEntry.COLUMN_URL);

                                    // Extract out the value from the Cursor for the given column index
                                    String retrievedAnswer = cursor.getString(answerColumnIndex);
                                    String retrievedUrl = cursor.getString(urlColumnIndex);

                                    QuizQuestion tempQuestion = new QuizQuestion(retrievedAnswer, retrievedUrl);

                                    quizQuestions.add(tempQuestion);
                                } while (cursor.moveToNext());
                                showQuestion();
                            }
                            cursor.close();
                        } else { //if server version is updated
                            //Delete old local content with local database
                            getContentResolver().delete(OnlineQuizContract.OnlineQuizEntry.CONTENT_URI,
                                    null, null);

                            // read from the firestore
                            Log.v("OnlineQuiz reading: ", "from firestore");

                            onlineQuizDb = FirebaseFirestore.getInstance();

                            final CollectionReference questions = onlineQuizDb.collection("online_quiz");
                            questions.get()
                                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                        @Override
                                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                            // Closed whether or not the fetch succeeded.
                                            progressDialog.cancel();
                                            if (task.isSuccessful()) {
                                                //updating the local version value, only once the
                                                // questions have been fetched
                                                SharedPreferences.Editor editor = getSharedPreferences(versionTopicName, MODE_PRIVATE).edit();
                                                editor.putString("version", versionOnline);
                                                editor.apply();

                                                for (QueryDocumentSnapshot document : task.getResult()) {
                                                    String id = document.getId();
                                                    String answer = document.getString("answer");
                                                    String url = document.getString("question_url");

                                                    QuizQuestion question = new QuizQuestion(answer, url);

                                                    allQuizQuestions.add(question);

                                                    // Create a new map of values, where column names are the keys
                                                    ContentValues values = new ContentValues();
                                                    values.put(OnlineQuizContract.OnlineQuizEntry.COLUMN_ID,
                                                            id);
                                                    values.put(OnlineQuizContract.OnlineQuizEntry.COLUMN_ANSWER,
                                                            answer);
                                                    values.put(OnlineQuizContract.OnlineQuizEntry.COLUMN_URL,
                                                            url);
                                                    // Insert a new question into the provider
                                                    getContentResolver().insert(OnlineQuizContract.OnlineQuizEntry.CONTENT_URI, values);
                                                }

                                                // remaining question count, decreased as questions are picked
                                                int totalQuestionNo = allQuizQuestions.size();

                                                //randomizing the questions
                                                for (int i = 0; i < NO_OF_QUESTIONS && totalQuestionNo > 0; i++) {
                                                    Random random = new Random();
                                                    int index = random.nextInt(totalQuestionNo);
                                                    quizQuestions.add(allQuizQuestions.get(index));
                                                    allQuizQuestions.remove(index);
                                                    --totalQuestionNo;
                                                }

                                                if (!quizQuestions.isEmpty())
                                                    showQuestion();
                                            }
                                        }
                                    });
                        }
                    }
                });//version document listener ends here


        buttonA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer(buttonA, answerButton);
            }
        });

        buttonB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer(buttonB, answerButton);
            }
        });

        buttonC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer(buttonC, answerButton);
            }
        });

        buttonD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer(buttonD, answerButton);
            }
        });

        // The options stay inert until a question image has loaded. onResourceReady re-enables
        // them. This follows the listeners, because setting one makes a view clickable.
        buttonA.setClickable(false);
        buttonB.setClickable(false);
        buttonC.setClickable(false);
        buttonD.setClickable(false);
    }//end on create

    //network change receiver register i.e. broadcast receiver
    @Override
    protected void onResume() {
        super.onResume();
        try {
            registerReceiver(networkChangeReceiver, intentFilter);
        } catch (IllegalArgumentException e) {
            Log.e("exception", "caught in home while register");
        }
    }

    //    network change receiver unregister i.e. broadcast receiver
    @Override
    protected void onPause() {
        super.onPause();
        try {
            unregisterReceiver(networkChangeReceiver);
        } catch (IllegalArgumentException e) {
            Log.e("exception", "caught in home ");
        }
    }

    //    to show the questions in the layout
    public void showQuestion() {

        ++questionNo;
        questionNumber.setText(String.valueOf(questionNo));
        questionImage.setBackgroundResource(R.drawable.loading_image);
        buttonA.setClickable(false);
        buttonB.setClickable(false);
        buttonC.setClickable(false);
        buttonD.setClickable(false);


        // The text counter starts at 60 while the timer runs 61 s. The display reaches 0 about
        // when onFinish fires.
        endTime = 60;

        // On the first question countDownTimer is still null, so the exception is expected.
        try {
            countDownTimer.cancel();
        } catch (Exception e) {
//                    do Nothing
        }

//        reseting the bg of the buttons
        buttonA.setBackground(getDrawable(R.drawable.options_button_shape));
        buttonB.setBackground(getDrawable(R.drawable.options_button_shape));
        buttonC.setBackground(getDrawable(R.drawable.options_button_shape));
        buttonD.setBackground(getDrawable(R.drawable.options_button_shape));

        // This consumes the queue from the front. quizQuestions must have an item for every call;
        // checkAnswer ends the quiz once it is empty.
        QuizQuestion quizQuestion = quizQuestions.get(0);
        quizQuestions.remove(0);

        String url = quizQuestion.getQuestionUrl();
        String answer = quizQuestion.getAnswer();


        StorageReference imageReference = FirebaseStorage.getInstance().getReferenceFromUrl(url);

        GlideApp.with(getApplicationContext())
                .load(imageReference)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A question whose image can't load counts as unanswered, as on a
                        // timeout, and the quiz goes on. Returning false lets Glide handle the
                        // failure.
                        checkAnswer(wrongButton, answerButton);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Toast.makeText(OnlineQuizActivity.this, "Question loaded", Toast.LENGTH_SHORT).show();
                        buttonA.setClickable(true);
                        buttonB.setClickable(true);
                        buttonC.setClickable(true);
                        buttonD.setClickable(true);

                        // check time for selecting the answer
                        countDownTimer = new CountDownTimer(61000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                                long seconds = millisUntilFinished / 1000;
                                progressBarView.setProgress((int) seconds);

                                timerTextView.setText(String.valueOf(endTime));
                                --endTime;
                            }

                            @Override
                            public void onFinish() {
                                // Time is up: no option can be chosen during the delay below.
                                buttonA.setClickable(false);
                                buttonB.setClickable(false);
                                buttonC.setClickable(false);
                                buttonD.setClickable(false);
                                progressBarView.setProgress(0);
                                timerTextView.setText("0");
                                Toast.makeText(OnlineQuizActivity.this, "You didn't select any option!!", Toast.LENGTH_SHORT).show();
                                // add a delay before checking the answer
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        // wrongButton never equals answerButton, so a timeout
                                        // never scores and the correct option is still shown.
                                        checkAnswer(wrongButton, answerButton);
                                    }
                                }, 1000);

                            }
                        }.start();
                        return false;
                    }
                })
                .into(questionImage);

        // The answer button is set right away, before the image loads. The timeout and click
        // handlers read it later.
        setAnswerButton(answer);
    }

    /**
     * Scores the selection, shows the correct option in green and the chosen one in red, then
     * after 1 s either shows the next question or the result dialog.
     */
    public void checkAnswer(Button selectedAnswerButton, Button answerButton) {

        buttonA.setClickable(false);
        buttonB.setClickable(false);
        buttonC.setClickable(false);
        buttonD.setClickable(false);

        if (selectedAnswerButton == answerButton) {
            ++correctAnswers;
        }
        // No timer exists yet when the first question's image fails to load.
        if (countDownTimer != null)
            countDownTimer.cancel();
        //setting color
        try {
            selectedAnswerButton.setBackgroundColor(Color.RED);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), "error setting bg color button");
        }
        // The green is painted after the red, so a correct choice ends up green.
        answerButton.setBackgroundColor(Color.parseColor("#32CD32"));

        // An empty queue means the last question, the tenth or the last of fewer, has just been
        // scored; questionNo then counts the questions asked.
        if (quizQuestions.isEmpty()) { //when last question was answered

            // show the results to the user
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(OnlineQuizActivity.this);
                    builder.setMessage("You scored " + correctAnswers + "/" + questionNo + " !!")
                            .setTitle("Quiz Finished")
                            .setCancelable(false)
                            .setPositiveButton("Play Again", new DialogInterface.OnClickListener() {//positive button
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Recreating the activity rebuilds all state, including new
                                    // counters and a new load.
                                    recreate();
                                }
                            })
                            .setNegativeButton("Back to Home", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                    builder.create()
                            .show();
                }
            }, 1000);

        } else {//for else than last question

            // add a delay before next question comes
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    showQuestion();
                }
            }, 1000);
        }
    }

    @Override
    public void recreate() {
        super.recreate();
    }

    /**
     * Maps the answer letter to its button. Any value other than "A", "B" or "C", including "D",
     * selects buttonD. A null answer throws.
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

    //back button is pressed
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(OnlineQuizActivity.this);
        builder.setMessage("Are you sure, you want to quit the quiz?")
                .setTitle("Quit Quiz")
                .setPositiveButton("No", new DialogInterface.OnClickListener() {//positive button
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The timer may be null if no image has loaded yet.
                            countDownTimer.cancel();
                        } catch (Exception e) {
                        }
                        finish();
                    }
                });
        builder.create()
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A running question timer must not fire into a destroyed screen.
        if (countDownTimer != null)
            countDownTimer.cancel();
        try {
            unregisterReceiver(networkChangeReceiver);
        } catch (IllegalArgumentException e) {
            Log.e("exception", "caught in home ");
        }
    }
}
