/*
 * Connects the views of one scan-code order row to the fields of
 * ScanCodeOrderListAdapter.ViewHolder, and releases them on unbind. The constructor fills every
 * field from the row view by id, and unbind sets the same fields back to null, so both lists must
 * change together when a field is added or removed.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class ScanCodeOrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScanCodeOrderListAdapter.ViewHolder target;

  @UiThread
  public ScanCodeOrderListAdapter$ViewHolder_ViewBinding(ScanCodeOrderListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is not in the layout, or, for the typed calls, if the view has
    // another class. The quoted field name goes into that error message.
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNo'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.orderConfirmState = Utils.findRequiredViewAsType(source, R.id.order_confirm_state, "field 'orderConfirmState'", TextView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.showMore = Utils.findRequiredViewAsType(source, R.id.show_more, "field 'showMore'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    // Only barcode is taken without a type check, because its field is a plain View.
    target.barcode = Utils.findRequiredView(source, R.id.barcode, "field 'barcode'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanCodeOrderListAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNo = null;
    target.orderTime = null;
    target.companyName = null;
    target.orderConfirmState = null;
    target.recy = null;
    target.showMore = null;
    target.arrow = null;
    target.total = null;
    target.barcode = null;
  }
}
