/*
 * Draws one small circle per page in a row, with the page set by setCurrentPage in white.
 * setPageCount, setCount and setUpLimit all store the count clamped to zero or more and redraw.
 * onMeasure sizes the row from radius, gap and padding, and onDraw centres the row in the actual
 * width.
 */
package com.zendavex.mobile.comm.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 分页圆点指示器：共pageCount个点，当前页实心白色，其余半透明，整体水平居中。
 */
public class CircleIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int pageCount;
    private int currentPage;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Radius 3dp and gap 8dp, both converted to pixels.
        radius = 3 * density;
        gap = 8 * density;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = Math.max(0, pageCount);
        invalidate();
    }

    public void setCount(int count) {
        setPageCount(count);
    }

    public void setUpLimit(int limit) {
        setPageCount(limit);
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is count diameters plus count−1 gaps. For 3 pages at density 2, that is 3×12 +
        // 2×16 = 68px plus padding.
        int width = (int) (pageCount * radius * 2 + Math.max(0, pageCount - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount == 0) {
            return;
        }
        float total = pageCount * radius * 2 + (pageCount - 1) * gap;
        // x starts at the first circle's centre so the row is centred in the full width; padding
        // does not shift it. A currentPage outside 0..pageCount−1 leaves every circle dim.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(i == currentPage ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + gap;
        }
    }
}
