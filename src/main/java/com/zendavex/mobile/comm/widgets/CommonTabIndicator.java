/*
 * Lays out a row of CellView tabs, one per icon resource given to setTabs, with optional titles.
 * Every measure pass derives the cell size from the measure specs and rebuilds all cells, so
 * setTabs must run before the first measure or the row stays empty. selectedIndex is shared by the
 * click handlers and onLayout. A click records the index, clears every cell's selection and
 * selects the clicked cell, and each layout pass reselects the cell at selectedIndex, also after a
 * rebuild.
 */
package com.zendavex.mobile.comm.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;

public class CommonTabIndicator extends LinearLayout {
    private static final String TAG = "** TabIndicator **";

    /**
     * item view width
     */
    private int itemWidth;
    /**
     * item view height
     */
    private int itemHeight;
    private ViewPager viewPager;
    /**
     * 图标宽度
     */
    private int iconWidth = -1;
    /**
     * 图标高度
     */
    private int iconHeight = -1;
    /**
     * 选中索引
     */
    private int selectedIndex = 0;

    /**
     * 底部菜单的文字标题
     */
    private String[] titles = null;
    /**
     * 底部菜单的图片资源
     */
    private Integer[] icons = null;
    /**
     * TabChangeListener
     */
    private TabChangeListener listener = null;

    public CommonTabIndicator(Context context) {
        super(context);
        init(context);

    }

    public CommonTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonTabIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

    }

    /**
     * 设置图标大小
     *
     * @param width  width of icon
     * @param height height of icon
     */
    public void setIconSize(int width, int height) {
        iconWidth = width;
        iconHeight = height;
    }


    /**
     * 添加tab
     *
     * @param index tab所在位置
     */
    private void addTab(final int index) {
        // Each cell receives the current item size before it is added, because CellView.onMeasure
        // forces its size to these values.
        CellView cellView = new CellView(getContext());
        cellView.index = index;
        cellView.itemWidth = itemWidth;
        cellView.itemHeight = itemHeight;
        // icons[index] is a drawable resource id; CellView puts it on its icon's background.
        cellView.setBackground(getResources().getDrawable(icons[index]));
        if (!StringUtils.isEmpty(titles)) {
            cellView.setText(titles[index]);
        }
        // Passed on only when both values are positive; otherwise the cell falls back to 85% of
        // its own size.
        if (iconWidth > 0 && iconHeight > 0) {
            cellView.setIconSize(iconWidth, iconHeight);
        }

        cellView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored first so the next layout pass keeps this tab selected, even after
                // onMeasure rebuilds the cells.
                selectedIndex = index;
                int count = CommonTabIndicator.this.getChildCount();
                //点击哪个时，就把对应位置的tab view设置为select状态,其他的tab view置为false状态
                for (int i = 0; i < count; i++) {
                    CellView child = (CellView) CommonTabIndicator.this.getChildAt(i);
                    //tab标记为激活，切换已经完成
                    if (!child.isSelected() && i == index && listener != null) {
                        listener.onTabSelected(index);
                    }
                    child.setSelected(false);
                }
                v.setSelected(true);
            }
        });
        addView(cellView);
    }

    /**
     * 设置标签的文字和图标
     */
    public void setTabs(String[] titles, Integer[] res) {
        // The length check runs only when StringUtils.isEmpty reports neither array empty; titles
        // may be left out, and then cells get no text.
        if (!StringUtils.isEmpty(titles) && !StringUtils.isEmpty(res) && titles.length != res.length) {
            throw new IllegalArgumentException("length of title array not equal with length of resArray");
        }
        this.titles = titles;
        this.icons = res;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int childCount = getChildCount();
        // Skips reselection when selectedIndex is beyond the current cells, for example before the
        // first rebuild.
        if (childCount > selectedIndex) {
            View child = getChildAt(selectedIndex);
            child.setSelected(true);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without icons nothing is rebuilt and the row measures as a plain LinearLayout.
        if (icons == null || icons.length == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (MeasureSpec.EXACTLY == heightMode) {
            itemHeight = MeasureSpec.getSize(heightMeasureSpec);

        } else {
            // Height falls back to the footer_height dimension when the parent does not fix it.
            itemHeight = getResources().getDimensionPixelOffset(R.dimen.footer_height);
        }

        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            // Width is split evenly: 1080 pixels over 4 icons gives 270 each. With an UNSPECIFIED
            // width the previous itemWidth, initially 0, is kept.
            itemWidth = (widthSize / icons.length);
        }
        // Rebuilt cells start unselected; onLayout restores the selection afterwards.
        removeAllViews();
        for (int i = 0; i < icons.length; i++) {
            addTab(i);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnTabChangeListener(TabChangeListener listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Tab改变监听器
     */
    public interface TabChangeListener {
        public void onTabSelected(int index);
    }

}
