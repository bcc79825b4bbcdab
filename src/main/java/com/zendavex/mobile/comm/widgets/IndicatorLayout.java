/*
 * Shows a horizontal, centered row of dot indicators, one plain View per page, with a divider
 * drawable between dots. setLimit rebuilds the row for a given count and marks the first dot, and
 * setCurrent later moves the mark. Both methods share the indicators list and currentIndex, so
 * setCurrent does nothing until setLimit has run.
 */
package com.zendavex.mobile.comm.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class IndicatorLayout extends LinearLayout {

    /**
     * Created lazily by setLimit; while it is null, setCurrent only logs and returns.
     */
    List<View> indicators;
    int currentIndex;

    public IndicatorLayout(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // SHOW_DIVIDER_MIDDLE places this drawable only between dots, which gives them their
        // spacing.
        setDividerDrawable(getResources().getDrawable(R.drawable.common_divider_s));
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    private void setIndicatorState(View view, boolean curFlag) {
        if (curFlag) {
            view.setBackgroundResource(R.drawable.icon_indicator_check);
        } else {
            view.setBackgroundResource(R.drawable.icon_indicator_normal);
        }
    }

    public void setCurrent(int i) {
        // Rejects calls made before setLimit and indexes at or past the count; a count of 3
        // accepts 0 to 2.
        if (indicators == null || i >= indicators.size()) {
            LogUtils.log("indicator", "index out of bound");
            return;
        }
        currentIndex = i;
        // Repaints every dot by child position, which matches the list because setLimit adds views
        // and list entries in the same order.
        for (int j = 0; j < indicators.size(); j++) {
            setIndicatorState(getChildAt(j), currentIndex == j);
        }
    }

    public void setLimit(int count) {
        if (indicators == null) {
            indicators = new ArrayList<>();
        }

        // Clearing both the list and the child views keeps their positions aligned when the count
        // changes.
        indicators.clear();
        removeAllViews();
        currentIndex = 0;

        // A zero count leaves an empty row.
        if (count == 0)
            return;

        int sizeHigh = getResources().getDimensionPixelSize(R.dimen.common_space_10);
        int sizeWidth = getResources().getDimensionPixelOffset(R.dimen.common_space_10);
        LayoutParams params = null;
        View indicator = null;
        for (int i = 0; i < count; i++) {
            indicator = new View(getContext());
            // Both dimensions come from the same dimen resource, so each dot is square.
            params = new LayoutParams(sizeHigh, sizeWidth);
            indicator.setLayoutParams(params);
            addView(indicator);
            indicators.add(indicator);
            setIndicatorState(indicator, currentIndex == i);
        }
    }

    public IndicatorLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IndicatorLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public IndicatorLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }
}
