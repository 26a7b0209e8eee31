/*
 * Collects the user name and password and posts them, with the device identifiers, to the league's
 * login page through LeagueActivity.fetch, then handles the JSON answer in showResponse. On
 * success it picks the member record by admin status, stores the member and team fields, and calls
 * openRoom. roomTitle and openRoom are the hooks that PlayerloginActivity overrides to reuse this
 * whole flow.
 */
package com.prirenia.kgl_2020.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prirenia.cgpl_2022.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import util.ScreenMetrics;

/**
 * The first login to the captain's room: once the league accepts the user name and password they
 * are saved with the logged-in flag, so the home screen logs in again by itself.
 */
public class CaptainLoginActivity extends LeagueActivity {

    ScreenMetrics preferences;
    /**
     * Kept from submitLogin so that showResponse stores exactly the values that were sent.
     */
    String userName, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        preferences = new ScreenMetrics(this);
        ((TextView) findViewById(R.id.tv_d_head)).setText(roomTitle());
    }

    String roomTitle() {
        return "Captain Login";
    }

    public void submitLogin(View v) {
        // The user name is trimmed but the password is taken as typed, so spaces in it count.
        userName = ((EditText) findViewById(R.id.et_user_name)).getText().toString().trim();
        password = ((EditText) findViewById(R.id.et_password)).getText().toString();
        // Blank input never reaches the network, and a user name of only spaces is blank after
        // trimming.
        if (userName.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "Please enter user name and password", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("username", userName);
        params.put("password", password);
        // Always sent as YES from this form.
        params.put("first_time_login", "YES");
        params.put("device_id", preferences.getDeviceId());
        params.put("reg_id", preferences.getRegistrationId());
        params.put("device_type", "ANDROID");
        // The header and the request both use roomTitle(), so a subclass changes them together.
        fetch(roomTitle(), "ws_main_login_v2.php", params);
    }

    @Override
    public void showResponse(JSONObject response) throws JSONException {
        // Any process_status other than YES, including a missing key (optString gives empty),
        // shows the server's message and stores nothing.
        if (!response.optString("process_status").equalsIgnoreCase("YES")) {
            Toast.makeText(this, response.optString("process_message"), Toast.LENGTH_SHORT).show();
            return;
        }
        String memberType = response.optString("member_type");
        // Admin needs admin_status Y and member type O or M. For example, Y with M reads
        // captain_data, while Y with another type, or N with O, reads participant_data.
        boolean admin = response.optString("admin_status").equalsIgnoreCase("Y")
                && (memberType.equalsIgnoreCase("O") || memberType.equalsIgnoreCase("M"));
        // The member record arrives as a JSON string inside the answer and is parsed again. A
        // missing or non-JSON value throws JSONException, which fetch's listener catches before
        // anything below is stored.
        JSONObject member = new JSONObject(response.optString(admin ? "captain_data" : "participant_data"));
        preferences.setUserName(userName);
        preferences.setPassword(password);
        preferences.setMemberType(memberType);
        preferences.setAdminStatus(response.optString("admin_status"));
        preferences.setMemberName(member.optString("member_name"));
        preferences.setMemberId(member.optString("member_id"));
        preferences.setTeamId(member.optString("team_id"));
        preferences.setTeamName(member.optString("team_name"));
        preferences.setTeamImage(member.optString("team_image"));
        // The captain's room opens for type O even without admin status, and for every admin. For
        // example, type M with admin_status N gives captain false.
        openRoom(response, memberType.equalsIgnoreCase("O") || admin);
    }

    void openRoom(JSONObject response, boolean captain) {
        if (captain) {
            // Stored as the string true, not as a boolean.
            preferences.setCaptainLoggedIn("true");
            startActivity(new Intent(this, OwnersRoomActivity.class));
            finish();
        } else {
            // A non-captain stays on this screen with the server's accessible_message, and the
            // fields stored above are kept.
            Toast.makeText(this, response.optString("accessible_message"), Toast.LENGTH_SHORT).show();
        }
    }
}
