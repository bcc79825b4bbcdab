/*
 * Hosts a RecyclerView (first child) below a header area of headerHeight and above a footer
 * (second child), and moves the whole layout by its own scrollY rather than moving the children.
 * Offsets 0 to headerHeight - pinHeight collapse the header. Negative offsets are a damped
 * pull-down that can start a refresh, and offsets past that range are a damped pull-up that
 * reveals the footer and can start a load. The RecyclerView reports its drags and flings through
 * the nested-scrolling parent callbacks: onNestedPreScroll takes its share of each drag,
 * onStopNestedScroll decides the refresh or load state and animates back, and the overridden
 * scrollTo updates the footer hint, the state and the ScrollListeners on every offset change. A
 * RefreshListener is told to refresh or load, and the host calls finishRefresh or finishLoadMore
 * to return to idle.
 */
package com.zendavex.mobile.comm.widgets.nestedscroll;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.OverScroller;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.StyleRes;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NestedScrollingLayout extends FrameLayout implements NestedScrollingParent {

    private static final String TAG = "** NestedScrollingLayout";

    private final OverScroller scroller;

    private View contentView;
    private ViewGroup footerView;

    /**
     * Vertical velocity of the latest nested pre-fling, positive when the list would move toward
     * its end; it is read and reset to 0 when the list goes idle.
     */
    private float lastFlingVelocityY = 0;
    private float dampingFactor = 1.f;

    /**
     * Top offset at which the content child is laid out; headerHeight - pinHeight is the largest
     * normal scrollY, called end throughout.
     */
    private int headerHeight = 0;
    private int scrollOffset = 0;
    /**
     * 距离底部停留的距离高度。
     */
    private int pinHeight = 0;

    /**
     * 触发刷新的高度。
     */
    private int refreshHeaderHeight = 0;

    /**
     * onTop 时向下拽 view 的最大距离
     */
    private int topOverscrollLimit = 0;

    /**
     * onBottom 时向上拽 view 的最大距离
     */
    private int bottomOverscrollLimit = 0;

    private boolean pullDownRefreshEnable = true;
    private boolean pullUpRefreshEnable = true;

    private RefreshListener refreshListener = null;

    /**
     * 当前状态：
     * <p>
     * 0： 表示什么都不做
     * 1： 下拉刷新状态
     * 2： 上啦加载状态
     * 3： 上啦准备加载状态
     */
    private int state = 0;
    /**
     * state moves from IDLE to READY in scrollTo once the footer is fully pulled into view, and
     * back to IDLE if it is pushed out again. From IDLE or READY it moves to REFRESHING or LOADING
     * on release in onStopNestedScroll, and it returns to IDLE through finishRefresh or
     * finishLoadMore.
     */
    private static final int STATE_IDLE             = 0;
    private static final int STATE_REFRESHING       = 1;
    private static final int STATE_LOADING          = 2;
    private static final int STATE_READY            = 3;

    public NestedScrollingLayout(@NonNull Context context) {
        super(context);
        scroller = new OverScroller(context);
        initDimens(context);
    }

    public NestedScrollingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        initDimens(context);
    }

    public NestedScrollingLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        initDimens(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NestedScrollingLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        scroller = new OverScroller(context);
        initDimens(context);
    }

    /**
     * Runs from each constructor while the limits are still 0, so the defaults always apply: a
     * quarter of the screen height for the top limit (a 1920 px screen gives 480), twice
     * footer_height for the bottom limit, and refresh_header_height as the refresh trigger.
     */
    private void initDimens(Context context) {
        int screenH = getResources().getDisplayMetrics().heightPixels;

        if (0 == topOverscrollLimit) {
            topOverscrollLimit = screenH / 4;
        }

        int footerH = getResources().getDimensionPixelSize(R.dimen.footer_height);
        if (0 == bottomOverscrollLimit) {
            bottomOverscrollLimit = 2 * footerH;
        }

        if (0 == refreshHeaderHeight) {
            refreshHeaderHeight = getResources().getDimensionPixelOffset(R.dimen.refresh_header_height);
        }
    }

    @Override
    protected void onFinishInflate() {
        LogUtils.debug(TAG, "onFinishInflate");
        super.onFinishInflate();
        // Expects a RecyclerView first and a footer ViewGroup second, whose own children are a
        // ProgressBar then a TextView; other types fail the casts here and in the footer updates.
        contentView = getChildAt(0);
        footerView = (ViewGroup) getChildAt(1);

        int parentH = getMeasuredHeight();
        LogUtils.info(TAG, "parentH=" + parentH);

        ((RecyclerView)contentView).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // When a fling toward the list start (velocity below -500) leaves the list at its
                // top, the layout animates back to offset 0 so the header reopens. The velocity is
                // cleared on every idle so an older fling cannot trigger this again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (0 != lastFlingVelocityY && lastFlingVelocityY < -500) {
                        // 列表已滑到顶部时，将布局回弹到初始位置
                        boolean isTopOfRecyclerView = !contentView.canScrollVertically(-1);
                        if (isTopOfRecyclerView) {
                            int start = getScrollY();
                            animateScrollTo(start, 0);
                        }
                    }
                    lastFlingVelocityY = 0;
                }
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        LogUtils.debug(TAG, "onLayout: change=" + changed + ", left=" + left + ", top=" + top
                + ", right=" + right + ", bottom=" + bottom);
        // Content is sized to parent height minus pinHeight and placed at headerHeight, with the
        // footer directly below it. With parent 1000, header 400 and pin 100, the content spans
        // 400..1300, and at scroll end 300 it shows at 100..1000.
        int parentH = getHeight();
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.height = parentH - pinHeight;

        contentView.setLayoutParams(layoutParams);
        LogUtils.info(TAG, "parentH=" + parentH + ", recyclerH=" + layoutParams.height);

        contentView.layout(left, headerHeight,
                right, headerHeight + layoutParams.height);
        footerView.layout(left, headerHeight + layoutParams.height,
                right, headerHeight + layoutParams.height + footerView.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int parentH = getMeasuredHeight();
        LogUtils.info(TAG, "**parentH=" + parentH);
    }

    @Override
    public int getNestedScrollAxes() {
        LogUtils.debug(TAG, "getNestedScrollAxes");
        return 0;
    }

    public RefreshListener getRefreshListener() {
        return refreshListener;
    }

    public boolean isPullDownRefreshEnable() {
        return pullDownRefreshEnable;
    }

    public boolean isPullUpRefreshEnable() {
        return pullUpRefreshEnable;
    }

    /**
     * Only leaves REFRESHING; the position is untouched because onStopNestedScroll already
     * animated the pull-down back to 0.
     */
    public void finishRefresh() {
        if (STATE_REFRESHING == state) {
            state = STATE_IDLE;
        }
    }

    /**
     * Acts only in LOADING: it restores the normal hint, hides the progress bar and, if the layout
     * is at or past end (for example held at end + footer height), animates it back to end.
     */
    public void finishLoadMore() {
        if (STATE_LOADING == state) {
            state = STATE_IDLE;

            ProgressBar progressBar = (ProgressBar) footerView.getChildAt(0);
            TextView textView = (TextView) footerView.getChildAt(1);
            progressBar.setVisibility(GONE);
            textView.setText(getResources().getString(R.string.pull_to_refresh_header_hint_normal2));

            int end = headerHeight - pinHeight;
            int start = getScrollY();

            if (start >= end) {
                animateScrollTo(start, end);
            }
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Returning true consumes the fling so the child does not fling. This happens for flings
        // slower than 500 in either direction, for flings toward the end when the list cannot
        // scroll further, and always on KitKat and below.
        this.lastFlingVelocityY = velocityY;
        if (Math.abs(velocityY) < 500) {
            return true;
        }

        int end = headerHeight - pinHeight;
        int scrollY = getScrollY();
        // A fling toward the list end first collapses the header: it animates to end from below,
        // or jumps straight to end when already at or past it.
        if (velocityY > 0 && end > 0) {
            // 手势向上滑动，欲滑出可视内容区域
            if (!ViewCompat.canScrollVertically(contentView, 1)) {
                return true;
            }

            if (scrollY < end) {
                int start = scrollY;

                animateScrollTo(start, end);
                LogUtils.debug(TAG, "onNestedPreFling， offset:" + scrollY + ", start:" + start + ", end:" + end);
            } else {
                scrollTo(0, end);
            }
        }

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            return true;
        }

        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    /**
     * The animator's own value is ignored; only its fraction drives a 200 ms decelerating blend,
     * and each frame goes through the scrollTo override.
     */
    private void animateScrollTo(int start, int end) {
        final int startValue = start;
        final int endValue = end;

        ValueAnimator lockAnim = ValueAnimator.ofInt(1);
        lockAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator mAnim) {
                float fraction = mAnim.getAnimatedFraction();
                Integer newHeight = interpolate(fraction, startValue, endValue);
                LogUtils.debug(TAG, "fraction: " + fraction + ", newHeight:" + newHeight);
                scrollTo(0, newHeight);
            }
        });

        lockAnim.setInterpolator(new DecelerateInterpolator());
        lockAnim.setDuration(200);
        lockAnim.start();
    }

    /**
     * Linear blend truncated toward zero: start -200 and end 0 give -100 at fraction 0.5 and -150
     * at 0.25.
     */
    public Integer interpolate(float fraction,  Integer start, Integer end) {
        Integer startInt = start;
        return (int)(startInt + fraction * (end - startInt));
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // The offset is read once, and every case below tests this same value. More than one case
        // can apply in a call, each adding its scroll and overwriting consumed[1].
        int scrollY = getScrollY();

        // onTop is true while the list can still scroll toward its start, and onBottom while it
        // can still scroll toward its end, so !onTop means the list sits at its top.
        boolean onTop = ViewCompat.canScrollVertically(contentView, -1);
        boolean onBottom = ViewCompat.canScrollVertically(contentView, 1);

        // 关注上滑逻辑
        int end = headerHeight - pinHeight;

        // dy > 0 moves toward the list end. The normal cases keep scrollY between 0 and end, the
        // damping cases stretch past 0 or past end at 0.3 of the drag, and the recover case pulls
        // an offset past end back toward end.
        boolean concernDownsideNormal = dy > 0 && scrollY <= end &&  end > 0;
        boolean concernUpsideNormal = dy < 0 && scrollY <= end && end > 0 && !onTop;

        boolean concernOnTopDamping = dy < 0 && (scrollY <= 0 && scrollY >= -topOverscrollLimit) && !onTop;
        boolean concernOnTopRecover = dy < 0 && scrollY > end;
        boolean concernOnBottomDamping = dy > 0 && scrollY >= end && !onBottom;

        if (concernDownsideNormal) {
            // 向下滑动。
            if (scrollY + dy > end) {
                int finalY = end - scrollY;
                scrollBy(0, finalY);
                consumed[1] = finalY;
            } else {
                scrollBy(0, dy);
                consumed[1] = dy;
            }
        }

        if (concernUpsideNormal) {
            // 向上滑动，已经滑到最顶部。

            int start = 0;

            // Clamped at 0: scrollY 40 with dy -60 scrolls -40. For a negative scrollY the min
            // gives 0, so nothing moves here and the top damping case takes the drag.
            if (scrollY + dy < start) {
                int finalY = Math.min(start - scrollY, 0);
                scrollBy(0, finalY);

                consumed[1] = finalY;
            } else {
                scrollBy(0, dy);

                consumed[1] = dy;
            }
        }

        if (concernOnTopDamping) {
            // Each drag moves 0.3 of dy (dy -50 gives -15) but reports all of dy as consumed. A
            // step that would pass -topOverscrollLimit stops at it: with limit 480 and scrollY
            // -470, it scrolls -10.
            float factor = computeResistance(-scrollY, topOverscrollLimit);
            int realY = (int)(dy * factor);

            if (scrollY + realY > -topOverscrollLimit) {
                scrollBy(0, realY);
                consumed[1] = dy;
            } else {
                int finalY = -(topOverscrollLimit + scrollY);
                scrollBy(0, finalY);
                consumed[1] = finalY;
            }
        }

        if (concernOnBottomDamping) {

            // Same damping past end, capped at end + bottomOverscrollLimit; when capped, the
            // reported consumption is dy minus the applied step.
            float factor = computeResistance(scrollY - end, bottomOverscrollLimit);
            int realY = (int)(factor * dy);
            LogUtils.info(TAG, "阻力系数：" + factor + ", scrollY: " + scrollY + ", realY:" + realY);
            if (scrollY + realY < end + bottomOverscrollLimit) {
                scrollBy(0, realY);

                consumed[1] = dy;
            } else {
                int finalY = end + bottomOverscrollLimit - scrollY;

                scrollBy(0, finalY);
                consumed[1] = (dy - finalY);
            }
        }

        if (concernOnTopRecover) {
            // With end 300, scrollY 320 and dy -50, the drag would pass end, so only -20 is
            // scrolled and consumed.
            if (scrollY + dy > end) {
                scrollBy(0, dy);
                consumed[1] = dy;
            } else {
                int finalY = scrollY - end;
                scrollBy(0, -finalY);
                consumed[1] = -finalY;
            }
        }
    }

    /**
     * 计算阻力系数
     */
    private float computeResistance(int offsetY, int end) {
        // 直接使用固定的阻力系数
        if (offsetY == end)
            return 0;

        // Any offset short of the limit gets a fixed 0.3; an offset exactly at the limit gets 0,
        // which stops further damped movement.
        return 0.3f;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        LogUtils.debug(TAG, "onNestedScroll");

    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
        LogUtils.debug(TAG, "onNestedScrollAccepted");

    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        LogUtils.debug(TAG, "onStartNestedScroll");
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(View target) {
        LogUtils.debug(TAG, "onStopNestedScroll");

        // The state is decided only from IDLE or READY, so a release while refreshing or loading
        // just resets the position. A pull-down of at least refreshHeaderHeight starts a refresh.
        // A pull-up must pass end + footer height strictly: with end 300 and footer 60, a release
        // at 361 loads and one at 360 does not.
        int scrollY = getScrollY();
        if (STATE_IDLE == state || STATE_READY == state) {
            if (scrollY < 0) {
                if (Math.abs(scrollY) >= refreshHeaderHeight && pullDownRefreshEnable) {
                    LogUtils.info(TAG, "下拉刷新");
                    state = STATE_REFRESHING;
                    if (null != refreshListener) {
                        refreshListener.refresh();
                    }
                } else {
                    LogUtils.info(TAG, "取消下拉刷新");
                    state = STATE_IDLE;
                }
            } else if (scrollY > 0) {
                if (scrollY > headerHeight - pinHeight + footerView.getMeasuredHeight() && pullUpRefreshEnable) {
                    LogUtils.info(TAG, "上拉加载");
                    state = STATE_LOADING;
                    ProgressBar progressBar = (ProgressBar) footerView.getChildAt(0);
                    progressBar.setVisibility(GONE);
                    if (null != refreshListener) {
                        refreshListener.loadMore();
                    }
                } else {
                    LogUtils.info(TAG, "取消上拉加载");
                    state = STATE_IDLE;
                }
            }
        }

        // A pull-down always returns to 0, even while refreshing. A pull-up returns to end, except
        // while loading with the footer fully shown, when it stops at end + footer height so the
        // footer stays visible.
        int end = headerHeight - pinHeight;
        if (scrollY < 0) {
            LogUtils.warn(TAG, "down reset height");
            // 滑动方向向下，修正为正常态
            animateScrollTo(scrollY, 0);
        } else if (scrollY > end) {
            LogUtils.warn(TAG, "up reset height");

            if (STATE_LOADING == state && scrollY >= end + footerView.getMeasuredHeight()) {
                animateScrollTo(scrollY, end + footerView.getMeasuredHeight());
            } else {
                animateScrollTo(scrollY, end);
            }
        }
    }

    @Override
    public void scrollTo(@Px int x, @Px int y) {
        // scrollBy and the settle animations also pass through here, so listener and footer
        // updates follow every offset change.
        super.scrollTo(x, y);
        LogUtils.info(TAG, "scrollTo: " + y);

        // 回调通知
        int end = headerHeight - pinHeight;
        // Listeners get the absolute offset only while the header is not fully collapsed, that is
        // while y is below end.
        if (!StringUtils.isEmpty(scrollListeners) && end > y) {
            for (int i = 0; i < scrollListeners.size(); i++) {
                scrollListeners.get(i).onScrolled(x, y);
            }
        }

        // At least footer height past end shows the ready hint and turns IDLE into READY. Less
        // than that shows the normal hint and turns READY back into IDLE. During a refresh or
        // load, the loading hint stays.
        if (pullUpRefreshEnable && y >= end) {
            ProgressBar progressBar = (ProgressBar) footerView.getChildAt(0);
            TextView hintText = (TextView) footerView.getChildAt(1);

            if (STATE_LOADING == state || STATE_REFRESHING == state) {
                progressBar.setVisibility(GONE);
                hintText.setText(getResources().getString(R.string.xsearch_loading));
            } else {
                progressBar.setVisibility(GONE);
                if (y - end >= footerView.getMeasuredHeight()) {
                    hintText.setText(getResources().getString(R.string.pull_to_refresh_header_hint_ready));
                    if (STATE_IDLE == state) {
                        state = STATE_READY;
                    }
                } else {
                    hintText.setText(getResources().getString(R.string.pull_to_refresh_header_hint_normal2));
                    if (STATE_READY == state) {
                        state = STATE_IDLE;
                    }
                }
            }

        }
    }

    /**
     * Neither setter requests a layout: placement changes at the next onLayout, while the scroll
     * limits that use end change at once.
     */
    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public void setPinHeight(int pinHeight) {
        this.pinHeight = pinHeight;
    }

    public void setPullDownRefreshEnable(boolean mPullDownRefreshEnable) {
        this.pullDownRefreshEnable = mPullDownRefreshEnable;
    }

    /**
     * footerView is assigned in onFinishInflate, so this needs the layout inflated first;
     * INVISIBLE keeps the footer's space.
     */
    public void setPullUpRefreshEnable(boolean mPullUpRefreshEnable) {
        this.pullUpRefreshEnable = mPullUpRefreshEnable;

        if (mPullUpRefreshEnable) {
            footerView.setVisibility(VISIBLE);
        } else {
            footerView.setVisibility(INVISIBLE);
        }
    }

    public void setRefreshListener(RefreshListener mRefreshListener) {
        this.refreshListener = mRefreshListener;
    }

    /**
     * dy receives the absolute scrollY passed to scrollTo, not a change.
     */
    public interface ScrollListener {
        /**
         * 头部尚未完全收起时触发滑动回调
         */
        void onScrolled(int dx, int dy);
    }

    private List<ScrollListener> scrollListeners = new ArrayList<>();

    public void addOnScrollListener(ScrollListener listener) {
        scrollListeners.add(listener);
    }

}
