/*
 * Builds the room only from values read back through ScreenMetrics, so no request is made. It
 * reuses the member details layout with its own header.
 */
package com.prirenia.kgl_2020.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.prirenia.cgpl_2022.R;

import util.ScreenMetrics;

/** The captain's room: the logged-in member, the team and its image, as the login saved them. */
public class OwnersRoomActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_details);
        // Read once at creation, so values stored later appear only the next time this screen is
        // created.
        ScreenMetrics preferences = new ScreenMetrics(this);
        ((TextView) findViewById(R.id.tv_d_head)).setText("Owner's Room");
        ((TextView) findViewById(R.id.tv_member_name)).setText(preferences.getMemberName());
        ((TextView) findViewById(R.id.tv_team_name)).setText(preferences.getTeamName());
        // The default_ drawable stays in place while the stored team image loads.
        Glide.with(this).load(preferences.getTeamImage()).placeholder(R.drawable.default_)
                .into((ImageView) findViewById(R.id.iv_team_image));
    }
}
