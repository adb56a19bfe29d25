package com.galdania.learnacode;

import static com.galdania.learnacode.AppTestSupport.click;
import static com.galdania.learnacode.AppTestSupport.clickHomeButton;
import static com.galdania.learnacode.AppTestSupport.idleUntil;
import static com.galdania.learnacode.AppTestSupport.imageFile;
import static com.galdania.learnacode.AppTestSupport.putDocument;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.galdania.learnacode.quizzes.QuestionSelectionActivity;
import com.galdania.learnacode.quizzes.ShowQuestionActivity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AddQuizTest {

    private static Map<String, DocumentSnapshot> documents(String collection) {
        Task<QuerySnapshot> query = FirebaseFirestore.getInstance().collection(collection).get();
        idleUntil(query::isComplete);
        Map<String, DocumentSnapshot> found = new HashMap<>();
        for (QueryDocumentSnapshot document : query.getResult()) {
            found.put(document.getId(), document);
        }
        return found;
    }

    /** The one document that the screen added to the collection. */
    private static DocumentSnapshot added(String collection, Set<String> idsBefore) {
        Map<String, DocumentSnapshot> now = documents(collection);
        now.keySet().removeAll(idsBefore);
        assertEquals(1, now.size());
        return now.values().iterator().next();
    }

    /** Picks an image through the screen's chooser, as the user's gallery would hand it back. */
    private static void pick(AddQuizQuestionActivity screen, int pickButtonId, Uri image) {
        screen.findViewById(pickButtonId).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
    }

    private static void upload(AddQuizQuestionActivity screen, int uploadButtonId) {
        ShadowToast.reset();
        screen.findViewById(uploadButtonId).performClick();
        idleUntil(() -> "Image Uploaded!!".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void write(AddQuizQuestionActivity screen, String answer) {
        ((EditText) screen.findViewById(R.id.enter_ans)).setText(answer);
        screen.findViewById(R.id.write_ques).performClick();
        idleUntil(() -> "written".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addedMcqIsWrittenToItsTopicAndItsImageShowsInTheQuestionScreen() {
        AddQuizLanguageActivity language = Robolectric.buildActivity(AddQuizLanguageActivity.class,
                clickHomeButton(R.id.add_mcqs_button)).setup().get();
        AddQuizTopicActivity topic = Robolectric.buildActivity(AddQuizTopicActivity.class,
                click(language, R.id.c_language)).setup().get();
        Intent questionIntent = click(topic, R.id.c_loops);
        assertEquals("quizzes/C/topics/T03/questions", questionIntent.getStringExtra("location"));
        AddQuizQuestionActivity screen = Robolectric.buildActivity(AddQuizQuestionActivity.class, questionIntent).setup().get();

        Set<String> before = documents("quizzes/C/topics/T03/questions").keySet();
        pick(screen, R.id.add_ques_image, imageFile("question", Color.GREEN));
        upload(screen, R.id.upload_ques_image);
        pick(screen, R.id.add_ans_image, imageFile("answer", Color.YELLOW));
        upload(screen, R.id.upload_ans_image);
        write(screen, "B");

        DocumentSnapshot question = added("quizzes/C/topics/T03/questions", before);
        assertEquals("B", question.getString("answer"));
        assertTrue(question.getString("question_url").startsWith("gs://learnacode.appspot.com/C/Loops/"));
        assertTrue(question.getString("answer_url").startsWith("gs://learnacode.appspot.com/C/Loops/"));

        // The quiz screens read it back and Glide shows the uploaded image from Storage.
        putDocument("quizzes_versions/C_T03", "version", "1");
        Intent grid = new Intent().putExtra("location", "quizzes/C/topics/T03/questions")
                .putExtra("table_name", "C_T03").putExtra("version_topic_name", "C_T03");
        QuestionSelectionActivity questions = Robolectric.buildActivity(QuestionSelectionActivity.class, grid).setup().get();
        GridView gridView = questions.findViewById(R.id.questions_grid_view);
        idleUntil(() -> gridView.getChildCount() == before.size() + 1);
        gridView.performItemClick(gridView.getChildAt(0), 0, 0);
        ShowQuestionActivity show = Robolectric.buildActivity(ShowQuestionActivity.class,
                shadowOf(questions).getNextStartedActivity()).setup().get();
        ImageView image = show.findViewById(R.id.question_image);
        idleUntil(() -> image.getDrawable() != null);

        // A next question written without new uploads takes none of the first one's images.
        Set<String> first = documents("quizzes/C/topics/T03/questions").keySet();
        write(screen, "C");
        DocumentSnapshot next = added("quizzes/C/topics/T03/questions", first);
        assertNull(next.getString("question_url"));
        assertNull(next.getString("answer_url"));
    }

    @Test
    public void addedOnlineQuizQuestionIsWrittenToOnlineQuiz() {
        Intent intent = clickHomeButton(R.id.add_online_quiz);
        assertEquals(AddQuizQuestionActivity.class.getName(), intent.getComponent().getClassName());
        AddQuizQuestionActivity screen = Robolectric.buildActivity(AddQuizQuestionActivity.class, intent).setup().get();

        Set<String> before = documents("online_quiz").keySet();
        pick(screen, R.id.add_ques_image, imageFile("online", Color.CYAN));
        upload(screen, R.id.upload_ques_image);
        write(screen, "C");

        DocumentSnapshot question = added("online_quiz", before);
        assertEquals("C", question.getString("answer"));
        assertTrue(question.getString("question_url").startsWith("gs://learnacode.appspot.com/OnlineQuiz/"));
        assertNull(question.getString("answer_url"));
    }

    @Test
    public void uploadWithoutAPickDoesNothingAndAnUnreadableImageReportsFailure() {
        AddQuizQuestionActivity screen = Robolectric.buildActivity(AddQuizQuestionActivity.class,
                clickHomeButton(R.id.add_online_quiz)).setup().get();
        ShadowToast.reset();
        screen.findViewById(R.id.upload_ques_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());

        pick(screen, R.id.add_ques_image, Uri.fromFile(new File(screen.getCacheDir(), "missing.png")));
        screen.findViewById(R.id.upload_ques_image).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed "));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }
}
