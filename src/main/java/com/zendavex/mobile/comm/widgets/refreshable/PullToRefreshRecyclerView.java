/*
 * Pull-to-refresh wrapper around a plain RecyclerView. Readiness comes from canScrollVertically:
 * no room to scroll up means at top, and no room to scroll down means at bottom. Content shorter
 * than the view therefore allows both pulls.
 */
package com.zendavex.mobile.comm.widgets.refreshable;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 包裹RecyclerView的下拉刷新列表。
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new RecyclerView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullUp() {
        return !getRefreshableView().canScrollVertically(1);
    }
}
