/*
 * Shows category names and colours each one by its CateItem's selected flag. select rewrites that
 * flag on every item and redraws the row.
 */
package com.zendavex.gmall.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.http.bean.IndexHomeResult;
import com.zendavex.mobile.R;

/**
 * The goods category row above the goods pager; the selected one is shown highlighted.
 */
public class HomeTopCateAdapter extends BaseQuickAdapter<IndexHomeResult.CateItem, BaseViewHolder> {

    public HomeTopCateAdapter(Context context) {
        super(R.layout.item_home_top_cate);
        mContext = context;
    }

    public void select(int position) {
        // Exactly one item ends up selected when position is in range; an out-of-range position
        // such as -1 clears them all.
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelected(i == position);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexHomeResult.CateItem item) {
        helper.setText(R.id.tv_cate_name, item.getName());
        // Two fixed colours: the first for the selected item, the second for the rest.
        helper.setTextColor(R.id.tv_cate_name, item.isSelected() ? Color.parseColor("#E60012") : Color.parseColor("#333333"));
    }
}
