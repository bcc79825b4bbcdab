// Stand-in for ConsecutiveScrollerLayout: stacks its children vertically and scrolls them as one.
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ConsecutiveScrollerLayout extends LinearLayout {

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void scrollTo(int x, int y) {
        // The scroll stays between the top and the end of the stacked children.
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            contentHeight = Math.max(contentHeight, getChildAt(i).getBottom());
        }
        int max = Math.max(0, contentHeight - getHeight());
        super.scrollTo(x, Math.max(0, Math.min(max, y)));
    }
}
