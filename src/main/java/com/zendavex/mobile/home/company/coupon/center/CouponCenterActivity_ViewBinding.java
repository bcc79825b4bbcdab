/*
 * Wires the tab views of CouponCenterActivity to its fields by id and clears them again. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set, and each lookup throws if the id is absent or has another type. unbind nulls every field it
 * set and may run only once per instance.
 */
package com.zendavex.mobile.home.company.coupon.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class CouponCenterActivity_ViewBinding implements Unbinder {
  private CouponCenterActivity target;

  @UiThread
  public CouponCenterActivity_ViewBinding(CouponCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponCenterActivity_ViewBinding(CouponCenterActivity target, View source) {
    this.target = target;

    target.ivTabLeft = Utils.findRequiredViewAsType(source, R.id.iv_tab_left, "field 'ivTabLeft'", ImageView.class);
    target.tvTabLeft = Utils.findRequiredViewAsType(source, R.id.tv_tab_left, "field 'tvTabLeft'", TextView.class);
    target.lytTabLeft = Utils.findRequiredViewAsType(source, R.id.lyt_tab_left, "field 'lytTabLeft'", LinearLayout.class);
    target.ivTabRight = Utils.findRequiredViewAsType(source, R.id.iv_tab_right, "field 'ivTabRight'", ImageView.class);
    target.tvTabRight = Utils.findRequiredViewAsType(source, R.id.tv_tab_right, "field 'tvTabRight'", TextView.class);
    target.lytTabRight = Utils.findRequiredViewAsType(source, R.id.lyt_tab_right, "field 'lytTabRight'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw IllegalStateException instead of
    // nulling the fields again.
    this.target = null;

    target.ivTabLeft = null;
    target.tvTabLeft = null;
    target.lytTabLeft = null;
    target.ivTabRight = null;
    target.tvTabRight = null;
    target.lytTabRight = null;
  }
}
