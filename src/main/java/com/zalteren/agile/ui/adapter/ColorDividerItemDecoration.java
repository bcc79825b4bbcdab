/*
 * Reserves dividerHeight pixels below each item through getItemOffsets and paints that gap in
 * onDraw. The painted band is inset by the list padding plus the given margins.
 */
package com.zalteren.agile.ui.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 纵向列表的纯色分隔线：每项下方留出dividerHeight，并在左右边距之间画上颜色(0为透明)。
 */
public class ColorDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int dividerHeight;
    private final int marginLeft;
    private final int marginRight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorDividerItemDecoration(int dividerHeight, @ColorInt int dividerColor, int marginLeft, int marginRight) {
        this.dividerHeight = dividerHeight;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        paint.setColor(dividerColor);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A color value of 0 skips drawing, but getItemOffsets still reserves the gap.
        if (paint.getColor() == 0) {
            return;
        }
        int left = parent.getPaddingLeft() + marginLeft;
        // For example, width 1080, right padding 0 and marginRight 32 put the right edge at 1048.
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The band starts under the child's bottom margin, inside the reserved offset. Only
            // children currently laid out get a divider.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
