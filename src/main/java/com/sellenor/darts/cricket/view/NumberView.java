/*
 * Presents one board number as a row: a NumberButton for entering hits and one NumberScoreView per
 * colour for marks. The green column is hidden in two-team games. The team count comes from
 * TeamNameDb and is re-read whenever its preferences change. Tapping a colour's marks sends a
 * one-hit Turn to the hosting ScoreboardActivity. applyMove and reverseMove apply cricket scoring
 * to this number and record the outcome in the move for later undo.
 */
package com.sellenor.darts.cricket.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.sellenor.darts.cricket.R;
import com.sellenor.darts.cricket.ScoreboardActivity;
import com.sellenor.darts.cricket.db.TeamNameDb;
import com.sellenor.darts.cricket.model.Turn;

public class NumberView extends LinearLayout {
    private NumberButton mNumber;
    private NumberScoreView mRedScore;
    private NumberScoreView mBlueScore;
    private NumberScoreView mGreenScore;
    private View mBorder2;

    private TeamNameDb mTeamNameDb;
    /**
     * Kept in a field because SharedPreferences holds only weak references to registered
     * listeners; without a strong reference the listener could be collected and stop firing.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener mTeamNameChangeListener;

    private int mNumberValue;

    public NumberView(Context context) {
        super(context);
    }

    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NumberView);
        final int N = ta.getIndexCount();
        for (int i=0; i<N; ++i)
        {
            int attr = ta.getIndex(i);
            switch (attr) {
                case R.styleable.NumberView_numberValue:
                    // Only a numberValue set in XML is read; without it the value stays 0.
                    mNumberValue = ta.getInt(attr, -1);
                    break;
            }
        }
        ta.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        ((Activity)getContext()).getLayoutInflater().inflate(R.layout.number_view, this);

        // The team count is read before updateDisplay below, so the green column is shown or
        // hidden correctly on first layout.
        mTeamNameDb = new TeamNameDb(getContext());
        mTeamNameDb.read();

        mNumber = (NumberButton) findViewById(R.id.number);
        mRedScore = (NumberScoreView) findViewById(R.id.red_score);
        mBlueScore = (NumberScoreView) findViewById(R.id.blue_score);
        mGreenScore = (NumberScoreView) findViewById(R.id.green_score);
        mBorder2 = findViewById(R.id.border_2);

        // Pushes the XML number into the button now that its child views exist.
        mNumber.setNumberValue(mNumberValue);
        updateDisplay();

        mTeamNameChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
                Log.i("NumberView", "Team names changed");
                // Any preference change re-reads the names and team count, then re-applies column
                // visibility.
                mTeamNameDb.read();
                updateDisplay();
            }
        };
        mTeamNameDb.registerOnSharedPreferencesListener(mTeamNameChangeListener);

        mRedScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a colour's marks counts as one hit on this number by that colour, sent
                // as a whole turn through the activity; the cast requires a ScoreboardActivity
                // host.
                Turn turn = new Turn("red");
                turn.addMove(new Turn.Move(mNumberValue, 1));

                ((ScoreboardActivity)NumberView.this.getContext()).applyTurn(turn);
            }
        });

        mBlueScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Turn turn = new Turn("blue");
                turn.addMove(new Turn.Move(mNumberValue, 1));

                ((ScoreboardActivity)NumberView.this.getContext()).applyTurn(turn);
            }
        });

        mGreenScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Turn turn = new Turn("green");
                turn.addMove(new Turn.Move(mNumberValue, 1));

                ((ScoreboardActivity)NumberView.this.getContext()).applyTurn(turn);
            }
        });
    }

    /**
     * Packs the button's current hit count into a new move with no result; the count is not reset
     * here, since clearCurrentClicks does that.
     */
    public Turn.Move buildMove() {
        return new Turn.Move(mNumberValue, mNumber.getCurrentClicksValue());
    }

    public void applyMove(String team, Turn.Move move) {
        // The mark and point totals stay 0 for a team key or team count that the branches below do
        // not handle.
        int redPoints = 0, bluePoints = 0, greenPoints = 0, stars = 0;
        if (move != null) {
            // Each hit is handled on its own, so one move can close a number and then score with
            // its remaining hits. For example, with two teams, red at 2 marks hitting 20 three
            // times: the first hit adds the third mark and the next two score 40 while blue is
            // open, giving stars 1 and red 40.
            for (int i = 0; i < move.getCount(); i++) {
                // Two-team rules: a closed team scores for itself only while the opponent is still
                // open, and hits by green are ignored.
                if (mTeamNameDb.getNumTeams() == 2) {
                    if ("red".equals(team)) {
                        if (mRedScore.isClosed() && !mBlueScore.isClosed()) {
                            redPoints += move.getNumberValue();
                        } else if (!mRedScore.isClosed()) {
                            mRedScore.addStar();
                            stars++;
                        }
                    } else if ("blue".equals(team)) {
                        if (mBlueScore.isClosed() && !mRedScore.isClosed()) {
                            bluePoints += move.getNumberValue();
                        } else if (!mBlueScore.isClosed()) {
                            mBlueScore.addStar();
                            stars++;
                        }
                    }
                } else if (mTeamNameDb.getNumTeams() == 3) {
                    if ("red".equals(team)) {
                        if (mRedScore.isClosed()) {
                            if (!mBlueScore.isClosed()) {
                                bluePoints += move.getNumberValue();
                            }

                            if (!mGreenScore.isClosed()) {
                                greenPoints += move.getNumberValue();
                            }
                        } else {
                            mRedScore.addStar();
                            stars++;
                        }
                    } else if ("blue".equals(team)) {
                        if (mBlueScore.isClosed()) {
                            if (!mRedScore.isClosed()) {
                                redPoints += move.getNumberValue();
                            }

                            if (!mGreenScore.isClosed()) {
                                greenPoints += move.getNumberValue();
                            }
                        } else {
                            mBlueScore.addStar();
                            stars++;
                        }
                    } else if ("green".equals(team)) {
                        if (mGreenScore.isClosed()) {
                            if (!mRedScore.isClosed()) {
                                redPoints += move.getNumberValue();
                            }

                            if (!mBlueScore.isClosed()) {
                                bluePoints += move.getNumberValue();
                            }
                        } else {
                            mGreenScore.addStar();
                            stars++;
                        }
                    }
                }
            }

            // Stored on the move so the Turn can total points and reverseMove knows how many marks
            // to remove.
            move.setResult(stars, redPoints, bluePoints, greenPoints);
        }
    }

    /**
     * Removes only the marks counted by applyMove; points are not touched here.
     */
    public void reverseMove(String team, Turn.Move move) {
        if (move != null) {
            if ("red".equals(team)) {
                mRedScore.removeStars(move.getStars());
            } else if ("blue".equals(team)) {
                mBlueScore.removeStars(move.getStars());
            } else if ("green".equals(team)) {
                mGreenScore.removeStars(move.getStars());
            }
        }
    }

    public int getNumberValue() {
        return mNumberValue;
    }

    public boolean isRedClosed() {
        return mRedScore.isClosed();
    }

    public int getRedStars() {
        return mRedScore.getCurrentStars();
    }

    public void setRedStars(int redStars) {
        mRedScore.setCurrentStars(redStars);
    }

    public boolean isBlueClosed() {
        return mBlueScore.isClosed();
    }

    public int getBlueStars() {
        return mBlueScore.getCurrentStars();
    }

    public void setBlueStars(int blueStars) {
        mBlueScore.setCurrentStars(blueStars);
    }

    public boolean isGreenClosed() {
        return mGreenScore.isClosed();
    }

    public int getGreenStars() {
        return mGreenScore.getCurrentStars();
    }

    public void setGreenStars(int greenStars) {
        mGreenScore.setCurrentStars(greenStars);
    }

    /**
     * Resets all three colours' marks to zero; the button's hit count is cleared separately.
     */
    public void clearScores() {
        mRedScore.setCurrentStars(0);
        mBlueScore.setCurrentStars(0);
        mGreenScore.setCurrentStars(0);
    }

    public int getCurrentClicks() {
        return mNumber.getCurrentClicksValue();
    }

    public void clearCurrentClicks() {
        mNumber.setCurrentClicksValue(0);
    }

    /**
     * Hides the green marks and the second border for two teams, and shows them for any other
     * count.
     */
    private void updateDisplay() {
        if (mTeamNameDb.getNumTeams() == 2) {
            mGreenScore.setVisibility(GONE);
            mBorder2.setVisibility(GONE);
        } else {
            mGreenScore.setVisibility(VISIBLE);
            mBorder2.setVisibility(VISIBLE);
        }
    }
}
