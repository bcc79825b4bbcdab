/*
 * Looks up the pull-to-refresh list and the EmptyView by id in the fragment's root view and
 * assigns them to the fragment's fields, throwing if either id is missing or has another type.
 * unbind clears target first, so a second call throws IllegalStateException instead of running
 * again.
 */
package com.zendavex.mobile.home.company.coupon.center;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshRecyclerView;
import com.zendavex.mobile.v2.ui.EmptyView;

public class CouponCenterBuyFragment_ViewBinding implements Unbinder {
  private CouponCenterBuyFragment target;

  @UiThread
  public CouponCenterBuyFragment_ViewBinding(CouponCenterBuyFragment target, View source) {
    this.target = target;

    target.prvRecyclerView = Utils.findRequiredViewAsType(source, R.id.prv_recycler_view, "field 'prvRecyclerView'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponCenterBuyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this the fragment's prvRecyclerView and emptyView are null, so helpers such as
    // showNoData must not run after onRecycle.
    this.target = null;

    target.prvRecyclerView = null;
    target.emptyView = null;
  }
}
