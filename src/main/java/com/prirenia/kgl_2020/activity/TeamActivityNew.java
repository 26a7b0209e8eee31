/*
 * Loads all members from the league once, builds Member objects in showResponse, and shows them
 * through MemberListAdapter. Typing in the team box runs the adapter's filter on the text. There
 * is no adapter until the answer arrives, so typing before then does nothing and is not applied
 * afterward.
 */
package com.prirenia.kgl_2020.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.prirenia.cgpl_2022.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.results.MemberListAdapter;
import model.Member;

/** The league's members through MemberListAdapter, filtered by the team name typed in the box. */
public class TeamActivityNew extends LeagueActivity {

    /**
     * Null until the members arrive, which is why the text listener checks it.
     */
    MemberListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before fetch so that fetch's header lookup finds tv_d_head in this layout.
        setContentView(R.layout.activity_team);
        EditText teamFilter = findViewById(R.id.et_team_filter);
        teamFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter != null) {
                    // Runs on every change with the whole current text, not only the part that
                    // changed.
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        fetch("Teams", "ws_team_members.php", new HashMap<String, String>());
    }

    @Override
    public void showResponse(JSONObject response) throws JSONException {
        // Every field below is read with optString, so a missing one is stored as an empty string.
        JSONArray members = response.getJSONArray("members");
        ArrayList<Member> memberList = new ArrayList<>();
        for (int i = 0; i < members.length(); i++) {
            JSONObject entry = members.getJSONObject(i);
            Member member = new Member();
            member.setMemberId(entry.optString("member_id"));
            member.setName(entry.optString("member_name"));
            member.setTeamName(entry.optString("team_name"));
            member.setHandicap(entry.optString("handicap"));
            member.setHandicapColor(entry.optString("handicap_color"));
            member.setTotalPlayed(entry.optString("total_played"));
            member.setImageUrl(entry.optString("image_url"));
            member.setNotes(entry.optString("notes"));
            member.setInfo(entry.optString("info"));
            memberList.add(member);
        }
        // A new answer replaces the adapter, which drops any filter applied to the old one.
        adapter = new MemberListAdapter(this, memberList);
        ListView memberListView = findViewById(R.id.lv_members);
        memberListView.setAdapter(adapter);
    }
}
