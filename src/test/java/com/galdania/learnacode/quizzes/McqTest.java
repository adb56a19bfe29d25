/*
 * Tests the coding-MCQ flow under Robolectric against seeded Firestore documents and images. The
 * flow runs from the language grid, to a language's topic grid, to a topic's question grid, to the
 * screen that shows one question and its answer. Each screen is started from the intent the
 * previous one hands on, so a test walks the chain by clicking grid items and reading the next
 * started activity. The question grid follows the same version rule as the other sections. A new
 * version fetches the questions into the local quizzes database, while the same version, or a
 * failed version check, reads what is stored. Further tests check that every grid screen closes
 * its loading dialog when offline, empty or missing an image.
 */
package com.galdania.learnacode.quizzes;

import static com.galdania.learnacode.AppTestSupport.click;
import static com.galdania.learnacode.AppTestSupport.clickHomeButton;
import static com.galdania.learnacode.AppTestSupport.idleUntil;
import static com.galdania.learnacode.AppTestSupport.openOfflineAfterVersionCheck;
import static com.galdania.learnacode.AppTestSupport.putDocument;
import static com.galdania.learnacode.AppTestSupport.uploadImage;
import static com.galdania.learnacode.AppTestSupport.whileOffline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdania.learnacode.R;
import com.galdania.learnacode.learning_resources.LearningResourcesActivity;
import com.galdania.learnacode.learning_resources.ResourceSelectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class McqTest {

    @Before
    public void putQuizData() {
        // Seeds one language, C, with one topic, T01, at version 1, and two questions whose
        // answers are B and D; every question and answer image is uploaded so it can load.
        putDocument("quizzes/C", "language_name", "C", "image_url", uploadImage("languages/C"));
        putDocument("quizzes/C/topics/T01", "topic_name", "Input-Output", "image_url", uploadImage("topics/T01"));
        putDocument("quizzes_versions/C_T01", "version", "1");
        putDocument("quizzes/C/topics/T01/questions/q1", "answer", "B",
                "question_url", uploadImage("C/Input-Output/q1"), "answer_url", uploadImage("C/Input-Output/a1"));
        putDocument("quizzes/C/topics/T01/questions/q2", "answer", "D",
                "question_url", uploadImage("C/Input-Output/q2"), "answer_url", uploadImage("C/Input-Output/a2"));
    }

    /** The intent the clicked view of a started screen hands on. */
    private static Intent nextStarted(Activity activity) {
        // Reads the next intent the activity started, which is how each click's target and extras
        // are checked.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent clickGridItem(Activity activity, int gridId, int position) {
        GridView grid = activity.findViewById(gridId);
        // The position is passed as both position and item id.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return nextStarted(activity);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void waitForGrid(Activity activity, int gridId, int count) {
        GridView grid = activity.findViewById(gridId);
        // Waits on both the adapter count and the laid-out child count, so getChildAt finds every
        // item afterwards.
        idleUntil(() -> grid.getAdapter().getCount() == count && grid.getChildCount() == count);
    }

    @Test
    public void languagesGridShowsLanguagesWithTheirImages() {
        LanguageSelectionActivity languages = start(LanguageSelectionActivity.class, clickHomeButton(R.id.coding_mcqs_button));
        waitForGrid(languages, R.id.list_language, 1);
        GridView grid = languages.findViewById(R.id.list_language);
        assertEquals("C", ((TextView) grid.getChildAt(0).findViewById(R.id.text_item)).getText().toString());
        ImageView image = grid.getChildAt(0).findViewById(R.id.image_item);
        idleUntil(() -> image.getDrawable() != null);
        // With a network present, the no-internet image stays hidden.
        assertEquals(View.GONE, languages.findViewById(R.id.no_internet).getVisibility());
    }

    @Test
    public void offlineLanguagesScreenShowsNoInternetImage() {
        // A null active network makes the app see no connection, so the language grid stays empty
        // and shows the no-internet image.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        LanguageSelectionActivity languages = start(LanguageSelectionActivity.class, clickHomeButton(R.id.coding_mcqs_button));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, languages.findViewById(R.id.no_internet).getVisibility());
        assertEquals(0, ((GridView) languages.findViewById(R.id.list_language)).getCount());
        // No loading dialog may be left showing offline.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The topic and resource topic grids leave no "Loading..." dialog up offline either.
        start(TopicSelectionActivity.class, new Intent().putExtra("location", "quizzes/C/topics"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        LearningResourcesActivity section = start(LearningResourcesActivity.class,
                clickHomeButton(R.id.learning_resources_button));
        start(ResourceSelectionActivity.class, click(section, R.id.learn_data_structures_button));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void screensWithNothingToShowOrNoImageCloseTheirLoadingDialog() {
        // No documents exist under the Go language, so the topic screen has nothing to show and
        // must still close its loading dialog.
        Intent noTopics = new Intent().putExtra("location", "quizzes/Go/topics");
        start(TopicSelectionActivity.class, noTopics);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        // With one topic whose image is missing, the grid shows the tile, and the dialog must
        // close even though the image never loads.
        putDocument("quizzes/Go/topics/T01", "topic_name", "Loops", "image_url", "gs://learnacode.appspot.com/topics/missing");
        TopicSelectionActivity topics = start(TopicSelectionActivity.class, noTopics);
        waitForGrid(topics, R.id.list_topic, 1);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        LearningResourcesActivity section = start(LearningResourcesActivity.class,
                clickHomeButton(R.id.learning_resources_button));
        // Algorithms has no seeded topics here, so its grid is empty.
        start(ResourceSelectionActivity.class, click(section, R.id.learn_algorithms_button));
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        // A question whose image is missing from Storage.
        ContentValues question = new ContentValues();
        question.put("quiz_id", "m1");
        question.put("answer", "A");
        question.put("question_url", "gs://learnacode.appspot.com/C/Arrays/missing");
        question.put("answer_url", "gs://learnacode.appspot.com/C/Arrays/missing");
        new QuizzesDbHelper(section).getWritableDatabase().insert("C_T02", null, question);
        start(ShowQuestionActivity.class, new Intent().putExtra("table_name", "C_T02").putExtra("size", 1));
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tappingALanguageShowsItsTopics() {
        LanguageSelectionActivity languages = start(LanguageSelectionActivity.class, clickHomeButton(R.id.coding_mcqs_button));
        waitForGrid(languages, R.id.list_language, 1);
        Intent intent = clickGridItem(languages, R.id.list_language, 0);
        // A language tile hands on the collection path of its topics.
        assertEquals("quizzes/C/topics", intent.getStringExtra("location"));

        TopicSelectionActivity topics = start(TopicSelectionActivity.class, intent);
        waitForGrid(topics, R.id.list_topic, 1);
        GridView grid = topics.findViewById(R.id.list_topic);
        assertEquals("Input-Output", ((TextView) grid.getChildAt(0).findViewById(R.id.text_item)).getText().toString());
    }

    /**
     * Walks language, then topic, and gives the intent that opens the question grid for C topic
     * T01.
     */
    private Intent questionGridIntent() {
        LanguageSelectionActivity languages = start(LanguageSelectionActivity.class, clickHomeButton(R.id.coding_mcqs_button));
        waitForGrid(languages, R.id.list_language, 1);
        TopicSelectionActivity topics = start(TopicSelectionActivity.class, clickGridItem(languages, R.id.list_language, 0));
        waitForGrid(topics, R.id.list_topic, 1);
        return clickGridItem(topics, R.id.list_topic, 0);
    }

    /**
     * Gives the text of a question tile's label, such as "Q1".
     */
    private static String questionLabel(Activity activity, int position) {
        GridView grid = activity.findViewById(R.id.questions_grid_view);
        return ((TextView) grid.getChildAt(position).findViewById(R.id.question_number)).getText().toString();
    }

    @Test
    public void newVersionFetchesQuestionsIntoSqliteAndSameVersionReadsThem() {
        Intent intent = questionGridIntent();
        // The table name joins language and topic id, "C_T01", and matches that topic's version
        // document.
        assertEquals("C_T01", intent.getStringExtra("table_name"));
        QuestionSelectionActivity questions = start(QuestionSelectionActivity.class, intent);
        waitForGrid(questions, R.id.questions_grid_view, 2);
        assertEquals("Q1", questionLabel(questions, 0));
        assertEquals("Q2", questionLabel(questions, 1));
        // Ordered by question_no, the first stored row is Q1, whose answer is B.
        try (Cursor rows = new QuizzesDbHelper(questions).getReadableDatabase()
                .query("C_T01", null, null, null, null, null, "question_no")) {
            assertEquals(2, rows.getCount());
            rows.moveToFirst();
            assertEquals("B", rows.getString(rows.getColumnIndex("answer")));
        }

        // Same version: the grid is read from SQLite, so a row removed there is gone from it...
        new QuizzesDbHelper(questions).getWritableDatabase().delete("C_T01", "question_no = ?", new String[]{"Q2"});
        QuestionSelectionActivity local = start(QuestionSelectionActivity.class, intent);
        waitForGrid(local, R.id.questions_grid_view, 1);
        // A failed version check, as offline, keeps the stored questions.
        whileOffline(() -> waitForGrid(start(QuestionSelectionActivity.class, intent), R.id.questions_grid_view, 1));

        // ...until a new version fetches the questions again.
        putDocument("quizzes_versions/C_T01", "version", "2");
        // Version 2 is new, so both questions are fetched again.
        QuestionSelectionActivity refetched = start(QuestionSelectionActivity.class, intent);
        waitForGrid(refetched, R.id.questions_grid_view, 2);
        // An empty table of the same version gives an empty grid and no dialog left up.
        new QuizzesDbHelper(questions).getWritableDatabase().delete("C_T01", null, null);
        QuestionSelectionActivity empty = start(QuestionSelectionActivity.class, intent);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((GridView) empty.findViewById(R.id.questions_grid_view)).getCount());
        // A new version whose fetch fails is fetched again on the next visit.
        putDocument("quizzes_versions/C_T01", "version", "3");
        // Version 3 is seen, but its fetch fails offline; the next visit fetches it and shows both
        // questions.
        openOfflineAfterVersionCheck(QuestionSelectionActivity.class, intent);
        waitForGrid(start(QuestionSelectionActivity.class, intent), R.id.questions_grid_view, 2);
    }

    /**
     * Assumes the button's background has already been set to a ColorDrawable, which is true only
     * after an option has been marked.
     */
    private static int background(Button button) {
        return ((ColorDrawable) button.getBackground()).getColor();
    }

    @Test
    public void solvingAQuestionMarksAnswersAndHidesPrevNextAtTheEnds() {
        QuestionSelectionActivity questions = start(QuestionSelectionActivity.class, questionGridIntent());
        waitForGrid(questions, R.id.questions_grid_view, 2);
        Intent intent = clickGridItem(questions, R.id.questions_grid_view, 0);
        ShowQuestionActivity show = start(ShowQuestionActivity.class, intent);
        ImageView questionImage = show.findViewById(R.id.question_image);
        idleUntil(() -> questionImage.getDrawable() != null);
        // On the first question, Next shows and Prev ends up hidden.
        assertEquals(View.VISIBLE, show.findViewById(R.id.fab_next).getVisibility());
        idleUntil(() -> show.findViewById(R.id.fab_prev).getVisibility() != View.VISIBLE);

        // Answer of Q1 is B: choosing A marks A red and B green and shows the answer image.
        show.findViewById(R.id.button_A).performClick();
        // 250 simulated milliseconds let the marking take effect before the colours are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // 0xffff0000 is opaque red, for the wrong choice A; B, the right answer, is green.
        assertEquals(0xffff0000, background(show.findViewById(R.id.button_A)));
        assertEquals(Color.parseColor("#32CD32"), background(show.findViewById(R.id.button_B)));
        assertEquals(View.VISIBLE, show.findViewById(R.id.answer_image).getVisibility());
        // After a choice, the other options stop taking clicks.
        assertTrue(!show.findViewById(R.id.button_C).isClickable());

        // Q2 is the last one; "view answer" marks its answer D green.
        show.findViewById(R.id.fab_next).performClick();
        // Q2 is the last question, so Next goes away and Prev shows, and the options take clicks
        // again for the new question.
        idleUntil(() -> show.findViewById(R.id.fab_next).getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, show.findViewById(R.id.fab_prev).getVisibility());
        assertTrue(show.findViewById(R.id.button_A).isClickable());
        // "View answer" marks D, the answer, green without a choice, and loads the answer image.
        show.findViewById(R.id.view_answer).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(Color.parseColor("#32CD32"), background(show.findViewById(R.id.button_D)));
        assertNotNull(((ImageView) show.findViewById(R.id.answer_image)).getDrawable());
    }
}
