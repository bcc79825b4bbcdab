/*
 * Shows CouponEntity rows through HolderCouponActive, with the adapter owning its list: setData
 * clears it and copies the given entries in, so later edits to the caller's list do not reach the
 * screen. Each bind passes the current listener and the coupon at that position to the holder.
 * getData returns the internal list itself, and getItem returns null for an empty list or an index
 * past the end instead of throwing.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.callback.ItemClickListener;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.CouponEntity;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderCouponActive;

import java.util.ArrayList;
import java.util.List;

public class CouponActiveAdapter extends BaseRecyclerAdapter{

    Context context;
    LayoutInflater inflater;
    List<CouponEntity> coupons = null;

    ItemClickListener listener;


    public CouponActiveAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        coupons = new ArrayList<>();
    }

    public CouponActiveAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        coupons = new ArrayList<>();
    }

    public List<CouponEntity> getData() {
        return coupons;
    }

    @Override
    protected int getDataCount() {
        return StringUtils.isEmpty(coupons) ? 0 : coupons.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HolderCouponActive holderCouponActive = (HolderCouponActive) holder;
        holderCouponActive.setOnItemClickListener(listener);
        holderCouponActive.bind(coupons.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HolderCouponActive(inflater.inflate(R.layout.item_coupon_active, parent, false));
    }

    public void setData(List<CouponEntity> data) {
        // Removal is reported with the old size before clear, then a full refresh, then insertion
        // with the new size; replacing 3 coupons with 5 reports positions 0 to 2 removed, then 0
        // to 4 inserted.
        notifyItemRangeRemoved(0, coupons.size());
        this.coupons.clear();
        this.notifyDataSetChanged();
        // A null or empty argument leaves the adapter empty with no insertion reported.
        if(!StringUtils.isEmpty(data)) {
            this.coupons.addAll(data);
            notifyItemRangeInserted(0, this.coupons.size());
        }
    }
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public CouponEntity getItem(int index) {
        if(StringUtils.isEmpty(this.coupons))return null;
        if(this.coupons.size()>index)
            return this.coupons.get(index);
        return null;
    }
}
