/*
 * Builds the filter dialog's two preset grids and keeps the chosen bounds in one bean. initSection
 * reads labels from two string arrays and sets up a two-column grid for each. It wires
 * single-choice taps that write hard-coded bounds into mBean according to position. The dialog
 * reads this bean back on confirm and blanks it on reset, and no model is involved.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.filter;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class SearchFilterPresenter extends SearchFilterContract.Presenter<SearchFilterContract.View<?>, SearchFilterContract.Model<?>> {

    // Null until initSection gets past its checks; each later call replaces it, which drops any
    // earlier choices.
    SearchFilterBean mBean;

    @Override
    public SearchFilterBean getSearchFilterBean() {
        return mBean;
    }

    @Override
    public void resetSearchFilterBean() {
        // Blanks the bean in place rather than creating a new one, so a reference the dialog holds
        // sees the change; item highlights are left for the dialog to clear.
        mBean.setMinPoint("");
        mBean.setMaxPoint("");
        mBean.setMaxPrice("");
        mBean.setMinPrice("");
    }

    @Override
    public void initSection(@NonNull RecyclerView rvPrice, @NonNull RecyclerView rvPoint) {
        // Nothing is built if the view is gone or has no context, so mBean and both grids stay as
        // they were.
        if (checkViewRefIsNull()) return;
        Context context = mViewRef.get().getCurrentContext();
        if (context == null) return;
        mBean = new SearchFilterBean("", "", "", "");
        Resources resource = context.getResources();
        // The labels come from resources, but the bounds below depend only on position, so the
        // array order must match the switch cases.
        String[] price = resource.getStringArray(R.array.search_filter_price_section);
        String[] point = resource.getStringArray(R.array.search_filter_point_section);
        List<SectionAdapter.AdapterItem> priceList = new ArrayList<>();
        List<SectionAdapter.AdapterItem> pointList = new ArrayList<>();
        for (String s : price) {
            SectionAdapter.AdapterItem item = new SectionAdapter.AdapterItem();
            item.setText(s);
            priceList.add(item);
        }
        for (String s : point) {
            SectionAdapter.AdapterItem item = new SectionAdapter.AdapterItem();
            item.setText(s);
            pointList.add(item);
        }
        SectionAdapter priceAdapter = new SectionAdapter(R.layout.rv_search_filter_item, priceList);
        SectionAdapter pointAdapter = new SectionAdapter(R.layout.rv_search_filter_item, pointList);
        rvPrice.setLayoutManager(new GridLayoutManager(context, 2));
        rvPrice.setFocusableInTouchMode(false);
        // Single choice: every item is unselected before the tapped one is marked. A position past
        // 3 only highlights and leaves the bounds unchanged.
        priceAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<SectionAdapter.AdapterItem> currentList = priceAdapter.getData();
            if (position < currentList.size()) {
                SectionAdapter.AdapterItem item = currentList.get(position);
                // 清除其他项的选中效果
                for (SectionAdapter.AdapterItem adapterItem : currentList) {
                    adapterItem.setSelected(false);
                }
                switch (position) {
                    case 0:
                        mBean.setMinPrice("1");
                        mBean.setMaxPrice("500");
                        break;
                    case 1:
                        mBean.setMinPrice("500");
                        mBean.setMaxPrice("3000");
                        break;
                    case 2:
                        mBean.setMinPrice("3000");
                        mBean.setMaxPrice("10000");
                        break;
                    case 3:
                        mBean.setMinPrice("10000");
                        // The open-ended top bracket stores an empty maximum.
                        mBean.setMaxPrice("");
                        break;
                }
                item.setSelected(true);
                adapter.notifyDataSetChanged();
            }
        });
        rvPoint.setLayoutManager(new GridLayoutManager(context, 2));
        // Same single-choice scheme for points, with its own bracket bounds.
        pointAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<SectionAdapter.AdapterItem> currentList = pointAdapter.getData();
            if (position < currentList.size()) {
                SectionAdapter.AdapterItem item = currentList.get(position);
                // 清除其他项的选中效果
                for (SectionAdapter.AdapterItem adapterItem : currentList) {
                    adapterItem.setSelected(false);
                }
                switch (position) {
                    case 0:
                        mBean.setMinPoint("1");
                        mBean.setMaxPoint("5000");
                        break;
                    case 1:
                        mBean.setMinPoint("5000");
                        mBean.setMaxPoint("10000");
                        break;
                    case 2:
                        mBean.setMinPoint("10000");
                        mBean.setMaxPoint("30000");
                        break;
                    case 3:
                        mBean.setMinPoint("30000");
                        mBean.setMaxPoint("");
                        break;
                }
                item.setSelected(true);
                adapter.notifyDataSetChanged();
            }
        });
        rvPrice.setAdapter(priceAdapter);
        rvPoint.setAdapter(pointAdapter);
    }

    @Nullable
    @Override
    public SearchFilterContract.Model<?> initModel() {
        // No model; all state lives in mBean.
        return null;
    }

    @Override
    protected void release() {

    }

    @Override
    protected void disconnectNetwork() {

    }
}
