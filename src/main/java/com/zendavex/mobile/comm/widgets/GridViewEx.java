/*
 * GridView that measures its whole content height instead of scrolling.
 */
package com.zendavex.mobile.comm.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 展开全部行的GridView，放在ScrollView中时显示全部内容而不自己滚动。
 */
public class GridViewEx extends GridView {

    public GridViewEx(Context context) {
        super(context);
    }

    public GridViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height spec is ignored. Integer.MAX_VALUE >> 2 is the largest size a spec
        // can carry, since its top two bits hold the mode. With AT_MOST, GridView measures every
        // row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
