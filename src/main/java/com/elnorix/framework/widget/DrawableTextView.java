/*
 * Shifts drawing horizontally so that a left compound drawable, the drawable padding and the text
 * sit centred together across the view's width. Without a left drawable, drawing is unchanged.
 */
package com.elnorix.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableTextView extends TextView {

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 通过偏移画布来移动图片
     */
    @Override
    public void onDraw(Canvas canvas) {

        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable leftDrawable = drawables[0];
            if (leftDrawable != null) {
                // The whole text is measured as one run, so the centring assumes a single line.
                float textWidth = getPaint().measureText(getText().toString());
                float drawablePadding = getCompoundDrawablePadding();
                float drawableWidth = leftDrawable.getIntrinsicWidth();
                float bodyWidth = textWidth + drawablePadding + drawableWidth;
                // Worked example: a view width of 300, text 100, padding 10 and drawable 40 give a
                // body of 150, so everything moves right by 75. If the body is wider than the
                // view, the shift becomes negative.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
