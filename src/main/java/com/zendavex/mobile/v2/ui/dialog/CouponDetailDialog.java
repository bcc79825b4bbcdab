/*
 * Shows a coupon's title, validity period and description in a dialog that the back key can close
 * but an outside tap cannot, with a close icon that cancels it. The coupon may be set before or
 * after the views are bound: the bound flag makes fillViews wait, and onAfterInit fills the views
 * once binding is done.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.service.response.entity.CouponCenterEntity;

public class CouponDetailDialog extends BaseDialog2 {

    @BindView(R.id.tv_coupon_title)
    TextView tvCouponTitle;

    @BindView(R.id.tv_coupon_expire)
    TextView tvCouponExpire;

    @BindView(R.id.tv_coupon_desc)
    TextView tvCouponDesc;

    @BindView(R.id.iv_dialog_close)
    ImageView ivDialogClose;

    CouponCenterEntity coupon;

    Context context = null;

    /**
     * Set by initViews; until then the view fields are null and fillViews returns early.
     */
    boolean bound = false;

    public CouponDetailDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    private void fillViews() {
        if (! bound) return;

        // Expects a non-null coupon; both callers check for null first.
        String date = String.format(context.getString(R.string.eticket_detail_date), coupon.getValidity_period());
        tvCouponExpire.setText(date);
        tvCouponTitle.setText(coupon.getTitle());
        tvCouponDesc.setText(coupon.getDescription());
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        bound = true;
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.view_coupon_detail);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onAfterInit() {
        super.onAfterInit();
        if (coupon != null) fillViews();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        ivDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    /**
     * Passing null keeps whatever text the views already show.
     */
    public void setCoupon(CouponCenterEntity coupon) {
        this.coupon = coupon;
        if (coupon != null) fillViews();
    }
}
