/*
 * A ConstraintLayout that removes the top system-window inset before insets reach its children,
 * while the left, right and bottom insets still apply. From API 29 the top is cleared in
 * dispatchApplyWindowInsets, and below that the insets pass through that method unchanged.
 * fitSystemWindows separately sets the top of the Rect it receives to zero.
 */
package com.zendavex.mobile.comm.widgets;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.constraintlayout.widget.ConstraintLayout;

public class CustomeFitConstraintLayout extends ConstraintLayout {
    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
           // Adding an inset whose top is the negative of the current top leaves a top of 0; for
           // example (0,24,0,48) plus (0,-24,0,0) gives (0,0,0,48).
           Insets inset = Insets.of(0, -insets.getSystemWindowInsets().top,0,0);
            Insets totalInset = Insets.add(insets.getSystemWindowInsets(), inset);
            return  super.dispatchApplyWindowInsets(
                    new WindowInsets.Builder(insets).setSystemWindowInsets(totalInset).build());
        } else {
            return super.dispatchApplyWindowInsets(insets);
        }
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // This changes the Rect passed in, so the caller's object also holds the zero top after
        // the call.
        insets.top = 0;
        return super.fitSystemWindows(insets);
    }

    public CustomeFitConstraintLayout(Context context) {
        super(context);
    }

    public CustomeFitConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomeFitConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
