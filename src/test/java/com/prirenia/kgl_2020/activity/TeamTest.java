/*
 * Starts the members screen, waits for its list adapter, and reads each row's name by asking the
 * adapter for a fresh view per position. It checks the full order and that a recycled row drops
 * another row's zero-total highlight. It then checks filtering by the team text field and clearing
 * it, and that tapping a row opens MemberDetailsActivity for that member.
 */
package com.prirenia.kgl_2020.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prirenia.cgpl_2022.R;

import org.junit.Test;

/** The league's members, filtered by team name; a row opens the member. */
public class TeamTest extends LeagueTest {

    /**
     * A null convertView makes the adapter inflate a new row for each index, so the names come
     * from the adapter's data, not from the screen; the result is comma-separated.
     */
    static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.append(i == 0 ? "" : ", ").append(((TextView) row.findViewById(R.id.txt_name)).getText());
        }
        return names.toString();
    }

    @Test
    public void membersFilterByTeamAndOpenTheirDetails() throws Exception {
        final TeamActivityNew team = start(TeamActivityNew.class, new Intent());
        final ListView list = team.findViewById(R.id.lv_members);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("Arjun Rao, Meera Das, Kabir Sen, Rohan Paul", names(list));
        // Meera Das's red circle for a total of 0 doesn't stay on the row when it is reused.
        TextView total = list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list)
                .findViewById(R.id.txt_total_played);
        // Row 0 must end up with black text and no background, even though its view came from row
        // 1.
        assertEquals(Color.BLACK, total.getCurrentTextColor());
        assertNull(total.getBackground());

        EditText filter = team.findViewById(R.id.et_team_filter);
        filter.setText("DEVILS");
        // The filter may apply after setText returns, so the count is polled rather than asserted
        // at once.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Kabir Sen, Rohan Paul", names(list));
        filter.setText("");
        // Clearing the filter must bring back all four rows.
        waitFor(() -> list.getAdapter().getCount() == 4);

        // The click goes to the row's ll_rootChild layout, so the listener that opens the member
        // must be on that layout.
        click(list.getAdapter().getView(3, null, list).findViewById(R.id.ll_rootChild));
        Intent details = shadowOf(team).getNextStartedActivity();
        MemberDetailsActivity member = start(MemberDetailsActivity.class, details);
        assertEquals("Rohan Paul", text(member, R.id.tv_member_name));
        assertEquals("DEVILS", text(member, R.id.tv_team_name));
    }
}
