/*
 * Pull-to-refresh wrapper around ExpandableListViewEx. It creates the list without the layout
 * attributes and reuses PullToRefreshListView's static checks, which work on any AbsListView. An
 * empty list counts as both at top and at bottom, so either pull can start on it.
 */
package com.zendavex.mobile.comm.widgets.refreshable;

import android.content.Context;
import android.util.AttributeSet;

import com.zendavex.mobile.comm.widgets.ExpandableListViewEx;

/**
 * 包裹{@link ExpandableListViewEx}的下拉刷新列表。
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListViewEx> {

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListViewEx createRefreshableView(Context context, AttributeSet attrs) {
        return new ExpandableListViewEx(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return PullToRefreshListView.isAtTop(getRefreshableView());
    }

    @Override
    protected boolean isReadyForPullUp() {
        return PullToRefreshListView.isAtBottom(getRefreshableView());
    }
}
