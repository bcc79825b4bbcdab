// Stand-in for RollViewPager's IconHintView: page dots drawn from two drawable resources.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class IconHintView extends ShapeHintView {
    private final int focusResId;
    private final int normalResId;

    public IconHintView(Context context, int focusResId, int normalResId) {
        this(context, focusResId, normalResId, 0);
    }

    /** size: the dots' side in px; 0 keeps the drawables' own size. */
    public IconHintView(Context context, int focusResId, int normalResId, int size) {
        super(context);
        this.focusResId = focusResId;
        this.normalResId = normalResId;
        this.dotSize = size;
    }

    @Override
    public Drawable makeFocusDrawable() {
        return getContext().getResources().getDrawable(focusResId, getContext().getTheme());
    }

    @Override
    public Drawable makeNormalDrawable() {
        return getContext().getResources().getDrawable(normalResId, getContext().getTheme());
    }
}
