/*
 * Base for the list adapters here. Subclasses report how many data rows they have, and this class
 * adds the registered header and footer views to that count and picks a view type by position.
 * Headers come first, then data rows, then footers.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.comm.tools.StringUtils;

import java.util.ArrayList;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_ITEM = 1;    //说明是不带有header和footer的
    public static final int TYPE_FOOTER = 2;  //说明是带有footer的

    /**
     * Header and footer views are only appended, in the order added; nothing here removes them.
     */
    private ArrayList<View> headerViews = new ArrayList<>();
    private ArrayList<View> footerViews = new ArrayList<>();

    @Override
    public int getItemCount() {
        // Example: 5 data rows, 2 headers and 1 footer give 8. With no header, the footer is not
        // counted and the count stays 5.
        int dataCount = getDataCount();
        // 只有header不为空时才加上header和footer的数量
        if (!StringUtils.isEmpty(headerViews)) {
            dataCount = dataCount + headerViews.size() + footerViews.size();
        }
        return dataCount;
    }

    @Override
    public int getItemViewType(int position) {

        //如果有header并且位置在header位置之前 返回TYPE_HEADER
        if (headerViews.size() > 0 && position < headerViews.size()) {
            return TYPE_HEADER;
        } else
            //如果有footer并且为止大于dadapter的数据 + headerview的size 返回TYPE_FOOTER
            if (footerViews.size() > 0 && position > getDataCount() -1  + headerViews.size()) {
                // Example: with 2 headers, 5 data rows and 1 footer, positions 0 and 1 are
                // headers, 2 to 6 are items, and 7 is a footer because 7 > 5 - 1 + 2.
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
    }

    public void addFooter(View footerView) {
        footerViews.add(footerView);
    }

    public void addHeader(View headerView) {
        headerViews.add(headerView);
    }

    /**
     * 获取footer
     */
    protected View getFooter(int pos) {
        // Null for an empty list or for a position at or beyond its end.
        return StringUtils.isEmpty(footerViews) || pos >= footerViews.size() ? null : footerViews.get(pos);
    }

    protected int getFooterCount() {
        return StringUtils.isEmpty(footerViews) ? 0 : footerViews.size();
    }

    /**
     * 获取header view
     */
    protected View getHeader(int pos) {
        return StringUtils.isEmpty(headerViews) || pos >= headerViews.size() ? null : headerViews.get(pos);
    }


    protected int getHeaderCount() {
        return StringUtils.isEmpty(headerViews) ? 0 : headerViews.size();
    }

    /**
     * 子类实现
     */
    protected abstract int getDataCount();

}
