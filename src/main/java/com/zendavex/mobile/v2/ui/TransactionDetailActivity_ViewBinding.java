/*
 * Binds nine views from TransactionDetailActivity's layout into its fields by id, and clears those
 * fields again on unbind. The binding keeps its own reference to the activity only until unbind.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshRecyclerView;

public class TransactionDetailActivity_ViewBinding implements Unbinder {
  private TransactionDetailActivity target;

  @UiThread
  public TransactionDetailActivity_ViewBinding(TransactionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionDetailActivity_ViewBinding(TransactionDetailActivity target, View source) {
    // Each lookup throws, naming the field, when the id is absent or the view has a different
    // type. A layout change therefore surfaces here at bind time.
    this.target = target;

    target.tvInvoiceStatus = Utils.findRequiredViewAsType(source, R.id.tv_invoice_status, "field 'tvInvoiceStatus'", TextView.class);
    target.lytInvoiceDetail = Utils.findRequiredViewAsType(source, R.id.lyt_invoice_detail, "field 'lytInvoiceDetail'", RelativeLayout.class);
    target.btnHeaderLeftBack = Utils.findRequiredViewAsType(source, R.id.btn_header_left_back, "field 'btnHeaderLeftBack'", RelativeLayout.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.prvRecyclerView = Utils.findRequiredViewAsType(source, R.id.prv_recycler_view, "field 'prvRecyclerView'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.createInvoice = Utils.findRequiredViewAsType(source, R.id.create_invoice, "field 'createInvoice'", TextView.class);
    target.create_invoice_tip = Utils.findRequiredViewAsType(source, R.id.create_invoice_tip, "field 'create_invoice_tip'", TextView.class);
    target.changeInvoice = Utils.findRequiredViewAsType(source, R.id.change_invoice, "field 'changeInvoice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionDetailActivity target = this.target;
    // A second unbind throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset to null so the activity no longer holds its views.
    target.tvInvoiceStatus = null;
    target.lytInvoiceDetail = null;
    target.btnHeaderLeftBack = null;
    target.tvHeaderTitle = null;
    target.prvRecyclerView = null;
    target.emptyView = null;
    target.createInvoice = null;
    target.create_invoice_tip = null;
    target.changeInvoice = null;
  }
}
