/*
 * Stores and loads finished-game records in the game_history SQLite table, using
 * CricketSQLiteHelper to open and create the database. openWritable must be called before create,
 * delete, deleteAll or getByNumTeams, since each of them uses the database it sets, and close is
 * called afterwards. create writes a record's fields and puts the new row id back on the model.
 * getByNumTeams reads the rows for one team count, newest first, and cursorToModel turns each row
 * back into a GameHistory.
 */
package com.sellenor.darts.cricket.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.sellenor.darts.cricket.model.GameHistory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GameHistoryDataSource {
    //Database fields
    private SQLiteDatabase mDatabase;
    private CricketSQLiteHelper mDbHelper;
    
    // columns
    private static final String TABLE_NAME = "game_history";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_NUM_TEAMS = "num_teams";
    private static final String COLUMN_PLAYED_AT = "played_at";
    private static final String COLUMN_RED_TEAM_NAME = "red_team_name";
    private static final String COLUMN_RED_SCORE = "red_score";
    private static final String COLUMN_BLUE_TEAM_NAME = "blue_team_name";
    private static final String COLUMN_BLUE_SCORE = "blue_score";
    private static final String COLUMN_GREEN_TEAM_NAME = "green_team_name";
    private static final String COLUMN_GREEN_SCORE = "green_score";

    public GameHistoryDataSource(Context context) {
        mDbHelper = new CricketSQLiteHelper(context);
    }
    
    public void openWritable() throws SQLException {
        mDatabase = mDbHelper.getWritableDatabase();
    }
    
    public void close() {
        mDatabase.close();
        mDbHelper.close();
    }
    
    public void create(final GameHistory gameHistory) {
    	ContentValues values = new ContentValues();
    	values.put(COLUMN_NUM_TEAMS, gameHistory.getNumTeams());
    	// The played-at time is stored as epoch milliseconds, which cursorToModel turns back into
    	// a Date.
    	values.put(COLUMN_PLAYED_AT, gameHistory.getPlayedAt().getTime());
    	values.put(COLUMN_RED_TEAM_NAME, gameHistory.getRedTeamName());
    	values.put(COLUMN_RED_SCORE, gameHistory.getRedScore());
    	values.put(COLUMN_BLUE_TEAM_NAME, gameHistory.getBlueTeamName());
    	values.put(COLUMN_BLUE_SCORE, gameHistory.getBlueScore());
    	values.put(COLUMN_GREEN_TEAM_NAME, gameHistory.getGreenTeamName());
    	values.put(COLUMN_GREEN_SCORE, gameHistory.getGreenScore());
    	long insertId = mDatabase.insert(TABLE_NAME, null, values);
    	// insert returns -1 when it fails, and that value then becomes the model's id. The long
    	// row id is narrowed to int.
    	gameHistory.setId((int)insertId);
    }

	public void delete(final GameHistory gameHistory) {
		long id = gameHistory.getId();
		mDatabase.delete(TABLE_NAME, COLUMN_ID + " = " + id, null);
	}

	public void deleteAll() {
		mDatabase.delete(TABLE_NAME, null, null);
	}

	public List<GameHistory> getByNumTeams(int numTeams) {
		List<GameHistory> histories = new ArrayList<GameHistory>();
		// Passing null for the columns selects every column. The team count is passed as a bound
		// argument, and rows come back newest first.
		Cursor cursor = mDatabase.query(TABLE_NAME, null, COLUMN_NUM_TEAMS + "=?", new String[] {Integer.toString(numTeams)}, null, null, (COLUMN_PLAYED_AT + " desc"), null);
		
		// On an empty result, moveToFirst leaves the cursor after the last row, so the loop never
		// runs and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			GameHistory history = cursorToModel(cursor);
			histories.add(history);
			cursor.moveToNext();
		}
		cursor.close();
		
		return histories;
	}
	
	/**
	 * Reads by column position, so it depends on the table's columns being in this order: id,
	 * played_at, red name, red score, blue name, blue score, num_teams, green name, green score.
	 */
	private GameHistory cursorToModel(Cursor cursor) {
		GameHistory history = new GameHistory();
		history.setId(cursor.getInt(0));
		
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(cursor.getLong(1));
		history.setPlayedAt(c.getTime());
		
		history.setRedTeamName(cursor.getString(2));
		history.setRedScore(cursor.getInt(3));
		history.setBlueTeamName(cursor.getString(4));
		history.setBlueScore(cursor.getInt(5));
		history.setNumTeams(cursor.getInt(6));
		history.setGreenTeamName(cursor.getString(7));
		history.setGreenScore(cursor.getInt(8));
		
		return history;
	}
}
