/*
 * Changes nothing in PullToRefreshRecyclerView: both constructors pass through, so creating the
 * RecyclerView and the top and bottom checks are left to the parent.
 */
package com.zendavex.mobile.comm.widgets.refreshable;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 应用中使用的下拉刷新RecyclerView，行为同{@link PullToRefreshRecyclerView}。
 */
public class GePullToRefreshRecyclerView extends PullToRefreshRecyclerView {

    public GePullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public GePullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
