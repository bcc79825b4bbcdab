/*
 * Supplies the two dot drawables for a rollviewpager ShapeHintView, one for the focused page and
 * one for the rest. Both have the same shape and size and differ only in fill color, which is read
 * from the fields at the moment each drawable is made.
 */
package com.zendavex.gmall.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;

import com.jude.rollviewpager.Util;
import com.jude.rollviewpager.hintview.ShapeHintView;

public class JYGColorPointHintView extends ShapeHintView {
    private int focusColor;

    private int normalColor;

    @Override
    public Drawable makeFocusDrawable() {
        GradientDrawable drawFocus = new GradientDrawable();
        drawFocus.setColor(focusColor);
        // A 4dp radius is more than half of the 7dp side, so the square renders fully rounded; dp
        // values go through Util.dip2px for this context.
        drawFocus.setCornerRadius(Util.dip2px(getContext(), 4));
        drawFocus.setSize(Util.dip2px(getContext(), 7), Util.dip2px(getContext(), 7));
        return drawFocus;
    }

    @Override
    public Drawable makeNormalDrawable() {
        GradientDrawable drawNormal = new GradientDrawable();
        drawNormal.setColor(normalColor);
        drawNormal.setCornerRadius(Util.dip2px(getContext(), 4));
        drawNormal.setSize(Util.dip2px(getContext(), 7), Util.dip2px(getContext(), 7));
        return drawNormal;
    }

    /**
     * Leaves both colors at 0 until the setters are called.
     */
    public JYGColorPointHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JYGColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
    }

    /**
     * Only drawables made after this call pick up the new color.
     */
    public void setFocusColor(@ColorInt int focusColor) {
        this.focusColor = focusColor;
    }

    public void setNormalColor(@ColorInt int normalColor) {
        this.normalColor = normalColor;
    }
}
