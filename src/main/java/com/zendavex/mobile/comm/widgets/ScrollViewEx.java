/*
 * Vertical scroll view that stops intercepting a gesture once its accumulated horizontal movement
 * exceeds its vertical movement, leaving those drags to child views; otherwise ScrollView decides.
 */
package com.zendavex.mobile.comm.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewEx extends ScrollView {
    private float totalDx;
    private float totalDy;

    private float lastX;
    private float lastY;

    public ScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:{
                // Each new gesture starts its totals from zero.
                totalDx = totalDy = 0.f;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            }

            case MotionEvent.ACTION_MOVE:{
                float x = ev.getX();
                float y = ev.getY();
                // Absolute steps are summed, so back-and-forth motion counts as distance
                // travelled: moves of +10 then -10 in x add 20.
                totalDx += Math.abs(x - lastX);
                totalDy += Math.abs(y - lastY);
                lastX = x;
                lastY = y;
                // mostly horizontal drags are left to the children
                if (totalDx > totalDy){
                    return false;
                }
                break;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
