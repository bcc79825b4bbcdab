/*
 * Draws a row of page-indicator marks in which the selected position is a rounded strip and every
 * other position is a circle. Sizes and colors come from XML attributes with dp-based defaults and
 * can be changed later through setters. onMeasure sizes the view to one strip plus count-1 circles
 * and gaps when the parent allows wrap sizing. onDraw walks the positions left to right with a
 * running x offset. Only setCount and setSelectedIndex request a redraw.
 */
package com.zendavex.mobile.xversion.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.zendavex.mobile.R;
import com.zalteren.agile.util.ScreenUtils;

/**
 * 条形绘制指示器
 */
public class StripShapeIndicatorView extends View {

    private int count;

    private int selectedIndex;

    private int stripShapeWidth;

    private int stripShapeHeight;

    private int circleShapeRadius;

    private int intervalSize;

    @ColorInt
    private int stripShapeColor;

    @ColorInt
    private int circleShapeColor;

    private Paint paint;

    /**
     * These defaults are computed during field initialization, which runs after the View super
     * constructor, so getResources() is already usable; they are truncated to int where they serve
     * as attribute fallbacks.
     */
    private final float defaultStripWidth = ScreenUtils.getPxFromDp(getResources(), 16);

    private final float defaultStripHeight = ScreenUtils.getPxFromDp(getResources(), 5);

    private final float defaultCircleRadius = ScreenUtils.getPxFromDp(getResources(), 2);

    private final float defaultIntervalSize = ScreenUtils.getPxFromDp(getResources(), 4);

    @ColorInt
    private final int defaultColor = Color.parseColor("#999999");


    public StripShapeIndicatorView(Context context) {
        this(context, null);
    }

    public StripShapeIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StripShapeIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StripShapeIndicatorView);
        // Attributes are read by position in the styleable array, and each one falls back to its
        // matching default.
        stripShapeWidth = array.getDimensionPixelSize(5, (int) defaultStripWidth);
        stripShapeHeight = array.getDimensionPixelSize(4, (int) defaultStripHeight);
        stripShapeColor = array.getColor(3, defaultColor);
        circleShapeRadius = array.getDimensionPixelSize(1, (int) defaultCircleRadius);
        circleShapeColor = array.getColor(0, defaultColor);
        intervalSize = array.getDimensionPixelSize(2, (int) defaultIntervalSize);
        array.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private int measureHeight(int heightMeasureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);

        // For AT_MOST or UNSPECIFIED, the height is the taller of the strip and a circle's
        // diameter, plus vertical padding; for example, strip height 5, radius 2 and no padding
        // give 5. In EXACTLY mode the given size is used.
        if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.UNSPECIFIED) {
            result = Math.max(stripShapeHeight, circleShapeRadius * 2) + getPaddingTop() + getPaddingBottom();
        } else {
            result = specSize;
        }
        return result;
    }

    private int measureWidth(int widthMeasureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.UNSPECIFIED) {
            // For example, count 3, strip width 16, radius 2, gap 4 and no padding give 16 + 2*2*2
            // + 4*2 = 32.
            result = stripShapeWidth + circleShapeRadius * 2 * (count - 1)
                    + intervalSize * (count - 1) + getPaddingLeft() + getPaddingRight();
        } else {
            result = specSize;
        }
        return result;
    }

    public int getCircleShapeColor() {
        return circleShapeColor;
    }

    public int getCircleShapeRadius() {
        return circleShapeRadius;
    }

    public int getCount() {
        return count;
    }

    public int getIntervalSize() {
        return intervalSize;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getStripShapeColor() {
        return stripShapeColor;
    }

    public int getStripShapeHeight() {
        return stripShapeHeight;
    }

    public int getStripShapeWidth() {
        return stripShapeWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int startX, startY;
        startX = 0;
        startY = getHeight() / 2;
        // Each shape is centered on half the view height. For example, with width 16, radius 2,
        // gap 4 and selected index 1: a circle spans 0–4, a gap runs to 8, the strip spans 8–24, a
        // gap runs to 28, and the last circle spans 28–32.
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                startX += intervalSize;
            }
            if (selectedIndex == i) {
                paint.setColor(stripShapeColor);
                canvas.drawRoundRect(startX, startY - stripShapeHeight * 1.0f / 2, startX + stripShapeWidth,
                        startY + stripShapeHeight * 1.0f / 2, defaultCircleRadius, defaultCircleRadius, paint);
                startX += stripShapeWidth;
            } else {
                paint.setColor(circleShapeColor);
                canvas.drawCircle(startX + circleShapeRadius, startY, circleShapeRadius, paint);
                startX += circleShapeRadius * 2;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first, but setMeasuredDimension below replaces its result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public void setCircleShapeRadius(int circleShapeRadius) {
        // Negative values are ignored and the old size is kept. This setter and the other size
        // setters neither remeasure nor redraw, so a change shows at the next layout or draw.
        if (circleShapeRadius < 0) {
            return;
        }
        this.circleShapeRadius = circleShapeRadius;
    }

    public void setCount(int count) {
        // Zero is accepted and then nothing is drawn. selectedIndex is left as it is; if it is now
        // at or above count, no position matches it and every position is drawn as a circle.
        if (count < 0) {
            return;
        }
        this.count = count;
        invalidate();
    }

    public void setIntervalSize(int intervalSize) {
        if (intervalSize < 0) {
            return;
        }
        this.intervalSize = intervalSize;
    }

    public void setSelectedIndex(int selectedIndex) {
        // Out-of-range indexes are ignored, so the count must be set before the selection; with
        // count 0, no index is accepted.
        if (selectedIndex < 0 || selectedIndex >= count) {
            return;
        }
        this.selectedIndex = selectedIndex;
        invalidate();
    }

    public void setStripShapeColor(@ColorInt int stripShapeColor) {
        this.stripShapeColor = stripShapeColor;
    }

    public void setStripShapeHeight(int stripShapeHeight) {
        if (stripShapeHeight < 0) {
            return;
        }
        this.stripShapeHeight = stripShapeHeight;
    }

    public void setStripShapeWidth(int stripShapeWidth) {
        if (stripShapeWidth < 0) {
            return;
        }
        this.stripShapeWidth = stripShapeWidth;
    }

    public void setCircleShapeColor(@ColorInt int circleShapeColor) {
        this.circleShapeColor = circleShapeColor;
    }
}
