/*
 * Binds the views of SevenElevenOrderDetailActivity to its fields and clears them again later.
 * Constructing the binding looks up each required view by id under the given root, which is the
 * window's decor view by default, and stores it on the activity. unbind nulls those same fields
 * and drops the held activity, and it may be called only once.
 */
package com.zendavex.mobile.xversion.feature.main.module.allorder.sevenelevenorder.orderdetail;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshRecyclerView;
import com.zendavex.mobile.v2.ui.EmptyView;

public class SevenElevenOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private SevenElevenOrderDetailActivity activity;

  @UiThread
  public SevenElevenOrderDetailActivity_ViewBinding(SevenElevenOrderDetailActivity activity) {
    // Uses the whole window's decor view as the search root, so the activity's content view must
    // already be set when this runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SevenElevenOrderDetailActivity_ViewBinding(SevenElevenOrderDetailActivity target,
      View source) {
    this.activity = target;

    // Each lookup is required: findRequiredViewAsType fails if the id is absent or the view is not
    // of the given type, and the quoted field name labels that failure.
    target.tvInvoiceStatus = Utils.findRequiredViewAsType(source, R.id.tv_invoice_status, "field 'tvInvoiceStatus'", TextView.class);
    target.lytInvoiceDetail = Utils.findRequiredViewAsType(source, R.id.lyt_invoice_detail, "field 'lytInvoiceDetail'", RelativeLayout.class);
    target.btnHeaderLeftBack = Utils.findRequiredViewAsType(source, R.id.btn_header_left_back, "field 'btnHeaderLeftBack'", RelativeLayout.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.prvRecyclerView = Utils.findRequiredViewAsType(source, R.id.prv_recycler_view, "field 'prvRecyclerView'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.create_invoice_tip = Utils.findRequiredViewAsType(source, R.id.create_invoice_tip, "field 'create_invoice_tip'", TextView.class);
    target.createInvoice = Utils.findRequiredViewAsType(source, R.id.create_invoice, "field 'createInvoice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SevenElevenOrderDetailActivity target = this.activity;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Nulls exactly the fields assigned in the constructor, so the activity no longer holds these
    // views.
    target.tvInvoiceStatus = null;
    target.lytInvoiceDetail = null;
    target.btnHeaderLeftBack = null;
    target.tvHeaderTitle = null;
    target.prvRecyclerView = null;
    target.emptyView = null;
    target.create_invoice_tip = null;
    target.createInvoice = null;
  }
}
