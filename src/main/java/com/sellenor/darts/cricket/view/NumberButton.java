/*
 * A tappable tile showing a board number and a running hit count. Each tap raises the count, and
 * the owner reads and resets it through the public methods.
 */
package com.sellenor.darts.cricket.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellenor.darts.cricket.R;

public class NumberButton extends LinearLayout {
    private TextView mNumber;
    private TextView mCurrentClicks;

    private int mNumberValue;
    /**
     * Hits entered on this tile since the last reset; starts at zero.
     */
    private int mCurrentClicksValue = 0;

    public NumberButton(Context context) {
        super(context);
    }

    public NumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        ((Activity)getContext()).getLayoutInflater().inflate(R.layout.number_button, this);

        mNumber = (TextView) findViewById(R.id.button);

        mCurrentClicks = (TextView)findViewById(R.id.current_clicks);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("NumberClick", String.format("%s", mNumberValue));
                mCurrentClicksValue++;
                updateDisplay();
            }
        });
    }

    public void setNumberValue(int numberValue) {
        mNumberValue = numberValue;
        updateDisplay();
    }

    public int getNumberValue() {
        return mNumberValue;
    }

    public void setCurrentClicksValue(int clicksValue) {
        mCurrentClicksValue = clicksValue;
        updateDisplay();
    }

    public void incrementClicksValue() {
        mCurrentClicksValue++;
        updateDisplay();
    }

    public void decrementClicksValue() {
        mCurrentClicksValue--;
        updateDisplay();
    }

    public int getCurrentClicksValue() {
        return mCurrentClicksValue;
    }

    /**
     * Both labels are rewritten on every change, showing the number and the count as plain decimal
     * text.
     */
    private void updateDisplay() {
        mNumber.setText(String.format("%s", mNumberValue));
        mCurrentClicks.setText(String.format("%s", mCurrentClicksValue));
    }
}
