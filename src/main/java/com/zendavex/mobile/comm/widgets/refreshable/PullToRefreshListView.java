/*
 * Pull-to-refresh wrapper around ListViewEx, whose top and bottom checks compare the list's first
 * and last visible rows with its padding. The two static checks work on any AbsListView and are
 * shared with the expandable-list wrapper.
 */
package com.zendavex.mobile.comm.widgets.refreshable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.zendavex.mobile.comm.widgets.ListViewEx;

/**
 * 包裹{@link ListViewEx}的下拉刷新列表。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListViewEx> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListViewEx createRefreshableView(Context context, AttributeSet attrs) {
        return new ListViewEx(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return isAtTop(getRefreshableView());
    }

    @Override
    protected boolean isReadyForPullUp() {
        return isAtBottom(getRefreshableView());
    }

    /**
     * 列表为空，或第一项完整显示在顶部
     */
    static boolean isAtTop(AbsListView list) {
        // getCount counts adapter rows and getChildCount counts laid-out views; with either at 0
        // there is nothing to scroll, so both directions are allowed.
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        View first = list.getChildAt(0);
        // At top only when row 0 is visible and its top is not above the top padding; a first row
        // scrolled up by 10px fails.
        return list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop();
    }

    /**
     * 列表为空，或最后一项完整显示在底部
     */
    static boolean isAtBottom(AbsListView list) {
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        // Example: with a height of 800 and a bottom padding of 0, a last row ending at 820 is
        // still partly hidden, so this returns false.
        return list.getLastVisiblePosition() == list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
