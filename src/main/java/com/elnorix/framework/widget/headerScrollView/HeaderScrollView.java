/*
 * A vertical container whose first child is a header that scrolls out and back, with the view's
 * own scroll offset, clamped to the header's measured height, being how much of it is hidden.
 * onInterceptTouchEvent claims the drags that should move the header, and onTouchEvent then
 * scrolls by the finger's movement. A downward drag brings the header back only once the inner
 * list set through setCurrentScrollableContainer is at its top.
 */
package com.elnorix.framework.widget.headerScrollView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 头部可滚出的纵向容器：第一个子视图为头部，其余子视图占满容器高度。上滑时先把头部滚出，之后交给内部列表；
 * 下滑时内部列表到顶后再把头部滚回。
 */
public class HeaderScrollView extends LinearLayout {

    private final ScrollableHelper scrollableHelper = new ScrollableHelper();
    private final int touchSlop;
    private float lastY;
    private boolean dragging;

    public HeaderScrollView(Context context) {
        this(context, null);
    }

    public HeaderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCurrentScrollableContainer(ScrollableHelper.ScrollableContainer container) {
        scrollableHelper.setCurrentScrollableContainer(container);
    }

    private int getMaxScrollY() {
        View header = getChildCount() > 0 ? getChildAt(0) : null;
        return header == null ? 0 : header.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Without a second child, or without a bounded, nonzero height, the default measure
        // stands.
        if (getChildCount() < 2 || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || height == 0) {
            return;
        }
        View header = getChildAt(0);
        measureChild(header, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int total = header.getMeasuredHeight();
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child after the header gets exactly the container's height, so once the header
            // is scrolled out the next child fills the view.
            measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            total += child.getMeasuredHeight();
        }
        // min(total, height) is at most height, so the measured height is always the container's
        // given height.
        setMeasuredDimension(getMeasuredWidth(), Math.max(height, Math.min(total, height)));
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrollBy ends here too, so every scroll stays in range: with a 300 px header at offset
        // 250, scrollBy 80 gives 330, which is clamped to 300.
        super.scrollTo(x, Math.max(0, Math.min(y, getMaxScrollY())));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // Moving the finger up collapses while the header is not fully out; moving it down
                // expands only while the header is partly out and the inner list is at its top.
                if (Math.abs(dy) > touchSlop) {
                    boolean collapseHeader = dy < 0 && getScrollY() < getMaxScrollY();
                    boolean expandHeader = dy > 0 && getScrollY() > 0 && scrollableHelper.isTop();
                    if (collapseHeader || expandHeader) {
                        dragging = true;
                        // lastY moves only once a drag is claimed, so until then dy is measured
                        // from the touch down.
                        lastY = ev.getY();
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(0, (int) (lastY - ev.getY()));
                lastY = ev.getY();
                return true;
            default:
                dragging = false;
                return true;
        }
    }
}
