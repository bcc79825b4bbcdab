/*
 * Links InvoiceMoreActivity's remark, address and bank inputs and its submit button to fields by
 * id, and clears those fields in unbind.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class InvoiceMoreActivity_ViewBinding implements Unbinder {
  private InvoiceMoreActivity target;

  @UiThread
  public InvoiceMoreActivity_ViewBinding(InvoiceMoreActivity target) {
    // Passes the decor view as the root, which holds the whole window content, so the views are
    // found anywhere in the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceMoreActivity_ViewBinding(InvoiceMoreActivity target, View source) {
    this.target = target;

    // A type mismatch between the layout and the EditText field throws at bind time rather than
    // later when the field is used.
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etBank = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'etBank'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    InvoiceMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means any later unbind fails the check above.
    this.target = null;

    target.etRemark = null;
    target.etAddress = null;
    target.etBank = null;
    target.btnSubmit = null;
  }
}
