/*
 * Draws a solid bar under each attached RecyclerView child except the last one, in a gap that
 * getItemOffsets reserves below every item. Each constructor fixes the paint colour and the bar
 * height once. onDraw then fills that gap between the parent's left and right padding.
 */
package com.zendavex.ipoint.view.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;

public class SimpleDividerDecoration  extends RecyclerView.ItemDecoration{

    private Paint dividerPaint;
    /**
     * Bar height in pixels, resolved from a dimension resource. The same value sets both the
     * reserved offset and the drawn height.
     */
    private int dividerHeight;

    public SimpleDividerDecoration(Context context) {
        dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(R.color.divider_color_login_gray));
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.divider_s);
    }

    public SimpleDividerDecoration(Context context, @DimenRes int dividerHeight) {
        dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(R.color.divider_color_login_gray));
        this.dividerHeight = context.getResources().getDimensionPixelSize(dividerHeight);
    }

    /**
     * hexColor goes to Color.parseColor, which takes forms like "#RRGGBB" or "#AARRGGBB" and
     * throws IllegalArgumentException on anything it cannot parse.
     */
    public SimpleDividerDecoration(Context context, String hexColor){
        dividerPaint = new Paint();
        dividerPaint.setColor(Color.parseColor(hexColor));
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.divider_s);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // Stops one short, so no bar is drawn under the last attached child, even though
        // getItemOffsets still reserves space below it.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);

            // The bar starts at the child's bottom edge and fills exactly the offset added in
            // getItemOffsets.
            int top = child.getBottom();
            int bottom = child.getBottom() + dividerHeight;
            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }
}
