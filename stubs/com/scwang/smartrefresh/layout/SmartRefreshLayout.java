// Stand-in for SmartRefreshLayout 1.x: pull the content down to refresh, up (or scroll to its end) to load more; calls the listeners and springs back when told they finished.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * SmartRefreshLayout's kernel lets a header or footer move or animate the spinner and change
     * the state; this anonymous one adds no behaviour of its own.
     */
    private final RefreshKernel kernel = new RefreshKernel() {
    };
    private final int touchSlop;

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshState state = RefreshState.None;

    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean enableAutoLoadMore = true;
    private boolean enableOverScrollDrag;
    private boolean headerHeightSet;
    private float dragRate = 0.5f;
    private float headerMaxDragRate = 2.5f;
    private float footerMaxDragRate = 2.5f;
    private int headerHeight;
    private int footerHeight;

    private float touchStartY;
    private float downX;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SmartRefreshLayout reads srl XML attributes such as srlEnableLoadMore and srlDragRate;
        // this stub ignores them, so every setting comes from the setters or the field defaults.
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (100 * density);
        footerHeight = (int) (60 * density);
    }

    public static void setDefaultRefreshHeaderCreater(@NonNull DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(@NonNull DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
            } else if (content == null) {
                content = child;
            }
        }
        watchContentEnd();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        makeDefaultInternals();
    }

    /** A layout given no header or footer gets the default creators' ones. */
    private void makeDefaultInternals() {
        // With no creator set, SmartRefreshLayout 1.x falls back to a BezierRadarHeader and a
        // BallPulseFooter; this stub leaves the header or footer null instead, which turns refresh
        // or load-more off through canRefresh and canLoadMore.
        if (header == null && sHeaderCreater != null) {
            setRefreshHeader(sHeaderCreater.createRefreshHeader(getContext(), this));
        }
        if (footer == null && sFooterCreater != null) {
            setRefreshFooter(sFooterCreater.createRefreshFooter(getContext(), this));
        }
    }

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        RefreshInternal old = this.header;
        this.header = header;
        return replaceInternal(old, header);
    }

    @Override
    public RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        RefreshInternal old = this.footer;
        this.footer = footer;
        return replaceInternal(old, footer);
    }

    private RefreshLayout replaceInternal(RefreshInternal old, RefreshInternal internal) {
        if (old != null) {
            removeView(old.getView());
        }
        View view = internal.getView();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        boolean isHeader = internal == header;
        int height = isHeader ? headerHeight : footerHeight;
        internal.onInitialized(kernel, height, (int) (height * (isHeader ? headerMaxDragRate : footerMaxDragRate)));
        return this;
    }

    /** Loads more by itself once the content has been scrolled to its end. */
    private void watchContentEnd() {
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) {
                        loadMoreAtEnd();
                    }
                }
            });
        } else if (content != null) {
            content.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
                if (y > oldY) {
                    loadMoreAtEnd();
                }
            });
        }
    }

    private void loadMoreAtEnd() {
        if (state == RefreshState.None && enableAutoLoadMore && canLoadMore() && !content.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    // ---- settings ----

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!manualLoadMore) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public RefreshLayout setHeaderHeight(float heightDp) {
        headerHeight = (int) (heightDp * getResources().getDisplayMetrics().density);
        headerHeightSet = true;
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setFooterMaxDragRate(float rate) {
        footerMaxDragRate = rate;
        return this;
    }

    private boolean canRefresh() {
        return isEnabled() && enableRefresh && header != null;
    }

    private boolean canLoadMore() {
        return isEnabled() && enableLoadMore && footer != null && content != null;
    }

    // ---- refresh and load ----

    @Override
    public boolean autoRefresh() {
        makeDefaultInternals();
        if (state != RefreshState.None || !canRefresh()) {
            return false;
        }
        // Real autoRefresh animates the header open; here holdOpen jumps straight to the full
        // header height with no animation.
        startRefresh();
        return true;
    }

    private void startRefresh() {
        holdOpen(header, headerHeight, RefreshState.Refreshing);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    private void startLoadMore() {
        holdOpen(footer, -footerHeight, RefreshState.Loading);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore();
        }
    }

    /** Holds the header (offset above 0) or the footer (below 0) open while the listener works. */
    private void holdOpen(RefreshInternal internal, int offset, RefreshState working) {
        int height = Math.abs(offset);
        int max = (int) (height * (internal == header ? headerMaxDragRate : footerMaxDragRate));
        internal.onReleased(this, height, max);
        moveSpinner(offset, false);
        internal.onStartAnimator(this, height, max);
        setState(working);
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finish(RefreshState.Refreshing, header, RefreshState.RefreshFinish);
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finish(RefreshState.Loading, footer, RefreshState.LoadFinish);
    }

    /** Ends the work begun in the working state and springs back once the header or footer has shown its end. */
    private RefreshLayout finish(RefreshState working, RefreshInternal internal, RefreshState finished) {
        if (state == working) {
            // SmartRefreshLayout also has finishRefresh and finishLoadMore overloads that take a
            // success flag; this stub always reports success to onFinish.
            springBack(internal.onFinish(this, true), finished);
        }
        return this;
    }

    private void springBack(int delay, RefreshState finished) {
        setState(finished);
        // The real layout animates the content back; here it jumps to offset 0 once the delay
        // returned by onFinish has passed.
        handler.postDelayed(() -> {
            moveSpinner(0, false);
            setState(RefreshState.None);
        }, Math.max(0, delay));
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, oldState, newState);
        }
    }

    /** Moves header, content and footer by the given offset: above 0 shows the header, below 0 the footer. */
    private void moveSpinner(int offset, boolean isDragging) {
        if (header != null) {
            header.getView().setTranslationY(Math.max(0, offset));
            if (offset >= 0) {
                header.onMoving(isDragging, offset / (float) headerHeight, offset, headerHeight, (int) (headerHeight * headerMaxDragRate));
            }
        }
        if (footer != null) {
            footer.getView().setTranslationY(Math.min(0, offset));
            if (offset <= 0) {
                footer.onMoving(isDragging, -offset / (float) footerHeight, -offset, footerHeight, (int) (footerHeight * footerMaxDragRate));
            }
        }
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // SmartRefreshLayout also takes part in nested scrolling; this stub only watches raw touch
        // events.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = ev.getY();
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = startsDrag(ev.getY() - touchStartY);
                if (dragging) {
                    touchStartY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    private boolean startsDrag(float dy) {
        if (state != RefreshState.None || content == null) {
            return false;
        }
        if (dy > touchSlop) {
            return (canRefresh() || enableOverScrollDrag) && !contentCanScroll(-1);
        }
        if (dy < -touchSlop) {
            return (canLoadMore() || enableOverScrollDrag) && !contentCanScroll(1);
        }
        return false;
    }

    /** Whether the content, or a view of it under the finger (a list inside a pager...), can still scroll that way. */
    private boolean contentCanScroll(int direction) {
        return canScroll(content, direction, downX - content.getLeft() - content.getTranslationX(),
                downY - content.getTop() - content.getTranslationY());
    }

    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float childX = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float childY = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (child.getVisibility() == VISIBLE && childX >= 0 && childY >= 0
                        && childX < child.getWidth() && childY < child.getHeight()
                        && canScroll(child, direction, childX, childY)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = ev.getY();
                downX = ev.getX();
                downY = ev.getY();
                return isEnabled();
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - touchStartY;
                if (!dragging) {
                    dragging = startsDrag(dy);
                    touchStartY = ev.getY();
                    return dragging;
                }
                drag((int) (dy * dragRate));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }

    private void drag(int offset) {
        // The real layout eases the pull with a damping curve beyond the header height; here the
        // offset is the finger's travel times dragRate, cut off at the header or footer height
        // times its max drag rate.
        if (offset > 0 && canRefresh()) {
            offset = Math.min(offset, (int) (headerHeight * headerMaxDragRate));
            moveSpinner(offset, true);
            setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (offset < 0 && canLoadMore()) {
            offset = Math.max(offset, (int) (-footerHeight * footerMaxDragRate));
            moveSpinner(offset, true);
            setState(-offset >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        } else if (enableOverScrollDrag) {
            // Nothing to refresh or load this way: the content only follows the finger.
            moveSpinner(offset > 0 ? Math.min(offset, headerHeight) : Math.max(offset, -footerHeight), true);
        } else {
            moveSpinner(0, true);
            setState(RefreshState.None);
        }
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            moveSpinner(0, false);
            setState(RefreshState.None);
        }
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        int contentWidth = 0;
        int contentHeight = 0;
        if (content != null) {
            LayoutParams lp = content.getLayoutParams();
            content.measure(getChildMeasureSpec(widthMeasureSpec, paddingH, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, paddingV, lp.height));
            contentWidth = content.getMeasuredWidth();
            contentHeight = content.getMeasuredHeight();
        }
        int width = resolveSize(Math.max(getSuggestedMinimumWidth(), contentWidth + paddingH), widthMeasureSpec);
        int height = resolveSize(Math.max(getSuggestedMinimumHeight(), contentHeight + paddingV), heightMeasureSpec);
        int innerWidth = Math.max(0, width - paddingH);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != content) {
                child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        if (header != null && headerHeightSet) {
            header.getView().measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        } else if (header != null && header.getView().getMeasuredHeight() > 0) {
            headerHeight = header.getView().getMeasuredHeight();
        }
        if (footer != null && footer.getView().getMeasuredHeight() > 0) {
            footerHeight = footer.getView().getMeasuredHeight();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (header != null && child == header.getView()) {
                child.layout(left, top - h, left + w, top);
            } else if (footer != null && child == footer.getView()) {
                child.layout(left, bottom, left + w, bottom + h);
            } else {
                child.layout(left, top, left + w, top + h);
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
