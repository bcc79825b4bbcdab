/*
 * Adds no behaviour of its own: both constructors hand straight to ClassicsHeader, so the header
 * looks and acts exactly like the library's classic one.
 */
package com.zendavex.mobile.comm.widgets.refreshable;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * 应用的下拉刷新头部：SmartRefreshLayout的经典头部(箭头、文字、刷新时间)。
 */
public class GeLoadingLayout extends ClassicsHeader {

    public GeLoadingLayout(Context context) {
        super(context);
    }

    public GeLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
