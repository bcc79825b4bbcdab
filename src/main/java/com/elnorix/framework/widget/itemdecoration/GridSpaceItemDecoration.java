/*
 * Spreads a fixed horizontal gap across the columns of a grid, and adds a top gap to every item
 * below the first row. The constructor stores the span count and spacings. getItemOffsets works
 * out each item's insets from its adapter position alone, so it assumes each item fills exactly
 * one span.
 */
package com.elnorix.framework.widget.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * FileDesc：网格布局的间距设置
 */

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int totalSpacing;
    private int topSpacing;

    public GridSpaceItemDecoration(int spanCount, int topSpacing, int totalSpacing) {
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.totalSpacing = totalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        int column = itemPosition % spanCount;
        // Neighbouring items end up exactly totalSpacing apart, with no inset on the outer edges.
        // For example, with spanCount 3 and totalSpacing 30, column 0 gets left 0 and right 20,
        // column 1 gets 10 and 10, and column 2 gets 20 and 0. So 20+10 and 10+20 both give 30.
        outRect.left = column * totalSpacing / spanCount;
        outRect.right = totalSpacing - (column + 1) * totalSpacing / spanCount;
        // Positions 0 to spanCount-1 form the first row, which sits flush with the top.
        if (itemPosition >= spanCount) {
            outRect.top = topSpacing;
        }
    }
}
