/*
 * Follows the same pattern as the large menu but with a single row. The frame is the screen width
 * by a fifth of that width. Before the children are measured, up to five cells found by id get a
 * square size of a fifth of the measured width. Each size assignment is logged, and setMenus only
 * stores the list.
 */
package com.zendavex.mobile.comm.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.service.response.entity.MemberMenu;

import java.util.ArrayList;
import java.util.List;

public class MallMenuSmall extends FrameLayout {

    private static final String TAG = "** MallMenuLarge **";
    private List<MemberMenu> menus = new ArrayList<>();
    private int cellWidth = 0;
    private int cellHeight = 0;

    public MallMenuSmall(Context context) {
        super(context);
        init(context);
    }

    public MallMenuSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MallMenuSmall(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_menu_small, this);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        cellWidth = dm.widthPixels;
        // A 1080 px wide screen gives a 216 px high frame, one cell row tall.
        cellHeight = (cellWidth) / 5;
        setLayoutParams(new LayoutParams(cellWidth, cellHeight));
    }

    private void setCellSize(View cellView, int cellWidth, int cellHeight) {
        // Missing ids are skipped; found views are cast to CellView, so a view of another type
        // throws.
        if (cellView == null)
            return;
        LogUtils.log(TAG, "set cell view size, w=" + cellWidth + ", h=" + cellHeight);
        CellView item = (CellView) cellView;
        item.itemWidth = cellWidth;
        item.itemHeight = cellHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        // Square cells: a measured width of 1080 px gives 216 by 216 px.
        int cellWidth = widthSpecSize / 5;
        int cellHeight = cellWidth;

        // An UNSPECIFIED width carries no usable size, so the cells keep their old values.
        if (specModeWidth == MeasureSpec.EXACTLY || specModeWidth == MeasureSpec.AT_MOST) {
            setCellSize(findViewById(R.id.menu_0), cellWidth, cellHeight);
            setCellSize(findViewById(R.id.menu_1), cellWidth, cellHeight);
            setCellSize(findViewById(R.id.menu_2), cellWidth, cellHeight);
            setCellSize(findViewById(R.id.menu_3), cellWidth, cellHeight);
            setCellSize(findViewById(R.id.menu_4), cellWidth, cellHeight);
        }

        // Runs after the cell sizes are written, so the children measure with them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMenus(List<MemberMenu> menus) {
        this.menus = menus;
    }
}
