/*
 * Plain holder for one league member as TeamActivityNew builds it from the members answer. Every
 * field is a String filled with optString, so a field absent from the answer arrives as an empty
 * string, not null.
 */
package model;

public class Member {

    private String memberId;
    private String name;
    /**
     * Filled from the answer's member_name field.
     */
    private String teamName;
    private String handicap;
    /**
     * Kept as the text received, not as a parsed color.
     */
    private String handicapColor;
    /**
     * Kept as text, and no number is parsed from it.
     */
    private String totalPlayed;
    private String imageUrl;
    private String notes;
    /**
     * notes and info come from separate fields of the answer and stay separate.
     */
    private String info;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getHandicap() {
        return handicap;
    }

    public void setHandicap(String handicap) {
        this.handicap = handicap;
    }

    public String getHandicapColor() {
        return handicapColor;
    }

    public void setHandicapColor(String handicapColor) {
        this.handicapColor = handicapColor;
    }

    public String getTotalPlayed() {
        return totalPlayed;
    }

    public void setTotalPlayed(String totalPlayed) {
        this.totalPlayed = totalPlayed;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
