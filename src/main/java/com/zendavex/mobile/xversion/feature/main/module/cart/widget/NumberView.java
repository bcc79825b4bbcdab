/*
 * A quantity stepper. The add and minus buttons change count, show it in numberText, and report it
 * to OnNumberChangeListener with the action "add" or "sub". Minus never goes below minCount; at
 * that floor it calls onMinReached instead. Add has no upper bound. Setting the number from code
 * notifies no one.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavex.mobile.R;

public class NumberView extends LinearLayout {

    public interface OnNumberChangeListener {
        void onNumberChanged(String action, int number);
        void onMinReached();
    }

    private static final String ACTION_ADD = "add";
    private static final String ACTION_SUB = "sub";

    private OnNumberChangeListener changeListener;

    private TextView addButton;
    private TextView minusButton;
    private TextView numberText;
    /**
     * The shown quantity starts at 1, and minCount is the floor that minus stops at.
     */
    private int count = 1;
    private int minCount = 1;

    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_number, this);
        initViews();
    }

    private void initViews() {
        minusButton = (TextView) findViewById(R.id.minus);
        addButton = (TextView) findViewById(R.id.add);
        numberText = (TextView) findViewById(R.id.tvNum);
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                count += 1;
                numberText.setText(count + "");
                if (changeListener != null) {
                    changeListener.onNumberChanged(ACTION_ADD, count);
                }
            }
        });
        minusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with minCount 2 and count 3, one tap shows 2 and reports "sub" with 2;
                // the next tap leaves 2 and calls onMinReached.
                if (count > minCount) {
                    count -= 1;
                    numberText.setText(count + "");
                    if (changeListener != null) {
                        changeListener.onNumberChanged(ACTION_SUB, count);
                    }
                } else if (changeListener != null) {
                    changeListener.onMinReached();
                }
            }
        });
    }

    /**
     * This keeps the current floor and changes only the number.
     */
    public void setNumber(int number) {
        setNumberWithLimit(number, minCount);
    }

    public void setNumberWithLimit(int number, int min) {
        // count is clamped to at least 1, not to min. setNumberWithLimit(0, 3) shows 1 with a
        // floor of 3, so minus then calls onMinReached because 1 is not above 3.
        count = Math.max(number, 1);
        numberText.setText(count + "");
        minCount = min;
    }

    /**
     * This leaves minCount unchanged and does not call the listener.
     */
    public void resetNumber() {
        count = 1;
        numberText.setText(count + "");
    }

    public void setOnNumberChangeListener(OnNumberChangeListener listener) {
        this.changeListener = listener;
    }

}
