/*
 * Shows a coupon list in a ListView and lets the user claim each coupon. Coupons come either as
 * CartCouponBean or as CouponBean, which is copied field by field into CartCouponBean. A claim
 * button click is passed to the CouponFetchListener with the coupon id, its position and the
 * coupon. markFetched records a position as claimed, and getView then shows that row as disabled.
 * Replacing the list clears those records, since they are keyed by position.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.CartCouponBean;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.CouponBean;
import com.zendavex.mobile.xversion.feature.main.module.cart.widget.popup.CouponFetchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponAdapter extends BaseAdapter {

    private List<CartCouponBean> coupons;
    private LayoutInflater inflater;
    /**
     * Keyed by list position, not coupon id, so it is only meaningful for the current list and is
     * cleared whenever the coupons are replaced.
     */
    private Map<Integer, Boolean> fetchedPositions;   //已经领取过优惠券的位置
    private CouponFetchListener fetchListener;      //领取优惠券回调接口

    public CouponAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.coupons = new ArrayList<>();
        this.fetchedPositions = new HashMap<>();
    }

    /**
     * 清空已领取列表
     */
    public void clearFetched() {
        fetchedPositions.clear();
    }

    /**
     * Copies the given items into the adapter's own list and forgets all claimed positions before
     * refreshing.
     */
    public void setCoupons(List<CartCouponBean> coupons) {
        this.coupons.clear();
        clearFetched();
        this.coupons.addAll(coupons);
        notifyDataSetChanged();
    }


    /**
     * Builds one CartCouponBean per CouponBean, copying amount, id, description, name and start
     * and end times.
     */
    public void setCouponBeans(List<CouponBean> couponBeans) {
        this.coupons.clear();
        for (CouponBean bean : couponBeans) {
            CartCouponBean cartCouponBean = new CartCouponBean();
            cartCouponBean.setAmount(bean.getAmount());
            cartCouponBean.setCoupon_id(bean.getId());
            cartCouponBean.setDesc(bean.getDesc());
            cartCouponBean.setName(bean.getName());
            cartCouponBean.setEtime(bean.getEnd_time());
            cartCouponBean.setStime(bean.getStart_time());

            this.coupons.add(cartCouponBean);
        }
        clearFetched();
        notifyDataSetChanged();
    }

    /**
     * 记录已经领取的position，并刷新整个列表
     */
    public void markFetched(int postion) {
        fetchedPositions.put(postion, true);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Ids are simply positions, matching how claimed state is tracked.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder;
        final CartCouponBean coupon = coupons.get(position);
        // Standard ListView holder pattern: views are looked up once per inflated row and reused
        // through the view's tag.
        if (convertView == null) {
            holder = new CouponViewHolder();
            convertView = inflater.inflate(R.layout.item_coupon_new, parent, false);
            holder.amountText = convertView.findViewById(R.id.tvAmount);
            holder.descText = convertView.findViewById(R.id.tvDesc);
            holder.nameText = convertView.findViewById(R.id.tvName);
            holder.dateText = convertView.findViewById(R.id.tvDate);
            holder.fetchButton = convertView.findViewById(R.id.btFetch);
            holder.vipText = convertView.findViewById(R.id.tvGvip);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }

        // The click listener is set again on each getView call so it captures this row's current
        // position and coupon. fetchListener must be set before a click, or the click throws.
        holder.fetchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchListener.onFetchCoupon(coupon.getCoupon_id(), position, coupon);
            }
        });

        holder.amountText.setText(coupon.getAmount());
        holder.descText.setText(coupon.getDesc());
        holder.nameText.setText(coupon.getName());
        holder.descText.requestFocus();
        holder.dateText.setText(String.format("%s-%s", coupon.getStime(), coupon.getEtime()));

        // A position never marked returns null from the map and is treated as not claimed.
        if (fetchedPositions.get(position) != null && fetchedPositions.get(position)) {
            // Both branches set enabled state, text, color and background, so a recycled row never
            // keeps the other state.
            holder.fetchButton.setEnabled(false);
            holder.fetchButton.setText("已领取");
            holder.fetchButton.setTextColor(GEApplication.getInstance().getResources().getColor(R.color.cart_coupon_got));
            holder.fetchButton.setBackground(GEApplication.getInstance().getResources().getDrawable(R.drawable.bg_cart_coupon_got));
        } else {
            holder.fetchButton.setEnabled(true);
            holder.fetchButton.setText("点击领取");
            holder.fetchButton.setTextColor(GEApplication.getInstance().getResources().getColor(R.color.cart_coupon_go_get));
            holder.fetchButton.setBackground(GEApplication.getInstance().getResources().getDrawable(R.drawable.bg_cart_coupon_get_ticket));
        }

        // Only the exact string "1" shows the VIP-only badge.
        if ("1".equals(coupon.getIs_vip_only())) {
            holder.vipText.setVisibility(View.VISIBLE);
        } else {
            holder.vipText.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setOnFetchCouponListener(CouponFetchListener listenr) {
        this.fetchListener = listenr;
    }

    /**
     * Holds the row's views and is stored in the row view's tag.
     */
    class CouponViewHolder {
        TextView amountText;
        TextView descText;
        TextView nameText;
        TextView dateText;
        TextView fetchButton;
        TextView vipText;
    }
}
