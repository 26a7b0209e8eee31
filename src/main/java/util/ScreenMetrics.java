/*
 * Wraps one Context and serves two kinds of values. Screen width and height come from the
 * resources' display metrics, and the device id comes from the secure settings. Every other value
 * is a string kept in the private preferences file "league_preferences" through the get and put
 * helpers. A getter returns its default when its key has never been written, so callers get a
 * string back unless null was stored.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels and the app's saved preferences. Each value is read back under the
 * key it is saved under; the saved user name and password are the login's user name and password.
 */
public class ScreenMetrics {

    /**
     * Used only to read display metrics and the content resolver after construction.
     */
    private final Context context;
    private final SharedPreferences preferences;

    public ScreenMetrics(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file to this app. Separate instances built on the same
        // application, such as the tests' own, read and write one store.
        preferences = context.getSharedPreferences("league_preferences", Context.MODE_PRIVATE);
    }

    /**
     * The default is returned only when the key is absent; any stored value, even an empty one, is
     * returned instead.
     */
    private String get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    private void put(String key, String value) {
        // apply updates the in-memory values before returning, so later reads see the change; the
        // disk write happens later and reports no failure.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Read fresh on each call, so the value follows the current configuration, including rotation.
     */
    public int getScreenWidth() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    public String getDeviceId() {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString may return null, which is folded to an empty string so callers
        // need no null check.
        return deviceId == null ? "" : deviceId;
    }

    /**
     * No setter in this class writes registration_id, so this returns "" unless something else
     * writes that key.
     */
    public String getRegistrationId() {
        return get("registration_id", "");
    }

    public String getUserName() {
        return get("user_name", "");
    }

    public void setUserName(String userName) {
        put("user_name", userName);
    }

    /**
     * Reads the same "user_name" key as getUserName.
     */
    public String getSavedUserName() {
        return getUserName();
    }

    public String getSavedPassword() {
        return get("password", "");
    }

    public void setPassword(String password) {
        put("password", password);
    }

    /**
     * Login flags are stored as the strings "true" and "false", not booleans; an unset flag reads
     * as "false".
     */
    public String getCaptainLoginStatus() {
        return get("captain_logged_in", "false");
    }

    public void setCaptainLoggedIn(String status) {
        put("captain_logged_in", status);
    }

    public String getPlayerLoginStatus() {
        return get("player_logged_in", "false");
    }

    public void setPlayerLoggedIn(String status) {
        put("player_logged_in", status);
    }

    /**
     * Defaults to "true", so a fresh install reads the flag as set until setShowcaseFlag stores
     * something else.
     */
    public String getShowcaseFlag() {
        return get("showcase_flag", "true");
    }

    public void setShowcaseFlag(String flag) {
        put("showcase_flag", flag);
    }

    public String getMemberId() {
        return get("member_id", "");
    }

    public void setMemberId(String memberId) {
        put("member_id", memberId);
    }

    public String getMemberName() {
        return get("member_name", "");
    }

    public void setMemberName(String memberName) {
        put("member_name", memberName);
    }

    public String getTeamName() {
        return get("team_name", "");
    }

    public void setTeamName(String teamName) {
        put("team_name", teamName);
    }

    public String getTeamImage() {
        return get("team_image", "");
    }

    public void setTeamImage(String teamImage) {
        put("team_image", teamImage);
    }

    /**
     * This setter and the ones below have no matching getter in this class.
     */
    public void setMemberType(String memberType) {
        put("member_type", memberType);
    }

    public void setAdminStatus(String adminStatus) {
        put("admin_status", adminStatus);
    }

    public void setAccessibleMessage(String message) {
        put("accessible_message", message);
    }

    public void setGameId(String gameId) {
        put("game_id", gameId);
    }

    public void setMatchId(String matchId) {
        put("match_id", matchId);
    }

    public void setTeamId(String teamId) {
        put("team_id", teamId);
    }

    public void setSavedTeamId(String teamId) {
        put("saved_team_id", teamId);
    }

    public void setLeagueId(String leagueId) {
        put("league_id", leagueId);
    }

    public void setSeasonId(String seasonId) {
        put("season_id", seasonId);
    }

    public void setToken(String token) {
        put("token", token);
    }

    public void setLiveStatus(String liveStatus) {
        put("live_status", liveStatus);
    }

    /**
     * The only int value here: it is written with putInt, so it must be read back with getInt;
     * getString on this key would throw ClassCastException.
     */
    public void setLaunchCount(int launchCount) {
        preferences.edit().putInt("launch_count", launchCount).apply();
    }
}
