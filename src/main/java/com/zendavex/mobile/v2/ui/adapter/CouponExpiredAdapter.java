/*
 * Shows expired coupons in a RecyclerView, with one item_coupon_expired row per entry bound by
 * HolderCouponExpired. The adapter owns its own list: setData copies incoming entries into it and
 * posts change notifications, so the caller's list can change afterwards without affecting what is
 * shown.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.CouponEntity;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderCouponExpired;

import java.util.ArrayList;
import java.util.List;

public class CouponExpiredAdapter extends BaseRecyclerAdapter {

    Context context;
    LayoutInflater inflater;

    List<CouponEntity> data = null;

    public CouponExpiredAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = new ArrayList<>();
    }

    @Override
    protected int getDataCount() {
        return StringUtils.isEmpty(data) ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HolderCouponExpired expired = (HolderCouponExpired) holder;
        expired.bind(data.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HolderCouponExpired(inflater.inflate(R.layout.item_coupon_expired, parent, false));
    }

    public void setData(List<CouponEntity> data) {
        // Announces removal of the old range before clearing and posts a full change. New entries
        // are then copied in and announced as an insertion starting at 0. A null or empty argument
        // leaves the adapter empty.
        notifyItemRangeRemoved(0, this.data.size());
        this.data.clear();
        notifyDataSetChanged();
        if (!StringUtils.isEmpty(data)) {
            this.data.addAll(data);
            notifyItemRangeInserted(0, this.data.size());
        }
    }

    public CouponEntity getItem(int position) {
        // Returns null for positions at or past the end instead of throwing. A negative position
        // still reaches data.get.
        return StringUtils.isEmpty(data) || data.size() <= position ? null : data.get(position);
    }

    public List<CouponEntity> getData() {
        return data;
    }
}
