/*
 * Binds seven views of CouponListActivity, namely title texts, pager, coupon texts, empty view and
 * refresh layout, into its fields, and unbind() nulls all seven. Activities can use the
 * one-argument constructor, which searches the window's whole view tree.
 */
package com.zendavex.mobile.home.company.coupon.center;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zendavex.mobile.comm.widgets.ViewPagerEx;
import com.zendavex.mobile.v2.ui.EmptyView;

/**
 * Binds CouponListActivity's view fields by id. Each lookup throws if the view is missing or has the
 * wrong type.
 */
public class CouponListActivity_ViewBinding implements Unbinder {
  private CouponListActivity target;

  @UiThread
  public CouponListActivity_ViewBinding(CouponListActivity target) {
    // The decor view is the root of the window, so the lookups run only after the layout is set.
    // Before that, the required views are absent and the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponListActivity_ViewBinding(CouponListActivity target, View source) {
    this.target = target;

    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPagerEx.class);
    target.tvMoreCoupon = Utils.findRequiredViewAsType(source, R.id.tv_more_coupon, "field 'tvMoreCoupon'", TextView.class);
    target.tvOnlineCoupon = Utils.findRequiredViewAsType(source, R.id.tv_online_coupon, "field 'tvOnlineCoupon'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    // The refresh layout comes from the SmartRefreshLayout library, and its class is checked like
    // the platform views.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListActivity target = this.target;
    // Releasing twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the activity is not reached
    // through this binding again.
    this.target = null;

    target.tvTitleLeft = null;
    target.tvTitleRight = null;
    target.viewPager = null;
    target.tvMoreCoupon = null;
    target.tvOnlineCoupon = null;
    target.emptyView = null;
    target.smartRefreshLayout = null;
  }
}
