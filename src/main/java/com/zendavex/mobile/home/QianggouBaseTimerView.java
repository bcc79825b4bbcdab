/*
 * Horizontal countdown showing hours, minutes and seconds as three two-digit text views separated
 * by colon views, styled by subclasses through the abstract getters. Construction builds and lays
 * out the views once. Callers set a duration with setDownTime, optionally a listener, and then
 * call start, which builds a fresh CountDownTimer ticking every second. Each tick passes the
 * remaining milliseconds to the listener and then rewrites the digits, while finishing only
 * notifies the listener. cancelTimer stops the timer but keeps the listener, and release drops
 * both.
 */
package com.zendavex.mobile.home;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class  QianggouBaseTimerView extends LinearLayout {

    private Context context;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private CountDownTimer countDownTimer;
    private TimerListener timerListener;
    /**
     * Duration in milliseconds, read only when start builds a timer; if it is still 0 the Android
     * timer finishes at once without a tick.
     */
    private long downTime;

    public interface TimerListener {
        public void onTickFinish();

        public void onTick(long millisUntilFinished);
    }

    public QianggouBaseTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The abstract style getters run here, inside the superclass constructor, so subclass
        // implementations must not depend on their own instance fields.
        initViews();
    }

    private void layoutViews() {
        // Clearing first means repeating the layout would not add duplicate children.
        removeAllViews();
        addView(hourView);
        addView(createColonView());
        addView(minuteView);
        addView(createColonView());
        addView(secondView);
    }

    private TextView createColonView() {
        TextView colon = new TextView(context);
        // The colour is hex without '#'; null or empty falls back to gray, while an invalid string
        // makes Color.parseColor throw here.
        if (!TextUtils.isEmpty(getColonColor())) {
            colon.setTextColor(Color.parseColor("#" + getColonColor()));
        } else {
            colon.setTextColor(Color.GRAY);
        }
        // The one-argument setTextSize is in sp, matching the digit views' sp size.
        colon.setTextSize(getTextSize());
        colon.setText(":");
        return colon;
    }

    public QianggouBaseTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QianggouBaseTimerView(Context context) {
        this(context, null);
    }

    private void createTimer() {
        countDownTimer = new CountDownTimer(downTime, 1000) {
            @Override
            public void onFinish() {
                // Checked on every call because release or setDownTimerListener can clear the
                // listener while a timer is pending.
                if (timerListener != null) {
                    timerListener.onTickFinish();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (timerListener != null) {
                    timerListener.onTick(millisUntilFinished);
                }

                // The digits are rewritten after the listener has run, so a listener reading them
                // sees the previous second.
                QianggouBaseTimerView.this.setSecond(millisUntilFinished);
            }
        };
    }

    public void start() {
        // Each call builds a new timer from the current downTime. A timer that is already running
        // is cancelled first.
        cancelTimer();
        createTimer();
        countDownTimer.start();
    }

    private TextView createDigitView() {
        // Each digit gets its own builder and drawable, so the three views never share a
        // background.
        return new ShapeTextBuilder(context)
                .textColor(getTextColor())
                .strokeColor(getStrokeColor())
                .backgroundColor(getBackgroundColor())
                .cornerRadius(getCornerRadius())
                .textSize(getTextSize())
                .build();
    }

    private void createDigitViews() {
        hourView = createDigitView();
        minuteView = createDigitView();
        secondView = createDigitView();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        createDigitViews();
        layoutViews();
    }

    private void setSecond(long time) {
        int hours, minutes, seconds;
        // Worked example: 3725500 ms gives 3725 s, so seconds 5, minutes 62 % 60 = 2, hours 1,
        // shown as 01:02:05; hours wrap at 24, so 25 hours shows 01.
        time = time / 1000;
        seconds = (int) (time % 60);
        minutes = (int) (time / 60 % 60);
        hours = (int) (time / 3600 % 24);
        String sSecond = seconds + "";
        String sMinute = minutes + "";
        String sHour = hours + "";
        if (sHour.length() == 1) {
            // int plus String concatenates, giving "0" followed by the digit; the modulo limits
            // keep every part at two characters or fewer.
            sHour = 0 + sHour;
        }
        if (sMinute.length() == 1) {
            sMinute = 0 + sMinute;
        }
        if (sSecond.length() == 1) {
            sSecond = 0 + sSecond;
        }
        hourView.setText(sHour);
        minuteView.setText(sMinute);
        secondView.setText(sSecond);
    }


    public void release() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // After release, a new start builds a fresh timer, but the listener must be set again.
        countDownTimer = null;
        timerListener = null;
    }

    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * Changing this while a timer runs has no effect until the next start.
     */
    public void setDownTime(long downTime) {
        this.downTime = downTime;
    }

    public void setDownTimerListener(TimerListener listener) {
        this.timerListener = listener;
    }

    /**
     * Cancels the timer when the digits on screen equal time formatted the same way. Requires a timer
     * created by start().
     */
    public void cancelIfSameTime(long time) {
        int hours, minutes, seconds;
        time = time / 1000;
        seconds = (int) (time % 60);
        minutes = (int) (time / 60 % 60);
        hours = (int) (time / 3600 % 24);
        String sSecond = seconds + "";
        String sMinute = minutes + "";
        String sHour = hours + "";
        if (sHour.length() == 1) {
            sHour = 0 + sHour;
        }
        if (sMinute.length() == 1) {
            sMinute = 0 + sMinute;
        }
        if (sSecond.length() == 1) {
            sSecond = 0 + sSecond;
        }

        // Matches at one-second resolution after the 24-hour wrap, so 3725500 and 3725999 both
        // equal 01:02:05; cancel does not call onTickFinish.
        if (hourView.getText().equals(sHour) && minuteView.getText().equals(sMinute)
                && secondView.getText().equals(sSecond)) {
            countDownTimer.cancel();
        }

    }

    /**
     * Used in sp for both the digits and the colons.
     */
    protected abstract int getTextSize();

    protected abstract int getCornerRadius();

    /**
     * Colour getters return hex without '#' for Color.parseColor, so RRGGBB or AARRGGBB; empty
     * values keep the builder or colon defaults.
     */
    protected abstract String getBackgroundColor();

    protected abstract String getTextColor();

    protected abstract String getColonColor();

    protected abstract String getStrokeColor();
}
