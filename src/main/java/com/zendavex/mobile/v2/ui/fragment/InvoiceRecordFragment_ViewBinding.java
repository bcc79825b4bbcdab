/*
 * Gives InvoiceRecordFragment its views. The constructor finds the four @BindView fields by id in
 * the inflated root with type checks, which throw if a view is missing or has the wrong type.
 * unbind nulls them and the target, and throws if it is called a second time.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.v2.ui.EmptyView;

public class InvoiceRecordFragment_ViewBinding implements Unbinder {
  private InvoiceRecordFragment target;

  @UiThread
  public InvoiceRecordFragment_ViewBinding(InvoiceRecordFragment target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    // The card background is bound like the other views, even though only the button gets a
    // listener.
    target.btnCardBg = Utils.findRequiredViewAsType(source, R.id.btn_card_bg, "field 'btnCardBg'", CardView.class);
    target.btnInvoice = Utils.findRequiredViewAsType(source, R.id.btn_invoice, "field 'btnInvoice'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceRecordFragment target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.recy = null;
    target.btnCardBg = null;
    target.btnInvoice = null;
  }
}
