/*
 * Runs the app's home screen. On creation it colours the status bar, loads a header banner through
 * a tracking post, checks the server's app version, sets up a swipeable match slider and fetches
 * live scores that fill the slider and a local match store. The public methods that take a View
 * open other screens, open web pages through shared AppConfig fields, or re-run login for the
 * captain and player rooms from saved credentials. The ScreenMetrics store built in initViews
 * holds the session and login state that all these paths read. Network replies arrive in Volley or
 * AsyncHttpClient callbacks, which write into views found earlier and dismiss the shared progress
 * dialog.
 */
package com.prirenia.kgl_2020.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import adapter.MatchSliderAdapter;
import adapter.SocialLinkAdapter;

import util.AppConfig;
import util.NetworkUtils;
import util.ScreenMetrics;
import util.SocialLink;
import util.ThemeHelper;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirenia.cgpl_2022.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import model.MatchInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import database.MatchDatabase;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * Back presses go to an exit prompt. The network requests here are independent, and each one
 * updates a different part of the screen.
 */
public class MainActivity extends FragmentActivity {

    /**
     * The dialog shown while a live-score or login request runs. Those methods replace it only
     * when the current one is not showing, and their callbacks dismiss whatever dialog the field
     * holds at that moment. It must be non-null before either request method runs, so onCreate
     * creates one first.
     */
    ProgressDialog progressDialog;
    ImageView headerImage, leaderboardImage;
    TextView showMessageText;
    LinearLayout liveScoreLayout, showMessageLayout;
    View noMatchView;
    /**
     * Set to this in onCreate. Anonymous listeners and callbacks use it as the Context, because
     * inside them this refers to the listener.
     */
    Activity activity;
    /**
     * Copied from preferences in initViews. The requests read the registration id from preferences
     * directly.
     */
    String registrationId = "";
    String todaysMatch = "";
    /**
     * Filled from the login response. Its value decides whether the match screen opens with
     * today_match_status true or false.
     */
    String playingToday = "";
    /**
     * Store for screen size and session data, created in initViews. Nearly every handler and
     * request reads it, so none of them may run before initViews.
     */
    ScreenMetrics preferences;
    ArrayList<String> items = new ArrayList<>();
    public int screenHeight;
    public int screenWidth;
    Typeface typeface;
    /**
     * Opened in onCreate. fetchLiveScore writes matches through its own MatchDatabase instance,
     * not through this field.
     */
    MatchDatabase helper;

    //for_slider
    private ViewPager sliderPager;
    /**
     * Container for one indicator dot per match. showDots rebuilds it.
     */
    private LinearLayout dotsLayout;
    private MatchSliderAdapter sliderAdapter;
    /**
     * Dots from the latest showDots call. Their indexes line up with matchList and with the slider
     * pages.
     */
    private TextView[] dotViews;
    /**
     * Matches shown in the slider. setupSlider replaces this with a new empty list and gives that
     * list to the first adapter. fetchLiveScore then clears and refills the same list and builds a
     * second adapter from it.
     */
    private ArrayList<MatchInfo> matchList = new ArrayList<>();

    //for process_status
    String processStatus, processMessage;

    /**
     * Rebuilds the page indicator from scratch: it removes every dot, adds one per match and
     * highlights selectedPosition. Example: with 3 matches and position 1, it adds three 18 by 18
     * dots, black with a 2 pixel white ring, then restyles dot 1 in the accent colour with no
     * ring. Any exception, such as a position outside the list, is printed and leaves the dots
     * added so far.
     */
    private void showDots(int selectedPosition) {
        try {
            int colorsInactive = R.color.black;
            int colorActive = R.color.colorAccent;
            // The dot count comes from matchList, so the list must be filled before this runs for
            // the dots to match the pages.
            dotViews = new TextView[matchList.size()];
            dotsLayout.removeAllViews();
            for (int j = 0; j < dotViews.length; j++) {
                dotViews[j] = new TextView(this);
                dotViews[j].setGravity(Gravity.CENTER);
                styleDot(dotViews[j], getResources().getColor(colorsInactive), Color.WHITE, "solid");
                // LayoutParams takes raw pixels, so the dot size and the 2 pixel side margins do
                // not scale with screen density.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(18, 18);
                layoutParams.setMargins(2, 0, 2, 0);
                dotViews[j].setLayoutParams(layoutParams);
                dotsLayout.addView(dotViews[j]);
            }
            // With no matches there are no dots, and indexing dotViews would fail, so the
            // highlight step is skipped.
            if (dotViews.length > 0) {
                // Any value other than "solid" makes styleDot use a zero-width stroke. So the
                // selected dot has no ring while the others keep theirs.
                styleDot(dotViews[selectedPosition], getResources().getColor(colorActive), Color.WHITE, "non_solid");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true whenever the system reports an active network, without looking at its
     * connection state. The live score, login, leaderboard, play-along and social link paths use
     * this check; the other handlers use NetworkUtils.isOnline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which makes the result
        // false.
        return activeNetworkInfo != null;
    }

    /**
     * Finds the slider and dot container and attaches an adapter over a new empty matchList. It
     * must run before a live-score reply arrives, because the reply handler calls setAdapter on
     * sliderPager and fills dotsLayout. onCreate calls it just before fetchLiveScore.
     */
    private void setupSlider() {
        sliderPager = findViewById(R.id.vp_slider);
        dotsLayout = findViewById(R.id.ll_dots);
        matchList = new ArrayList<>();
        sliderAdapter = new MatchSliderAdapter(activity, matchList);
        sliderPager.setAdapter(sliderAdapter);
        sliderPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every page change rebuilds all dots instead of restyling two, so the highlight
                // always follows the selected page index.
                showDots(position);
            }
        });
    }

    /**
     * Asks before leaving. Yes calls finishAffinity, which finishes this activity and those below
     * it in the task that share its affinity. No only closes the dialog. If building the dialog
     * throws, the error is printed and the screen stays as it is.
     */
    public void showExitDialog() {
        try {
            DialogInterface.OnClickListener dialogClickListener = (new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finishAffinity();
                }
            });
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("Do you want to exit?");
            alertDialogBuilder.setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            Dialog dialog = alertDialogBuilder.create();
            // The back key cancels the prompt, which has the same effect as No.
            dialog.setCancelable(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives a view a flat oval background in fillColor. The same colour is used at both gradient
     * ends, so there is no visible gradient. Only the text "solid", in any letter case, gives a 2
     * pixel ring in borderColor; any other value gives width 0. A null solid throws inside the
     * try, so the error is printed and the background stays unchanged.
     */
    public void styleDot(TextView textView, int fillColor, int borderColor, String solid) {
        try {
            int stroke_width = 2;
            if (solid.equalsIgnoreCase("solid")) {
                stroke_width = 2;
            } else {
                stroke_width = 0;
            }
            GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{fillColor, fillColor});
            shape.setShape(GradientDrawable.OVAL);
            shape.setStroke(stroke_width, borderColor);
            textView.setBackground(shape);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the saved user name to the live-score service when a network exists, then shows a
     * progress dialog. Both callbacks dismiss that dialog. If the reply has process_status YES and
     * live_score_status other than NO, the matches in show_current_match_details replace matchList
     * and the local store. The dots then reset to page 0 and a new adapter is attached. Without a
     * network the method does nothing.
     */
    public void fetchLiveScore() {
        if (isNetworkAvailable()) {
            Response.Listener<String> listener =
                    (new Response.Listener<String>() {
                        public void onResponse(String response) {
                            AppConfig.log("get_live_score_status ", response + " ");
                            try {
                                JSONObject jObj = new JSONObject(response);
                                String processStatus = jObj.optString("process_status");
                                String showMessageText = jObj.optString("username_exist_status");
                                String showMessage = jObj.optString("live_score_status");
                                // The leaderboard image loads before process_status is checked, so
                                // it updates even on a failed status. Disk caching is off, so the
                                // image is fetched again each time. The default drawable covers
                                // both the loading and error states.
                                Glide.with(activity)
                                        .load(jObj.optString("leaderboard_image"))
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .placeholder(R.drawable.default_)
                                        .error(R.drawable.default_)
                                        .into(leaderboardImage);
                                if (processStatus.equalsIgnoreCase("YES")) {
                                    // The message comes from username_exist_status.
                                    // live_score_status only decides which layout is visible.
                                    MainActivity.this.showMessageText.setText(showMessageText);
                                    // Only NO, in any case, hides the live area. Any other value,
                                    // including a missing field read as empty, shows it and
                                    // expects the match array.
                                    if (showMessage.equalsIgnoreCase("NO")) {
                                        liveScoreLayout.setVisibility(View.GONE);
                                        noMatchView.setVisibility(View.VISIBLE);
                                    } else {
                                        liveScoreLayout.setVisibility(View.VISIBLE);
                                        noMatchView.setVisibility(View.GONE);
                                        //for slider
                                        JSONArray jSONArray = jObj.getJSONArray("show_current_match_details");
                                        // The list is cleared in place because the adapter built
                                        // in setupSlider was given this same list object.
                                        matchList.clear();
                                        // The local store is wiped before the loop, so afterwards
                                        // it holds exactly this reply's matches, added in the same
                                        // order as matchList.
                                        MatchDatabase helper = new MatchDatabase(activity);
                                        helper.clearMatches();
                                        String id, teams, date, time, score_board, winner_name, match_status_text;
                                        String results, imageName, teamImage1, teamImage2, teamName1, teamName2;
                                        String text1, text2, result_data, liveScoreText;
                                        MatchInfo info;
                                        for (int loopIndex = 0; loopIndex < jSONArray.length(); loopIndex++) {
                                            // optJSONObject returns null for an element that is
                                            // not an object. The optString call below then throws
                                            // and ends the loop, so the list and store keep only
                                            // the earlier entries.
                                            JSONObject jObjMatch = jSONArray.optJSONObject(loopIndex);
                                            // optString returns an empty string for a missing key,
                                            // so every MatchInfo field is set to a non-null value
                                            // even when the server leaves it out.
                                            id = jObjMatch.optString("id");
                                            teams = jObjMatch.optString("teams");
                                            date = jObjMatch.optString("date");
                                            time = jObjMatch.optString("time");
                                            score_board = jObjMatch.optString("score_board");
                                            winner_name = jObjMatch.optString("winner_name");
                                            results = jObjMatch.optString("results");
                                            imageName = jObjMatch.optString("image_name");
                                            teamImage1 = jObjMatch.optString("team1_image_url");
                                            teamImage2 = jObjMatch.optString("team2_image_url");
                                            teamName1 = jObjMatch.optString("team1");
                                            teamName2 = jObjMatch.optString("team2");
                                            text1 = jObjMatch.optString("text1");
                                            text2 = jObjMatch.optString("text2");
                                            liveScoreText = jObjMatch.optString("live_score_text");
                                            result_data = jObjMatch.optString("result_data");
                                            match_status_text = jObjMatch.optString("match_status_text");
                                            info = new MatchInfo();
                                            info.setId(id);
                                            info.setTeams(teams);
                                            info.setDate(date);
                                            info.setTime(time);
                                            info.setScoreBoard(score_board);
                                            info.setWinnerName(winner_name);
                                            info.setResults(results);
                                            info.setImageName(imageName);
                                            info.setTeam1(teamName1);
                                            info.setTeam2(teamName2);
                                            info.setTeam1ImageUrl(teamImage1);
                                            info.setTeam2ImageUrl(teamImage2);
                                            info.setText1(text1);
                                            info.setText2(text2);
                                            info.setLiveScoreText(liveScoreText);
                                            info.setResultData(result_data);
                                            info.setMatchStatusText(match_status_text);
                                            matchList.add(info);
                                            helper.addMatch(info);
                                        }
                                        // Called after the loop, so the dot count equals the
                                        // number of matches received. Page 0 is highlighted to
                                        // match the first page of the new adapter.
                                        showDots(0);
                                        sliderAdapter = new MatchSliderAdapter(activity, matchList);
                                        sliderPager.setAdapter(sliderAdapter);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Placed in finally, so the dialog closes after both a successful
                                // parse and any parse failure.
                                progressDialog.dismiss();
                            }
                        }
                    });
            // A network or server error only closes the dialog. The screen keeps its previous
            // contents and no message is shown.
            Response.ErrorListener errorListener = (new Response.ErrorListener() {
                public void onErrorResponse(VolleyError volleyError) {
                    progressDialog.dismiss();
                }
            });
            StringRequest postRequest = new StringRequest(Request.Method.POST,
                    "http://league.example/app/ws_live_score_status_v2.php", listener, errorListener) {
                // Volley calls this when it builds the POST body, so the user name is read from
                // preferences when the request is sent, not when it is created.
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("username", preferences.getUserName());
                    System.out.println("Result >>>" + params);
                    return params;
                }

            };
            // The request is queued before the dialog appears. A new dialog is created only when
            // none is showing, so repeated refresh taps queue extra requests but keep a single
            // dialog.
            AppConfig.addToQueue(activity, postRequest);
            if (!progressDialog.isShowing()) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("Please wait....");
                progressDialog.show();
            }
        }
    }

    //for_api
    public void login(String userName, String password, String room) {
        // Re-authenticates with userName and the device identifiers, then routes by room:
        // "captain", or anything else, which is treated as the player room. Member type, admin
        // status, the accessible message and the two process fields on this activity are
        // overwritten from every parsed reply, even a failed one. On success the member, game,
        // match and team details are saved before routing.
        if (isNetworkAvailable()) {
            Response.Listener<String> listener =
                    (new Response.Listener<String>() {
                        public void onResponse(String response) {
                            items.clear();
                            try {
                                JSONObject jObj = new JSONObject(response);
                                String processStatus = jObj.optString("process_status");
                                String processMessage = jObj.optString("process_message");
                                String memberType = jObj.optString("member_type");
                                String adminStatus = jObj.optString("admin_status");
                                playingToday = jObj.optString("playing_today");
                                String scoreUpdateLink = jObj.optString("score_update_weblink");
                                String accessible_message = jObj.optString("accessible_message");
                                //shared_pref
                                preferences.setMemberType(jObj.optString("member_type"));
                                preferences.setAdminStatus(jObj.optString("admin_status"));
                                MainActivity.this.processStatus = jObj.optString("process_status");
                                MainActivity.this.processMessage = jObj.optString("process_message");
                                preferences.setAccessibleMessage(accessible_message);
                                String existParticipantStatus = jObj.optString("both_team_participant_set");
                                // Only process_status YES counts as success. Anything else,
                                // including a missing field, opens the login screen for the
                                // requested room.
                                if (processStatus.equalsIgnoreCase("YES")) {
                                    String responseType;
                                    // Members of type O or M with admin status Y read their
                                    // details from captain_data; everyone else reads
                                    // participant_data. Example: member_type O with admin_status N
                                    // gives participant_data, and so does member_type M with
                                    // admin_status N.
                                    if (memberType.equalsIgnoreCase("O") && adminStatus.equalsIgnoreCase("Y")) {
                                        responseType = "captain_data";
                                    } else if (memberType.equalsIgnoreCase("M") && adminStatus.equalsIgnoreCase("Y")) {
                                        responseType = "captain_data";
                                    } else {
                                        responseType = "participant_data";
                                    }

                                    // The chosen section is read as a string and parsed again,
                                    // which works whether the server sends a nested object or JSON
                                    // text. If the section is missing, optString gives an empty
                                    // string, the parse throws and the catch skips all routing.
                                    JSONObject jsObj = new JSONObject(jObj.optString(responseType));
                                    todaysMatch = jsObj.optString("todays_match");
                                    preferences.setMemberName(jsObj.optString("member_name"));
                                    preferences.setMemberId(jsObj.optString("member_id"));
                                    preferences.setGameId(jsObj.optString("game_id"));
                                    preferences.setMatchId(jsObj.optString("match_id"));
                                    preferences.setTeamId(jsObj.optString("team_id"));
                                    preferences.setTeamImage(jsObj.optString("team_image"));
                                    // The same team_id is stored twice, once as the team id and
                                    // once as the saved team id.
                                    preferences.setSavedTeamId(jsObj.optString("team_id"));
                                    preferences.setTeamName(jsObj.optString("team_name"));
                                    // In the captain room, type O enters the owners room whatever
                                    // its admin status, and type M needs admin status Y. Anyone
                                    // else sees the server's accessible_message as a toast and
                                    // stays on this screen.
                                    if (room.equalsIgnoreCase("captain")) {
                                        if (memberType.equalsIgnoreCase("O")) {
                                            preferences.setCaptainLoggedIn("true");
                                            Intent intent = new Intent(activity, OwnersRoomActivity.class);
                                            startActivity(intent);
                                        } else if (memberType.equalsIgnoreCase("M") && adminStatus.equalsIgnoreCase("Y")) {
                                            preferences.setCaptainLoggedIn("true");
                                            Intent intent = new Intent(activity, OwnersRoomActivity.class);
                                            startActivity(intent);
                                        } else {
                                            Toast.makeText(activity, accessible_message, Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        // Members playing today are marked as logged-in players,
                                        // their live status is set to DISABLED and
                                        // AppConfig.reloadRequired is raised. The others reach the
                                        // same match screen with today_match_status false and no
                                        // saved flags changed.
                                        if (playingToday.equalsIgnoreCase("YES")) {
                                            preferences.setPlayerLoggedIn("true");
                                            preferences.setLiveStatus("DISABLED");
                                            AppConfig.reloadRequired = true;
                                            Intent intent = new Intent(activity, MatchInfoActivity.class);
                                            intent.putExtra("today_match_status", true);
                                            // both_team_participant_set is passed on as the raw
                                            // string from the reply, which is empty when the field
                                            // is missing.
                                            intent.putExtra("both_team_participant_set", existParticipantStatus);
                                            intent.putExtra("score_update_weblink", scoreUpdateLink);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(activity, MatchInfoActivity.class);
                                            intent.putExtra("today_match_status", false);
                                            intent.putExtra("both_team_participant_set", existParticipantStatus);
                                            intent.putExtra("score_update_weblink", scoreUpdateLink);
                                            startActivity(intent);
                                        }
                                    }
                                } else {
                                    if (room.equalsIgnoreCase("captain")) {
                                        Intent intent = new Intent(activity, CaptainLoginActivity.class);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(activity, PlayerloginActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Closes the dialog whether routing finished, the parse failed or
                                // starting an activity threw.
                                progressDialog.dismiss();
                            }
                        }
                    });
            // Unlike the live-score request, a failed login also shows the shared no-internet
            // message as a toast.
            Response.ErrorListener errorListener = (new Response.ErrorListener() {
                public void onErrorResponse(VolleyError volleyError) {
                    progressDialog.dismiss();
                    showToast(AppConfig.noInternetMessage);
                }
            });
            StringRequest postRequest = new StringRequest(Request.Method.POST,
                    "https://league.example/app/ws_main_login_v2.php", listener, errorListener) {
                // first_time_login is fixed at NO. Callers in this class reach login only when a
                // saved login flag is already "true".
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("username", userName);
                    params.put("first_time_login", "NO");
                    params.put("device_id", preferences.getDeviceId());
                    params.put("reg_id", preferences.getRegistrationId());
                    params.put("device_type", "ANDROID");
                    return params;
                }
            };
            AppConfig.addToQueue(activity, postRequest);
            if (!progressDialog.isShowing()) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("Please wait....");
                progressDialog.show();
            }
        }
    }

    /**
     * Colours the status bar, creates the preferences store, reads the screen size, loads the
     * font, finds the header, leaderboard, message and live-score views, then starts the banner
     * request. The order matters: preferences must exist before the registration id is read and
     * before sendTrackingLog, and headerImage must be found before the banner reply arrives. Any
     * exception is printed and skips the remaining steps, which can leave later views or
     * preferences unset.
     */
    public void initViews() {
        try {
            ThemeHelper themeHelper = new ThemeHelper();
            themeHelper.applyStatusBarColor(activity, "#135841");
            preferences = new ScreenMetrics(getApplicationContext());
            screenHeight = preferences.getScreenHeight();
            screenWidth = preferences.getScreenWidth();
            // createFromAsset throws if the font asset is missing. The catch then skips every view
            // lookup below it.
            typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/regular.ttf");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(screenWidth * 7 / 100, 0, screenWidth * 6 / 100, 0);
            headerImage = findViewById(R.id.ll_header);
            leaderboardImage = findViewById(R.id.iv_leaderboard_image);
            showMessageText = findViewById(R.id.tv_show_msg);
            showMessageLayout = findViewById(R.id.ll_show_msg);
            liveScoreLayout = findViewById(R.id.ll_live_score);
            noMatchView = findViewById(R.id.v_no_upcoming_match);
            registrationId = preferences.getRegistrationId();
            // When offline, a toast is shown in place of the banner request, so the header keeps
            // its layout image.
            if (NetworkUtils.isOnline(activity)) {
                sendTrackingLog();
            } else {
                showToast("No Internet Connection");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the device type, registration id and device id through its own AsyncHttpClient,
     * separate from the Volley queue used elsewhere. A JSON reply has its banner_image loaded into
     * headerImage with disk caching off and the default drawable on error. A reply that is not
     * JSON is printed and leaves the banner unchanged, as does a failed request.
     */
    public void sendTrackingLog() {
        String url = "http://league.example/app/sql_tracking_log.php";
        RequestParams params = new RequestParams();
        params.put("devicetype", "ANDROID");
        params.put("registrationid", preferences.getRegistrationId());
        params.put("deviceid", preferences.getDeviceId());
        AppConfig.log("Token_device_params ", params.toString());
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform's default charset.
                String result = new String(responseBody);
                try {
                    JSONObject jObj = new JSONObject(result);
                    AppConfig.log("sql_tracking_log ", result + " ");

                    String processStatus = jObj.optString("process_sts");
                    String headerImageUrl = jObj.optString("banner_image");
                    //Image_load
                    Glide.with(activity)
                            .load(headerImageUrl)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.default_)
                            .error(R.drawable.default_)
                            .into(headerImage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Uses the activity field as the context, so it can only run after onCreate has assigned that
     * field.
     */
    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Back never finishes this screen directly; it always goes through the exit prompt.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Sets up the screen in a fixed order. The activity field and progress dialog come first,
     * since later steps use both. initViews follows and creates preferences. Then come the version
     * check, the slider setup and the first live-score fetch, the last of which needs the slider
     * and preferences. Last, a one-time showcase may run and the version label is set. Everything
     * after setContentView sits in one try, so an exception skips every later step while the
     * screen stays open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        try {
            activity = this;
            progressDialog = new ProgressDialog(this);
            initViews();
            helper = new MatchDatabase(activity);
            //for version_update
            Response.Listener<String> listener =
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject result = new JSONObject(response);
                                String processStatus = result.optString("process_status");
                                String processMessage = result.optString("process_message");
                                String newVersion = result.optString("current_app_version");
                                String optional = result.optString("mandatory");
                                // The server's current_app_version is compared as a number with
                                // the fixed 1.7. For example, "1.8" shows an update dialog and
                                // "1.7" shows none. A value that is not a float, including an
                                // empty string from a missing field, throws NumberFormatException,
                                // and the catch shows no dialog.
                                if (Float.parseFloat(newVersion) > Float.parseFloat("1.7")) {
                                    Dialog dialog = null;
                                    // Only a mandatory value of No, in any case, gives the
                                    // optional prompt. Any other value, including a missing one,
                                    // gives the forced prompt.
                                    if (optional.equalsIgnoreCase("No")) {
                                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                try {
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.leagueapp"));
                                                    startActivity(intent);
                                                    // finishAffinity runs only after startActivity
                                                    // returns. If opening the store page throws, the
                                                    // catch skips it and the app stays open.
                                                    finishAffinity();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        };

                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                                        alertDialogBuilder.setMessage("Update is available. Do you want to update?");
                                        alertDialogBuilder.setPositiveButton("Yes", dialogClickListener)
                                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        dialog = alertDialogBuilder.create();
                                        // The optional prompt can be dismissed with No or the back
                                        // key, which leaves the user on this screen.
                                        dialog.setCancelable(true);
                                    } else {
                                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                try {
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.leagueapp"));
                                                    startActivity(intent);
                                                    finishAffinity();

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        };
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                                        alertDialogBuilder.setMessage("Update is available. Please update the app.");
                                        alertDialogBuilder.setPositiveButton("Ok", dialogClickListener);
                                        dialog = alertDialogBuilder.create();
                                        // The forced prompt ignores both the back key and outside
                                        // touches. Its only button opens the store page and then
                                        // closes the app's activities.
                                        dialog.setCancelable(false);
                                        dialog.setCanceledOnTouchOutside(false);
                                    }
                                    dialog.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
            // A failed version check shows the no-internet message for the long toast duration and
            // nothing else.
            Response.ErrorListener errorListener = (new Response.ErrorListener() {
                public void onErrorResponse(VolleyError volleyError) {
                    Toast.makeText(activity, AppConfig.noInternetMessage, Toast.LENGTH_LONG).show();
                }
            });

            StringRequest postRequest = new StringRequest(Request.Method.POST,
                    "http://league.example/app/show_app_version.php", listener, errorListener) {
                // Only the device type is sent, so the version reply does not depend on the user.
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("device_type", "ANDROID");
                    return params;
                }
            };
            AppConfig.addToQueue(activity, postRequest);
            // The slider must exist before fetchLiveScore, because its reply handler sets a new
            // adapter on sliderPager and fills dotsLayout.
            setupSlider();
            fetchLiveScore();
            // The showcase runs only while the stored flag reads "true". The flag is set to
            // "false" right after starting, so later launches skip it unless something sets the
            // flag back.
            if (preferences.getShowcaseFlag().equalsIgnoreCase("true")) {
                ShowcaseConfig sequence = new ShowcaseConfig();
                sequence.setDelay(500);
                MaterialShowcaseSequence showcaseView = new MaterialShowcaseSequence(this);
                showcaseView.setConfig(sequence);
                // The target is showMessageLayout, so this needs initViews to have found that
                // view. The sequence waits 500 ms before showing it.
                MaterialShowcaseView showcase = new MaterialShowcaseView.Builder(this)
                        .setTarget(showMessageLayout)
                        .setDismissText("GOT IT")
                        .withRectangleShape()
                        .setContentText("Welcome to " + getResources().getString(R.string.app_name) + ". Stay updated on live screen")
                        .build();
                showcaseView.addSequenceItem(showcase);
                showcaseView.start();
                preferences.setShowcaseFlag("false");
            }

            TextView versionText = findViewById(R.id.tv_version);
            // The same 1.7 appears in the version comparison above. Changing one without the other
            // makes the label disagree with the update check.
            versionText.setText("Version 1.7");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the stored launch count to 0 each time this screen returns to the foreground,
     * including returns from other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        preferences.setLaunchCount(0);
    }

    /**
     * The page address and title reach WebViewActivity through static AppConfig fields, set just
     * before startActivity. Every web handler here writes those same fields, so each one
     * overwrites the last.
     */
    public void openAbout(View v) {
        AppConfig.webUrl = "http://league.example/app/about_details/about.html";
        AppConfig.webTitle = "About";
        Intent intent = new Intent(this, WebViewActivity.class);
        startActivity(intent);
    }

    /**
     * Follows the openAbout pattern, for the statistics page titled Stars.
     */
    public void openAnalytics(View v) {
        AppConfig.webUrl = "http://league.example/app/about_details/statistic.php";
        AppConfig.webTitle = "Stars";
        Intent intent = new Intent(this, WebViewActivity.class);
        startActivity(intent);
    }

    /**
     * Uses the same shared page fields as openAbout and also adds a pdf extra to the intent.
     */
    public void openCOPD(View v) {
        AppConfig.webUrl = "http://league.example/app/copd/copd_new.php";
        AppConfig.webTitle = "Conditions of Play";
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("pdf", "pdf");
        startActivity(intent);
    }

    /**
     * When online and either saved login flag is "true", re-runs login for the captain room with
     * the saved user name and password, and the server reply decides access. Otherwise it opens
     * the captain login screen. A saved player login also takes this path, which can end with the
     * accessible_message toast. When offline it only shows a toast.
     */
    public void openCaptainRoom(View v) {
        if (NetworkUtils.isOnline(activity)) {
            if (preferences.getCaptainLoginStatus().equalsIgnoreCase("true") || preferences.getPlayerLoginStatus().equalsIgnoreCase("true")) {
                String userName = preferences.getSavedUserName();
                String password = preferences.getSavedPassword();
                login(userName, password, "captain");
            } else {
                Intent intent = new Intent(activity, CaptainLoginActivity.class);
                startActivity(intent);
            }
        } else {
            showToast(AppConfig.noInternetMessage);
        }
    }

    /**
     * Opens the committee screen without a connectivity check.
     */
    public void openCommittee(View v) {
        Intent intent = new Intent(activity, CommitteeActivityNew.class);
        startActivity(intent);
    }

    public void openCurrentGame(View v) {
    }

    /**
     * Uses isNetworkAvailable rather than NetworkUtils. When offline no page fields are changed.
     */
    public void openLeaderBoard(View v) {
        if (isNetworkAvailable()) {
            AppConfig.webUrl = "http://league.example/app/leaderboard/web_lb.php";
            AppConfig.webTitle = "Leader Board";
            Intent intent = new Intent(activity, WebViewActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(activity, AppConfig.noInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * After Yes, clears the saved credentials and token, blanks the team, league, season and
     * member fields, and sets both login flags to "false". The next captain or player room tap
     * then opens a login screen instead of re-running login. Nothing is sent to the server and the
     * screen is not refreshed.
     */
    public void openLogout(View v) {
        DialogInterface.OnClickListener dialogClickListener = (new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(activity, "Logout successfully", Toast.LENGTH_SHORT).show();
                preferences.setUserName("");
                preferences.setPassword("");
                preferences.setTeamId("");
                preferences.setLeagueId("");
                preferences.setToken("");
                preferences.setSavedTeamId("");
                preferences.setTeamName("");
                preferences.setTeamImage("");
                preferences.setSeasonId("");
                preferences.setMemberName("");
                preferences.setMemberId("");
                preferences.setCaptainLoggedIn("false");
                preferences.setPlayerLoggedIn("false");
                preferences.setTeamId("");
            }
        });
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setMessage("Do you want to logout?");
        alertDialogBuilder.setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        Dialog dialog = alertDialogBuilder.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Opens the notification list only when NetworkUtils reports the device online.
     */
    public void openNotification(View v) {
        if (NetworkUtils.isOnline(activity)) {
            Intent intent = new Intent(activity, NotificationList.class);
            startActivity(intent);
        } else {
            showToast(AppConfig.noInternetMessage);
        }
    }

    /**
     * Opens the store page in any app that handles the view intent. If none does, the exception is
     * printed and nothing else happens.
     */
    public void openPlatyStore(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.leagueapp"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as openCaptainRoom with the player room. A saved captain login also re-runs login here,
     * and on success it routes by the playing_today field.
     */
    public void openPlayerRoom(View v) {
        if (NetworkUtils.isOnline(activity)) {
            if (preferences.getCaptainLoginStatus().equalsIgnoreCase("true") || preferences.getPlayerLoginStatus().equalsIgnoreCase("true")) {
                String userName = preferences.getSavedUserName();
                String password = preferences.getSavedPassword();
                login(userName, password, "player");
            } else {
                Intent intent = new Intent(activity, PlayerloginActivity.class);
                startActivity(intent);
            }
        } else {
            showToast(AppConfig.noInternetMessage);
        }
    }

    /**
     * Opens the results screen only when online; otherwise shows the no-internet toast.
     */
    public void openResult(View v) {
        if (NetworkUtils.isOnline(activity)) {
            Intent intent = new Intent(activity, ResultActivityNew.class);
            startActivity(intent);
        } else {
            showToast(AppConfig.noInternetMessage);
        }
    }

    /**
     * Opens the schedule screen only when online; otherwise shows the no-internet toast.
     */
    public void openSchedule(View v) {
        if (NetworkUtils.isOnline(activity)) {
            Intent intent = new Intent(activity, ScheduleActivityNew.class);
            startActivity(intent);
        } else {
            showToast(AppConfig.noInternetMessage);
        }
    }

    /**
     * Shows a dialog with two fixed social pages. A tap first tries the matching app by setting
     * its package on the view intent. If that app is missing, starting it throws and the same
     * address opens in whatever else handles it. The dialog closes after every tap, with or
     * without a network.
     */
    public void openSocialLinks(View view) {
        try {
            final ArrayList<SocialLink> socialLinks = new ArrayList<SocialLink>();
            SocialLink socialLink = new SocialLink();
            socialLink.setName("FaceBook");
            socialLink.setTitle("FaceBook");
            socialLink.setUrl("https://www.facebook.com/exampleleague/");
            socialLinks.add(socialLink);

            SocialLink socialLink2 = new SocialLink();
            socialLink2.setName("Instagram");
            socialLink2.setTitle("Instagram");
            socialLink2.setUrl("https://www.instagram.com/exampleleague/");
            socialLinks.add(socialLink2);

            final Dialog myDialog = new Dialog(this);
            myDialog.setContentView(R.layout.dialog_common_list);
            TextView header = myDialog.findViewById(R.id.tv_d_head);
            ListView listItems = myDialog.findViewById(R.id.lv_player);
            SocialLinkAdapter socialLinkAdapter = new SocialLinkAdapter(this, socialLinks);
            listItems.setAdapter(socialLinkAdapter);
            myDialog.show();
            myDialog.setCancelable(true);
            myDialog.setCanceledOnTouchOutside(true);

            listItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        if (isNetworkAvailable()) {
                            // Entries are matched by the names set above, ignoring case. An entry
                            // renamed without updating this check would only close the dialog when
                            // tapped.
                            if (socialLinks.get(position).getName().equalsIgnoreCase("FaceBook")) {
                                Uri uri = Uri.parse(socialLinks.get(position).getUrl());
                                Intent goToFb = new Intent(Intent.ACTION_VIEW, uri);
                                // setPackage limits the intent to that one app, so startActivity
                                // throws when the app is not installed, and the catch below
                                // handles that case.
                                goToFb.setPackage("com.facebook.katana");
                                try {
                                    startActivity(goToFb);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(socialLinks.get(position).getUrl()));
                                    startActivity(intent);
                                }
                            } else if (socialLinks.get(position).getName().equalsIgnoreCase("Instagram")) {
                                Uri uri = Uri.parse(socialLinks.get(position).getUrl());
                                Intent goToInsta = new Intent(Intent.ACTION_VIEW, uri);
                                goToInsta.setPackage("com.instagram.android");
                                try {
                                    startActivity(goToInsta);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(socialLinks.get(position).getUrl()));
                                    startActivity(intent);
                                }
                            }
                        } else {
                            Toast.makeText(activity, AppConfig.noInternetMessage, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        myDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the sponsors screen without a connectivity check.
     */
    public void openSponsors(View v) {
        Intent intent = new Intent(activity, SponsorsActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the team screen without a connectivity check.
     */
    public void openTeam(View v) {
        Intent intent = new Intent(activity, TeamActivityNew.class);
        startActivity(intent);
    }

    /**
     * The member id saved by the last login is read when the button is tapped and added to the
     * page address as a query parameter.
     */
    public void play_along(View v) {
        if (isNetworkAvailable()) {
            AppConfig.webUrl = "http://league.example/app/scorecard/play_along.php?member_id=" + preferences.getMemberId();
            AppConfig.webTitle = "Play Along";
            Intent intent = new Intent(this, WebViewActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(activity, AppConfig.noInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends a new live-score request each time. Because the dialog is replaced only when none is
     * showing, quick repeated taps keep one dialog on screen.
     */
    public void refresh_live_score(View v) {
        fetchLiveScore();
    }

    public void marshal_and_referee(View v) {
    }
}
