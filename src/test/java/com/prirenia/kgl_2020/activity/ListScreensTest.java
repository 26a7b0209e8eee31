/*
 * Each test starts one list screen with an empty intent and waits for its lv_player list to get an
 * adapter. It then checks the title and every row in order. Rows are compared through getItem, so
 * each adapter must hold the formatted strings themselves.
 */
package com.prirenia.kgl_2020.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.prirenia.cgpl_2022.R;

import org.junit.Test;

/** Each list screen shows the league's rows under its title. */
public class ListScreensTest extends LeagueTest {

    static void assertRows(Class<? extends Activity> screen, String title, String... rows) throws Exception {
        final Activity activity = start(screen, new Intent());
        final ListView list = activity.findViewById(R.id.lv_player);
        // A non-null adapter is taken as the sign that loading is done; a screen that set an empty
        // adapter first would fail the count below.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(title, text(activity, R.id.tv_d_head));
        // The count is checked first, so extra or missing rows fail on the count rather than on an
        // index.
        assertEquals(rows.length, list.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], list.getAdapter().getItem(i));
        }
    }

    @Test
    public void scheduleListsFixtures() throws Exception {
        assertRows(ScheduleActivityNew.class, "Schedule",
                "19 Dec 2026 07:30: AVENGERS vs FLYING TIGER", "19 Dec 2026 08:00: DEVILS vs GMBK");
    }

    @Test
    public void committeeListsMembersWithRoles() throws Exception {
        assertRows(CommitteeActivityNew.class, "Committee", "Sunil Mehta, President", "Priya Nair, Secretary");
    }

    @Test
    public void sponsorsListsNames() throws Exception {
        assertRows(SponsorsActivity.class, "Sponsors", "Greenway Turf", "Riverbend Clubs");
    }

    @Test
    public void notificationsListsDatesAndTexts() throws Exception {
        assertRows(NotificationList.class, "Notifications",
                "14 Dec 2026: Round 6 fixtures are out.", "10 Dec 2026: Handicaps updated for the new season.");
    }
}
