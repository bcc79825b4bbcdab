/*
 * Shows a list of BrandEntity rows in a RecyclerView: onCreateViewHolder inflates item_brand_right
 * into a HolderBrandSearch, and onBindViewHolder hands that holder the entity at its position plus
 * the listener last given to setOnItemClickListener. setData only stores the caller's list
 * reference and does not notify RecyclerView, so the caller must trigger a refresh, and later
 * edits to that list appear at the next bind.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.callback.ItemClickListener;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.BrandEntity;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderBrandSearch;

import java.util.List;

public class BrandSearchAdapter extends BaseRecyclerAdapter {

    Context context;
    LayoutInflater inflater;

    List<BrandEntity> brands;

    ItemClickListener listener;

    public BrandSearchAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected int getDataCount() {
        // A list that StringUtils.isEmpty reports as empty counts as zero rows.
        return StringUtils.isEmpty(brands) ? 0 : brands.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An empty list or a position past its end leaves the holder as it was instead of
        // throwing.
        if (StringUtils.isEmpty(brands)) return;
        if (position < brands.size()) {
            HolderBrandSearch holderBrandSearch = (HolderBrandSearch) holder;
            holderBrandSearch.bind(brands.get(position));
            // The listener is passed on every bind, so one set after rows are shown reaches a
            // holder only when it is next bound.
            holderBrandSearch.setOnItemClickListener(listener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HolderBrandSearch(inflater.inflate(R.layout.item_brand_right, parent, false));
    }


    public void setData(List<BrandEntity> brands) {
        this.brands = brands;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

}
