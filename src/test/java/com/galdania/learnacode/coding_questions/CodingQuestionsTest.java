package com.galdania.learnacode.coding_questions;

import static com.galdania.learnacode.AppTestSupport.clickHomeButton;
import static com.galdania.learnacode.AppTestSupport.idleUntil;
import static com.galdania.learnacode.AppTestSupport.putDocument;
import static com.galdania.learnacode.AppTestSupport.reloadWhileLoading;
import static com.galdania.learnacode.AppTestSupport.whileOffline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdania.learnacode.R;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CodingQuestionsTest {

    private static final String TWO_SUM_URL = "https://leetcode.com/problems/two-sum/";

    @Before
    public void putQuestions() {
        CodingQuestionFilters.difficultyList.clear();
        CodingQuestionFilters.topicsList.clear();
        putDocument("versions/coding_questions", "version", "1");
        putDocument("coding_questions/cq1", "name", "Two Sum", "difficulty", "Easy",
                "topics", "Arrays,Searching", "url", TWO_SUM_URL, "platform", 2L);
        putDocument("coding_questions/cq2", "name", "Merge Sort", "difficulty", "Medium",
                "topics", "Sorting,Divide and Conquer", "url", "https://www.geeksforgeeks.org/merge-sort/", "platform", 1L);
        putDocument("coding_questions/cq3", "name", "N-Queens", "difficulty", "Hard",
                "topics", "Backtracking,Recursion", "url", "https://www.hackerrank.com/n-queens", "platform", 3L);
    }

    private static CodingQuestionsActivity openList(Intent intent, int rows) {
        CodingQuestionsActivity list = Robolectric.buildActivity(CodingQuestionsActivity.class, intent).setup().get();
        ListView view = list.findViewById(R.id.list_coding_questions);
        idleUntil(() -> view.getAdapter() != null && view.getAdapter().getCount() == rows && view.getChildCount() > 0);
        return list;
    }

    /** The names in the list's rows, as its adapter binds them. */
    private static List<String> shownNames(Activity list) {
        ListView view = list.findViewById(R.id.list_coding_questions);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < view.getCount(); i++) {
            View row = view.getAdapter().getView(i, null, view);
            names.add(((TextView) row.findViewById(R.id.question_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void listIsFetchedOnANewVersionThenReadFromTheProviderWithShareAndCopy() {
        Intent intent = clickHomeButton(R.id.coding_questions_button);
        CodingQuestionsActivity fetched = openList(intent, 3);
        ListView view = fetched.findViewById(R.id.list_coding_questions);
        assertTrue(view.getAdapter() instanceof CodingQuestionAdapter);
        assertEquals(Arrays.asList("Two Sum", "Merge Sort", "N-Queens"), shownNames(fetched));
        assertEquals("Arrays\t\tSearching\t\t",
                ((TextView) view.getChildAt(0).findViewById(R.id.question_topics)).getText().toString());

        CodingQuestionsActivity local = openList(intent, 3);
        assertTrue(((ListView) local.findViewById(R.id.list_coding_questions)).getAdapter() instanceof CodingQuestionCursorAdapter);
        assertEquals(Arrays.asList("Two Sum", "Merge Sort", "N-Queens"), shownNames(local));
        // A failed version check, as offline, keeps the stored rows.
        whileOffline(() -> openList(intent, 3));

        View row = ((ListView) local.findViewById(R.id.list_coding_questions)).getChildAt(0);
        row.findViewById(R.id.coding_question_share_button).performClick();
        Intent chooser = shadowOf(local).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(TWO_SUM_URL));

        row.findViewById(R.id.coding_question_copy_url_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) local.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(TWO_SUM_URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("URL Copied to Clipboard!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applyingFiltersOpensAFilteredListAndBackDiscardsThem() {
        Intent intent = clickHomeButton(R.id.coding_questions_button);
        CodingQuestionsActivity list = openList(intent, 3);
        shadowOf(list).clickMenuItem(R.id.coding_questions_filter);
        Intent filterIntent = shadowOf(list).getNextStartedActivity();

        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, filterIntent).setup().get();
        assertEquals(View.GONE, filter.findViewById(R.id.difficulty_layout).getVisibility());
        filter.findViewById(R.id.difficulty_button).performClick();
        assertEquals(View.VISIBLE, filter.findViewById(R.id.difficulty_layout).getVisibility());
        filter.findViewById(R.id.checkbox_easy).performClick();
        shadowOf(filter).clickMenuItem(R.id.coding_questions_filter_apply);
        assertTrue(filter.isFinishing());
        Intent filtered = shadowOf(filter).getNextStartedActivity();

        shadowOf(list).receiveResult(filterIntent, shadowOf(filter).getResultCode(), null);
        assertTrue("the unfiltered list closes", list.isFinishing());
        assertEquals(Arrays.asList("Two Sum"), shownNames(openList(filtered, 1)));

        ActivityController<FilterActivity> screen = Robolectric.buildActivity(FilterActivity.class, filterIntent).setup();
        assertTrue("each visit starts with no filters", CodingQuestionFilters.difficultyList.isEmpty());
        screen.get().findViewById(R.id.topics_button).performClick();
        screen.get().findViewById(R.id.checkbox_sorting).performClick();
        assertEquals(1, CodingQuestionFilters.topicsList.size());
        // A rotation keeps the checked box and its filter; unchecking it then removes the filter.
        FilterActivity discarded = screen.recreate().get();
        CheckBox sorting = discarded.findViewById(R.id.checkbox_sorting);
        assertTrue(sorting.isChecked());
        assertTrue(CodingQuestionFilters.topicsList.contains("Sorting"));
        sorting.performClick();
        assertTrue(CodingQuestionFilters.topicsList.isEmpty());
        discarded.findViewById(R.id.checkbox_bfs).performClick();
        discarded.onBackPressed();
        assertTrue(CodingQuestionFilters.topicsList.isEmpty());
    }

    @Test
    public void questionWithoutAPlatformOrTopicsIsListedWithoutThem() {
        putDocument("coding_questions/cq3", "name", "N-Queens", "difficulty", "Hard",
                "topics", "Backtracking,Recursion", "url", "https://www.hackerrank.com/n-queens");
        putDocument("coding_questions/cq4", "name", "FizzBuzz", "difficulty", "Easy",
                "url", "https://leetcode.com/problems/fizz-buzz/", "platform", 2L);
        Intent intent = clickHomeButton(R.id.coding_questions_button);
        for (CodingQuestionsActivity list : Arrays.asList(openList(intent, 4), openList(intent, 4))) {
            ListView view = list.findViewById(R.id.list_coding_questions);
            View row = view.getAdapter().getView(2, null, view);
            assertEquals("N-Queens", ((TextView) row.findViewById(R.id.question_name)).getText().toString());
            assertNull(((ImageView) row.findViewById(R.id.coding_platform_image)).getDrawable());
            row = view.getAdapter().getView(3, null, view);
            assertEquals("", ((TextView) row.findViewById(R.id.question_topics)).getText().toString());
        }
        // A topic filter passes over the question without topics.
        CodingQuestionFilters.topicsList.add("Arrays");
        putDocument("versions/coding_questions", "version", "2");
        assertBothPathsShow(Arrays.asList("Two Sum"));
        FirebaseFirestore.getInstance().collection("coding_questions").document("cq4").delete();
    }

    @Test
    public void aReloadWhileLoadingListsEachQuestionOnce() {
        CodingQuestionsActivity list = openList(clickHomeButton(R.id.coding_questions_button), 3);
        CodingQuestionAdapter adapter = (CodingQuestionAdapter) ((ListView) list.findViewById(R.id.list_coding_questions)).getAdapter();
        reloadWhileLoading(list, adapter);
        assertEquals(Arrays.asList("Two Sum", "Merge Sort", "N-Queens"), shownNames(list));
    }

    /** The provider's SQL filter gives the same questions as the loader's own filtering. */
    private void assertBothPathsShow(List<String> expected) {
        Intent intent = clickHomeButton(R.id.coding_questions_button);
        assertEquals("loader", expected, shownNames(openList(intent, expected.size())));
        assertEquals("provider", expected, shownNames(openList(intent, expected.size())));
    }

    @Test
    public void filtersByDifficultyTopicsOrBothAgreeOnBothPaths() {
        CodingQuestionFilters.difficultyList.addAll(Arrays.asList("Easy", "Hard"));
        assertBothPathsShow(Arrays.asList("Two Sum", "N-Queens"));

        CodingQuestionFilters.difficultyList.clear();
        CodingQuestionFilters.topicsList.addAll(Arrays.asList("Sorting", "Recursion"));
        assertBothPathsShow(Arrays.asList("Merge Sort", "N-Queens"));

        CodingQuestionFilters.difficultyList.add("Medium");
        CodingQuestionFilters.topicsList.add("Arrays");
        assertBothPathsShow(Arrays.asList("Merge Sort"));
    }
}
