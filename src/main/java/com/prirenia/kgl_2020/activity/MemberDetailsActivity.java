/*
 * Fills the member layout only from the member_name and team_name extras of the starting intent,
 * under a fixed Member header. Nothing is fetched or stored here.
 */
package com.prirenia.kgl_2020.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.prirenia.cgpl_2022.R;

/** The member that the team list hands on: name and team. */
public class MemberDetailsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_details);
        ((TextView) findViewById(R.id.tv_d_head)).setText("Member");
        ((TextView) findViewById(R.id.tv_member_name)).setText(getIntent().getStringExtra("member_name"));
        ((TextView) findViewById(R.id.tv_team_name)).setText(getIntent().getStringExtra("team_name"));
    }
}
