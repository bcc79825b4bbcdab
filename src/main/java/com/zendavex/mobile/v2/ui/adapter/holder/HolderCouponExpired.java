/*
 * Fills one expired-coupon row from a CouponEntity. bind normally shows the ticket amount next to
 * the symbol view. When the coupon has a verify number, a fixed string resource replaces the
 * amount and the symbol is hidden. The mall line shows only when a company name exists, and the
 * date and image views are bound but not changed here.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.CouponEntity;

public class HolderCouponExpired extends BaseRecyclerHolder {
    @BindView(R.id.tv_eticket_symbol)
    TextView tvEticketSymbol;
    @BindView(R.id.tv_eticket_sum)
    TextView tvEticketSum;
    @BindView(R.id.tv_eticket_mall)
    TextView tvEticketMall;
    @BindView(R.id.tv_eticket_name)
    TextView tvEticketName;
    @BindView(R.id.tv_eticket_date)
    TextView tvEticketDate;
    @BindView(R.id.iv_eticket_centerleft)
    ImageView ivEticketCenterleft;
    @BindView(R.id.iv_eticket_centerright)
    ImageView ivEticketCenterright;

    public HolderCouponExpired(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(Object data) {
        super.bind(data);
        CouponEntity couponEntity = (CouponEntity) data;
        String sum;
        // An empty ticket sum shows as "0".
        if (StringUtils.isEmpty(couponEntity.getTicketSum())) {
            sum = "0";
        } else {
            sum = couponEntity.getTicketSum();
        }
        // verifyNo is never null after this line; it is empty when the entity has none.
        String verifyNo = StringUtils.isEmpty(couponEntity.getVerifyNo()) ? "" : couponEntity.getVerifyNo();
        if (StringUtils.isEmpty(verifyNo)) {
            tvEticketSum.setText(sum);
            tvEticketSymbol.setVisibility(View.VISIBLE);
        } else {
            tvEticketSum.setText(context.getString(R.string.eticket_verifyno));
            tvEticketSymbol.setVisibility(View.GONE);
        }
        tvEticketName.setText(couponEntity.getTicketDisplayName());
        // Visibility is set on both paths because holders are reused across rows.
        if (StringUtils.isEmpty(couponEntity.getCompanyName())) {
            tvEticketMall.setVisibility(View.GONE);
        } else {
            tvEticketMall.setVisibility(View.VISIBLE);
            tvEticketMall.setText(couponEntity.getCompanyName());
        }

    }
}
