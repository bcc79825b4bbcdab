/*
 * Binds one evaluation coupon into a list row. The amount and the expiry date go through
 * string-resource formats, while the company name comes from the caller rather than from the
 * coupon.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.service.response.entity.EvaluateCoupon;

public class HolderEvaluateCoupon extends BaseRecyclerHolder {
    @BindView(R.id.tv_coupon_sum)
    TextView tvCouponSum;
    @BindView(R.id.tv_coupon_company)
    TextView tvCouponCompany;
    @BindView(R.id.tv_coupon_name)
    TextView tvCouponName;
    @BindView(R.id.tv_coupon_expire)
    TextView tvCouponExpire;
    public HolderEvaluateCoupon(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    /**
     * Expects obj to be an EvaluateCoupon, otherwise the cast throws ClassCastException.
     * super.bind runs first, and the inherited context supplies the format strings.
     */
    public void bindCoupon(Object obj, String companyName){
        super.bind(obj);
        EvaluateCoupon coupon = (EvaluateCoupon)obj;
        String money = String.format(context.getString(R.string.profile_coupon_format), coupon.getCouponSum());
        String expire = String.format(context.getString(R.string.eticket_detail_date), coupon.getCouponExpire());
        tvCouponSum.setText(money);
        tvCouponCompany.setText(companyName);
        tvCouponName.setText(coupon.getCouponName());
        tvCouponExpire.setText(expire);
    }
}
