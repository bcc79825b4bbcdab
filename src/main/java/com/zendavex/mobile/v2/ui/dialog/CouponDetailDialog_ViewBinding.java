/*
 * Finds the four coupon detail views by id in the dialog's window, stores them in
 * CouponDetailDialog's fields, and nulls them again on unbind.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class CouponDetailDialog_ViewBinding implements Unbinder {
  private CouponDetailDialog target;

  @UiThread
  public CouponDetailDialog_ViewBinding(CouponDetailDialog target) {
    // Uses the window's decor view, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponDetailDialog_ViewBinding(CouponDetailDialog target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its view is absent or has the wrong type.
    target.tvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tvCouponTitle'", TextView.class);
    target.tvCouponExpire = Utils.findRequiredViewAsType(source, R.id.tv_coupon_expire, "field 'tvCouponExpire'", TextView.class);
    target.tvCouponDesc = Utils.findRequiredViewAsType(source, R.id.tv_coupon_desc, "field 'tvCouponDesc'", TextView.class);
    target.ivDialogClose = Utils.findRequiredViewAsType(source, R.id.iv_dialog_close, "field 'ivDialogClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponDetailDialog target = this.target;
    // Unbinding twice throws; the reference is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCouponTitle = null;
    target.tvCouponExpire = null;
    target.tvCouponDesc = null;
    target.ivDialogClose = null;
  }
}
