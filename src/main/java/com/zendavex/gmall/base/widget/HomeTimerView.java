/*
 * Gives QianggouBaseTimerView a fixed style by overriding its getter hooks with constants; all
 * three constructors pass straight to the base class, so every instance looks alike.
 */
package com.zendavex.gmall.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zendavex.mobile.home.QianggouBaseTimerView;

public class HomeTimerView extends QianggouBaseTimerView {

    public HomeTimerView(Context context) {
        super(context);
    }

    public HomeTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getCornerRadius() {
        return 10;
    }

    @Override
    protected int getTextSize() {
        return 8;
    }

    @Override
    protected String getTextColor() {
        // Colors are six-digit hex strings without a leading '#'; background, stroke and colon
        // share one value.
        return "ffffff";
    }

    @Override
    protected String getColonColor() {
        return "DD431C";
    }

    @Override
    protected String getBackgroundColor() {
        return "DD431C";
    }

    @Override
    protected String getStrokeColor() {
        return "DD431C";
    }
}
