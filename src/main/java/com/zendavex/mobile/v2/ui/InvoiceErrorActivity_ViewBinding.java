/*
 * ButterKnife binding that finds the close button by id under a root view, the decor view by
 * default, and stores it in the activity; unbind clears it and throws if called a second time.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class InvoiceErrorActivity_ViewBinding implements Unbinder {
  private InvoiceErrorActivity target;

  @UiThread
  public InvoiceErrorActivity_ViewBinding(InvoiceErrorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceErrorActivity_ViewBinding(InvoiceErrorActivity target, View source) {
    this.target = target;

    // Throws if no Button with this id exists under source.
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    InvoiceErrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClose = null;
  }
}
