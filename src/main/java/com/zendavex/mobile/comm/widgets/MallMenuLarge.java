/*
 * Hosts the inflated menu layout sized to the full screen width and two-fifths of that width in
 * height. Before each measure pass it pushes a cell size onto up to ten child cells found by id.
 * Each cell is a fifth of the measured width on both sides, which matches a frame two cells tall.
 * The sizes are written before super.onMeasure, so the new itemWidth and itemHeight values are in
 * place when the children are measured. setMenus only stores the list.
 */
package com.zendavex.mobile.comm.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zendavex.mobile.R;
import com.zendavex.mobile.service.response.entity.MemberMenu;

import java.util.ArrayList;
import java.util.List;

public class MallMenuLarge extends FrameLayout {

    private static final String TAG = "** MallMenuLarge **";
    private List<MemberMenu> menus = new ArrayList<>();
    private int cellWidth = 0;
    private int cellHeight = 0;

    public MallMenuLarge(Context context) {
        super(context);
        init(context);
    }

    public MallMenuLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MallMenuLarge(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_menu_large, this);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        cellWidth = dm.widthPixels;
        // The division happens first: a 1080 px wide screen gives 1080 / 5 = 216, times 2 = 432 px
        // high.
        cellHeight = cellWidth / 5 * 2;
        // Replaces any layout params from XML with these screen-derived sizes.
        setLayoutParams(new LayoutParams(cellWidth, cellHeight));
    }

    private void setCellSize(View cellView, int cellWidth, int cellHeight) {
        // Ids missing from the inflated layout are skipped; any view that is found must be a
        // CellView, or the cast throws.
        if (cellView == null)
            return;
        CellView item = (CellView) cellView;
        item.itemWidth = cellWidth;
        item.itemHeight = cellHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        // For a 1080 px width each cell becomes 216 by 216 px; any remainder of the division is
        // dropped.
        int cellWidth = widthSpecSize / 5;
        int cellHeight = cellWidth;

        // An UNSPECIFIED width carries no usable size, so in that case the cells keep their
        // previous values.
        if (specModeWidth == MeasureSpec.EXACTLY || specModeWidth == MeasureSpec.AT_MOST) {
            setCellSize(findViewById(R.id.menu_0), cellWidth, cellHeight);
            setCellSize(findViewById(R.id.menu_1), cellWidth, cellHeight);
            setCellSize(findViewById(R.id.menu_2), cellWidth, cellHeight);
            setCellSize(findViewById(R.id.menu_3), cellWidth, cellHeight);
            setCellSize(findViewById(R.id.menu_4), cellWidth, cellHeight);

            setCellSize(findViewById(R.id.menu_5), cellWidth, cellHeight);
            setCellSize(findViewById(R.id.menu_6), cellWidth, cellHeight);
            setCellSize(findViewById(R.id.menu_7), cellWidth, cellHeight);
            setCellSize(findViewById(R.id.menu_8), cellWidth, cellHeight);
            setCellSize(findViewById(R.id.menu_9), cellWidth, cellHeight);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMenus(List<MemberMenu> menus) {
        this.menus = menus;
    }
}
