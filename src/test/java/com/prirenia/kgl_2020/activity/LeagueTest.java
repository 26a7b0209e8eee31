/*
 * Base class for the screen tests. It starts LeagueServer before every test and provides helpers
 * that build activities, click views and poll conditions while running the main looper. Every wait
 * both advances the looper and sleeps in real time, so posted callbacks and any work off the
 * test's thread each get a chance to run.
 */
package com.prirenia.kgl_2020.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.prirenia.cgpl_2022.R;

import league.LeagueServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Runs the app's screens against the league stand-in, waiting for its answers on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class LeagueTest {

    @Before
    public void startLeague() throws Exception {
        LeagueServer.start();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 1500 rounds of 10 ms looper time plus a 10 ms sleep, about 15 s, before failing
        // with "timed out". The looper is idled before each check, so even a condition that is
        // already true costs one idle step.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /**
     * Home counts as ready only when the slider has pages and some AlertDialog has been shown; a
     * start that never shows an alert times out here.
     */
    static MainActivity startHome() throws Exception {
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ((ViewPager) home.findViewById(R.id.vp_slider)).getAdapter().getCount() > 0
                && latestAlert() != null);
        return home;
    }

    /** The latest AlertDialog shown; the home screen's first is the update that the stand-in calls for. */
    static AlertDialog latestAlert() {
        // The latest dialog may be a plain Dialog, such as a custom list dialog, which gives null
        // here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog ? (AlertDialog) dialog : null;
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * A one-element array is used because a lambda can only capture effectively final locals.
     * getNextStartedActivity removes the intent it returns, so the intent is kept here for the
     * caller.
     */
    static Intent waitForStarted(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    static void click(View view) {
        // idle runs the tasks the click posted, such as showing a dialog, but does not wait for
        // background work.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
