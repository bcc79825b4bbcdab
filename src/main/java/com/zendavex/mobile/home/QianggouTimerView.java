/*
 * Countdown view with fixed styling: white 10sp digits and colons on a fully transparent
 * background with 3 px corners. Returning constants matters because the base constructor calls
 * these getters before this class's constructors finish.
 */
package com.zendavex.mobile.home;

import android.content.Context;
import android.util.AttributeSet;

public class QianggouTimerView extends QianggouBaseTimerView {
    public QianggouTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QianggouTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QianggouTimerView(Context context) {
        super(context);
    }

    @Override
    protected int getCornerRadius() {
        return 3;
    }

    @Override
    protected String getBackgroundColor() {
        return "00000000";
    }

    @Override
    protected String getTextColor() {
        return "ffffff";
    }

    @Override
    protected String getColonColor() {
        return "ffffff";
    }

    @Override
    protected String getStrokeColor() {
        // A non-empty transparent stroke replaces the builder's default light blue 1dp stroke,
        // which an empty string would keep.
        return "00000000";
    }

    @Override
    protected int getTextSize() {
        return 10;
    }
}
