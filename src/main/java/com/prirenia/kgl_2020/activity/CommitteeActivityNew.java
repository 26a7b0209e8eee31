/*
 * Lists the committee one member a row. An entry with name A and role B shows as "A, B".
 */
package com.prirenia.kgl_2020.activity;

import android.os.Bundle;

public class CommitteeActivityNew extends LeagueActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList("Committee", "ws_committee.php", "committee", "%s, %s", "name", "role");
    }
}
