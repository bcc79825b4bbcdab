/*
 * Shows a list of coupons with one row each, holding a logo, company, title and expiry text.
 * onCreateViewHolder inflates a row and binds its views. onBindViewHolder passes the coupon at
 * that position to ViewHolder.bind, which fills the row. The list is read directly from the
 * reference given to the constructor, so changes to it appear after a notify call.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.DateUtils;
import com.zendavex.mobile.service.response.entity.CouponCenterEntity;

import java.util.List;

public class ShareCouponsAdapter extends RecyclerView.Adapter {

    private List<CouponCenterEntity> coupons;
    private Context context;

    public ShareCouponsAdapter(List<CouponCenterEntity> coupons, Context context) {
        this.coupons = coupons;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list throws here; there is no empty fallback.
        return coupons.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(coupons.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_share_coupon, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_coupon_logo)
        ImageView couponLogo;
        @BindView(R.id.text_coupon_company)
        TextView companyName;
        @BindView(R.id.text_coupon_content)
        TextView couponContent;
        @BindView(R.id.text_coupon_valide_period)
        TextView validePeriod;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(CouponCenterEntity entity) {
            // Glide loads the thumbnail into the logo view without blocking the bind.
            Glide.with(context).load(entity.getThumbnail()).into(couponLogo);
            companyName.setText(entity.getCompany_name());
            couponContent.setText(entity.getTitle());
            // The validity date is converted from yyyy-MM-dd to yyyy.MM.dd, then placed into the
            // expiry text resource through String.format.
            String dateFormat = context.getString(R.string.gift_card_normal_item_expire);
            String finalDate = String.format(dateFormat, DateUtils.convertDateFormat(entity.getValidity_period(), "yyyy-MM-dd", "yyyy.MM.dd"));
            validePeriod.setText(finalDate);
        }
    }
}
