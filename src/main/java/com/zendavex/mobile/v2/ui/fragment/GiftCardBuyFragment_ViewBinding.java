/*
 * ButterKnife-style binding for GiftCardBuyFragment. The constructor fills five view fields from
 * the fragment's view by id, and unbind sets them back to null so the fragment no longer refers to
 * those views.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshRecyclerView;
import com.zendavex.mobile.v2.ui.EmptyView;

public class GiftCardBuyFragment_ViewBinding implements Unbinder {
  private GiftCardBuyFragment target;

  @UiThread
  public GiftCardBuyFragment_ViewBinding(GiftCardBuyFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or is not of the stated class, and the message
    // names the field.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    // The pull-to-refresh list is looked up under recycler_view: the layout id, not the field
    // name, decides which view is found.
    target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCardBuyFragment target = this.target;
    // unbind can run only once; calling it again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.pullToRefreshRecyclerView = null;
    target.tvAmount = null;
    target.tvTotal = null;
    target.tvBuy = null;
  }
}
