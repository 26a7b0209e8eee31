/*
 * Covers the login form shared by the captain and player rooms. openForm clicks a home button,
 * takes the intent that was started and builds whichever CaptainLoginActivity subclass it names;
 * submit fills both fields and presses login. A successful login is checked through the room
 * started next. A refused one is checked through toasts and the ScreenMetrics login flags staying
 * "false".
 */
package com.prirenia.kgl_2020.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.prirenia.cgpl_2022.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import util.ScreenMetrics;

/** The first login at the rooms' forms, the remembered login and the rooms themselves. */
public class RoomsTest extends LeagueTest {

    /**
     * Class.forName with asSubclass lets one helper start either room's form; asSubclass throws
     * ClassCastException if the started screen is not a CaptainLoginActivity.
     */
    static CaptainLoginActivity openForm(MainActivity home, int room) throws Exception {
        click(home.findViewById(room));
        Intent intent = shadowOf(home).getNextStartedActivity();
        return (CaptainLoginActivity) start(Class.forName(intent.getComponent().getClassName())
                .asSubclass(CaptainLoginActivity.class), intent);
    }

    static void submit(CaptainLoginActivity form, String userName, String password) {
        ((EditText) form.findViewById(R.id.et_user_name)).setText(userName);
        ((EditText) form.findViewById(R.id.et_password)).setText(password);
        // click only idles the looper, so callers that need the server's answer must still wait
        // for it.
        click(form.findViewById(R.id.bt_login));
    }

    @Test
    public void ownerLogsInOnceThenCaptainRoomRemembersTheLogin() throws Exception {
        MainActivity home = startHome();
        CaptainLoginActivity form = openForm(home, R.id.bt_captain_room);
        assertEquals("Captain Login", text(form, R.id.tv_d_head));
        submit(form, "owner1", "eagle123");
        // waitForStarted is needed because the room starts only after the login answer arrives.
        Intent room = waitForStarted(form);
        assertEquals(OwnersRoomActivity.class.getName(), room.getComponent().getClassName());
        OwnersRoomActivity ownersRoom = start(OwnersRoomActivity.class, room);
        assertEquals("Arjun Rao", text(ownersRoom, R.id.tv_member_name));
        assertEquals("AVENGERS", text(ownersRoom, R.id.tv_team_name));

        // The same home button now goes straight to the owners' room without the form, so the
        // first login was remembered.
        click(home.findViewById(R.id.bt_captain_room));
        assertEquals(OwnersRoomActivity.class.getName(), waitForStarted(home).getComponent().getClassName());
    }

    @Test
    public void plainMemberIsRefusedTheCaptainRoom() throws Exception {
        MainActivity home = startHome();
        // This account gets through the form but is refused the room by toast, and the captain
        // flag keeps its unset value.
        submit(openForm(home, R.id.bt_captain_room), "member1", "putt2026");
        waitFor(() -> "Only team owners and admins can enter the Captain Room".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("false", new ScreenMetrics(home).getCaptainLoginStatus());
    }

    @Test
    public void playerPlayingTodaySeesTodaysMatches() throws Exception {
        MainActivity home = startHome();
        CaptainLoginActivity form = openForm(home, R.id.bt_player_room);
        submit(form, "player1", "fairway9");
        Intent room = waitForStarted(form);
        // The player room's intent must carry today_match_status as true for this player.
        assertTrue(room.getBooleanExtra("today_match_status", false));
        MatchInfoActivity matchInfo = start(MatchInfoActivity.class, room);
        assertEquals("Both teams' players set: YES", text(matchInfo, R.id.tv_match_message));
        ListView matches = matchInfo.findViewById(R.id.lv_matches);
        assertEquals("AVENGERS vs DEVILS  Hole 12", matches.getAdapter().getItem(0));
        assertEquals(2, matches.getAdapter().getCount());
        // The score button's intent is fed to WebViewActivity so the loaded URL, with its member
        // id, can be checked.
        click(matchInfo.findViewById(R.id.bt_score_update));
        WebViewActivity page = start(WebViewActivity.class, shadowOf(matchInfo).getNextStartedActivity());
        assertEquals("http://league.example/app/scorecard/update_score.php?member_id=202",
                shadowOf((WebView) page.findViewById(R.id.wv_page)).getLastLoadedUrl());
    }

    @Test
    public void wrongPasswordOrEmptyFieldStaysOnTheForm() throws Exception {
        MainActivity home = startHome();
        CaptainLoginActivity form = openForm(home, R.id.bt_player_room);
        // An empty field is rejected before any request, so the toast is there right after the
        // click. A wrong password needs the server's answer, hence waitFor.
        submit(form, "player1", "");
        assertEquals("Please enter user name and password", ShadowToast.getTextOfLatestToast());
        submit(form, "player1", "wrong");
        waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        // Staying on the form means no finish, no started screen and the player flag still
        // "false".
        assertFalse(form.isFinishing());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals("false", new ScreenMetrics(home).getPlayerLoginStatus());
    }

    @Test
    public void roomsNeedTheNetwork() throws Exception {
        MainActivity home = startHome();
        // With no active network, the room button is refused up front with a toast and no form
        // opens.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(home.findViewById(R.id.bt_player_room));
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
