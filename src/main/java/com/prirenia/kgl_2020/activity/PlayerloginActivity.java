/*
 * Overrides the two hooks of the captain login: a different header and request title, and an
 * openRoom that opens the player's room for every member, captain or not.
 */
package com.prirenia.kgl_2020.activity;

import android.content.Intent;

import org.json.JSONObject;

import util.AppConfig;

/** The first login to the player's room: the captain's login form, opening MatchInfoActivity. */
public class PlayerloginActivity extends CaptainLoginActivity {

    @Override
    String roomTitle() {
        return "Player Login";
    }

    @Override
    void openRoom(JSONObject response, boolean captain) {
        // Only YES in playing_today counts, and both the flag and the extra below carry this one
        // value.
        boolean playingToday = response.optString("playing_today").equalsIgnoreCase("YES");
        preferences.setPlayerLoggedIn("true");
        // Tells MatchInfoActivity to build its list from MatchDatabase on its next resume after a
        // match-day login.
        AppConfig.reloadRequired = playingToday;
        Intent intent = new Intent(this, MatchInfoActivity.class);
        intent.putExtra("today_match_status", playingToday);
        intent.putExtra("both_team_participant_set", response.optString("both_team_participant_set"));
        intent.putExtra("score_update_weblink", response.optString("score_update_weblink"));
        startActivity(intent);
        finish();
    }
}
