/*
 * Pull-to-refresh wrapper around a ScrollView, judged by its scroll position and the height of its
 * single child.
 */
package com.zendavex.mobile.comm.widgets.refreshable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 包裹ScrollView的下拉刷新容器。
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        ScrollView view = getRefreshableView();
        // At bottom when the visible window reaches the child's end: a 2000px child in an 800px
        // view at scrollY 1200 gives 2000, which counts. With no child a pull-up is allowed.
        return view.getChildCount() == 0
                || view.getScrollY() + view.getHeight() >= view.getChildAt(0).getHeight();
    }
}
