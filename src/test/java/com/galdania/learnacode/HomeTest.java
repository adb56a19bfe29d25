package com.galdania.learnacode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private MainActivity startApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Fragment shownFragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void homeShowsSixButtonsAndMenuSwitchesToAboutUsAndBack() {
        MainActivity activity = startApp();
        assertTrue(shownFragment(activity) instanceof FragmentHome);
        assertEquals("Home", activity.getTitle().toString());
        LinearLayout buttons = (LinearLayout) shownFragment(activity).getView();
        assertEquals(6, buttons.getChildCount());
        assertEquals("Add Online Quiz", ((Button) activity.findViewById(R.id.add_online_quiz)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.menu_about_us);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(activity) instanceof FragmentAboutUs);
        assertEquals("About Us", activity.getTitle().toString());

        shadowOf(activity).clickMenuItem(R.id.menu_home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(activity) instanceof FragmentHome);
        assertEquals("Home", activity.getTitle().toString());
    }

    @Test
    public void aboutUsIconsOpenTheirProfilePages() {
        MainActivity activity = startApp();
        shadowOf(activity).clickMenuItem(R.id.menu_about_us);
        shadowOf(Looper.getMainLooper()).idle();
        int[] icons = {R.id.follow_linkedin, R.id.follow_instagram, R.id.follow_twitter};
        String[] urls = {"https://www.linkedin.com/in/example-user/",
                "https://www.instagram.com/example_user/", "https://twitter.com/example_user"};
        for (int i = 0; i < icons.length; i++) {
            activity.findViewById(icons[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(urls[i], intent.getDataString());
        }
    }

    @Test
    public void connectivityBroadcastWhileOfflineShowsNoInternetToast() {
        startApp();
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("connected: no toast", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No internet", ShadowToast.getTextOfLatestToast());
    }
}
