/*
 * Finds EvaluatePopupDialog's negative Button by id and assigns it to the dialog's field, then
 * clears that field on unbind. The single-argument constructor searches the dialog window's decor
 * view.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class EvaluatePopupDialog_ViewBinding implements Unbinder {
  private EvaluatePopupDialog target;

  @UiThread
  public EvaluatePopupDialog_ViewBinding(EvaluatePopupDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluatePopupDialog_ViewBinding(EvaluatePopupDialog target, View source) {
    this.target = target;

    // This throws if no view has this id or the view is not a Button, and names the field in the
    // message.
    target.btnDialogNegative = Utils.findRequiredViewAsType(source, R.id.btn_dialog_negative, "field 'btnDialogNegative'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluatePopupDialog target = this.target;
    // A second unbind throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDialogNegative = null;
  }
}
