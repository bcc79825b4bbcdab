/*
 * Spaces grid items using a divider drawable's intrinsic size. The drawable comes from a resource
 * id or the theme's listDivider. Every item gets bottom space, and every item except the first of
 * each row gets left space.
 */
package com.zendavex.mobile.v2.ui.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid分割线 ItemDecoration 实现
 */

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    // 一个分割线Drawable
    private Drawable divider;
    /**
     * Used as the number of items per row in a modulus, so it must be non-zero; a value of 0 makes
     * the modulus throw ArithmeticException.
     */
    private int rowCount = 0;
    public GridItemDecoration(Context context, int resId, int rowCount) {
        if (resId != 0) {
            //获取分割线Drawable
            divider = context.getResources().getDrawable(resId);
        } else {
            // 获取主题中listDivider属性配置的Drawable
            TypedArray a = context.obtainStyledAttributes(ATTRS);
            divider = a.getDrawable(0);
            a.recycle();
        }

        this.rowCount = rowCount;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // 每行第一项左侧不留间距
        if (parent.getChildAdapterPosition(view) % rowCount != 0) {
            // With rowCount 4, positions 0, 4 and 8 start rows and get no left space.
            outRect.left = divider.getIntrinsicWidth();
        }


        // Bottom space applies to every item, while top and right stay zero.
        outRect.bottom = divider.getIntrinsicHeight();
        outRect.top = 0;
        outRect.right = 0;

    }

}
