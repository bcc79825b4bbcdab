/*
 * Gives a horizontal RecyclerView solid gaps between items. getItemOffsets reserves dividerWidth
 * to the right of every item except the adapter's last. onDraw fills each such gap with the
 * paint's color from the parent's top padding to its bottom padding. The width and the paint are
 * the only state, both fixed in the constructor.
 */
package com.zendavex.mobile.xversion.feature.main.module.homepage.module.shopping.main;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表的纯色分隔：每项右侧留出dividerWidth(最后一项除外)，并画上颜色(0为透明)。
 */
public class HorizontalColorDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int dividerWidth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalColorDividerItemDecoration(int dividerWidth, @ColorInt int dividerColor) {
        this.dividerWidth = dividerWidth;
        paint.setColor(dividerColor);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean last = position == state.getItemCount() - 1;
        // Example: with 5 items and a width of 8, positions 0 to 3 get an 8 px right gap and
        // position 4 gets none.
        outRect.set(0, 0, last ? 0 : dividerWidth, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Color 0 is fully transparent, so drawing is skipped while the gaps from getItemOffsets
        // stay.
        if (paint.getColor() == 0) {
            return;
        }
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Skips the last adapter item, matching getItemOffsets, which gives it no gap.
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            // The rectangle starts past the child's right margin, where the reserved offset
            // begins, and spans dividerWidth.
            int left = child.getRight() + ((RecyclerView.LayoutParams) child.getLayoutParams()).rightMargin;
            c.drawRect(left, top, left + dividerWidth, bottom, paint);
        }
    }
}
