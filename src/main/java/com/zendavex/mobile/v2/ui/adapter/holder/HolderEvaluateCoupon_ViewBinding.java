/*
 * Fills the four TextView fields of HolderEvaluateCoupon by looking up each id in the row view,
 * and clears them again on unbind. Each lookup must find a view of the right type, otherwise
 * Utils.findRequiredViewAsType fails with an error that names the field.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class HolderEvaluateCoupon_ViewBinding implements Unbinder {
  private HolderEvaluateCoupon target;

  @UiThread
  public HolderEvaluateCoupon_ViewBinding(HolderEvaluateCoupon target, View source) {
    this.target = target;

    target.tvCouponSum = Utils.findRequiredViewAsType(source, R.id.tv_coupon_sum, "field 'tvCouponSum'", TextView.class);
    target.tvCouponCompany = Utils.findRequiredViewAsType(source, R.id.tv_coupon_company, "field 'tvCouponCompany'", TextView.class);
    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
    target.tvCouponExpire = Utils.findRequiredViewAsType(source, R.id.tv_coupon_expire, "field 'tvCouponExpire'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderEvaluateCoupon target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCouponSum = null;
    target.tvCouponCompany = null;
    target.tvCouponName = null;
    target.tvCouponExpire = null;
  }
}
