package com.zendavex.mobile.goodsdetail.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * The goods detail's scroll view: reports how far the banner has scrolled under the header
 * (0..1, for fading the header in) and which section (by its start offset) is on top, and scrolls
 * to a section on request.
 */
public class IdeaScrollView extends ScrollView {

    public interface OnScrollChangedColorListener {
        void onScrollChanged(float progress);

        void onScrollTop(float progress);

        void onScrollBottom(float progress);
    }

    public interface OnSelectedIndicateChangedListener {
        void onSelectedIndicateChanged(int selectedIndicate);
    }

    private View viewFirst;
    private int headerOffset;
    private ArrayList<Integer> arrayDistance = new ArrayList<>();
    private int position = 0;
    private OnScrollChangedColorListener onScrollChangedColorListener;
    private OnSelectedIndicateChangedListener onSelectedIndicateChangedListener;

    public IdeaScrollView(Context context) {
        super(context);
    }

    public IdeaScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IdeaScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The view (the banner) whose height, less the header offset, the fade runs over. */
    public void setHeaderOffset(View viewFirst, int headerOffset) {
        this.viewFirst = viewFirst;
        this.headerOffset = headerOffset;
    }

    /** The scroll offsets where the sections start, in indicator order. */
    public void setArrayDistance(ArrayList<Integer> arrayDistance) {
        this.arrayDistance = arrayDistance;
    }

    /** Scrolls to the start of the section at this index. */
    public void setPosition(int position) {
        if (position < 0 || position >= arrayDistance.size()) {
            return;
        }
        this.position = position;
        smoothScrollTo(0, arrayDistance.get(position));
    }

    public void setOnScrollChangedColorListener(OnScrollChangedColorListener listener) {
        this.onScrollChangedColorListener = listener;
    }

    public void setOnSelectedIndicateChangedListener(OnSelectedIndicateChangedListener listener) {
        this.onSelectedIndicateChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedColorListener != null) {
            int range = viewFirst == null ? 0 : viewFirst.getHeight() - headerOffset;
            float progress = range <= 0 ? 1f : Math.min(1f, Math.max(0f, t / (float) range));
            onScrollChangedColorListener.onScrollChanged(progress);
            if (t <= 0) {
                onScrollChangedColorListener.onScrollTop(progress);
            }
            if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
                onScrollChangedColorListener.onScrollBottom(progress);
            }
        }
        int current = 0;
        for (int i = 0; i < arrayDistance.size(); i++) {
            if (t >= arrayDistance.get(i)) {
                current = i;
            }
        }
        if (current != position) {
            position = current;
            if (onSelectedIndicateChangedListener != null) {
                onSelectedIndicateChangedListener.onSelectedIndicateChanged(current);
            }
        }
    }
}
