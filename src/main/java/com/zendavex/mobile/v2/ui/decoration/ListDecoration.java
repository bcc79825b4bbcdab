/*
 * Adds top spacing to every RecyclerView item except the first, and to the first as well when
 * withTop is set. The spacing is converted once from a dimension resource into pixels.
 */
package com.zendavex.mobile.v2.ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项间距 ItemDecoration：相邻两项之间留出给定尺寸资源的间距；withTop 为 true 时第一项上方也留出同样的间距。
 */
public class ListDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final boolean withTop;

    public ListDecoration(Context context, int dimenResId) {
        this(context, dimenResId, false);
    }

    public ListDecoration(Context context, int dimenResId, boolean withTop) {
        this.space = context.getResources().getDimensionPixelSize(dimenResId);
        this.withTop = withTop;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition gives -1 (NO_POSITION) for a view being removed, so such a view
        // gets no offset unless withTop is set.
        if (parent.getChildAdapterPosition(view) > 0 || withTop) {
            outRect.top = space;
        }
    }
}
