// Stand-in for ChipsLayoutManager: lays RecyclerView items out in rows like chips, with a row limit, forced breaks, row gravity and optional fill.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.beloo.widget.chipslayoutmanager.layouter.breaker.IRowBreaker;

import java.util.ArrayList;
import java.util.List;

public class ChipsLayoutManager extends RecyclerView.LayoutManager {
    /** Row strategy that stretches the chips of a row so that they fill its width. */
    private static final int STRATEGY_FILL_VIEW = 1;

    private int childGravity = Gravity.TOP;
    private int maxViewsInRow = Integer.MAX_VALUE;
    private IChildGravityResolver gravityResolver;
    private IRowBreaker rowBreaker;
    private int rowStrategy;
    private boolean withLastRow;

    protected ChipsLayoutManager() {
    }

    public static Builder newBuilder(Context context) {
        return new ChipsLayoutManager().new Builder();
    }

    public class Builder {
        public Builder setChildGravity(int gravity) {
            childGravity = gravity;
            return this;
        }

        /** Rows are laid out to their full height; the caller turns scrolling off. */
        public Builder setScrollingEnabled(boolean enabled) {
            // The flag is ignored in this stub, unlike ChipsLayoutManager, whose builder uses it
            // to let the list scroll or not.
            return this;
        }

        public Builder setMaxViewsInRow(int max) {
            maxViewsInRow = max;
            return this;
        }

        public Builder setGravityResolver(IChildGravityResolver resolver) {
            gravityResolver = resolver;
            return this;
        }

        public Builder setRowBreaker(IRowBreaker breaker) {
            rowBreaker = breaker;
            return this;
        }

        /** Only rows (1, vertical) are laid out. */
        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setRowStrategy(int strategy) {
            rowStrategy = strategy;
            return this;
        }

        /** Whether the row strategy applies to the last row too. */
        public Builder withLastRow(boolean apply) {
            withLastRow = apply;
            return this;
        }

        public ChipsLayoutManager build() {
            return ChipsLayoutManager.this;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every item is created, measured and placed on each layout pass, unlike
        // ChipsLayoutManager, which lays out only the items in view and recycles the rest as the
        // list scrolls.
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view);
            if (!row.isEmpty() && left + rowWidth + w > right) {
                top = layoutRow(row, rowWidth, left, right, top, false);
                rowWidth = 0;
            }
            row.add(view);
            rowWidth += w;
            if (row.size() >= maxViewsInRow || (rowBreaker != null && rowBreaker.isItemBreakRow(i))) {
                top = layoutRow(row, rowWidth, left, right, top, false);
                rowWidth = 0;
            }
        }
        if (!row.isEmpty()) {
            layoutRow(row, rowWidth, left, right, top, true);
        }
    }

    /** Places one row of views and empties the list; returns the top of the next row. */
    private int layoutRow(List<View> row, int rowWidth, int left, int right, int top, boolean lastRow) {
        int extra = 0;
        // Only the fill-view strategy changes a row here; ChipsLayoutManager's other row
        // strategies, such as centring a row or spreading its free space, fall back to plain left
        // packing in this stub.
        if (rowStrategy == STRATEGY_FILL_VIEW && (!lastRow || withLastRow) && right - left > rowWidth) {
            extra = (right - left - rowWidth) / row.size();
        }
        int rowHeight = 0;
        for (View view : row) {
            rowHeight = Math.max(rowHeight, getDecoratedMeasuredHeight(view));
        }
        int x = left;
        for (View view : row) {
            int position = getPosition(view);
            int gravity = gravityResolver != null ? gravityResolver.getItemGravity(position) : childGravity;
            int w = getDecoratedMeasuredWidth(view) + extra;
            int h = getDecoratedMeasuredHeight(view);
            if (extra > 0) {
                Rect insets = new Rect();
                calculateItemDecorationsForChild(view, insets);
                view.measure(View.MeasureSpec.makeMeasureSpec(w - insets.left - insets.right, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
            }
            int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int y = vertical == Gravity.BOTTOM ? top + rowHeight - h
                    : vertical == Gravity.CENTER_VERTICAL ? top + (rowHeight - h) / 2 : top;
            layoutDecoratedWithMargins(view, x, y, x + w, y + h);
            x += w;
        }
        row.clear();
        return top + rowHeight;
    }
}
