/*
 * Quantity stepper built in code from three TextViews laid out horizontally: decrease, amount and
 * increase. Both buttons route clicks to onClick. onClick moves the amount by one, rejects any
 * step outside 1 to 99, updates the middle text and then notifies the listener. The amount starts
 * at 1 and changes only through clicks.
 */
package com.zendavex.mobile.comm.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量选择："-"、数量、"+"；数量在1到99之间，每次变化通知监听者。
 */
public class AmountView extends LinearLayout implements View.OnClickListener {

    public interface OnAmountChangeListener {
        void onAmountChanged(View view, int amount);
    }

    private static final int MIN = 1;
    private static final int MAX = 99;

    private final TextView btnDecrease;
    private final TextView btnIncrease;
    private final TextView tvAmount;
    private int amount = MIN;
    private OnAmountChangeListener listener;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Padding is 10dp in pixels; at density 2.0 each text gets 20px horizontal and 10px
        // vertical padding.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        btnDecrease = createText(context, "-", padding);
        tvAmount = createText(context, String.valueOf(amount), padding);
        btnIncrease = createText(context, "+", padding);
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        addView(btnDecrease);
        addView(tvAmount);
        addView(btnIncrease);
    }

    private static TextView createText(Context context, String text, int padding) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        return view;
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Any click that is not the increase button counts as a decrease, since only the two
        // buttons are registered. For example, at 99 a "+" gives 100, which is rejected, so the
        // text and listener are left untouched.
        int newAmount = v == btnIncrease ? amount + 1 : amount - 1;
        if (newAmount < MIN || newAmount > MAX) {
            return;
        }
        amount = newAmount;
        tvAmount.setText(String.valueOf(amount));
        if (listener != null) {
            listener.onAmountChanged(this, amount);
        }
    }
}
