/*
 * Binds a list of text sections to one row layout through BaseQuickAdapter, styling each row from
 * its selected flag. Changing an item's selection and refreshing the adapter restyles that row.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.mobile.R;

import java.util.List;

public class SectionAdapter extends BaseQuickAdapter<SectionAdapter.AdapterItem, BaseViewHolder> {

    public SectionAdapter(int layoutResId, @Nullable List<AdapterItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        // A null item returns early, so the recycled row keeps whatever text and style it was last
        // bound with.
        if (item == null) return;
        // Text, background and text colour all target one view id. A selected item gets the
        // background_fff80505 drawable with color_F80505 text, and any other item gets
        // background_fff7f7f7 with black text.
        helper.setText(R.id.tv_search_filter_section, item.getText())
                .setBackgroundRes(R.id.tv_search_filter_section, item.isSelected() ? R.drawable.background_fff80505_radius_20 : R.drawable.background_fff7f7f7_radius_20)
                .setTextColor(R.id.tv_search_filter_section, item.isSelected() ? mContext.getResources().getColor(R.color.color_F80505) : mContext.getResources().getColor(R.color.black));
    }

    /**
     * Mutable row model. Because selected is public, it can be changed directly as well as through
     * setSelected.
     */
    public static class AdapterItem {
        String text;
        public boolean selected;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

}
