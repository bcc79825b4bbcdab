/*
 * Fills CouponActiveFragment's list and empty-state fields from the source view, and releases both
 * in unbind(). The constructor must run with a view that already holds both ids.
 */
package com.zendavex.mobile.home.company.coupon.center;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.v2.ui.EmptyView;

/**
 * Binds CouponActiveFragment's view fields by id. Each lookup throws if the view is missing or has the
 * wrong type.
 */
public class CouponActiveFragment_ViewBinding implements Unbinder {
  private CouponActiveFragment target;

  @UiThread
  public CouponActiveFragment_ViewBinding(CouponActiveFragment target, View source) {
    // The fragment is kept so that unbind() knows whose fields to null.
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActiveFragment target = this.target;
    // Bindings can be released once; a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a later call hits the check above.
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
  }
}
