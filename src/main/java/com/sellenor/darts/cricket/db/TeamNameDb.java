/*
 * Holds the chosen number of teams and the red, blue and green team names. These are loaded from
 * and saved to the SharedPreferences store named TeamNameDb through the AbstractLocalDb read and
 * write hooks. The setters change only the in-memory fields, and within this class the values
 * reach storage only through doWrite.
 */
package com.sellenor.darts.cricket.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.sellenor.db.AbstractLocalDb;

public class TeamNameDb extends AbstractLocalDb {

    private static final String KEY_NUM_TEAMS = "NumTeams";
    private static final String KEY_RED_TEAM = "RedTeamName";
    private static final String KEY_BLUE_TEAM = "BlueTeamName";
    private static final String KEY_GREEN_TEAM = "GreenTeamName";
    
    private int mNumTeams;
    private String mRedTeamName;
    private String mBlueTeamName;
    private String mGreenTeamName;
    
    public TeamNameDb(Context context) {
        super(context, "TeamNameDb");
    }

    @Override
    protected void doRead(SharedPreferences preferences) {
        // When nothing has been saved yet, there are two teams and every name is empty.
        mNumTeams = preferences.getInt(KEY_NUM_TEAMS, 2);
        mRedTeamName = preferences.getString(KEY_RED_TEAM, "");
        mBlueTeamName = preferences.getString(KEY_BLUE_TEAM, "");
        mGreenTeamName = preferences.getString(KEY_GREEN_TEAM, "");
    }

    @Override
    protected void doWrite(SharedPreferences.Editor editor) {
        // Writes all four values each time, whether or not they changed.
        editor.putInt(KEY_NUM_TEAMS, mNumTeams);
        editor.putString(KEY_RED_TEAM, mRedTeamName);
        editor.putString(KEY_BLUE_TEAM, mBlueTeamName);
        editor.putString(KEY_GREEN_TEAM, mGreenTeamName);
    }

    public int getNumTeams() {
    	return this.mNumTeams;
    }
    
    /**
     * There is no range check: any int is kept and later written as it is.
     */
    public void setNumTeams(int numTeams) {
    	this.mNumTeams = numTeams;
    }
    
    public String getRedTeamName() {
    	return this.mRedTeamName;
    }
    
    public void setRedTeamName(String redTeamName) {
    	this.mRedTeamName = redTeamName;
    }
    
    public String getBlueTeamName() {
    	return this.mBlueTeamName;
    }
    
    public void setBlueTeamName(String blueTeamName) {
    	this.mBlueTeamName = blueTeamName;
    }
    
    public String getGreenTeamName() {
    	return this.mGreenTeamName;
    }
    
    public void setGreenTeamName(String greenTeamName) {
    	this.mGreenTeamName = greenTeamName;
    }
    
}
