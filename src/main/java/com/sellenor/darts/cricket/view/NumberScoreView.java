/*
 * Draws one colour's marks on one number as three slots. Filled slots use the drawable given by
 * the markDrawable attribute, and the rest use a plain dot. The star count is the only state, and
 * every change repaints all three slots. Three or more marks count as closed.
 */
package com.sellenor.darts.cricket.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sellenor.darts.cricket.R;

public class NumberScoreView extends LinearLayout {
    private int mCurrentStars = 0;

    private int mDotDrawableResource;
    private View[] mStars;

    public NumberScoreView(Context context) {
        super(context);
    }

    public NumberScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only markDrawable is read; when it is absent the resource id stays 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NumberScoreView);
        final int N = ta.getIndexCount();
        for (int i=0; i<N; ++i)
        {
            int attr = ta.getIndex(i);
            switch (attr) {
                case R.styleable.NumberScoreView_markDrawable:
                    mDotDrawableResource = ta.getResourceId(attr, 0);
                    break;
            }
        }
        ta.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        ((Activity)getContext()).getLayoutInflater().inflate(R.layout.number_score, this);

        // Slots are filled in order, so the count must stay between 0 and 3 or updateDisplay
        // indexes past this array.
        mStars = new View[] { findViewById(R.id.star1), findViewById(R.id.star2), findViewById(R.id.star3) };

        updateDisplay();
    }

    public int getCurrentStars() {
        return mCurrentStars;
    }

    public void setCurrentStars(int newStars) {
        mCurrentStars = newStars;
        updateDisplay();
    }

    public void addStar() {
        mCurrentStars++;
        updateDisplay();
    }

    /**
     * Takes back the marks recorded in a move's result, as NumberView.reverseMove does.
     */
    public void removeStars(int removeStars) {
        mCurrentStars -= removeStars;
        updateDisplay();
    }

    public boolean isClosed() {
        return mCurrentStars >= 3;
    }

    private void updateDisplay() {
        for (int i = 0; i < mCurrentStars; i++) {
            mStars[i].setBackgroundDrawable(getResources().getDrawable(mDotDrawableResource));
        }

        for (int i = mCurrentStars; i < 3; i++) {
            mStars[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.dot));
        }
    }
}
