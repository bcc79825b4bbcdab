/*
 * Shows evaluation coupons in a RecyclerView, binding each entry through HolderEvaluateCoupon
 * together with the single name passed to setData. There is no constructor that takes a context,
 * so the inflater is created from the parent's context the first time a holder is made. The
 * adapter keeps its own list and copies entries into it.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.EvaluateCoupon;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderEvaluateCoupon;

import java.util.ArrayList;
import java.util.List;

public class EvaluateCouponAdapter extends BaseRecyclerAdapter {

    LayoutInflater inflater;
    List<EvaluateCoupon> evaluations = new ArrayList<>();
    String name;

    @Override
    protected int getDataCount() {
        return StringUtils.isEmpty(evaluations) ? 0 : evaluations.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HolderEvaluateCoupon holderEvaluateCoupon = (HolderEvaluateCoupon) holder;
        // Every row gets the same name value from the latest setData call.
        holderEvaluateCoupon.bindCoupon(evaluations.get(position), name);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());
        return new HolderEvaluateCoupon(inflater.inflate(R.layout.holder_evaluate_coupon, parent, false));
    }

    /**
     * Clears the owned list, copies in the new entries when there are any, then redraws
     * everything. Null or empty input leaves the list empty.
     */
    public void setData(List<EvaluateCoupon> evaluations, String name) {
        this.name = name;
        this.evaluations.clear();
        if (!StringUtils.isEmpty(evaluations))
            this.evaluations.addAll(evaluations);
        notifyDataSetChanged();
    }
}
