package com.zendavex.ipoint.view.divider;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of the given height below each of the first itemCount items.
 */
public class BottomItemDecoration extends RecyclerView.ItemDecoration {

    private final int itemCount;
    private final int space;

    public BottomItemDecoration(int itemCount, int space) {
        this.itemCount = itemCount;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) < itemCount) {
            outRect.bottom = space;
        }
    }
}
