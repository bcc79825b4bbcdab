/*
 * Draws the top half of a circle. A 180-degree background stroke is drawn first, then a stroke
 * covering progress/max of that sweep, coloured by a horizontal gradient of the set colours.
 * Setters store values and invalidate. onDraw recomputes the arc bounds from the current size
 * every time.
 */
package com.zendavex.mobile.comm.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 半圆弧进度：灰色底弧上画出progress/max比例的渐变色弧。
 */
public class SemicircleProgressView extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * LinearGradient needs at least two colours, so setProgressColors doubles a single colour.
     */
    private int[] progressColors = {Color.RED, Color.RED};
    private float progress;
    private float max = 100;
    private float borderSize;

    public SemicircleProgressView(Context context) {
        this(context, null);
    }

    public SemicircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 4 * context.getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(stroke);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgressColors(int... colors) {
        progressColors = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors;
        invalidate();
    }

    public void setBackgroundLineColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    /**
     * 弧线与控件边缘的间距(像素)
     */
    public void setBorderSize(float borderSize) {
        this.borderSize = borderSize;
        invalidate();
    }

    public void setProgress(float progress, float max) {
        // A max of zero or less becomes 1 so onDraw never divides by it. progress is clamped to
        // 0..max, so setProgress(150, 100) draws the full arc.
        this.max = max <= 0 ? 1 : max;
        this.progress = Math.max(0, Math.min(progress, this.max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = backgroundPaint.getStrokeWidth() / 2 + borderSize;
        // The diameter is the smaller of the width and twice the height, so the half circle fits.
        // A 200x80 view gives size 160, centred at left 20.
        float size = Math.min(getWidth(), getHeight() * 2);
        float left = (getWidth() - size) / 2;
        // Insetting by half the stroke plus borderSize keeps the stroke inside the bounds; only
        // the oval's upper half is drawn.
        oval.set(left + half, half, left + size - half, size - half);
        canvas.drawArc(oval, 180, 180, false, backgroundPaint);
        progressPaint.setShader(new LinearGradient(oval.left, 0, oval.right, 0, progressColors, null, Shader.TileMode.CLAMP));
        // Angles start at 180, the left end, and sweep clockwise over the top; progress 25 of 100
        // sweeps 45 degrees.
        canvas.drawArc(oval, 180, 180 * progress / max, false, progressPaint);
    }
}
