/*
 * ViewPager whose swipe paging can be switched off. setPagingEnabled and setSwipeEnabled both set
 * one flag that gates the two touch handlers.
 */
package com.zendavex.mobile.comm.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可关闭手势滑动的ViewPager：关闭后只能用代码切页。
 */
public class ViewPagerEx extends ViewPager {

    private boolean pagingEnabled = true;

    public ViewPagerEx(Context context) {
        super(context);
    }

    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    public void setSwipeEnabled(boolean enabled) {
        setPagingEnabled(enabled);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When paging is disabled, touches are never intercepted, so child views still receive
        // them.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When paging is disabled, super is skipped by the short-circuit and the event is reported
        // unhandled, so the pager does not move.
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
