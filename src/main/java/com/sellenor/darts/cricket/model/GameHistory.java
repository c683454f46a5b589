/*
 * Holds one finished game: the team count, the play time, and a name and final score for each
 * colour. It ranks the colours from those scores. getWinner, getSecondPlace and getThirdPlace
 * return a colour key of red, blue or green. The name and score getters map that key back to a
 * field, treating any key other than red or blue as green. In two-team games the higher score
 * wins, and in three-team games the lowest score wins.
 */
package com.sellenor.darts.cricket.model;

import com.sellenor.model.InternalId;

import java.util.Date;

public class GameHistory extends InternalId {
    private int mId;
    private int mNumTeams;
    private Date mPlayedAt;

    private String mRedTeamName;
    private int mRedScore;

    private String mBlueTeamName;
    private int mBlueScore;

    private String mGreenTeamName;
    private int mGreenScore;

    /**
     * Maps the winning colour key to its display name; the same three-way lookup repeats for each
     * place below.
     */
    public String getWinnerName() {
        String winner = getWinner();

        return "red".equals(winner) ? getRedTeamName() :
                ("blue".equals(winner) ? getBlueTeamName() : getGreenTeamName());
    }

    public int getWinnerScore() {
        String winner = getWinner();

        return "red".equals(winner) ? mRedScore :
                ("blue".equals(winner) ? mBlueScore : mGreenScore);
    }

    public String getSecondPlaceName() {
        String secondPlace = getSecondPlace();

        return "red".equals(secondPlace) ? getRedTeamName() :
                ("blue".equals(secondPlace) ? getBlueTeamName() : getGreenTeamName());
    }

    public int getSecondPlaceScore() {
        String secondPlace = getSecondPlace();

        return "red".equals(secondPlace) ? mRedScore :
                ("blue".equals(secondPlace) ? mBlueScore : mGreenScore);
    }

    public String getThirdPlaceName() {
        String thirdPlace = getThirdPlace();

        return "red".equals(thirdPlace) ? getRedTeamName() : ("blue".equals(thirdPlace) ? getBlueTeamName() : getGreenTeamName());
    }

    public int getThirdPlaceScore() {
        String thirdPlace = getThirdPlace();

        return "red".equals(thirdPlace) ? mRedScore : ("blue".equals(thirdPlace) ? mBlueScore : mGreenScore);
    }

    /**
     * With two teams, a tie goes to blue. With three teams, red or blue win only with a score
     * strictly below both others; in every other case green is returned.
     */
    public String getWinner() {
        return mNumTeams == 2 ? (mRedScore > mBlueScore ? "red" : "blue")
                : ((mRedScore < mBlueScore && mRedScore < mGreenScore) ? "red"
                : ((mBlueScore < mRedScore && mBlueScore < mGreenScore) ? "blue" : "green"));
    }

    /**
     * With three teams, the lower of the two non-winners takes second. A tie goes to green after a
     * red or blue win, and to blue after a green win. With two teams, second place is simply the
     * non-winner.
     */
    public String getSecondPlace() {
        String winner = getWinner();

        return mNumTeams == 2 ? ("red".equals(winner) ? "blue" : ("blue".equals(winner) ? "red" : (mRedScore > mBlueScore ? "red" : "blue")))
                : ("red".equals(winner) ? ((mBlueScore < mGreenScore) ? "blue" : "green")
                : "blue".equals(winner) ? ((mRedScore < mGreenScore) ? "red" : "green")
                    : (mRedScore < mBlueScore ? "red" : "blue"));
    }

    /**
     * With three teams, third place is the higher of the two non-winners, the exact complement of
     * getSecondPlace, so each colour lands in one place.
     */
    public String getThirdPlace() {
        String winner = getWinner();

        return mNumTeams == 2 ? ("red".equals(winner) ? ((mBlueScore > mGreenScore) ? "green" : "blue") :
                ("blue".equals(winner) ? ((mRedScore > mGreenScore) ? "green" : "red") :
                        (mRedScore > mBlueScore) ? "blue" : "red"))
                : ("red".equals(winner) ? ((mBlueScore < mGreenScore) ? "green" : "blue")
                    : ("blue".equals(winner) ? ((mRedScore < mGreenScore) ? "green" : "red")
                        : (mRedScore < mBlueScore ? "blue" : "red")));
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getNumTeams() {
        return mNumTeams;
    }

    public void setNumTeams(int numTeams) {
        mNumTeams = numTeams;
    }

    public Date getPlayedAt() {
        return mPlayedAt;
    }

    public void setPlayedAt(Date playedAt) {
        mPlayedAt = playedAt;
    }

    /**
     * Only an empty stored name is replaced by the colour's default; a null name is returned
     * unchanged.
     */
    public String getRedTeamName() {
        return "".equals(mRedTeamName) ? "Red" : mRedTeamName;
    }

    public void setRedTeamName(String redTeamName) {
        mRedTeamName = redTeamName;
    }

    public int getRedScore() {
        return mRedScore;
    }

    public void setRedScore(int redScore) {
        mRedScore = redScore;
    }

    public String getBlueTeamName() {
        return "".equals(mBlueTeamName) ? "Blue" : mBlueTeamName;
    }

    public void setBlueTeamName(String blueTeamName) {
        mBlueTeamName = blueTeamName;
    }

    public int getBlueScore() {
        return mBlueScore;
    }

    public void setBlueScore(int blueScore) {
        mBlueScore = blueScore;
    }

    public String getGreenTeamName() {
        return "".equals(mGreenTeamName) ? "Green" : mGreenTeamName;
    }

    public void setGreenTeamName(String greenTeamName) {
        mGreenTeamName = greenTeamName;
    }

    public int getGreenScore() {
        return mGreenScore;
    }

    public void setGreenScore(int greenScore) {
        mGreenScore = greenScore;
    }

    /**
     * Logs the raw fields, so empty names appear empty rather than as their defaults.
     */
    @Override
    public String toString() {
        return String.format("[GameHistory red team: %s, score: %s; blue team: %s, score: %s; green team: %s, score: %s]",
                mRedTeamName, mRedScore, mBlueTeamName, mBlueScore, mGreenTeamName, mGreenScore);
    }
}
