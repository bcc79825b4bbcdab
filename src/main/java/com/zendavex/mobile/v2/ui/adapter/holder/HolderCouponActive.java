/*
 * Fills one active e-ticket card from a CouponEntity. bind picks defaults for missing values and
 * reformats the expiry date. It then shows either a verification label or the ticket sum with its
 * symbol, and shows or hides the mall line depending on the company name.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.DateUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.CouponEntity;

public class HolderCouponActive extends BaseRecyclerHolder {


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


    public HolderCouponActive(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(Object data) {
        super.bind(data);
        CouponEntity entity = (CouponEntity) data;
        // A missing sum is shown as "0". A missing end time stays empty and skips date conversion.
        String nowNum = StringUtils.isEmpty(entity.getTicketSum()) ? "0" : entity.getTicketSum();
        String expiretime = StringUtils.isEmpty(entity.getTicketEndTime()) ? "" : entity.getTicketEndTime();
        // Converts the end time from the yyyyMMdd pattern to yyyy-MM-dd.
        expiretime = !StringUtils.isEmpty(expiretime) ? DateUtils.convertDateFormat(expiretime, "yyyyMMdd", "yyyy-MM-dd") : expiretime;
        String verifyNo = !StringUtils.isEmpty(entity.getVerifyNo()) ? entity.getVerifyNo() : "";
        // A non-empty verification number wins over the sum. Both branches set the symbol's
        // visibility, so a recycled card never keeps the other state.
        if (!StringUtils.isEmpty(verifyNo)) {
            tvEticketSum.setText(context.getString(R.string.eticket_verifyno));
            tvEticketSymbol.setVisibility(View.GONE);
        } else {
            tvEticketSum.setText(nowNum);
            tvEticketSymbol.setVisibility(View.VISIBLE);
        }
        tvEticketName.setText(entity.getTicketDisplayName());
        if (StringUtils.isEmpty(entity.getCompanyName())) {
            tvEticketMall.setVisibility(View.GONE);
        } else {
            tvEticketMall.setVisibility(View.VISIBLE);
            tvEticketMall.setText(entity.getCompanyName());
        }
        // An empty expiry is still passed to the format string, so the expiry line is always set.
        tvEticketDate.setText(String.format(context.getString(R.string.gift_card_item_expire), expiretime));
    }
}
