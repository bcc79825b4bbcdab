/*
 * Connects the four views of one shared-coupon row to ShareCouponsAdapter.ViewHolder, and sets
 * them back to null on unbind. Each lookup throws if its id is missing from the row layout or if
 * the view is not of the requested class.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class ShareCouponsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShareCouponsAdapter.ViewHolder target;

  @UiThread
  public ShareCouponsAdapter$ViewHolder_ViewBinding(ShareCouponsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.couponLogo = Utils.findRequiredViewAsType(source, R.id.img_coupon_logo, "field 'couponLogo'", ImageView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.text_coupon_company, "field 'companyName'", TextView.class);
    target.couponContent = Utils.findRequiredViewAsType(source, R.id.text_coupon_content, "field 'couponContent'", TextView.class);
    target.validePeriod = Utils.findRequiredViewAsType(source, R.id.text_coupon_valide_period, "field 'validePeriod'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareCouponsAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call leaves the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponLogo = null;
    target.companyName = null;
    target.couponContent = null;
    target.validePeriod = null;
  }
}
