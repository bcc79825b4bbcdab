/*
 * An image view that follows the finger within its parent once a touch moves past the system touch
 * slop, and swallows the release after such a drag so no click fires; shorter touches go to the
 * normal image view handling, so taps still click.
 */
package com.elnorix.framework.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可拖动的悬浮图片按钮：在父视图范围内跟随手指移动；没有拖动时按普通点击处理。
 */
public class DragFloatActionButton extends AppCompatImageView {

    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float startX;
    private float startY;
    private boolean dragged;

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Screen coordinates are used because touch coordinates relative to the view would
                // shift as the view itself moves.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragged && Math.hypot(dx, dy) > touchSlop) {
                    dragged = true;
                }
                if (dragged && getParent() instanceof View) {
                    View parent = (View) getParent();
                    // Clamped to the parent: with a 1080 px parent, a 150 px button, startX 900
                    // and dx 100, x is min(1000, 930) = 930; a button wider than its parent stays
                    // at 0.
                    setX(Math.max(0, Math.min(startX + dx, parent.getWidth() - getWidth())));
                    setY(Math.max(0, Math.min(startY + dy, parent.getHeight() - getHeight())));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Consuming the release keeps super from turning the drag into a click.
                if (dragged) {
                    setPressed(false);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
