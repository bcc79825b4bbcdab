package com.zendavex.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.kproduce.roundcorners.b.b_2;
import com.kproduce.roundcorners.b.c_2;

/**
 * RelativeLayout whose corner radius and stroke settings all go to roundHelper; each setter
 * forwards one value unchanged.
 */
public class RoundRelativeLayout
        extends RelativeLayout implements c_2 {
    private b_2 roundHelper = new b_2();

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The shorter constructors funnel here, so roundHelper.b runs once per view, with null attrs
     * from the one-argument form.
     */
    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        roundHelper.b(context, attrs, this);
    }

    @Override
    public void a(float strokeWidthDp, int strokeColor) {
        roundHelper.s(strokeWidthDp, strokeColor);
    }

    @Override
    public void c(float radiusTopLeftDp, float radiusTopRightDp, float radiusBottomLeftDp, float radiusBottomRightDp) {
        roundHelper.h(radiusTopLeftDp, radiusTopRightDp, radiusBottomLeftDp, radiusBottomRightDp);
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw must stay between these two calls: d runs before the layout's own drawing, a
        // after it.
        roundHelper.d(canvas);
        super.draw(canvas);
        roundHelper.a(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The helper receives the new size after the superclass has handled it, on every size
        // change.
        super.onSizeChanged(w, h, oldw, oldh);
        roundHelper.c(w, h);
    }

    @Override
    public void setRadius(float radius) {
        roundHelper.g(radius);
    }

    @Override
    public void setRadiusBottom(float radiusBottom) {
        roundHelper.i(radiusBottom);
    }

    @Override
    public void setRadiusBottomLeft(float radiusBottomLeft) {
        roundHelper.j(radiusBottomLeft);
    }

    @Override
    public void setRadiusBottomRight(float radiusBottomRight) {
        roundHelper.k(radiusBottomRight);
    }

    @Override
    public void setRadiusLeft(float radiusLeft) {
        roundHelper.l(radiusLeft);
    }

    @Override
    public void setRadiusRight(float radiusRight) {
        roundHelper.m(radiusRight);
    }

    @Override
    public void setRadiusTop(float radiusTop) {
        roundHelper.n(radiusTop);
    }

    @Override
    public void setRadiusTopLeft(float radiusTopLeft) {
        roundHelper.o(radiusTopLeft);
    }

    @Override
    public void setRadiusTopRight(float radiusTopRight) {
        roundHelper.p(radiusTopRight);
    }

    @Override
    public void setStrokeColor(int strokeColor) {
        roundHelper.q(strokeColor);
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        roundHelper.r(strokeWidth);
    }
}
