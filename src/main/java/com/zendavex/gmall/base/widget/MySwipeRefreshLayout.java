/*
 * Lets horizontal drags through to child views by refusing to intercept a move that is more
 * horizontal than vertical; all other events go to SwipeRefreshLayout's own interception.
 */
package com.zendavex.gmall.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

// 横向滑动时不拦截触摸事件
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private int mLastX;
    private int mLastY;

    public MySwipeRefreshLayout(@NonNull Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN :
                // The down point is the reference for every later move of the gesture, not the
                // previous move.
                mLastX = (int) ev.getX();
                mLastY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE :
                int deltaX = x - mLastX;
                int deltaY = y - mLastY;
                // Equal deltas fall through to super; returning false skips super for this event.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
