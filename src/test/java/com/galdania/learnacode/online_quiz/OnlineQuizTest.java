/*
 * Tests the online quiz under Robolectric with twelve seeded Firestore questions. The tests cover
 * scoring across a full run, the per-question timeout, the quit prompt, quizzes with fewer than
 * ten questions, and version-driven refetching into the local SQLite table. The quiz is driven by
 * clicking option buttons and advancing the main looper's simulated clock. A question counts as
 * ready once its options are clickable. A correct answer is recognised by the green ColorDrawable
 * background on exactly one option, so scores are counted from what the screen marks rather than
 * predicted from question order.
 */
package com.galdania.learnacode.online_quiz;

import static com.galdania.learnacode.AppTestSupport.clickHomeButton;
import static com.galdania.learnacode.AppTestSupport.idleUntil;
import static com.galdania.learnacode.AppTestSupport.openOfflineAfterVersionCheck;
import static com.galdania.learnacode.AppTestSupport.putDocument;
import static com.galdania.learnacode.AppTestSupport.uploadImage;
import static com.galdania.learnacode.AppTestSupport.whileOffline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.galdania.learnacode.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class OnlineQuizTest {

    /**
     * The colour the quiz paints on the correct option; the same value is used for correct answers
     * in McqTest.
     */
    private static final int GREEN = Color.parseColor("#32CD32");
    /**
     * Indexed in letter order, so OPTIONS[k] is the button for letter k of "ABCD".
     */
    private static final int[] OPTIONS = {R.id.button_A, R.id.button_B, R.id.button_C, R.id.button_D};

    @Before
    public void putTwelveQuestions() {
        putDocument("versions/online_quiz", "version", "1");
        for (int i = 1; i <= 12; i++) {
            // Ids run o01 to o12, and the answer is letter i % 4 of "ABCD": o01 gets "B", o04 gets
            // "A" and o12 gets "A", so each letter is the answer three times.
            String id = String.format("o%02d", i);
            putDocument("online_quiz/" + id, "answer", "ABCD".substring(i % 4, i % 4 + 1),
                    "question_url", uploadImage("OnlineQuiz/" + id));
        }
    }

    private static OnlineQuizActivity startQuiz() {
        OnlineQuizActivity quiz = Robolectric.buildActivity(OnlineQuizActivity.class,
                clickHomeButton(R.id.online_quiz_button)).setup().get();
        waitForQuestion(quiz);
        return quiz;
    }

    /** The options become clickable once the question image has loaded. */
    private static void waitForQuestion(OnlineQuizActivity quiz) {
        idleUntil(() -> quiz.findViewById(R.id.button_A).isClickable());
    }

    /**
     * Before an answer is marked, a button's background may be some other drawable, so the
     * instanceof check makes it count as not green instead of throwing on the cast.
     */
    private static boolean isGreen(Button button) {
        Drawable background = button.getBackground();
        return background instanceof ColorDrawable && ((ColorDrawable) background).getColor() == GREEN;
    }

    private static int greenOptions(OnlineQuizActivity quiz) {
        int greens = 0;
        for (int option : OPTIONS) {
            greens += isGreen(quiz.findViewById(option)) ? 1 : 0;
        }
        return greens;
    }

    /** Answers every question of the quiz and checks the score it ends with; gives the result dialog. */
    private static AlertDialog playTo(OnlineQuizActivity quiz, int questions) {
        // The score is rebuilt here from the green marks, because the order in which the quiz
        // serves questions is not fixed by the test.
        int correct = 0;
        for (int question = 1; question <= questions; question++) {
            // The question counter must read 1, 2, 3 and so on, in step with the loop.
            assertEquals(String.valueOf(question), ((TextView) quiz.findViewById(R.id.question_number)).getText().toString());
            // question % 4 picks B, C, D, A, B and so on; whether this is right depends on the
            // question served, which the green check below resolves.
            Button chosen = quiz.findViewById(OPTIONS[question % 4]);
            chosen.performClick();
            // After any choice, the options stop taking clicks, and only the correct one is green.
            assertFalse(quiz.findViewById(R.id.button_A).isClickable());
            assertEquals("exactly the answer is marked green", 1, greenOptions(quiz));
            correct += isGreen(chosen) ? 1 : 0;
            // One simulated second lets the quiz move on; after the last question it shows the
            // result dialog instead, so the wait for the next question is skipped there.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (question < questions) {
                waitForQuestion(quiz);
            }
        }
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        // The expected message has the form "You scored 3/10 !!" for three right out of ten.
        assertEquals("You scored " + correct + "/" + questions + " !!", shadowOf(result).getMessage().toString());
        return result;
    }

    @Test
    public void tenQuestionsAreScoredAndTheScoreIsShownAtTheEnd() {
        OnlineQuizActivity quiz = startQuiz();
        // Twelve questions are stored, but a run plays ten, which is the count the provider
        // returns per query in a later test.
        AlertDialog result = playTo(quiz, 10);
        assertEquals("Play Again", result.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The negative button, the one that is not "Play Again", finishes the activity once the
        // looper has run.
        result.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("Back to Home closes the quiz", quiz.isFinishing());
    }

    @Test
    public void unansweredQuestionTimesOutAndBackAsksBeforeQuitting() {
        OnlineQuizActivity quiz = startQuiz();
        // 61 simulated seconds outlast the countdown, which then reads "0", and a toast reports
        // that nothing was chosen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("0", ((TextView) quiz.findViewById(R.id.timer)).getText().toString());
        assertEquals("You didn't select any option!!", ShadowToast.getTextOfLatestToast());
        assertFalse("no answer after the time is up", quiz.findViewById(R.id.button_A).isClickable());
        // One more second reveals the answer, and another loads question 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("the answer is shown", 1, greenOptions(quiz));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForQuestion(quiz);
        assertEquals("2", ((TextView) quiz.findViewById(R.id.question_number)).getText().toString());

        quiz.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure, you want to quit the quiz?", shadowOf(ask).getMessage().toString());
        // Per the assertions, the positive button keeps the quiz open and the negative one
        // finishes it.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("No stays in the quiz", quiz.isFinishing());
        quiz.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(quiz.isFinishing());
    }

    /** The documents of online_quiz now; other tests may have added questions of their own. */
    private static QuerySnapshot onlineQuestions() {
        // Blocks by idling the looper until the Firestore task completes, and returns its
        // snapshot.
        Task<QuerySnapshot> online = FirebaseFirestore.getInstance().collection("online_quiz").get();
        idleUntil(online::isComplete);
        return online.getResult();
    }

    @Test
    public void fewerThanTenQuestionsArePlayedToTheEndOnBothPaths() {
        QuerySnapshot online = onlineQuestions();
        int kept = 0;
        // Keeps the first four documents the query returned and deletes the rest, so the next quiz
        // has only four questions to play.
        for (QueryDocumentSnapshot document : online) {
            if (++kept > 4) {
                FirebaseFirestore.getInstance().collection("online_quiz").document(document.getId()).delete();
            }
        }
        // Two runs in a row cover the first visit and a later one; each must end after four
        // questions with the result dialog.
        playTo(startQuiz(), 4);
        playTo(startQuiz(), 4);

        // Deleting every document and raising the version to 2 leaves a new version with nothing
        // to fetch; each of the two visits after it must still close its loading dialog.
        for (QueryDocumentSnapshot document : online) {
            FirebaseFirestore.getInstance().collection("online_quiz").document(document.getId()).delete();
        }
        putDocument("versions/online_quiz", "version", "2");
        for (int visit = 0; visit < 2; visit++) {
            Robolectric.buildActivity(OnlineQuizActivity.class, clickHomeButton(R.id.online_quiz_button)).setup();
            idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        }

        // A question whose image is missing counts as unanswered and the quiz goes on to its end.
        putDocument("online_quiz/o99", "answer", "C", "question_url", "gs://learnacode.appspot.com/OnlineQuiz/missing");
        putDocument("versions/online_quiz", "version", "3");
        OnlineQuizActivity quiz = Robolectric.buildActivity(OnlineQuizActivity.class,
                clickHomeButton(R.id.online_quiz_button)).setup().get();
        idleUntil(() -> greenOptions(quiz) == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("You scored 0/1 !!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Removed afterwards so the broken question does not stay in online_quiz.
        FirebaseFirestore.getInstance().collection("online_quiz").document("o99").delete();
    }

    @Test
    public void aNewVersionWhoseFetchFailsClosesItsDialogAndIsFetchedNextTime() {
        // Version 1 is new, but its fetch fails offline; startQuiz must then fetch it and reach a
        // clickable first question.
        openOfflineAfterVersionCheck(OnlineQuizActivity.class, clickHomeButton(R.id.online_quiz_button));
        startQuiz();
    }

    /**
     * Collects the _ID of every row in the local quiz table, so visits can be compared by which
     * rows they left.
     */
    private static Set<Long> storedRowIds(OnlineQuizActivity quiz) {
        Set<Long> ids = new HashSet<>();
        try (Cursor rows = new OnlineQuizDbHelper(quiz).getReadableDatabase()
                .query(OnlineQuizContract.OnlineQuizEntry.TABLE_NAME, null, null, null, null, null, null)) {
            while (rows.moveToNext()) {
                ids.add(rows.getLong(rows.getColumnIndex(OnlineQuizContract.OnlineQuizEntry._ID)));
            }
        }
        return ids;
    }

    @Test
    public void sameVersionPlaysFromTheProviderWhichGivesTenRandomRows() {
        int questions = 0;
        // Counts the documents in online_quiz now, because other tests may have added questions,
        // rather than assuming twelve.
        for (QueryDocumentSnapshot ignored : onlineQuestions()) {
            questions++;
        }
        OnlineQuizActivity fetched = startQuiz();
        Set<Long> firstRows = storedRowIds(fetched);
        assertEquals("every fetched question is stored", questions, firstRows.size());

        OnlineQuizActivity local = startQuiz();
        // An unchanged version leaves the same row ids, so nothing was deleted and stored again;
        // the same holds when the version check fails offline.
        assertEquals("same version: nothing refetched", firstRows, storedRowIds(local));
        whileOffline(() -> assertEquals("a failed version check keeps them", firstRows, storedRowIds(startQuiz())));

        Set<String> seen = new HashSet<>();
        // Each provider query returns 10 rows. Over 20 queries, every stored question must turn up
        // at least once, which would fail if the same ten rows came back each time.
        for (int i = 0; i < 20; i++) {
            try (Cursor cursor = local.getContentResolver().query(
                    OnlineQuizContract.OnlineQuizEntry.CONTENT_URI, null, null, null, null)) {
                assertEquals(10, cursor.getCount());
                while (cursor.moveToNext()) {
                    seen.add(cursor.getString(cursor.getColumnIndex(OnlineQuizContract.OnlineQuizEntry.COLUMN_ID)));
                }
            }
        }
        assertEquals("rows are picked at random", questions, seen.size());

        // Version 2 triggers a refetch; the refetched row ids share none with the first set, so
        // the old rows were replaced rather than added to.
        putDocument("versions/online_quiz", "version", "2");
        OnlineQuizActivity refetched = startQuiz();
        Set<Long> newRows = storedRowIds(refetched);
        assertEquals(questions, newRows.size());
        newRows.retainAll(firstRows);
        assertTrue("new version: old rows replaced", newRows.isEmpty());
    }
}
