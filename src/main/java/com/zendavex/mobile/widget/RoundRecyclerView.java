/*
 * Draws a RecyclerView with rounded corners and an optional stroke, handing all shape work to one
 * RoundHelperImpl. The setters only forward values to the helper, onSizeChanged passes it the new
 * width and height, and draw wraps the list's normal drawing between the helper's preDraw and
 * drawPath calls.
 */
package com.zendavex.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.kproduce.roundcorners.util.RoundHelperImpl;
import com.kproduce.roundcorners.util.RoundMethodInterface;

public class RoundRecyclerView
        extends RecyclerView implements RoundMethodInterface {
    /**
     * Field initializers run after super(...) returns and before the rest of the constructor body,
     * so the helper already exists when init is called.
     */
    private RoundHelperImpl roundHelper = new RoundHelperImpl();

    public RoundRecyclerView(Context context) {
        this(context, null);
    }

    public RoundRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The shorter constructors funnel here, so roundHelper.init runs once per view, with null attrs
     * from the one-argument form.
     */
    public RoundRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        roundHelper.init(context, attrs, this);
    }

    /**
     * Sets stroke width and stroke color together in one forwarded call.
     */
    @Override
    public void setStrokeWidthColor(float strokeWidthDp, int strokeColor) {
        roundHelper.setStrokeWidthColor(strokeWidthDp, strokeColor);
    }

    /**
     * Corner order is top-left, top-right, bottom-left, bottom-right, the same order the helper
     * takes them in.
     */
    @Override
    public void setRadius(float radiusTopLeftDp, float radiusTopRightDp, float radiusBottomLeftDp, float radiusBottomRightDp) {
        roundHelper.setRadius(radiusTopLeftDp, radiusTopRightDp, radiusBottomLeftDp, radiusBottomRightDp);
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw must stay between these two calls: preDraw runs before the view's own drawing,
        // drawPath after it.
        roundHelper.preDraw(canvas);
        super.draw(canvas);
        roundHelper.drawPath(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs after the superclass update, and only the new size is passed on; for example, a
        // change from 0x0 to 300x200 hands the helper (300, 200).
        roundHelper.onSizeChanged(w, h);
    }

    /**
     * This setter and each setter below forward their single argument unchanged to the helper
     * method of the same name.
     */
    @Override
    public void setRadius(float radius) {
        roundHelper.setRadius(radius);
    }

    @Override
    public void setRadiusBottom(float radiusBottom) {
        roundHelper.setRadiusBottom(radiusBottom);
    }

    @Override
    public void setRadiusBottomLeft(float radiusBottomLeft) {
        roundHelper.setRadiusBottomLeft(radiusBottomLeft);
    }

    @Override
    public void setRadiusBottomRight(float radiusBottomRight) {
        roundHelper.setRadiusBottomRight(radiusBottomRight);
    }

    @Override
    public void setRadiusLeft(float radiusLeft) {
        roundHelper.setRadiusLeft(radiusLeft);
    }

    @Override
    public void setRadiusRight(float radiusRight) {
        roundHelper.setRadiusRight(radiusRight);
    }

    @Override
    public void setRadiusTop(float radiusTop) {
        roundHelper.setRadiusTop(radiusTop);
    }

    @Override
    public void setRadiusTopLeft(float radiusTopLeft) {
        roundHelper.setRadiusTopLeft(radiusTopLeft);
    }

    @Override
    public void setRadiusTopRight(float radiusTopRight) {
        roundHelper.setRadiusTopRight(radiusTopRight);
    }

    @Override
    public void setStrokeColor(int strokeColor) {
        roundHelper.setStrokeColor(strokeColor);
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        roundHelper.setStrokeWidth(strokeWidth);
    }
}
