/*
 * ViewPagerEx subclass whose only addition, setScanScroll, passes its flag to setPagingEnabled, so
 * false stops swipe paging and true restores it.
 */
package com.zendavex.mobile.comm.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可关闭手势滑动的ViewPager，同{@link ViewPagerEx}：setScanScroll(false)后只能用代码切页。
 */
public class GEViewPager extends ViewPagerEx {

    public GEViewPager(Context context) {
        super(context);
    }

    public GEViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        setPagingEnabled(scanScroll);
    }
}
