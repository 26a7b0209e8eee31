/*
 * Keeps MatchInfo rows in one SQLite table whose columns all hold text. addMatch and getMatches
 * map the fields through the same COLUMNS order. Each method opens the database, does one job and
 * closes the helper, so no connection stays open between calls.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;

import model.MatchInfo;

/** The current matches of the last live score, kept for the player's room. */
public class MatchDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "current_matches";
    /**
     * This order is the contract: addMatch fills values in this order and getMatches reads by
     * index, so a new column must go in the same position in all three places.
     */
    private static final String[] COLUMNS = {"id", "teams", "date", "time", "score_board", "winner_name",
            "results", "image_name", "team1", "team2", "team1_image_url", "team2_image_url", "text1", "text2",
            "live_score_text", "result_data", "match_status_text"};

    public MatchDatabase(Context context) {
        // Version 1. Raising it runs onUpgrade, which drops the stored matches.
        super(context, "matches.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // join gives e.g. "id TEXT, teams TEXT, …, match_status_text" and puts the separator only
        // between names, so the last " TEXT" is appended here.
        db.execSQL("CREATE TABLE " + TABLE + " (" + TextUtils.join(" TEXT, ", COLUMNS) + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Stored matches are thrown away rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void clearMatches() {
        getWritableDatabase().delete(TABLE, null, null);
        // Closing after each call means the next call reopens the database.
        close();
    }

    public void addMatch(MatchInfo info) {
        String[] values = {info.getId(), info.getTeams(), info.getDate(), info.getTime(), info.getScoreBoard(),
                info.getWinnerName(), info.getResults(), info.getImageName(), info.getTeam1(), info.getTeam2(),
                info.getTeam1ImageUrl(), info.getTeam2ImageUrl(), info.getText1(), info.getText2(),
                info.getLiveScoreText(), info.getResultData(), info.getMatchStatusText()};
        ContentValues row = new ContentValues();
        // A null field is stored as NULL.
        for (int i = 0; i < COLUMNS.length; i++) {
            row.put(COLUMNS[i], values[i]);
        }
        getWritableDatabase().insert(TABLE, null, row);
        close();
    }

    public ArrayList<MatchInfo> getMatches() {
        ArrayList<MatchInfo> matches = new ArrayList<>();
        // No selection or ordering is given, so every row comes back, in the order SQLite returns
        // them.
        Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, null);
        while (cursor.moveToNext()) {
            MatchInfo info = new MatchInfo();
            // Indexes 0 to 16 follow COLUMNS, because the query asked for those columns in that
            // order.
            info.setId(cursor.getString(0));
            info.setTeams(cursor.getString(1));
            info.setDate(cursor.getString(2));
            info.setTime(cursor.getString(3));
            info.setScoreBoard(cursor.getString(4));
            info.setWinnerName(cursor.getString(5));
            info.setResults(cursor.getString(6));
            info.setImageName(cursor.getString(7));
            info.setTeam1(cursor.getString(8));
            info.setTeam2(cursor.getString(9));
            info.setTeam1ImageUrl(cursor.getString(10));
            info.setTeam2ImageUrl(cursor.getString(11));
            info.setText1(cursor.getString(12));
            info.setText2(cursor.getString(13));
            info.setLiveScoreText(cursor.getString(14));
            info.setResultData(cursor.getString(15));
            info.setMatchStatusText(cursor.getString(16));
            matches.add(info);
        }
        // The cursor is closed before the helper is.
        cursor.close();
        close();
        return matches;
    }
}
