/*
 * Wires the views of a CouponCenterGetFragment's layout into its fields, and later clears them.
 * The constructor looks up each id in the given source view and stores the result on the target,
 * cast to that field's type. unbind drops every one of those references and the binder's own link
 * to the target. The constructor must run on a view that holds all eight ids before the fragment
 * touches these fields.
 */
package com.zendavex.mobile.home.company.coupon.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshRecyclerView;
import com.zendavex.mobile.v2.ui.EmptyView;
import com.jude.rollviewpager.RollPagerView;

public class CouponCenterGetFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; a null here marks the binding as already released.
   */
  private CouponCenterGetFragment target;

  @UiThread
  public CouponCenterGetFragment_ViewBinding(CouponCenterGetFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails instead of returning null when an id is missing or holds
    // another view class, so the layout must contain each id with a matching type.
    target.prvRecyclerView = Utils.findRequiredViewAsType(source, R.id.prv_recycler_view, "field 'prvRecyclerView'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
    target.recyCategory = Utils.findRequiredViewAsType(source, R.id.recy_category, "field 'recyCategory'", RecyclerView.class);
    target.actiivtyPager = Utils.findRequiredViewAsType(source, R.id.banner_coupon_activity, "field 'actiivtyPager'", RollPagerView.class);
    target.cityCouponsRecycler = Utils.findRequiredViewAsType(source, R.id.city_coupons_recyclerview, "field 'cityCouponsRecycler'", RecyclerView.class);
    target.cityCouponsContent = Utils.findRequiredViewAsType(source, R.id.city_coupons_content, "field 'cityCouponsContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponCenterGetFragment target = this.target;
    // A second unbind finds target already null and throws, so each binder can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prvRecyclerView = null;
    target.emptyView = null;
    target.imgBack = null;
    target.imgShare = null;
    target.recyCategory = null;
    target.actiivtyPager = null;
    target.cityCouponsRecycler = null;
    target.cityCouponsContent = null;
  }
}
