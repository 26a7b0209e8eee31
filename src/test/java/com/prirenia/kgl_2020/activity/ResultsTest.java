/*
 * Opens the results screen, waits for its expandable list adapter and checks the date groups,
 * later date first. It then checks the child rows' player names, won counts and rank circles, and
 * follows a row to the chart page and its WebView URL. The last part edits
 * MatchResult.resultsByGroup, the static map the adapter reads, to test row parsing and a date
 * with no results.
 */
package com.prirenia.kgl_2020.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.prirenia.cgpl_2022.R;

import org.junit.Test;

import model.MatchResult;

/** Results grouped by date through TeamResultsAdapter; a row opens its chart. */
public class ResultsTest extends LeagueTest {

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Samples the circle bitmap's pixel at (24, 24); a row with no rank has no background and
     * gives null, and a background that is not a bitmap would throw ClassCastException.
     */
    static Integer circleColor(View row, int id) {
        BitmapDrawable circle = (BitmapDrawable) row.findViewById(id).getBackground();
        return circle == null ? null : circle.getBitmap().getPixel(24, 24);
    }

    @Test
    public void resultsGroupByDateAndRowsFollowTheRankRules() throws Exception {
        final ResultActivityNew results = start(ResultActivityNew.class, new Intent());
        final ExpandableListView list = results.findViewById(R.id.elv_results);
        waitFor(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        assertEquals("12 Dec 2026", adapter.getGroup(0));
        assertEquals("05 Dec 2026", adapter.getGroup(1));
        assertEquals(2, adapter.getChildrenCount(0));

        // A null convertView makes the adapter inflate a fresh row, so each check sees only what
        // this call bound.
        View first = adapter.getChildView(0, 0, false, null, list);
        assertEquals("Arjun Rao", text(first, R.id.txt_playerOne));
        assertEquals("Rohan Paul", text(first, R.id.txt_playerFour));
        assertEquals("3", text(first, R.id.txt_won1));
        // Only one side shows a won count; the other side is blank rather than 0.
        assertEquals("", text(first, R.id.txt_won2));
        assertEquals("B", text(first, R.id.txt_team_1_participent_1_rank));
        assertEquals((Integer) Color.parseColor("#1976D2"), circleColor(first, R.id.txt_team_1_participent_1_rank));
        assertEquals((Integer) Color.parseColor("#388E3C"), circleColor(first, R.id.txt_team_1_participent_2_rank));
        // An empty rank leaves both the text and the circle background empty.
        assertEquals("", text(first, R.id.txt_team_2_participent_1_rank));
        assertNull(circleColor(first, R.id.txt_team_2_participent_1_rank));
        assertEquals("", text(adapter.getChildView(0, 1, false, null, list), R.id.txt_playerTwo));

        click(first.findViewById(R.id.ll_main_details));
        Intent chart = shadowOf(results).getNextStartedActivity();
        assertEquals(ShowChartActivity.class.getName(), chart.getComponent().getClassName());
        // The started intent is fed back into ShowChartActivity to check the URL built from the
        // row's chart field.
        ShowChartActivity chartPage = start(ShowChartActivity.class, chart);
        assertEquals("http://league.example/app/results/chart.php?match=21",
                shadowOf((WebView) chartPage.findViewById(R.id.wv_page)).getLastLoadedUrl());

        // Empty team image links at the end still leave fifteen fields; a date with no results
        // gives a blank row, not the reused row's match.
        MatchResult.resultsByGroup.get("05 Dec 2026").get(0).details = "Vikram Shah;0;Dev Iyer;0;1;0;0;0;0;0;0;0;chart;;";
        // Editing the first result of the second group must change the next bound row, so rows are
        // parsed from details each time they are bound.
        assertEquals("Vikram Shah", text(adapter.getChildView(1, 0, false, null, list), R.id.txt_playerOne));
        MatchResult.resultsByGroup.remove("05 Dec 2026");
        // The earlier row is passed as convertView, so stale texts must be cleared, not left in
        // place.
        assertEquals("", text(adapter.getChildView(1, 0, false, first, list), R.id.txt_playerOne));
    }
}
