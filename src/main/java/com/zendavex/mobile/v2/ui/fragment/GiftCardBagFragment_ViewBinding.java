/*
 * Connects GiftCardBagFragment's pull-to-refresh list and empty view to views found by id in the
 * layout, and sets both fields back to null on unbind, which the fragment calls from onRecycle.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshRecyclerView;
import com.zendavex.mobile.v2.ui.EmptyView;

public class GiftCardBagFragment_ViewBinding implements Unbinder {
  private GiftCardBagFragment target;

  @UiThread
  public GiftCardBagFragment_ViewBinding(GiftCardBagFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_recycler_view, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCardBagFragment target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshRecyclerView = null;
    target.emptyView = null;
  }
}
