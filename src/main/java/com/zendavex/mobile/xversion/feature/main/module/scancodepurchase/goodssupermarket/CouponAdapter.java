/*
 * Binds each coupon, wrapped in a CouponItem, to one row of a list, writing its usable sum,
 * description and valid date into three text views of whichever row layout the adapter was built
 * with.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goodssupermarket;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.mobile.R;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goodssupermarket.bean.SCPCouponBean;

import java.util.List;

class CouponAdapter extends BaseQuickAdapter<CouponAdapter.CouponItem, BaseViewHolder> {

    /**
     * Holds one coupon per list row. convert does not null-check the coupon itself, so it must be
     * set before the row is bound.
     */
    public static class CouponItem {
        SCPCouponBean coupon;

        public CouponItem(SCPCouponBean coupon) {
            this.coupon = coupon;
        }

        public SCPCouponBean getCoupon() {
            return coupon;
        }

        public void setCoupon(SCPCouponBean coupon) {
            this.coupon = coupon;
        }
    }

    /**
     * The context argument is not kept; only the row layout and the backing list reach the base
     * adapter.
     */
    public CouponAdapter(@NonNull Context context, int layoutResId, @NonNull List<CouponItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CouponItem item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_scp_coupon_price, item.getCoupon().getUsableSum())
                .setText(R.id.tv_scp_coupon_name, item.getCoupon().getEtktDesc())
                .setText(R.id.tv_scp_coupon_date, item.getCoupon().getValidDate());
    }
}
