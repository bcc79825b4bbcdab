// Stand-in for RollViewPager's ShapeHintView: a row of dots, the current page's drawn with the focus drawable.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jude.rollviewpager.HintView;
import com.jude.rollviewpager.Util;

public abstract class ShapeHintView extends LinearLayout implements HintView {
    private ImageView[] dots = new ImageView[0];
    private Drawable focusDrawable;
    private Drawable normalDrawable;
    private int lastPosition;
    /** The dots' side in px; 0 keeps the drawables' own size. */
    protected int dotSize;

    public ShapeHintView(Context context) {
        this(context, null);
    }

    public ShapeHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract Drawable makeFocusDrawable();

    public abstract Drawable makeNormalDrawable();

    @Override
    public void initView(int length, int gravity) {
        removeAllViews();
        lastPosition = 0;
        setOrientation(HORIZONTAL);
        setGravity(gravity == 0 ? Gravity.START | Gravity.CENTER_VERTICAL
                : gravity == 2 ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.CENTER);
        focusDrawable = makeFocusDrawable();
        normalDrawable = makeNormalDrawable();
        dots = new ImageView[length];
        int margin = Util.dip2px(getContext(), 3);
        for (int i = 0; i < length; i++) {
            dots[i] = new ImageView(getContext());
            dots[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
            int side = dotSize > 0 ? dotSize : LayoutParams.WRAP_CONTENT;
            LayoutParams params = new LayoutParams(side, side);
            params.setMargins(margin, 0, margin, 0);
            dots[i].setImageDrawable(i == 0 ? focusDrawable : normalDrawable);
            addView(dots[i], params);
        }
    }

    @Override
    public void setCurrent(int current) {
        if (current < 0 || current >= dots.length) {
            return;
        }
        dots[lastPosition].setImageDrawable(normalDrawable);
        dots[current].setImageDrawable(focusDrawable);
        lastPosition = current;
    }
}
