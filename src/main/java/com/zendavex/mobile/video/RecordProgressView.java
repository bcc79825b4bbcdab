/*
 * Turns touches into tap or record events. ACTION_DOWN schedules longPress for 500 ms later; if
 * the finger is still down and canRecord is set, recording starts, and tick adds 100 ms to elapsed
 * and redraws until MAX_TIME or the touch ends. A lift before any recording started counts as a
 * tap. Lift, cancel and the 10 s limit all end a recording through endRecord, which calls onEnd.
 * The flags are shared by the touch handler and the two Runnables posted with postDelayed.
 */
package com.zendavex.mobile.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The shutter button: a tap takes a picture; a long press (when recording is allowed) records
 * until the finger lifts or the maximum time is reached, the ring filling as time passes.
 */
public class RecordProgressView extends View {

    public interface RecordCallback {
        void onTap();

        void onStart();

        void onEnd();
    }

    private static final long LONG_PRESS_TIME = 500;
    private static final long MAX_TIME = 10000;
    private static final long TICK = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private RecordCallback callback;
    private boolean canRecord;
    private boolean recording;
    private boolean pressed;
    /**
     * Set when this press started a recording, so the lift after a recording that already ended at
     * MAX_TIME is not taken as a tap.
     */
    private boolean recordedThisPress;
    private long elapsed;

    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            // If canRecord is false a long press does nothing, and the later lift still counts as
            // a tap because recordedThisPress stays false.
            if (pressed && canRecord) {
                recording = true;
                recordedThisPress = true;
                elapsed = 0;
                if (callback != null) {
                    callback.onStart();
                }
                postDelayed(tick, TICK);
            }
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Guards against a tick that runs after recording has ended.
            if (!recording) {
                return;
            }
            elapsed += TICK;
            invalidate();
            // With TICK 100 and MAX_TIME 10000, the 100th tick ends recording, about 10 s after
            // onStart.
            if (elapsed >= MAX_TIME) {
                endRecord();
            } else {
                postDelayed(this, TICK);
            }
        }
    };

    public RecordProgressView(Context context) {
        this(context, null);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecordCallBack(RecordCallback callback) {
        this.callback = callback;
    }

    public void setCanRecord(boolean canRecord) {
        this.canRecord = canRecord;
    }

    /**
     * endRecord leaves elapsed unchanged, so the ring stays drawn until this is called or a new
     * recording starts.
     */
    public void resetProgress() {
        elapsed = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                recordedThisPress = false;
                postDelayed(longPress, LONG_PRESS_TIME);
                return true;
            case MotionEvent.ACTION_UP:
                pressed = false;
                removeCallbacks(longPress);
                if (recording) {
                    endRecord();
                } else if (!recordedThisPress) {
                    performClick();
                }
                return true;
            // A cancelled touch ends a recording but never counts as a tap.
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                removeCallbacks(longPress);
                if (recording) {
                    endRecord();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        // Calling super keeps any OnClickListener and the accessibility click event working
        // alongside onTap.
        super.performClick();
        if (callback != null) {
            callback.onTap();
        }
        return true;
    }

    private void endRecord() {
        recording = false;
        removeCallbacks(tick);
        if (callback != null) {
            callback.onEnd();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twelfth of the view width, and the oval is inset by that much on each
        // side, so a 120 px view gets 10 px.
        float stroke = getWidth() / 12f;
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawOval(oval, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.GREEN);
        // The arc starts at the top (-90 degrees) and sweeps clockwise; at elapsed 2500 it spans
        // 360 × 2500 / 10000 = 90 degrees, a quarter of the ring.
        canvas.drawArc(oval, -90, 360f * elapsed / MAX_TIME, false, paint);
    }
}
