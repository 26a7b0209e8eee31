/*
 * Lists sponsors one name a row, from the name field of each entry in the sponsors array.
 */
package com.prirenia.kgl_2020.activity;

import android.os.Bundle;

public class SponsorsActivity extends LeagueActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList("Sponsors", "ws_sponsors.php", "sponsors", "%s", "name");
    }
}
