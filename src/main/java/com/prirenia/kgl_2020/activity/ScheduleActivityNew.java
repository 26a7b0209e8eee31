/*
 * Lists fixtures as "date time: team1 vs team2" rows, filled from four fields of each entry in the
 * fixtures array.
 */
package com.prirenia.kgl_2020.activity;

import android.os.Bundle;

public class ScheduleActivityNew extends LeagueActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList("Schedule", "ws_schedule.php", "fixtures", "%s %s: %s vs %s", "date", "time", "team1", "team2");
    }
}
