/*
 * Acts as a vertical LinearLayoutCompat nested-scrolling parent that splits vertical drags between
 * its own scroll offset and its second child. The offset runs from 0 to the range given by the
 * PushScrollCallback, or 0 when none is set, and clampParentStep keeps each step inside it. For
 * each target and direction, onNestedPreScroll decides whether the view itself, the second child
 * or nobody takes the distance, and reports what was taken in consumed[1]. fling and computeScroll
 * animate the offset over the same range with an OverScroller, while the parent and child helpers
 * track the current nested-scroll session.
 */
package com.zendavex.mobile.xversion.feature.main.module.homepage.module.shopping.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

import com.zendavex.mobile.R;

/**
 * 首页嵌套滑动Layout
 */
public class HomepagePushScrollView extends LinearLayoutCompat
        implements NestedScrollingParent2, NestedScrollingChild2 {

    private final NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
    private final NestedScrollingChildHelper childHelper = new NestedScrollingChildHelper(this);
    private OverScroller scroller; //惯性滑动类
    private VelocityTracker velocityTracker; //手势滑动辅助类
    private int touchSlop; //最小移动距离
    private int maxFlingVelocity; //最大滑动速度
    private int minFlingVelocity; //最小滑动速度
    private PushScrollCallback pushScrollCallback;

    public HomepagePushScrollView(Context context) {
        this(context, null);
    }

    public HomepagePushScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomepagePushScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(true);
        setOrientation(LinearLayoutCompat.VERTICAL);
        scroller = new OverScroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        // The minimum fling velocity is raised 100 pixels per second above the platform value.
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity() + 100;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Accepts only sessions with the vertical bit set, so horizontal-only scrolls pass this
        // view by.
        return (axes & SCROLL_AXIS_VERTICAL) != 0; //只关心垂直方向滑动事件
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        parentHelper.onNestedScrollAccepted(child, target, axes, type);
        // Goes to the local startNestedScroll override, which only checks the axis.
        startNestedScroll(SCROLL_AXIS_VERTICAL, type);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Handles touch-driven scrolls. Example with range 300 and scrollY 250: dy 80 makes
        // isParentCanScroll true, clampParentStep returns 50, and the remaining 30 is left for the
        // target.
        if (type == ViewCompat.TYPE_TOUCH) {
            //向上滑动且当前View没有显示全
            boolean isParentCanScroll = dy > 0 && getScrollY() < (pushScrollCallback == null ? 0 : pushScrollCallback.getScrollRange());
            //向下滑动时，且子scrollView滑动到顶部。
            boolean isChildReturnTop = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);

            // For the function list, the view scrolls itself first when it is not fully pushed up,
            // or when the list has reached its top while the view is still offset.
            if (target.getId() == R.id.rv_homepage_shopping_function) {
                if (isParentCanScroll || isChildReturnTop) {
                    //优先响应，滑动自己的View消耗掉这次滑动。
                    int step = clampParentStep(dy);
                    scrollBy(0, step);
                    consumed[1] = step;
                }
            } else {
                //向上滑动
                if (dy > 0) {
                    if (isParentCanScroll) {//父View没有显示全
                        int step = clampParentStep(dy);
                        scrollBy(0, step);
                        consumed[1] = step;
                    } else {
                        // Once the view is fully pushed up, upward distance goes to the second
                        // child as a whole, but only while the scrollY of that child's first child
                        // is less than its height. With fewer than two children getChildAt returns
                        // null, the instanceof check fails and dy stays unconsumed.
                        View child = getChildAt(1);
                        if (child instanceof ViewGroup) {
                            View recyclerView = ((ViewGroup) child).getChildAt(0);
                            int childScrollY = recyclerView.getScrollY();
                            int childHeight = recyclerView.getHeight();
                            if (childScrollY < childHeight) {
                                child.scrollBy(0, dy);
                                consumed[1] = dy;
                            }
                        }
                    }
                } else {
                    // A dy of zero also lands here. When the inner view's scrollY is at least its
                    // height, the second child takes the distance; otherwise the view scrolls
                    // itself back down toward 0.
                    View child = getChildAt(1);
                    if (child instanceof ViewGroup) {
                        View recyclerView = ((ViewGroup) child).getChildAt(0);
                        int childScrollY = recyclerView.getScrollY();
                        int childHeight = recyclerView.getHeight();
                        if (childScrollY >= childHeight) {
                            child.scrollBy(0, dy);
                            consumed[1] = dy;
                        } else {
                            //整个滑动自己处理
                            int step = clampParentStep(dy);
                            scrollBy(0, step);
                            consumed[1] = step;
                        }
                    }
                }
            }
        }

        // After a fling, only downward or zero steps aimed at the function list are handled, using
        // the same split as the touch case; all other non-touch steps stay with the target.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            if (target.getId() == R.id.rv_homepage_shopping_function) {
                if (dy <= 0) {
                    View child = getChildAt(1);
                    if (child instanceof ViewGroup) {
                        View recyclerView = ((ViewGroup) child).getChildAt(0);
                        int childScrollY = recyclerView.getScrollY();
                        int childHeight = recyclerView.getHeight();
                        if (childScrollY >= childHeight) {
                            child.scrollBy(0, dy);
                            consumed[1] = dy;
                        } else {
                            //整个滑动自己处理
                            int step = clampParentStep(dy);
                            scrollBy(0, step);
                            consumed[1] = step;
                        }
                    }
                }
            }
        }
    }

    /**
     * Distance that the target left over is not used.
     */
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {

    }

    @Override
    public void onStopNestedScroll(@NonNull View view, int type) {
        // Ends both the parent session and the child-side session started in
        // onNestedScrollAccepted.
        parentHelper.onStopNestedScroll(view, type);
        stopNestedScroll(type);
    }

    /**
     * Keeps getScrollY plus the returned step between 0 and the range. Downward example: scrollY
     * 40 and dy -100 give -40, landing at 0. Upward example: range 300, scrollY 280 and dy 50 give
     * 20.
     */
    private int clampParentStep(int dy) {
        if (dy < 0) {
            return Math.max(dy, -getScrollY());
        }
        int range = pushScrollCallback == null ? 0 : pushScrollCallback.getScrollRange();
        return Math.min(dy, range - getScrollY());
    }

    /**
     * Flings the offset from the current position, bounded between 0 and the range; invalidate
     * leads to computeScroll on the next draw.
     */
    private void fling(int velocityY) {
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0,
                pushScrollCallback == null ? 0 : pushScrollCallback.getScrollRange());
        invalidate(); //触发重绘以执行computeScroll
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's current Y and requests another frame until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        // Reports acceptance for any vertical request without going through childHelper.
        return (axes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void stopNestedScroll(int type) {
        childHelper.stopNestedScroll(type);
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return childHelper.hasNestedScrollingParent(type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    /**
     * Without a callback the range is 0, so the view can never move upward.
     */
    public void setPushScrollCallback(@NonNull PushScrollCallback callback) {
        pushScrollCallback = callback;
    }

    public PushScrollCallback getPushScrollCallback() {
        return pushScrollCallback;
    }

    public interface PushScrollCallback {
        /**
         * 获取父View最大滚动距离Callback方法
         *
         * @return 父View最大滚动距离
         */
        int getScrollRange();
    }
}
