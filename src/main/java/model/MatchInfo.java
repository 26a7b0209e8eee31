/*
 * Plain holder for one current match, with every field a String. MatchDatabase writes and reads it
 * field by field in a fixed column order. The slider and the player's room read the team names,
 * images, texts, live score and status from it. There is no logic and no validation, so each value
 * is exactly what was set last.
 */
package model;

public class MatchInfo {

    /**
     * Stored in the id column, and nothing here keeps it unique.
     */
    private String id;
    private String teams;
    private String date;
    private String time;
    private String scoreBoard;
    private String winnerName;
    private String results;
    private String imageName;
    /**
     * team1 and team2 are shown apart on a slider page and joined with "vs" in a player's room
     * row.
     */
    private String team1;
    private String team2;
    /**
     * Passed to Glide as given, with the default_ drawable shown while it loads.
     */
    private String team1ImageUrl;
    private String team2ImageUrl;
    private String text1;
    private String text2;
    /**
     * Shown as given both on the slider and in the player's room rows.
     */
    private String liveScoreText;
    private String resultData;
    /**
     * Shown on each slider page in tv_match_status.
     */
    private String matchStatusText;

    public String getId() {
        return id;
    }

    /**
     * Setters take any value, null included, without checks.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getTeams() {
        return teams;
    }

    public void setTeams(String teams) {
        this.teams = teams;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getScoreBoard() {
        return scoreBoard;
    }

    public void setScoreBoard(String scoreBoard) {
        this.scoreBoard = scoreBoard;
    }

    public String getWinnerName() {
        return winnerName;
    }

    public void setWinnerName(String winnerName) {
        this.winnerName = winnerName;
    }

    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getTeam1() {
        return team1;
    }

    public void setTeam1(String team1) {
        this.team1 = team1;
    }

    public String getTeam2() {
        return team2;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }

    public String getTeam1ImageUrl() {
        return team1ImageUrl;
    }

    public void setTeam1ImageUrl(String team1ImageUrl) {
        this.team1ImageUrl = team1ImageUrl;
    }

    public String getTeam2ImageUrl() {
        return team2ImageUrl;
    }

    public void setTeam2ImageUrl(String team2ImageUrl) {
        this.team2ImageUrl = team2ImageUrl;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getLiveScoreText() {
        return liveScoreText;
    }

    public void setLiveScoreText(String liveScoreText) {
        this.liveScoreText = liveScoreText;
    }

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public String getMatchStatusText() {
        return matchStatusText;
    }

    public void setMatchStatusText(String matchStatusText) {
        this.matchStatusText = matchStatusText;
    }
}
