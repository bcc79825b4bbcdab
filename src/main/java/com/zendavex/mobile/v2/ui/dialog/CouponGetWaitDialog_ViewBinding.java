/*
 * Finds the negative button by id in CouponGetWaitDialog's window and assigns it to
 * btnDialogNegative; unbind sets it back to null.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class CouponGetWaitDialog_ViewBinding implements Unbinder {
  private CouponGetWaitDialog target;

  @UiThread
  public CouponGetWaitDialog_ViewBinding(CouponGetWaitDialog target) {
    // Needs the window's content to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponGetWaitDialog_ViewBinding(CouponGetWaitDialog target, View source) {
    this.target = target;

    // Throws with the field name if the button is missing or is not a Button.
    target.btnDialogNegative = Utils.findRequiredViewAsType(source, R.id.btn_dialog_negative, "field 'btnDialogNegative'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponGetWaitDialog target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDialogNegative = null;
  }
}
