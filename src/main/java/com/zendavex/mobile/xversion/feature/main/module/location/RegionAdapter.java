/*
 * Lists regions with one shared row layout and keeps a single selection. The selection is held
 * both as each item's selected flag and as selectedPosition. selectPosition moves the flag from
 * the old item to the new one, redraws both rows and hands the chosen region's store list to the
 * listener. convert draws the highlight from the flag and the city name from the bean.
 */
package com.zendavex.mobile.xversion.feature.main.module.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.mobile.R;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleCityStoreBean;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: RegionAdapter.java</p>
 * <p>Description: </p>区域列表适配器
 *
 */

class RegionAdapter extends BaseQuickAdapter<RegionAdapter.RegionItem, BaseViewHolder> {

    private OnRegionSelectedListener listener;
    /**
     * -1 means nothing is selected yet. It is also the previous position the listener receives on
     * the first selection.
     */
    private int selectedPosition = -1;

    RegionAdapter(@Nullable List<RegionItem> data, @NonNull OnRegionSelectedListener listener) {
        super(R.layout.item_location_region, data);
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RegionItem item) {
        if (item == null) {
            return;
        }
        // Set before the bean check, so a row without city data still shows whether it is
        // selected.
        helper.itemView.setSelected(item.isSelected());

        HomepageModuleCityStoreBean bean = item.getCityStore();
        if (bean == null) {
            return;
        }
        helper.setText(R.id.tv_location_region_item_name, bean.getCity_name());
    }

    void selectPosition(int position) {
        // Selecting the current position again returns here, so the listener fires only when the
        // selection changes.
        if (position < 0 || position > getData().size() || selectedPosition == position) {
            return;
        }
        if (selectedPosition != -1) {
            RegionItem item = getItem(selectedPosition);
            if (item != null) {
                item.setSelected(false);
                //当旧的选中项与当前选项项不相同时需要同时更新当前选中的项与上一次选中的项
                notifyItemChanged(selectedPosition);
            }
        }

        RegionItem item = getItem(position);
        if (item != null) {
            item.setSelected(true);
            notifyItemChanged(position);
            if (listener != null) {
                HomepageModuleCityStoreBean bean = item.getCityStore();
                // selectedPosition still holds the old value at this point, so the listener gets
                // the previous position. Moving from row 0 to row 2 passes 0, and the very first
                // selection passes -1. A missing city bean yields an empty list.
                listener.onRegionSelected(selectedPosition, item.isHasHeaderItem(), bean == null ? new ArrayList<>() : bean.getCompany_list());
            }
        }
        selectedPosition = position;
    }

    interface OnRegionSelectedListener {
        void onRegionSelected(int preSelectedPosition, boolean hasHeaderItem, @NonNull List<HomepageModuleStoreInfoBean> data);
    }

    static class RegionItem {
        private boolean selected;
        /**
         * False unless a caller sets it; it is only forwarded to the listener.
         */
        private boolean hasHeaderItem;
        private HomepageModuleCityStoreBean cityStore;

        RegionItem(@NonNull HomepageModuleCityStoreBean cityStore) {
            this.cityStore = cityStore;
        }

        HomepageModuleCityStoreBean getCityStore() {
            return cityStore;
        }

        boolean isHasHeaderItem() {
            return hasHeaderItem;
        }

        boolean isSelected() {
            return selected;
        }

        void setCityStore(@NonNull HomepageModuleCityStoreBean cityStore) {
            this.cityStore = cityStore;
        }

        void setHasHeaderItem(boolean hasHeaderItem) {
            this.hasHeaderItem = hasHeaderItem;
        }

        void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
