/*
 * HorizontalScrollView that snaps to the nearest page start when a touch ends. Candidates are 0
 * plus the offsets given to setPagePos. Snapping happens only while setPageSize holds a value
 * above 1.
 */
package com.zendavex.mobile.comm.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页吸附的横向滚动：松手后滚到最近的一页起点(0及setPagePos给出的位置)。
 */
public class HorizontalScrollViewEx extends HorizontalScrollView {

    private int pageSize;
    private final List<Integer> pagePos = new ArrayList<>();

    public HorizontalScrollViewEx(Context context) {
        super(context);
    }

    public HorizontalScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPagePos(List<Integer> positions) {
        // Copies the values, so later changes to the caller's list have no effect.
        pagePos.clear();
        if (positions != null) {
            pagePos.addAll(positions);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (pageSize > 1 && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            int x = getScrollX();
            int target = 0;
            for (int pos : pagePos) {
                // The strict < keeps the earlier candidate on ties. For example, scrollX 150 with
                // positions [100, 200] snaps to 100.
                if (Math.abs(pos - x) < Math.abs(target - x)) {
                    target = pos;
                }
            }
            smoothScrollTo(target, 0);
            // Consumes the up or cancel event after super has run, whatever super returned.
            return true;
        }
        return handled;
    }
}
