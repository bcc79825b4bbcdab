/*
 * Looks up the company-name and tax-ID text views inside a row view and stores them in the
 * holder's fields. Unbind later clears those fields and drops the held target.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class InvoiceCompanyAdapter$InvoiceCompanyHolder_ViewBinding implements Unbinder {
  private InvoiceCompanyAdapter.InvoiceCompanyHolder target;

  @UiThread
  public InvoiceCompanyAdapter$InvoiceCompanyHolder_ViewBinding(InvoiceCompanyAdapter.InvoiceCompanyHolder target,
      View source) {
    this.target = target;

    // Each lookup is a required one, so a missing view or a view of another type fails here rather
    // than leaving the field null.
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyTin = Utils.findRequiredViewAsType(source, R.id.tv_company_tin, "field 'tvCompanyTin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceCompanyAdapter.InvoiceCompanyHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompanyName = null;
    target.tvCompanyTin = null;
  }
}
