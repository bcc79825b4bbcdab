/*
 * Attaches seven views from an inflated layout to fields of a GeHomeFragment and later detaches
 * them. The constructor looks up each view by id in source, failing if one is absent, and stores
 * it in the matching field. unbind nulls the same fields and the held target, so it works once per
 * binding and a second call throws.
 */
package com.zendavex.mobile.ui.fragment.homepage;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.gmall.base.widget.StickyNavLayout;
import com.zendavex.mobile.R;

public class GeHomeFragment_ViewBinding implements Unbinder {
  private GeHomeFragment target;

  @UiThread
  public GeHomeFragment_ViewBinding(GeHomeFragment target, View source) {
    this.target = target;

    // Only vLoading is looked up without a type, so it stays a plain View; every other field is
    // checked against its class.
    target.vLoading = Utils.findRequiredView(source, R.id.ll_homepage_shopping_loading_container, "field 'vLoading'");
    target.ivFloatAd = Utils.findRequiredViewAsType(source, R.id.ivFloatAd, "field 'ivFloatAd'", ImageView.class);
    target.rcvHome = Utils.findRequiredViewAsType(source, R.id.rcvHome, "field 'rcvHome'", RecyclerView.class);
    target.rcvCate = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_indicator, "field 'rcvCate'", RecyclerView.class);
    target.vpGoods = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'vpGoods'", ViewPager.class);
    target.backTop = Utils.findRequiredViewAsType(source, R.id.ivBackToTop, "field 'backTop'", ImageView.class);
    target.stickyNavLayout = Utils.findRequiredViewAsType(source, R.id.id_homefloorlayout_contentview, "field 'stickyNavLayout'", StickyNavLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.vLoading = null;
    target.ivFloatAd = null;
    target.rcvHome = null;
    target.rcvCate = null;
    target.vpGoods = null;
    target.backTop = null;
    target.stickyNavLayout = null;
  }
}
