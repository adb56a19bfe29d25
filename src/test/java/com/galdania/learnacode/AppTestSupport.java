package com.galdania.learnacode;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Puts test data into the Firestore and Storage stand-ins through their API, and waits for work
 * that loaders and Glide do on other threads.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Runs the main looper until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            sleep();
        }
        fail("condition not met in time");
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view and gives the intent of the screen that the click started. */
    public static Intent click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the app and clicks one of the home buttons; gives the intent of the screen it opens. */
    public static Intent clickHomeButton(int buttonId) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return click(home, buttonId);
    }

    /** Runs the steps while the Firestore client is offline, so that its reads fail. */
    public static void whileOffline(Runnable steps) {
        FirebaseFirestore.getInstance().disableNetwork();
        try {
            steps.run();
        } finally {
            FirebaseFirestore.getInstance().enableNetwork();
        }
    }

    /**
     * Opens the screen with its version check online and all after it offline, as when the
     * connection drops during the fetch; waits until its loading dialog closes.
     */
    public static void openOfflineAfterVersionCheck(Class<? extends Activity> type, Intent intent) {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).create();
        whileOffline(() -> {
            screen.start().resume().visible();
            idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        });
    }

    /**
     * Loads the screen's list again while its first load waits for Firestore, as when the screen
     * comes back to the foreground before the list has arrived; waits until the list is shown.
     */
    public static void reloadWhileLoading(FragmentActivity screen, ArrayAdapter<?> adapter) {
        Loader<?> loader = LoaderManager.getInstance(screen).getLoader(0);
        adapter.clear();
        shadowOf(Looper.getMainLooper()).idle();
        loader.forceLoad();
        // The first load's query has been sent once its answer waits on the main looper.
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            sleep();
        }
        loader.forceLoad();
        idleUntil(() -> !adapter.isEmpty());
    }

    /** Writes the document at path ("collection/id", or deeper) with the given field, value pairs. */
    public static void putDocument(String path, Object... fieldsAndValues) {
        Map<String, Object> data = new HashMap<>();
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            data.put((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        int slash = path.lastIndexOf('/');
        FirebaseFirestore.getInstance().collection(path.substring(0, slash))
                .document(path.substring(slash + 1)).set(data);
    }

    /** A small PNG file of one colour. */
    public static Uri imageFile(String name, int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return Uri.fromFile(file);
    }

    /** Uploads a small image to Storage under path and returns its download URL. */
    public static String uploadImage(String path) {
        StorageReference reference = FirebaseStorage.getInstance().getReference().child(path);
        boolean[] done = {false};
        reference.putFile(imageFile("upload", Color.BLUE)).addOnSuccessListener(snapshot -> done[0] = true);
        idleUntil(() -> done[0]);
        Task<Uri> url = reference.getDownloadUrl();
        idleUntil(url::isComplete);
        return url.getResult().toString();
    }
}
