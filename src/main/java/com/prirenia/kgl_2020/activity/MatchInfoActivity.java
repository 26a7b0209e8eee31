/*
 * Reads the match-day flag, the both-teams message and the score page link from the intent in
 * onCreate, then fills the match list from MatchDatabase in onResume. The list is built only on a
 * match day, either the first time or when AppConfig.reloadRequired is set, and that flag is
 * cleared as it is used.
 */
package com.prirenia.kgl_2020.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.prirenia.cgpl_2022.R;

import java.util.ArrayList;

import database.MatchDatabase;
import model.MatchInfo;
import util.AppConfig;

/**
 * The player's room: on a match day, the current matches that the live score saved and whether
 * both teams' players are set; the score is updated on the league's page.
 */
public class MatchInfoActivity extends FragmentActivity {

    boolean todayMatch;
    String scoreUpdateLink;
    ListView matchList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_info);
        // Defaults to false when the extra is absent, which shows the no-match message and never
        // loads the list.
        todayMatch = getIntent().getBooleanExtra("today_match_status", false);
        scoreUpdateLink = getIntent().getStringExtra("score_update_weblink");
        ((TextView) findViewById(R.id.tv_d_head)).setText("Player's Room");
        TextView message = findViewById(R.id.tv_match_message);
        message.setText(todayMatch
                ? "Both teams' players set: " + getIntent().getStringExtra("both_team_participant_set")
                : "You have no match today");
        matchList = findViewById(R.id.lv_matches);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An adapter that is already set means the list was filled before, and without
        // reloadRequired it is kept on later resumes.
        if (todayMatch && (AppConfig.reloadRequired || matchList.getAdapter() == null)) {
            AppConfig.reloadRequired = false;
            ArrayList<String> rows = new ArrayList<>();
            for (MatchInfo match : new MatchDatabase(this).getMatches()) {
                // A row reads like "A vs B  3-2", with two spaces before the live score text.
                rows.add(match.getTeam1() + " vs " + match.getTeam2() + "  " + match.getLiveScoreText());
            }
            matchList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        }
    }

    public void openScoreUpdate(View v) {
        // WebViewActivity reads its page and title from AppConfig, so both are set before it
        // starts.
        AppConfig.webUrl = scoreUpdateLink;
        AppConfig.webTitle = "Update Score";
        startActivity(new Intent(this, WebViewActivity.class));
    }
}
