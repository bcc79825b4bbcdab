/*
 * Backs a list of coupons on the goods detail screen and reuses recycled row views through a
 * holder kept in the view's tag. Each row shows the amount, description and name, a validity range
 * built from start and end times given in seconds, and a member-only icon. It also shows either a
 * fetch button or a fetched label, depending on is_get. Tapping fetch passes the coupon id, the
 * row position and the bean to the CouponFetchListener set through setOnFetchCouponListener.
 */
package com.zendavex.mobile.goodsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.goodsdetail.model.CouponBean;
import com.zendavex.mobile.xversion.feature.main.module.cart.widget.StateButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GoodsDetailCouponAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<CouponBean> coupons;

    private CouponFetchListener listener;

    public GoodsDetailCouponAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        coupons = new ArrayList<>();
    }

    /**
     * Formats a Unix time given in seconds using the default locale and time zone. A null time
     * gives an empty string, and a null or empty pattern falls back to yyyy.MM.dd.
     */
    public static String formatDate(Long seconds, String format) {
        if (seconds == null) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy.MM.dd";
        }
        // Seconds are multiplied by the long 1000L because Date takes milliseconds, so 1500
        // seconds becomes 1500000 milliseconds.
        return new SimpleDateFormat(format).format(new Date(seconds * 1000L));
    }

    public void setData(List<CouponBean> data) {
        coupons.clear();
        coupons.addAll(data);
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CouponBean coupon = coupons.get(position);
        CouponViewHolder holder;
        // Views are inflated and looked up only for a new row. A recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new CouponViewHolder();
            convertView = inflater.inflate(R.layout.item_goods_detail_coupon, parent, false);
            holder.amountText = convertView.findViewById(R.id.tvAmount);
            holder.descText = convertView.findViewById(R.id.tvDesc);
            holder.nameText = convertView.findViewById(R.id.tvName);
            holder.dateText = convertView.findViewById(R.id.tvDate);
            holder.fetchButton = convertView.findViewById(R.id.btFetch);
            holder.vipIcon = convertView.findViewById(R.id.ivGvip);
            holder.successText = convertView.findViewById(R.id.tv_success);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }
        // The click listener is replaced on every bind, so it captures the coupon and position
        // currently shown rather than those of the entry the recycled view first held.
        holder.fetchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFetch(coupon.getId(), position, coupon);
            }
        });
        // An is_get of 1 shows the fetched label in place of the button. Any other value shows the
        // button and hides the label.
        if (coupon.getIs_get() == 1) {
            holder.successText.setVisibility(View.VISIBLE);
            holder.fetchButton.setVisibility(View.GONE);
        } else {
            holder.successText.setVisibility(View.GONE);
            holder.fetchButton.setVisibility(View.VISIBLE);
        }


        holder.amountText.setText(coupon.getAmount());
        holder.descText.setText(coupon.getDesc());
        holder.descText.requestFocus();
        holder.nameText.setText(coupon.getName());
        // Both ends of the range use the yyyy.MM.dd pattern and are joined by a single hyphen.
        // Each value passes through Long.valueOf before formatting.
        holder.dateText.setText(formatDate(Long.valueOf(coupon.getStart_time()), "yyyy.MM.dd") + "-" + formatDate(Long.valueOf(coupon.getEnd_time()), "yyyy.MM.dd"));
        // The member-only flag is compared with the string "1". Null or any other value hides the
        // icon, and both branches set visibility so recycled rows are reset.
        if ("1".equals(coupon.getIs_vip_only())) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setOnFetchCouponListener(CouponFetchListener listenr) {
        this.listener = listenr;
    }

    public interface CouponFetchListener {
        void onFetch(String couponId, int position, CouponBean couponBean);
    }

    class CouponViewHolder {
        TextView amountText;
        TextView descText;
        TextView nameText;
        TextView dateText;
        TextView successText;
        StateButton fetchButton;
        ImageView vipIcon;
    }
}
