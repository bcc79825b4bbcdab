/*
 * Feeds an adapter view with e-ticket coupons. Each row shows either the ticket sum with a symbol
 * or a verification label, the display name, an optional company name and a reformatted expiry
 * date. The constructor decodes the two ticket background bitmaps and derives a column count and
 * item width from the screen width. setData swaps both the coupon list and the available flag
 * without notifying. Rows are recycled through a holder kept in the view tag.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.DateUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.CouponEntity;

import java.util.List;

public class ETicketAdapter_v3 extends BaseAdapter {

    private Activity activity = null;
    private LayoutInflater inflater = null;

    private List<CouponEntity> coupons = null;

    private Bitmap topBitmap = null;
    private Bitmap bottomBitmap = null;

    private int itemWidth = 0;
    private int columnCount = 0;

    private boolean available = true;


    public ETicketAdapter_v3(Activity ctx) {
        activity = ctx;
        inflater = LayoutInflater.from(activity);

        // Columns are the usable width, after one spacing on each side, divided by the top
        // bitmap's width, using integer division. For example, a 1080 px screen with 30 px spacing
        // and a 300 px bitmap gives (1080 - 60) / 300 = 3 columns and an item width of 900. A
        // bitmap wider than the usable width gives 0 columns.
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        int space = activity.getResources().getDimensionPixelSize(R.dimen.common_space_m);

        // Both backgrounds are decoded once, when the adapter is constructed.
        topBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg_eticket_top);
        bottomBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg_eticket_bottom);

        int itemOriginWidth = topBitmap.getWidth();

        columnCount = (screenWidth - space * 2) / itemOriginWidth;
        itemWidth = itemOriginWidth * columnCount;

    }


    public List<CouponEntity> getData() {
        return coupons;
    }



    public void setData(List<CouponEntity> coupons, boolean available) {
        this.available = available;
        this.coupons = coupons;
    }


    @Override
    public int getCount() {
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int position) {
        // When the list is null this returns the boxed Integer 0 rather than a coupon.
        return coupons == null ? 0 : coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtils.debug("**ETICKET**", "" + position);
        // With an empty list or a null entry, this returns null instead of a row view.
        if (null == coupons || 0 == coupons.size()) {
            LogUtils.debug(this, "empty list data");
            return null;
        }

        CouponEntity coupon = coupons.get(position);

        if (null == coupon) {
            LogUtils.debug(this, "empty eticket info");
            return null;
        }


        View view = null;
        TicketViewHolder holder = null;

        if (null == convertView) {

            view = inflater.inflate(R.layout.item_eticket_v3, null);

            holder = new TicketViewHolder();

            holder.symbolView = view.findViewById(R.id.tv_eticket_symbol);
            holder.sumView = view.findViewById(R.id.tv_eticket_sum);
            holder.nameView = view.findViewById(R.id.tv_eticket_name);
            holder.mallView = view.findViewById(R.id.tv_eticket_mall);
            holder.dateView = view.findViewById(R.id.tv_eticket_date);


            view.setTag(holder);

        } else {

            view = convertView;
            holder = (TicketViewHolder) view.getTag();
        }

        // A missing sum is shown as "0", and a missing end time becomes an empty string.
        String sum = StringUtils.isEmpty(coupon.getTicketSum()) ? "0" : coupon.getTicketSum();
        String date = StringUtils.isEmpty(coupon.getTicketEndTime()) ? "" : coupon.getTicketEndTime();

        // Only a non-empty end time is converted, from yyyyMMdd to dash-separated yyyy-MM-dd.
        if (!StringUtils.isEmptyText(date))
            date = DateUtils.convertDateFormat(date, "yyyyMMdd", "yyyy-MM-dd");

        if (null != holder.sumView) {
            String verifyCode = !StringUtils.isEmpty(coupon.getVerifyNo()) ? coupon.getVerifyNo() : "";
            // When a verification number exists, the sum view shows the eticket_verifyno label and
            // the currency symbol is hidden. Otherwise the sum is shown and the symbol is made
            // visible again for recycled rows.
            if (!StringUtils.isEmptyText(verifyCode)) {
                holder.sumView.setText(activity.getString(R.string.eticket_verifyno));
                holder.symbolView.setVisibility(View.GONE);
            } else {
                holder.sumView.setText(sum);
                holder.symbolView.setVisibility(View.VISIBLE);
            }
        }

        if (null != holder.nameView)
            holder.nameView.setText(coupon.getTicketDisplayName());
        if (null != holder.mallView) {
            // The company row is hidden when there is no company name and shown again otherwise,
            // so recycled rows get the right state.
            if (StringUtils.isEmpty(coupon.getCompanyName())) {
                holder.mallView.setVisibility(View.GONE);
            } else {
                holder.mallView.setVisibility(View.VISIBLE);
                holder.mallView.setText(coupon.getCompanyName());
            }
        }
        if (null != holder.dateView) {
            // The converted date, which may be empty, fills the gift_card_item_expire format.
            holder.dateView.setText(String.format(activity.getString(R.string.gift_card_item_expire), date));
        }



        return view;

    }

    private class TicketViewHolder {
        public TextView symbolView;
        public TextView sumView;
        public TextView nameView;
        public TextView mallView;
        public TextView dateView;
    }


}
