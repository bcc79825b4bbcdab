// Stand-in for KProduce RoundCorners' RoundHelperImpl: clips a view to rounded corners (dp radii) and draws its stroke.
package com.kproduce.roundcorners.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundHelperImpl {
    // top-left, top-right, bottom-right, bottom-left, two values (x, y) each, in px
    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float density = 1;
    private float strokeWidth;
    private View view;

    public void init(Context context, AttributeSet attrs, View view) {
        // KProduce's RoundHelperImpl reads the rRadius, corner-radius and
        // rStrokeWidth/rStrokeColor attributes here; this stub ignores attrs, so corners and
        // stroke come only from the setters.
        this.view = view;
        this.density = context.getResources().getDisplayMetrics().density;
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public void onSizeChanged(int width, int height) {
        rect.set(0, 0, width, height);
        makePath();
    }

    private void makePath() {
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        if (view != null) {
            view.invalidate();
        }
    }

    /** Before the view draws itself: limit its drawing to the rounded shape. */
    public void preDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(path);
    }

    /** After the view drew itself: lift the clip and draw the stroke along the shape. */
    public void drawPath(Canvas canvas) {
        canvas.restore();
        if (strokeWidth > 0) {
            strokePaint.setStrokeWidth(strokeWidth * 2);
            canvas.save();
            canvas.clipPath(path);
            canvas.drawPath(path, strokePaint);
            canvas.restore();
        }
    }

    private void setCorners(float topLeftDp, float topRightDp, float bottomRightDp, float bottomLeftDp) {
        float[] corners = {topLeftDp, topRightDp, bottomRightDp, bottomLeftDp};
        for (int i = 0; i < 4; i++) {
            if (corners[i] >= 0) {
                radii[i * 2] = radii[i * 2 + 1] = corners[i] * density;
            }
        }
        makePath();
    }

    public void setRadius(float radiusDp) {
        setCorners(radiusDp, radiusDp, radiusDp, radiusDp);
    }

    public void setRadius(float radiusTopLeftDp, float radiusTopRightDp, float radiusBottomLeftDp, float radiusBottomRightDp) {
        setCorners(radiusTopLeftDp, radiusTopRightDp, radiusBottomRightDp, radiusBottomLeftDp);
    }

    // -1 leaves a corner as it is.
    public void setRadiusLeft(float radiusDp) {
        setCorners(radiusDp, -1, -1, radiusDp);
    }

    public void setRadiusRight(float radiusDp) {
        setCorners(-1, radiusDp, radiusDp, -1);
    }

    public void setRadiusTop(float radiusDp) {
        setCorners(radiusDp, radiusDp, -1, -1);
    }

    public void setRadiusBottom(float radiusDp) {
        setCorners(-1, -1, radiusDp, radiusDp);
    }

    public void setRadiusTopLeft(float radiusDp) {
        setCorners(radiusDp, -1, -1, -1);
    }

    public void setRadiusTopRight(float radiusDp) {
        setCorners(-1, radiusDp, -1, -1);
    }

    public void setRadiusBottomLeft(float radiusDp) {
        setCorners(-1, -1, -1, radiusDp);
    }

    public void setRadiusBottomRight(float radiusDp) {
        setCorners(-1, -1, radiusDp, -1);
    }

    public void setStrokeWidth(float widthDp) {
        strokeWidth = widthDp * density;
        makePath();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        makePath();
    }

    public void setStrokeWidthColor(float widthDp, int color) {
        strokePaint.setColor(color);
        setStrokeWidth(widthDp);
    }
}
