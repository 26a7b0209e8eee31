/*
 * Drives MainActivity through LeagueTest.startHome against what LeagueServer serves. It checks the
 * header image, the version, the one-time showcase, the update prompt, live scores, logout, social
 * links, the store button and the exit confirmation. LeagueServer.data is a static field, so tests
 * that change it put the old value back in a finally block to keep it from leaking into other
 * tests. Preferences are written through ScreenMetrics before startHome, so they are in place when
 * the activity starts.
 */
package com.prirenia.kgl_2020.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.prirenia.cgpl_2022.R;

import database.MatchDatabase;
import league.LeagueServer;
import model.MatchInfo;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import util.ScreenMetrics;

/** The home screen's own jobs. */
public class HomeScreenTest extends LeagueTest {

    /**
     * Reads the standard android.R.id.message view that AlertDialog uses for its body; throws
     * NullPointerException if the dialog has no such view.
     */
    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void homeLoadsBannerShowsVersionAndShowcaseOnlyOnFirstStart() throws Exception {
        final MainActivity home = startHome();
        final ImageView header = home.findViewById(R.id.ll_header);
        // Keeps waiting while the drawable is not yet a bitmap, or is a bitmap whose top-left
        // pixel has another colour.
        waitFor(() -> header.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) header.getDrawable()).getBitmap().getPixel(0, 0) == Color.parseColor("#135841"));
        assertEquals("Version 1.7", text(home, R.id.tv_version));

        // The showcase shows up as one extra child of the decor view, so the child count is
        // captured before waiting.
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        final int views = decor.getChildCount();
        waitFor(() -> decor.getChildCount() == views + 1);
        // The overlay sits at index views, the first index past the old children; its first child
        // holds the message and the dismiss button.
        ViewGroup showcase = (ViewGroup) ((ViewGroup) decor.getChildAt(views)).getChildAt(0);
        assertEquals("Welcome to League. Stay updated on live screen", ((TextView) showcase.getChildAt(0)).getText().toString());
        assertEquals("GOT IT", ((TextView) showcase.getChildAt(1)).getText().toString());
        click(showcase.getChildAt(1));
        // Dismissing must remove the overlay and bring the decor back to its old child count.
        assertEquals(views, decor.getChildCount());

        // A second start within the same test must show no overlay, even after a full second of
        // looper time, which shows that the first dismissal is remembered.
        ViewGroup secondDecor = (ViewGroup) startHome().getWindow().getDecorView();
        final int secondViews = secondDecor.getChildCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(secondViews, secondDecor.getChildCount());
    }

    @Test
    public void newerVersionOffersOptionalOrForcedUpdate() throws Exception {
        MainActivity home = startHome();
        // startHome already waited for an alert, and the first alert is the update prompt.
        AlertDialog optional = latestAlert();
        assertEquals("Update is available. Do you want to update?", message(optional));
        click(optional.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.leagueapp", store.getDataString());
        // Accepting the optional update both opens the store page and finishes the home screen.
        assertTrue(home.isFinishing());

        LeagueServer.data.getJSONObject("app_version").put("mandatory", "Yes");
        try {
            startHome();
            // The wait matches on the message text, because latestAlert can still return the
            // earlier optional dialog until the new one is shown.
            waitFor(() -> latestAlert() != null && message(latestAlert()).equals("Update is available. Please update the app."));
            assertEquals("Ok", latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            // The forced prompt can't be cancelled with back or by touching outside.
            assertFalse(shadowOf(latestAlert()).isCancelable());
        } finally {
            LeagueServer.data.getJSONObject("app_version").put("mandatory", "No");
        }
    }

    @Test
    public void liveScoreFillsSliderDotsAndSavedMatchesOrShowsNoMatch() throws Exception {
        // Stored before startHome so the user name is in place when the greeting is built.
        new ScreenMetrics(RuntimeEnvironment.getApplication()).setUserName("player1");
        MainActivity home = startHome();
        assertEquals("Welcome Rohan Paul. Today's matches are live.", text(home, R.id.tv_show_msg));
        ViewPager slider = home.findViewById(R.id.vp_slider);
        // The slider's two pages must be matched by two dot views.
        assertEquals(2, slider.getAdapter().getCount());
        LinearLayout dots = home.findViewById(R.id.ll_dots);
        assertEquals(2, dots.getChildCount());
        // After moving to page 1, only the second dot takes the accent colour, read as the first
        // colour of its gradient background.
        slider.setCurrentItem(1);
        int accent = home.getResources().getColor(R.color.colorAccent);
        assertEquals(accent, ((GradientDrawable) dots.getChildAt(1).getBackground()).getColors()[0]);
        assertNotEquals(accent, ((GradientDrawable) dots.getChildAt(0).getBackground()).getColors()[0]);

        // The live matches are also saved to MatchDatabase; index 1 pins the second match's second
        // team and its text.
        List<MatchInfo> saved = new MatchDatabase(home).getMatches();
        assertEquals(2, saved.size());
        assertEquals("GMBK", saved.get(1).getTeam2());
        assertEquals("1 UP", saved.get(1).getText2());

        // The original array is kept so the finally block can restore it.
        JSONArray matches = LeagueServer.data.getJSONObject("live_score").getJSONArray("current_matches");
        LeagueServer.data.getJSONObject("live_score").put("current_matches", new JSONArray());
        try {
            // With current_matches empty, a refresh must hide the live score block and show the
            // no-match view.
            click(home.findViewById(R.id.bt_refresh));
            final View noMatch = home.findViewById(R.id.v_no_upcoming_match);
            waitFor(() -> noMatch.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, home.findViewById(R.id.ll_live_score).getVisibility());
        } finally {
            LeagueServer.data.getJSONObject("live_score").put("current_matches", matches);
        }
    }

    @Test
    public void logoutClearsLoginAfterConfirming() throws Exception {
        // The user name and both flags are set first, so the test can see logout clear them.
        ScreenMetrics preferences = new ScreenMetrics(RuntimeEnvironment.getApplication());
        preferences.setUserName("owner1");
        preferences.setCaptainLoggedIn("true");
        preferences.setPlayerLoggedIn("true");
        MainActivity home = startHome();
        click(home.findViewById(R.id.bt_logout));
        assertEquals("Do you want to logout?", message(latestAlert()));
        click(latestAlert().getButton(DialogInterface.BUTTON_POSITIVE));
        // After logout the getters return "" and "false", which holds whether the keys were
        // removed or overwritten.
        assertEquals("", preferences.getSavedUserName());
        assertEquals("false", preferences.getCaptainLoginStatus());
        assertEquals("false", preferences.getPlayerLoginStatus());
    }

    @Test
    public void socialLinkOpensItsAppOrNeedsNetwork() throws Exception {
        MainActivity home = startHome();
        click(home.findViewById(R.id.bt_social_links));
        // The links dialog reuses the lv_player list id.
        ListView links = ShadowDialog.getLatestDialog().findViewById(R.id.lv_player);
        assertEquals(2, links.getAdapter().getCount());
        // Row 1 must start an intent aimed at the social app's own package, with the profile link
        // as its data.
        shadowOf(links).performItemClick(1);
        Intent instagram = shadowOf(home).getNextStartedActivity();
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals("https://www.instagram.com/exampleleague/", instagram.getDataString());

        click(home.findViewById(R.id.bt_social_links));
        links = ShadowDialog.getLatestDialog().findViewById(R.id.lv_player);
        // Clearing the active network makes the next row click show the connection toast and start
        // nothing.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(links).performItemClick(0);
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void storeButtonOpensStorePage() throws Exception {
        MainActivity home = startHome();
        click(home.findViewById(R.id.bt_play_store));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.leagueapp",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void backAsksBeforeExit() throws Exception {
        MainActivity home = startHome();
        // Back only asks; the activity keeps running until the positive button is pressed.
        home.onBackPressed();
        assertEquals("Do you want to exit?", message(latestAlert()));
        assertFalse(home.isFinishing());
        click(latestAlert().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(home.isFinishing());
    }
}
