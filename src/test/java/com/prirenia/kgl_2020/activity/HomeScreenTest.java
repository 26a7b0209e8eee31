package com.prirenia.kgl_2020.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.prirenia.cgpl_2022.R;

import database.MatchDatabase;
import league.LeagueServer;
import model.MatchInfo;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import util.ScreenMetrics;

/** The home screen's own jobs, J1-J3, J7 and J15-J17. */
public class HomeScreenTest extends LeagueTest {

    static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void homeLoadsBannerShowsVersionAndShowcaseOnlyOnFirstStart() throws Exception {
        final MainActivity home = startHome();
        final ImageView header = home.findViewById(R.id.ll_header);
        waitFor(() -> header.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) header.getDrawable()).getBitmap().getPixel(0, 0) == Color.parseColor("#135841"));
        assertEquals("Version 1.7", text(home, R.id.tv_version));

        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        final int views = decor.getChildCount();
        waitFor(() -> decor.getChildCount() == views + 1);
        ViewGroup showcase = (ViewGroup) ((ViewGroup) decor.getChildAt(views)).getChildAt(0);
        assertEquals("Welcome to League. Stay updated on live screen", ((TextView) showcase.getChildAt(0)).getText().toString());
        assertEquals("GOT IT", ((TextView) showcase.getChildAt(1)).getText().toString());
        showcase.getChildAt(1).performClick();
        assertEquals(views, decor.getChildCount());

        ViewGroup secondDecor = (ViewGroup) startHome().getWindow().getDecorView();
        final int secondViews = secondDecor.getChildCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(secondViews, secondDecor.getChildCount());
    }
}
