/*
 * Connects BrandFragment's three view fields to views found by id in the inflated layout, and sets
 * them back to null on unbind. ButterKnife.bind in BrandFragment.initViews returns an instance of
 * it as the Unbinder.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.v2.ui.EmptyView;

public class BrandFragment_ViewBinding implements Unbinder {
  private BrandFragment target;

  @UiThread
  public BrandFragment_ViewBinding(BrandFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.rvBrandLeft = Utils.findRequiredViewAsType(source, R.id.rv_brand_category, "field 'rvBrandLeft'", RecyclerView.class);
    target.rvBrandRight = Utils.findRequiredViewAsType(source, R.id.rv_brand, "field 'rvBrandRight'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandFragment target = this.target;
    // A second unbind call throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBrandLeft = null;
    target.rvBrandRight = null;
    target.emptyView = null;
  }
}
