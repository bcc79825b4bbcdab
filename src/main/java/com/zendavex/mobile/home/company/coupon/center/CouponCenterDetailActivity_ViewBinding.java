/*
 * Binds the activity's view fields to views looked up by id in a root view (the window's decor
 * view by default) and clears them again on unbind. Each lookup uses findRequiredViewAsType, so a
 * missing id or a view of another type makes the constructor throw instead of leaving a null
 * field. unbind runs only once: it drops the target first and throws if the bindings were already
 * cleared.
 */
package com.zendavex.mobile.home.company.coupon.center;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class CouponCenterDetailActivity_ViewBinding implements Unbinder {
  private CouponCenterDetailActivity target;

  @UiThread
  public CouponCenterDetailActivity_ViewBinding(CouponCenterDetailActivity target) {
    // The decor view is the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponCenterDetailActivity_ViewBinding(CouponCenterDetailActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.imgCouponLogo = Utils.findRequiredViewAsType(source, R.id.img_coupon_logo, "field 'imgCouponLogo'", ImageView.class);
    target.textCouponContent = Utils.findRequiredViewAsType(source, R.id.text_coupon_content, "field 'textCouponContent'", TextView.class);
    target.textCompany = Utils.findRequiredViewAsType(source, R.id.text_apply_company_content, "field 'textCompany'", TextView.class);
    target.textValidPeriod = Utils.findRequiredViewAsType(source, R.id.text_valid_period_content, "field 'textValidPeriod'", TextView.class);
    target.textUseDescription = Utils.findRequiredViewAsType(source, R.id.text_use_description_content, "field 'textUseDescription'", TextView.class);
    target.textShare = Utils.findRequiredViewAsType(source, R.id.text_share, "field 'textShare'", TextView.class);
    target.textClick = Utils.findRequiredViewAsType(source, R.id.text_click, "field 'textClick'", TextView.class);
    target.tv_take_limit_tip = Utils.findRequiredViewAsType(source, R.id.tv_take_limit_tip, "field 'tv_take_limit_tip'", TextView.class);
    target.tv_take_limit = Utils.findRequiredViewAsType(source, R.id.tv_take_limit, "field 'tv_take_limit'", TextView.class);
    target.textClickBtnUse = Utils.findRequiredViewAsType(source, R.id.btn_use, "field 'textClickBtnUse'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponCenterDetailActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views while the activity object
    // lives on.
    target.imgBack = null;
    target.imgCouponLogo = null;
    target.textCouponContent = null;
    target.textCompany = null;
    target.textValidPeriod = null;
    target.textUseDescription = null;
    target.textShare = null;
    target.textClick = null;
    target.tv_take_limit_tip = null;
    target.tv_take_limit = null;
    target.textClickBtnUse = null;
  }
}
