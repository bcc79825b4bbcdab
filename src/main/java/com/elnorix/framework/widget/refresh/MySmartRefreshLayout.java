/*
 * A SmartRefreshLayout that does not intercept touch moves that are more horizontal than vertical.
 * This lets horizontally scrolling children keep their swipes, and only mostly vertical drags
 * reach the refresh logic. It records the point where the finger went down and compares each move
 * with it.
 */
package com.elnorix.framework.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MySmartRefreshLayout extends SmartRefreshLayout {


    public MySmartRefreshLayout(@NonNull Context context) {
        super(context);
    }

    public MySmartRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Where the last ACTION_DOWN happened, cut down to whole pixels.
     */
    private int downX;
    private int downY;

    /*
     * 重写这个事件拦截目的：左右滑动的时候不触发下拉刷新,只监听上下滑动
     * @return super.onInterceptTouchEvent(ev)是原来的返回值一定不能少，不然无法实现下拉刷新
     * */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int moveY;
        int moveX;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN://按下
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;

            case MotionEvent.ACTION_MOVE://移动
                // Movement is measured from the down point, not from the previous move. For
                // example, dx 40 with dy 15 stops interception, while dx 10 with dy 30 goes on to
                // super.
                moveX = (int) ev.getX() - downX;
                moveY = (int) ev.getY() - downY;
                //左右滑动的时候不刷新
                if (Math.abs(moveX) > Math.abs(moveY)) {
                    // Returns false without calling super for this event only. Later moves are
                    // checked again.
                    return false;
                }
                break;

            default:
                break;
        }
        // All other events go to the base class, so its own drag and refresh detection still runs.
        return super.onInterceptTouchEvent(ev);
    }

}
