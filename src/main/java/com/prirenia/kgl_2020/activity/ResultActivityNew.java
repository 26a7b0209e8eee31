/*
 * Requests the results, groups them by date into MatchResult's static collections, and hands those
 * collections to TeamResultsAdapter for the expandable list.
 */
package com.prirenia.kgl_2020.activity;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.prirenia.cgpl_2022.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.results.TeamResultsAdapter;
import model.MatchResult;

/** The league's results, one group a date, each row a match as TeamResultsAdapter draws it. */
public class ResultActivityNew extends LeagueActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the layout before fetch, so fetch finds this screen's header.
        setContentView(R.layout.activity_result);
        fetch("Results", "ws_results.php", new HashMap<String, String>());
    }

    @Override
    public void showResponse(JSONObject response) throws JSONException {
        JSONArray results = response.getJSONArray("results");
        // The static collections are cleared first, so a second answer replaces the old groups
        // instead of adding to them.
        MatchResult.groupKeys.clear();
        MatchResult.resultsByGroup.clear();
        for (int i = 0; i < results.length(); i++) {
            String date = results.getJSONObject(i).optString("date");
            // Groups keep the order in which each date first appears. For example, dates D1, D2,
            // D1 give group D1 with two results, then D2 with one.
            if (!MatchResult.resultsByGroup.containsKey(date)) {
                MatchResult.groupKeys.add(date);
                MatchResult.resultsByGroup.put(date, new ArrayList<MatchResult>());
            }
            MatchResult result = new MatchResult();
            // Only the details string is kept from each entry.
            result.details = results.getJSONObject(i).optString("details");
            MatchResult.resultsByGroup.get(date).add(result);
        }
        ExpandableListView resultList = findViewById(R.id.elv_results);
        resultList.setAdapter(new TeamResultsAdapter(this, this, MatchResult.groupKeys, MatchResult.resultsByGroup));
    }
}
