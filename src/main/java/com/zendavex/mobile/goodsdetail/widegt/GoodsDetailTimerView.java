/*
 * Gives the inherited QianggouBaseTimerView countdown its goods-detail look by overriding the base
 * class's style hooks. The color hooks return hex strings without a leading '#', "ffffff" for the
 * text and "DD3226" for the background, colon and stroke. The corner radius is 3 and the text size
 * is 11.
 */
package com.zendavex.mobile.goodsdetail.widegt;

import android.content.Context;
import android.util.AttributeSet;

import com.zendavex.mobile.home.QianggouBaseTimerView;

public class GoodsDetailTimerView extends QianggouBaseTimerView {

    public GoodsDetailTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GoodsDetailTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsDetailTimerView(Context context) {
        super(context);
    }

    @Override
    protected String getTextColor() {
        return "ffffff";
    }

    @Override
    protected String getBackgroundColor() {
        return "DD3226";
    }

    @Override
    protected String getColonColor() {
        return "DD3226";
    }

    @Override
    protected int getCornerRadius() {
        return 3;
    }

    @Override
    protected int getTextSize() {
        return 11;
    }

    @Override
    protected String getStrokeColor() {
        return "DD3226";
    }
}
