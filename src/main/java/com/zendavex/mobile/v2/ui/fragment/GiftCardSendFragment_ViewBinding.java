/*
 * ButterKnife-style binding for GiftCardSendFragment. It looks up six view fields by id in the
 * source view, among them the cancel and send buttons, and unbind sets each one back to null.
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

public class GiftCardSendFragment_ViewBinding implements Unbinder {
  private GiftCardSendFragment target;

  @UiThread
  public GiftCardSendFragment_ViewBinding(GiftCardSendFragment target, View source) {
    this.target = target;

    // Unlike the buy fragment's binding, this list is looked up under
    // pull_to_refresh_recycler_view, so this fragment's layout must define that id.
    target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_recycler_view, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    // Every lookup is required, so a layout missing any of these ids makes the constructor throw
    // before the remaining fields are set.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCardSendFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshRecyclerView = null;
    target.tvCancel = null;
    target.tvSend = null;
    target.tvTotal = null;
    target.tvAmount = null;
    target.emptyView = null;
  }
}
