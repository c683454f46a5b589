/*
 * Shows the red, blue and green team score panels and a cancel button, and keeps their names and
 * green's visibility in step with the team settings in TeamNameDb. The scores live in each
 * TeamScoreView; this class forwards gets, sets and adjustments to them. applyTurn adds a Turn's
 * per-team points and reverseTurn subtracts the same points, so a turn is undone by reversing the
 * same Turn object. buildGameHistory snapshots the current names and scores. A preference listener
 * registered at the end of onFinishInflate re-reads the settings and refreshes the panels.
 */
package com.sellenor.darts.cricket.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.flurry.android.FlurryAgent;
import com.sellenor.darts.cricket.R;
import com.sellenor.darts.cricket.ScoreboardActivity;
import com.sellenor.darts.cricket.db.TeamNameDb;
import com.sellenor.darts.cricket.model.GameHistory;
import com.sellenor.darts.cricket.model.Turn;

import java.util.Date;

public class ScoreView extends LinearLayout {

    private Button mCancelButton;
    private TeamScoreView mRedScore;
    private TeamScoreView mBlueScore;
    private TeamScoreView mGreenScore;

    /**
     * Kept in a field so the listener object stays referenced for as long as this view exists.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener mTeamNameChangeListener;
    private TeamNameDb mTeamNameDb;

    public ScoreView(Context context) {
        super(context);
    }

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ((Activity)getContext()).getLayoutInflater().inflate(R.layout.score_view, this);

        mTeamNameDb = new TeamNameDb(getContext());
        // Settings are read before updateDisplay runs so the team count and names are loaded when
        // the panels are first labelled.
        mTeamNameDb.read();

        mCancelButton = (Button)findViewById(R.id.cancel_button);

        mRedScore = (TeamScoreView)findViewById(R.id.red_score);
        mBlueScore = (TeamScoreView)findViewById(R.id.blue_score);
        mGreenScore = (TeamScoreView)findViewById(R.id.green_score);

        updateDisplay();

        mCancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("Cancel-Turn");
                ((ScoreboardActivity)getContext()).clearCurrentClicks();
            }
        });

        mTeamNameChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                // The key is not checked, so any preference change triggers a full re-read and
                // refresh.
                Log.i(ScoreView.class.getSimpleName(), "Team names changed");
                mTeamNameDb.read();
                updateDisplay();
            }
        };

        mTeamNameDb.registerOnSharedPreferencesListener(mTeamNameChangeListener);
    }

    public void clearScores() {
        mRedScore.setScoreValue(0);
        mBlueScore.setScoreValue(0);
        mGreenScore.setScoreValue(0);
    }

    public GameHistory buildGameHistory() {
        GameHistory result = new GameHistory();

        // The team count comes from the settings, not from whether the green panel is visible.
        result.setNumTeams(mTeamNameDb.getNumTeams());
        result.setPlayedAt(new Date());

        result.setRedTeamName(mTeamNameDb.getRedTeamName());
        result.setRedScore(getRedScore());

        result.setBlueTeamName(mTeamNameDb.getBlueTeamName());
        result.setBlueScore(getBlueScore());

        result.setGreenTeamName(mTeamNameDb.getGreenTeamName());
        result.setGreenScore(getGreenScore());

        return result;
    }

    public int getRedScore() {
        return mRedScore.getScoreValue();
    }

    public void setRedScore(int score) {
        mRedScore.setScoreValue(score);
    }

    public int getBlueScore() {
        return mBlueScore.getScoreValue();
    }

    public void setBlueScore(int score) {
        mBlueScore.setScoreValue(score);
    }

    public int getGreenScore() {
        return mGreenScore.getScoreValue();
    }

    public void setGreenScore(int score) {
        mGreenScore.setScoreValue(score);
    }

    /**
     * The team is matched by exact lowercase string, so "Red", null or an unknown name changes
     * nothing; for example adjustScore("blue", 20) with blue at 15 leaves blue at 35.
     */
    public void adjustScore(String team, int amount) {
        if ("red".equals(team)) {
            mRedScore.setScoreValue(mRedScore.getScoreValue() + amount);
        } else if ("blue".equals(team)) {
            mBlueScore.setScoreValue(mBlueScore.getScoreValue() + amount);
        } else if ("green".equals(team)) {
            mGreenScore.setScoreValue(mGreenScore.getScoreValue() + amount);
        }
    }

    public void applyTurn(Turn turn) {
        mRedScore.adjustScore(turn.getRedPoints());
        mBlueScore.adjustScore(turn.getBluePoints());
        mGreenScore.adjustScore(turn.getGreenPoints());
    }

    /**
     * Negating each team's points undoes applyTurn for the same Turn: red at 40, applying 15 gives
     * 55, reversing gives 40 again.
     */
    public void reverseTurn(Turn turn) {
        mRedScore.adjustScore(turn.getRedPoints() * -1);
        mBlueScore.adjustScore(turn.getBluePoints() * -1);
        mGreenScore.adjustScore(turn.getGreenPoints() * -1);
    }

    private void updateDisplay() {
        Log.i(ScoreView.class.getSimpleName(), String.format("Num teams: %s", mTeamNameDb.getNumTeams()));
        // Only a count of exactly 2 hides green; any other count shows it. Green's name is still
        // set below even when it is hidden.
        if (mTeamNameDb.getNumTeams() == 2) {
            mGreenScore.setVisibility(View.GONE);
        } else {
            mGreenScore.setVisibility(View.VISIBLE);
        }

        mRedScore.setTeamNameValue(mTeamNameDb.getRedTeamName());
        mBlueScore.setTeamNameValue(mTeamNameDb.getBlueTeamName());
        mGreenScore.setTeamNameValue(mTeamNameDb.getGreenTeamName());
    }

}
