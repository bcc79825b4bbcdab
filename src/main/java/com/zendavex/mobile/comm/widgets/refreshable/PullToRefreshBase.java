/*
 * Wraps a content view between a header and a footer inside a vertical LinearLayout, and turns
 * vertical drags into pull-to-refresh and pull-up-to-load gestures. Subclasses supply the content
 * view and report when it sits at its top or bottom. onInterceptTouchEvent uses that report to
 * claim a drag, and onTouchEvent grows the header or footer with the finger and decides what to do
 * on release. Starting a refresh, from a drag or from a delayed post, sets a refreshing flag,
 * shows the state view at full height and calls the listener. The host must then call a completion
 * method, which clears the flag and collapses the view, before another drag can start.
 */
package com.zendavex.mobile.comm.widgets.refreshable;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器：头部、可刷新的内容视图、底部依次纵向排列。内容视图在顶部时下拉超过头部高度
 * 松手即刷新，在底部时上拉超过底部高度松手即加载更多；结果通过{@link OnRefreshListener}通知。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * 下拉刷新与上拉加载的回调；只需实现用到的方法
     */
    public interface OnRefreshListener<V extends View> {
        /**
         * The defaults chain each callback to the next. A pull-down reaches onPullDownToRefresh,
         * then onRefresh, then onPullDownRefresh, so implementing any one of these receives it;
         * overriding an earlier one without delegating stops the chain there. The pull-up chain
         * works the same way through onLoadMore to onPullUpRefresh.
         */
        default void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
            onRefresh(refreshView);
        }

        default void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
            onLoadMore(refreshView);
        }

        default void onRefresh(PullToRefreshBase<V> refreshView) {
            onPullDownRefresh(refreshView);
        }

        default void onLoadMore(PullToRefreshBase<V> refreshView) {
            onPullUpRefresh(refreshView);
        }

        default void onPullDownRefresh(PullToRefreshBase<V> refreshView) {
        }

        default void onPullUpRefresh(PullToRefreshBase<V> refreshView) {
        }
    }

    /**
     * Adds nothing to OnRefreshListener; either type can be passed to setOnRefreshListener.
     */
    public interface OnPullRefreshListener<V extends View> extends OnRefreshListener<V> {
    }

    /**
     * The header or footer height grows by half the finger's travel, so with the 50dp threshold
     * the finger must move about 100dp to arm a refresh.
     */
    private static final float DRAG_RATE = 0.5f;

    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    private final int touchSlop;
    /**
     * Full height of the header and footer, 50dp in pixels, and also the pull distance that arms a
     * refresh or a load; at density 2 it is 100px.
     */
    private final int loadingHeight;
    /**
     * Runs delayed refresh starts on the main thread, where the views may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnRefreshListener<T> refreshListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean hasMoreData = true;
    private boolean pullDownRefreshing;
    private boolean pullUpRefreshing;
    private CharSequence lastUpdatedLabel;

    /**
     * Y of the last ACTION_DOWN; both the slop test and the drag distance are measured from it,
     * not from the previous move.
     */
    private float lastY = -1;
    private boolean dragging;
    /**
     * 1 for a pull-down and -1 for a pull-up; it is only read while dragging is true.
     */
    private int dragDirection;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadingHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        // createRefreshableView runs inside this constructor, before any subclass field
        // initialisers, so an implementation must not depend on its own instance fields.
        headerView = createStateView(context);
        footerView = createStateView(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        // Height 0 with weight 1 lets the content take all the space left by the header and
        // footer.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        // Both state views start collapsed and only get height from a drag, a refresh start or
        // setHasMoreData.
        setHeaderHeight(0);
        setFooterHeight(0);
    }

    private static TextView createStateView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * 创建被包裹的内容视图
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 内容已在顶部，可以下拉刷新
     */
    protected abstract boolean isReadyForPullDown();

    /**
     * 内容已在底部，可以上拉加载
     */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        this.pullLoadEnabled = enabled;
    }

    /**
     * 没有更多数据时底部显示“没有更多了”，不再上拉加载
     */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        if (!hasMoreData) {
            footerView.setText("没有更多了");
            // The "no more" footer is shown only if loading is enabled; this replaces the footer
            // text even while a load is running, and enabling loading later does not show it.
            setFooterHeight(pullLoadEnabled ? loadingHeight : 0);
        } else if (!pullUpRefreshing) {
            // While a load is running the footer keeps its height; onPullUpRefreshComplete
            // collapses it.
            setFooterHeight(0);
        }
    }

    /**
     * 恢复初始状态：可再次加载更多，头部和底部收起
     */
    public void resetState() {
        hasMoreData = true;
        pullDownRefreshing = false;
        pullUpRefreshing = false;
        setHeaderHeight(0);
        setFooterHeight(0);
    }

    public void setLastUpdatedLabel(CharSequence label) {
        this.lastUpdatedLabel = label;
    }

    /**
     * 延迟delayMillis毫秒后显示刷新头部并回调下拉刷新；smoothScroll在这里不区分
     */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        // Negative delays become 0. Each call posts its own start, but a start while
        // pullDownRefreshing is already true returns at once.
        handler.postDelayed(this::startPullDownRefresh, Math.max(0, delayMillis));
    }

    public void startRefresh(boolean smoothScroll, long delayMillis) {
        doPullRefreshing(smoothScroll, delayMillis);
    }

    public void setRefreshing(boolean smoothScroll, long delayMillis) {
        doPullRefreshing(smoothScroll, delayMillis);
    }

    public void onPullDownRefreshComplete() {
        pullDownRefreshing = false;
        setHeaderHeight(0);
    }

    public void finishRefresh() {
        onPullDownRefreshComplete();
    }

    public void completePullDownRefresh() {
        onPullDownRefreshComplete();
    }

    /**
     * Ends both kinds at once; the footer stays open if setHasMoreData(false) was called.
     */
    public void onRefreshComplete() {
        onPullDownRefreshComplete();
        onPullUpRefreshComplete();
    }

    public void onPullUpRefreshComplete() {
        pullUpRefreshing = false;
        // With no more data the footer keeps showing its "no more" text instead of collapsing.
        if (hasMoreData) {
            setFooterHeight(0);
        }
    }

    public void completePullUpRefresh() {
        onPullUpRefreshComplete();
    }

    public void onLoadComplete() {
        onPullUpRefreshComplete();
    }

    private void startPullDownRefresh() {
        // Ignores a second start, so a delayed post that lands during a drag-started refresh does
        // not call the listener twice.
        if (pullDownRefreshing) {
            return;
        }
        pullDownRefreshing = true;
        // The last-updated label, if set, goes on a second line.
        headerView.setText(lastUpdatedLabel == null ? "正在刷新..." : "正在刷新...\n" + lastUpdatedLabel);
        setHeaderHeight(loadingHeight);
        if (refreshListener != null) {
            refreshListener.onPullDownToRefresh(this);
        }
    }

    private void startPullUpRefresh() {
        if (pullUpRefreshing) {
            return;
        }
        pullUpRefreshing = true;
        footerView.setText("正在加载...");
        setFooterHeight(loadingHeight);
        if (refreshListener != null) {
            refreshListener.onPullUpToRefresh(this);
        }
    }

    private boolean canPullDown() {
        // No new pull starts while either a refresh or a load is running, and the subclass must
        // report the content at its top.
        return pullRefreshEnabled && !pullDownRefreshing && !pullUpRefreshing && isReadyForPullDown();
    }

    private boolean canPullUp() {
        // Also refused once setHasMoreData(false) was called, until setHasMoreData(true) or
        // resetState.
        return pullLoadEnabled && hasMoreData && !pullDownRefreshing && !pullUpRefreshing && isReadyForPullUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Every new gesture starts unclaimed, clearing the flag left by the previous one.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // The slop leaves taps and small jitters to the child. Example: with touchSlop 16
                // and a finger 20px below the down point, a pull-down is claimed if canPullDown
                // allows it. Otherwise dragging stays false, and a later move may still claim the
                // gesture in either direction.
                if (Math.abs(dy) > touchSlop) {
                    if (dy > 0 && canPullDown()) {
                        dragging = true;
                        dragDirection = 1;
                    } else if (dy < 0 && canPullUp()) {
                        dragging = true;
                        dragDirection = -1;
                    }
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture away from the content view and sends it to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        // Distance from the down point, halved: a finger 240px below it gives 120, which at
        // loadingHeight 100 shows the release text.
        float distance = (ev.getY() - lastY) * DRAG_RATE;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragDirection > 0) {
                    // Moving back past the start clamps the header at 0 instead of letting it go
                    // negative.
                    setHeaderHeight((int) Math.max(0, distance));
                    headerView.setText(distance >= loadingHeight ? "松开刷新" : "下拉刷新");
                } else {
                    setFooterHeight((int) Math.max(0, -distance));
                    footerView.setText(-distance >= loadingHeight ? "松开加载更多" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A cancel only collapses the view; just a real release past the threshold starts
                // the refresh or load.
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (dragDirection > 0) {
                    // Below the threshold the header snaps shut with no callback.
                    if (release && distance >= loadingHeight) {
                        startPullDownRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                } else {
                    if (release && -distance >= loadingHeight) {
                        startPullUpRefresh();
                    } else {
                        setFooterHeight(0);
                    }
                }
                return true;
            default:
                // Other actions in a claimed gesture, such as extra pointers, are consumed and
                // ignored.
                return true;
        }
    }

    private void setHeaderHeight(int height) {
        // The cast holds because the constructor added both state views with
        // LinearLayout.LayoutParams; setLayoutParams requests the relayout that shows the new
        // height.
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.height = height;
        headerView.setLayoutParams(params);
    }

    private void setFooterHeight(int height) {
        LayoutParams params = (LayoutParams) footerView.getLayoutParams();
        params.height = height;
        footerView.setLayoutParams(params);
    }
}
