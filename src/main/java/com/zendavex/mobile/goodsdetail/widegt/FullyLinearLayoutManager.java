/*
 * Passes orientation and the reverse-layout flag straight to LinearLayoutManager, and enables
 * auto-measure in its only constructor, so every instance created here measures that way.
 */
package com.zendavex.mobile.goodsdetail.widegt;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 放在滚动页面里的列表用的布局管理器：列表高度按全部行量出（自动测量），由外层页面滚动
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }
}
