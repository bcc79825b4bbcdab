/*
 * Binds BankTransactionFragment's refreshView and emptyView from the inflated view by id.
 * Utils.findRequiredViewAsType fails when a view is missing or has another type. unbind clears
 * both fields and the target, so a second unbind throws IllegalStateException.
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

public class BankTransactionFragment_ViewBinding implements Unbinder {
  private BankTransactionFragment target;

  @UiThread
  public BankTransactionFragment_ViewBinding(BankTransactionFragment target, View source) {
    this.target = target;

    // Runs from ButterKnife.bind in the fragment's initViews, so both fields are set before its
    // other setup steps read them.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankTransactionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
    target.emptyView = null;
  }
}
