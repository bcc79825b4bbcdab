/*
 * Reserves space around grid cells equal to a divider drawable's intrinsic size. The drawable
 * comes from a resource id or from the theme's listDivider. Only offsets are set here, with
 * nothing drawn, so the drawable supplies sizes alone. Every cell gets left and bottom space, and
 * each cell that ends a row also gets right space.
 */
package com.zendavex.mobile.v2.ui.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Grid分割线 ItemDecoration 实现
 */

public class CommonGridDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    // 一个分割线Drawable
    private Drawable divider;

    public CommonGridDecoration(Context context, int resId) {
        // A resId of 0 selects the theme's listDivider drawable instead of a resource.
        if (resId != 0) {
            //获取分割线Drawable
            divider = context.getResources().getDrawable(resId);
        } else {
            // 获取主题中listDivider属性配置的Drawable
            TypedArray a = context.obtainStyledAttributes(ATTRS);
            divider = a.getDrawable(0);
            // The TypedArray is recycled once the drawable has been read from it.
            a.recycle();
        }

    }

    /**
     * 获取列数
     */
    private int getSpanCount(RecyclerView parent) {

        // 列数
        int spanCount = -1;
        // 获取布局管理器
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        // Returns -1 for layout managers other than the two grid types, for example a
        // LinearLayoutManager.
        return spanCount;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        // 获取子项位置
        int childPos = parent.getChildAdapterPosition(view);
        outRect.top = 0;
        outRect.right = 0;
        outRect.bottom = divider.getIntrinsicHeight();
        outRect.left = divider.getIntrinsicWidth();
        // 每行最后一项保留右侧间距
        if ((childPos + 1) % spanCount == 0) {
            // With spanCount 3, childPos 2, 5 and 8 satisfy (childPos + 1) % 3 == 0 and get right
            // space. With spanCount -1 the remainder is always 0, so every item gets it.
            outRect.right = divider.getIntrinsicWidth();
        }

    }

}
