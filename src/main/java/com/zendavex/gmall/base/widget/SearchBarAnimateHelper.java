/*
 * Collapses a search bar as a scroll offset rises: its top margin and width shrink and an
 * ImageView fades by the factor 1 - currentTop / 220. init must run first; its posted runnable
 * records the starting width and top margin, and until it runs only the collapse branch applies.
 */
package com.zendavex.gmall.base.widget;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendavex.mobile.comm.tools.d0;

/**
 * 首页搜索栏动画帮助类
 */
public class SearchBarAnimateHelper {

    private String TAG = SearchBarAnimateHelper.class.getSimpleName();

    //当前SearchBar的位置距离顶端的最大距离
    private double MAX_TOP = 220;

    //SearchBar的宽度的最小值
    private int SEARCH_LAYOUT_MIN_WIDTH;

    //判断是否滑动到顶部了
    private boolean IS_TOP = false;

    //判断是否初始化好了
    private boolean hasInited;

    //根据传入的值进行动画的显示，返回值表示是否处理过动画
    public boolean animateSearchBar(RelativeLayout rlSearch, ImageView tvCompany, int currentTop) {
        boolean hasHandled = false;
        // Above 220 the collapsed layout is applied once, as IS_TOP blocks repeats until
        // currentTop drops below 220; exactly 220 matches neither branch and returns false.
        if (currentTop > MAX_TOP
                && !IS_TOP) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlSearch.getLayoutParams();
            lp.topMargin = 0;
            lp.width = SEARCH_LAYOUT_MIN_WIDTH;
            rlSearch.setLayoutParams(lp);
            tvCompany.setAlpha((float) (1 - currentTop / MAX_TOP));
            IS_TOP = true;
            hasHandled = true;
        } else if (currentTop < MAX_TOP
                && hasInited) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlSearch.getLayoutParams();
            // Floating division: currentTop 110 gives factor 0.5, halving the initial top margin
            // and width, though width stays at least SEARCH_LAYOUT_MIN_WIDTH.
            lp.topMargin = (int) ((1 - currentTop / MAX_TOP) * rlSearchInitTop);
            lp.width = Math.max((int) ((1 - currentTop / MAX_TOP) * rlSearchInitWidth), SEARCH_LAYOUT_MIN_WIDTH);
            rlSearch.setLayoutParams(lp);
            tvCompany.setAlpha((float) (1 - currentTop / MAX_TOP));

            IS_TOP = false;
            hasHandled = true;
        }
        return hasHandled;
    }

    private int rlSearchInitWidth;
    private int rlSearchInitTop;
    /**
     * 根据初始值，得到动画时候各个值的临界值
     * @param rlSearch
     */
    public void init(final RelativeLayout rlSearch) {
        // Truncated to int: 60% of the value from d0.e.
        SEARCH_LAYOUT_MIN_WIDTH = (int) (d0.e(rlSearch.getContext()) * 0.6);
        rlSearch.post(new Runnable() {
            @Override
            public void run() {
                // Only the first run records, so repeated init calls keep the first width and
                // margin.
                if (!hasInited) {
                    hasInited = true;

                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlSearch.getLayoutParams();
                    rlSearchInitWidth = rlSearch.getWidth();
                    rlSearchInitTop = lp.topMargin;
                }
            }
        });
    }
}
