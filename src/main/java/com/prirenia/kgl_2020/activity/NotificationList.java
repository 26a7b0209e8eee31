/*
 * Lists notifications as "date: message" rows, built from each entry of the notifications array in
 * the league's answer.
 */
package com.prirenia.kgl_2020.activity;

import android.os.Bundle;

public class NotificationList extends LeagueActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList("Notifications", "ws_notifications.php", "notifications", "%s: %s", "date", "message");
    }
}
