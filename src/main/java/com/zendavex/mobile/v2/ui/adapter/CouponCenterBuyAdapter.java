/*
 * Shows a list of untyped items through HolderCouponCenterBuy, which receives each item plus one
 * shared View.OnClickListener at bind time. The list starts empty and getData returns it itself,
 * which is how items are added or changed, and the adapter never notifies RecyclerView on its own.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderCouponCenterBuy;

import java.util.ArrayList;
import java.util.List;

public class CouponCenterBuyAdapter extends BaseRecyclerAdapter {

    Context context;
    LayoutInflater inflater;
    List<Object> items = null;
    View.OnClickListener clickListener;

    public CouponCenterBuyAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    public List<Object> getData() {
        return items;
    }

    @Override
    protected int getDataCount() {
        return StringUtils.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A position past the end leaves the holder unbound.
        if (position >= items.size()) return;
        HolderCouponCenterBuy holderCouponCenterBuy = (HolderCouponCenterBuy) holder;
        holderCouponCenterBuy.bind(items.get(position));
        holderCouponCenterBuy.setViewClickListener(clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // With payloads present the row is left as it is: a partial update such as
        // notifyItemChanged(position, payload) skips rebinding, while a plain notify rebinds
        // fully.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HolderCouponCenterBuy(inflater.inflate(R.layout.item_coupon_center_buy, parent, false));
    }

    public void setViewClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


}
