/*
 * Sets offsets for a two-column grid that follows one leading item. Adapter position 0 gets no
 * offsets. Later items alternate between a full and a half divider width on the left, and each of
 * them gets the divider height below.
 */
package com.zendavex.mobile.v2.ui.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * décoration non symétrique pour les éléments de la grille view
 */

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    // 一个分割线Drawable
    private Drawable divider;

    public GridDividerItemDecoration(Context context, int resId) {
        if (resId != 0) {
            //获取分割线Drawable
            divider = context.getResources().getDrawable(resId);
        } else {
            // 获取主题中listDivider属性配置的Drawable
            TypedArray a = context.obtainStyledAttributes(ATTRS);
            divider = a.getDrawable(0);
            a.recycle();
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // 获取子项位置
        int childPos = parent.getChildAdapterPosition(view);
        // Position 0, and NO_POSITION (-1), return before outRect is touched.
        if (1 > childPos)
            //第一个item
            return;
        else
            childPos -= 1;
        // After shifting by one, even indexes get the full width and odd ones half. Position 1
        // becomes 0 and gets full width; position 2 becomes 1 and gets half.
        if (childPos % 2 == 0) {
            outRect.left = divider.getIntrinsicWidth();
        } else {
            outRect.left = divider.getIntrinsicWidth() / 2;
        }


        outRect.bottom = divider.getIntrinsicHeight();
        outRect.top = 0;
        outRect.right = 0;

    }

}
