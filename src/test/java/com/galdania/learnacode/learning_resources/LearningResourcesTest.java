/*
 * Tests the learning-resources section end to end under Robolectric against seeded Firestore
 * documents: the section's buttons, the topic grid, the resource list and each row's actions.
 * Every test starts from the documents put in the @Before method. The Data Structures path goes
 * from section, to topic grid, to resource list. The aptitude path skips the topic grid. The
 * resource-list test also checks when the list is fetched again and when it is read from the local
 * resources database, which depends on the stored version and on whether the version check
 * succeeds.
 */
package com.galdania.learnacode.learning_resources;

import static com.galdania.learnacode.AppTestSupport.click;
import static com.galdania.learnacode.AppTestSupport.clickHomeButton;
import static com.galdania.learnacode.AppTestSupport.idleUntil;
import static com.galdania.learnacode.AppTestSupport.openOfflineAfterVersionCheck;
import static com.galdania.learnacode.AppTestSupport.putDocument;
import static com.galdania.learnacode.AppTestSupport.reloadWhileLoading;
import static com.galdania.learnacode.AppTestSupport.uploadImage;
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdania.learnacode.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LearningResourcesTest {

    /**
     * Reused as the first resource's url and in the view, share and copy assertions, so all of
     * them check the same string.
     */
    private static final String ARRAYS_VIDEO = "https://www.youtube.com/watch?v=arrays";

    /**
     * Seeds a single Data Structures topic, T01, whose two resources have types 1 and 2, plus two
     * aptitude resources that sit directly under their section with no topic level. Each set has
     * its own version document.
     */
    @Before
    public void putResources() {
        putDocument("learning_resources/path/data_structures/T01", "resource_name", "Arrays",
                "image_url", uploadImage("learning_resources/arrays"));
        putDocument("learning_resources_versions/data_structures_T01", "version", "1");
        putDocument("learning_resources/path/data_structures/T01/resources/r1", "title", "Arrays video",
                "url", ARRAYS_VIDEO, "resource_type", 1L);
        putDocument("learning_resources/path/data_structures/T01/resources/r2", "title", "Arrays article",
                "url", "https://www.geeksforgeeks.org/arrays/", "resource_type", 2L);
        // Aptitude's version document is keyed by the section name alone, while the topic's is
        // "data_structures_T01", which is also the table name the topic click hands on.
        putDocument("learning_resources_versions/aptitude", "version", "1");
        putDocument("learning_resources/path/aptitude/a1", "title", "Percentages",
                "url", "https://www.indiabix.com/percentage/", "resource_type", 7L);
        // This second aptitude resource is given no resource_type, which the first test uses to
        // check a row shown with no icon.
        putDocument("learning_resources/path/aptitude/a2", "title", "Ratios", "url", "https://www.indiabix.com/ratio/");
    }

    private static LearningResourcesActivity openSection() {
        return Robolectric.buildActivity(LearningResourcesActivity.class,
                clickHomeButton(R.id.learning_resources_button)).setup().get();
    }

    /**
     * Waits on both the adapter count and the laid-out child count so that row() can reach every
     * row's view; with rows 0 the wait ends once the list is empty.
     */
    private static ResourceActivity openResources(Intent intent, int rows) {
        ResourceActivity resources = Robolectric.buildActivity(ResourceActivity.class, intent).setup().get();
        ListView list = resources.findViewById(R.id.list_resources);
        idleUntil(() -> list.getCount() == rows && list.getChildCount() == rows);
        return resources;
    }

    private static View row(Activity resources, int position) {
        return ((ListView) resources.findViewById(R.id.list_resources)).getChildAt(position);
    }

    /**
     * Gives the drawable resource id the row's icon was created from, so icons are compared by
     * R.drawable id rather than by pixels.
     */
    private static int iconOf(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.resource_image)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sectionHasFourButtonsAndAptitudeGoesStraightToItsList() {
        LearningResourcesActivity section = openSection();
        assertEquals("Data Structures", ((Button) section.findViewById(R.id.learn_data_structures_button)).getText().toString());
        // Data Structures opens the topic grid, while aptitude below opens the resource list
        // directly.
        Intent topics = click(section, R.id.learn_data_structures_button);
        assertEquals(ResourceSelectionActivity.class.getName(), topics.getComponent().getClassName());

        Intent aptitude = click(section, R.id.learn_aptitude_button);
        assertEquals(ResourceActivity.class.getName(), aptitude.getComponent().getClassName());
        ResourceActivity resources = openResources(aptitude, 2);
        assertEquals("Percentages", ((TextView) row(resources, 0).findViewById(R.id.resource_title)).getText().toString());
        // Resource type 7 on the first aptitude row maps to this logo.
        assertEquals(R.drawable.indiabix_logo, iconOf(row(resources, 0)));
        // A resource without a type is listed without an icon.
        assertNull(((ImageView) row(resources, 1).findViewById(R.id.resource_image)).getDrawable());
    }

    @Test
    public void topicTilesShowTheirImagesAndOpenTheirResources() {
        Intent intent = click(openSection(), R.id.learn_data_structures_button);
        ResourceSelectionActivity topics = Robolectric.buildActivity(ResourceSelectionActivity.class, intent).setup().get();
        GridView grid = topics.findViewById(R.id.list_resource_topics);
        // The grid has one tile, for the one seeded topic; its image arrives asynchronously and is
        // awaited separately below.
        idleUntil(() -> grid.getChildCount() == 1);
        View tile = grid.getChildAt(0);
        assertEquals("Arrays", ((TextView) tile.findViewById(R.id.resource_topic_name)).getText().toString());
        idleUntil(() -> ((ImageView) tile.findViewById(R.id.resource_topic_image)).getDrawable() != null);

        // Reloading while the first load is still running must not add the topic twice, so the
        // adapter count is checked rather than only the child count.
        reloadWhileLoading(topics, (ResourceSelectionAdapter) grid.getAdapter());
        idleUntil(() -> grid.getChildCount() == 1);
        assertEquals("each tile once", 1, grid.getAdapter().getCount());

        // The click hands on the resources collection path of topic T01 and the table name that
        // combines section and topic, "data_structures_T01".
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent resources = shadowOf(topics).getNextStartedActivity();
        assertEquals("learning_resources/path/data_structures/T01/resources", resources.getStringExtra("location"));
        assertEquals("data_structures_T01", resources.getStringExtra("table_name"));
    }

    /**
     * Walks section, Data Structures and the first topic tile, and gives the intent that opens the
     * Arrays resource list, so each test gets a fresh intent.
     */
    private Intent arraysResourcesIntent() {
        Intent intent = click(openSection(), R.id.learn_data_structures_button);
        ResourceSelectionActivity topics = Robolectric.buildActivity(ResourceSelectionActivity.class, intent).setup().get();
        GridView grid = topics.findViewById(R.id.list_resource_topics);
        idleUntil(() -> grid.getChildCount() == 1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        return shadowOf(topics).getNextStartedActivity();
    }

    @Test
    public void resourcesAreFetchedOnANewVersionAndReadFromSqliteOtherwise() {
        Intent intent = arraysResourcesIntent();
        // The first visit sees version 1 as new and fetches both resources: type 1 gets one icon
        // and type 2 another.
        ResourceActivity fetched = openResources(intent, 2);
        assertEquals(R.drawable.youtube_icon, iconOf(row(fetched, 0)));
        assertEquals(R.drawable.geeksforgeeks_icon, iconOf(row(fetched, 1)));

        // Same version: the list comes from resources.db, so a row removed there is gone from it...
        new ResourceDbHelper(fetched).getWritableDatabase()
                .delete("data_structures_T01", "resource_id = ?", new String[]{"r2"});
        // Deleting r2 from the local table leaves one row, which shows the second visit did not
        // fetch from Firestore.
        openResources(intent, 1);
        // A failed version check, as offline, keeps the stored rows.
        whileOffline(() -> openResources(intent, 1));
        // ...until a new version fetches the resources again.
        putDocument("learning_resources_versions/data_structures_T01", "version", "2");
        // Version 2 differs from the stored 1, so both rows come back from Firestore.
        openResources(intent, 2);
        // An empty table of the same version gives an empty list and no dialog left up.
        new ResourceDbHelper(fetched).getWritableDatabase().delete("data_structures_T01", null, null);
        // With version 2 still current, an emptied table yields zero rows, and the loading dialog
        // must still close.
        openResources(intent, 0);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A new version whose fetch fails is fetched again on the next visit.
        putDocument("learning_resources_versions/data_structures_T01", "version", "3");
        // Version 3 is seen, but the fetch fails offline; the next visit must still treat 3 as new
        // and list both rows again.
        openOfflineAfterVersionCheck(ResourceActivity.class, intent);
        openResources(intent, 2);
    }

    @Test
    public void tappingARowOpensItsUrlAndItsButtonsShareAndCopyIt() {
        ResourceActivity resources = openResources(arraysResourcesIntent(), 2);
        ListView list = resources.findViewById(R.id.list_resources);
        // Tapping a row starts an ACTION_VIEW intent whose data is that resource's url.
        list.performItemClick(row(resources, 0), 0, 0);
        Intent view = shadowOf(resources).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(ARRAYS_VIDEO, view.getDataString());

        row(resources, 0).findViewById(R.id.resource_share_button).performClick();
        // Sharing starts a chooser, so the ACTION_SEND intent is read from its EXTRA_INTENT; its
        // text contains the title and ends with the url.
        Intent share = shadowOf(resources).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Arrays video"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(ARRAYS_VIDEO));

        row(resources, 0).findViewById(R.id.resource_copy_url_button).performClick();
        // Copying puts the url on the system clipboard as the first clip item and shows a
        // confirming toast.
        ClipboardManager clipboard = (ClipboardManager) resources.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ARRAYS_VIDEO, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("URL Copied to Clipboard!!", ShadowToast.getTextOfLatestToast());
    }
}
