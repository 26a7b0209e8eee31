/*
 * Checks that home buttons start WebViewActivity, showing the page title in its header and loading
 * the page's URL in its WebView.
 */
package com.prirenia.kgl_2020.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.prirenia.cgpl_2022.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import util.ScreenMetrics;

/** The league's web pages open in WebViewActivity with their title. */
public class WebPagesTest extends LeagueTest {

    /**
     * Consumes the started intent, builds the page from it, and compares its header text and the
     * WebView's last loaded URL.
     */
    static void assertOpens(MainActivity home, int button, String title, String url) throws Exception {
        click(home.findViewById(button));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = start(WebViewActivity.class, intent);
        assertEquals(title, text(page, R.id.tv_d_head));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv_page)).getLastLoadedUrl());
    }

    @Test
    public void homeButtonsOpenTheirPages() throws Exception {
        // Stored before startHome so the id is in place when the play-along link is built; the URL
        // check expects it as the member_id parameter.
        new ScreenMetrics(RuntimeEnvironment.getApplication()).setMemberId("202");
        MainActivity home = startHome();
        assertOpens(home, R.id.bt_about, "About", "http://league.example/app/about_details/about.html");
        assertOpens(home, R.id.bt_play_along, "Play Along", "http://league.example/app/scorecard/play_along.php?member_id=202");
    }
}
