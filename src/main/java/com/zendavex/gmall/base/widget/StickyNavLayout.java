/*
 * A NestedScrollView that finds its top view, indicator row and pager by id after inflation and
 * sizes the pager to its own height minus the indicator row. It takes forward nested scrolls (dy >
 * 0) for itself until the top view has scrolled out. Each scroll change goes to the listener with
 * the top view's measured height, so the listener can work out how far the top has gone.
 */
package com.zendavex.gmall.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.zendavex.mobile.R;

/**
 * Scrolls a top view away until the indicator row sticks at the top; below it the pager fills the
 * rest of the height. Reports every scroll with the top view's height.
 */
public class StickyNavLayout extends NestedScrollView {

    public interface OnStickyNavLayoutScrollListener {
        void onStickyNavLayoutScroll(int top, int n);
    }

    private View topView;
    private View navView;
    private View pagerView;
    private OnStickyNavLayoutScrollListener scrollListener;

    public StickyNavLayout(Context context) {
        super(context);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(OnStickyNavLayoutScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topView = findViewById(R.id.id_stickynavlayout_topview);
        navView = findViewById(R.id.id_stickynavlayout_indicator);
        pagerView = findViewById(R.id.id_stickynavlayout_viewpager);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without the pager nothing is resized; a missing topView or navView counts as zero
        // height.
        if (pagerView == null) {
            return;
        }
        int navHeight = navView == null || navView.getVisibility() == GONE ? 0 : navView.getMeasuredHeight();
        int pagerHeight = getMeasuredHeight() - navHeight;
        ViewGroup.LayoutParams params = pagerView.getLayoutParams();
        // The height is set only when it changes, since setLayoutParams requests another layout.
        // Example: a 1920 px tall view with a 120 px row gives the pager 1800 px, and the second
        // measure applies it.
        if (pagerHeight > 0 && params.height != pagerHeight) {
            params.height = pagerHeight;
            pagerView.setLayoutParams(params);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        int topHeight = topView == null ? 0 : topView.getMeasuredHeight();
        // Scrolling up first hides the top view; the inner list scrolls only once it is gone.
        if (dy > 0 && getScrollY() < topHeight) {
            // Example: topHeight 400, scrollY 350 and dy 100 give a step of 50; the child is told
            // 50 was used and scrolls the other 50.
            int step = Math.min(dy, topHeight - getScrollY());
            scrollBy(0, step);
            consumed[1] = step;
            return;
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onStickyNavLayoutScroll(t, topView == null ? 0 : topView.getMeasuredHeight());
        }
    }
}
