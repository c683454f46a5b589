/*
 * A clickable panel that shows one team's name and running score. Its team key is read from the
 * "team" attribute of the TotalScoreView styleable when it is built from XML. Each mutator stores
 * its value and then redraws both text views. A click passes the team key to the hosting
 * ScoreboardActivity's score method and then redraws.
 */
package com.sellenor.darts.cricket.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellenor.darts.cricket.R;
import com.sellenor.darts.cricket.ScoreboardActivity;

public class TeamScoreView extends LinearLayout {

    private TextView mTeamName;
    private TextView mScore;
    private int mScoreValue;
    private String mTeamValue;
    private String mTeamNameValue = "";

    public TeamScoreView(Context context) {
        super(context);
    }

    public TeamScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only the team attribute is read; other indexes are ignored, and mTeamValue stays null if
        // the attribute is absent or the one-argument constructor is used.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TotalScoreView);

        final int N = typedArray.getIndexCount();

        for (int i = 0; i < N; ++i) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case R.styleable.TotalScoreView_team:
                    mTeamValue = typedArray.getString(attr);
                    break;
            }
        }
        // The TypedArray goes back to the system pool here and must not be used afterwards.
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ((Activity)getContext()).getLayoutInflater().inflate(R.layout.team_score_view, this);

        mTeamName = (TextView)findViewById(R.id.team_name);
        mScore = (TextView)findViewById(R.id.score);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final ScoreboardActivity activity = (ScoreboardActivity)getContext();

                // The key is the raw attribute string from the layout XML.
                activity.score(mTeamValue);
                updateDisplay();
            }
        });

        updateDisplay();
    }

    public int getScoreValue() {
        return mScoreValue;
    }

    public void setScoreValue(int scoreValue) {
        this.mScoreValue = scoreValue;
        updateDisplay();
    }

    public void adjustScore(int amount) {
        mScoreValue += amount;
        updateDisplay();
    }

    public void setTeamNameValue(String teamNameValue) {
        mTeamNameValue = teamNameValue;
        updateDisplay();
    }

    private void updateDisplay() {
        mTeamName.setText(mTeamNameValue);
        // %s prints the int in decimal, so a score of 40 shows as "40".
        mScore.setText(String.format("%s", mScoreValue));
    }
}
