/*
 * Looks up UpgradeDialog's content text and two buttons by id in the dialog window and clears them
 * on unbind. Every lookup is required, so a layout missing one fails at bind time with the field
 * named. unbind works once: it drops the dialog reference and throws IllegalStateException if
 * called again.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class UpgradeDialog_ViewBinding implements Unbinder {
  private UpgradeDialog dialog;

  @UiThread
  public UpgradeDialog_ViewBinding(UpgradeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeDialog_ViewBinding(UpgradeDialog target, View source) {
    dialog = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.btnDialogNegative = Utils.findRequiredViewAsType(source, R.id.btn_dialog_negative, "field 'btnDialogNegative'", Button.class);
    target.btnDialogPositive = Utils.findRequiredViewAsType(source, R.id.btn_dialog_positive, "field 'btnDialogPositive'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeDialog target = this.dialog;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.dialog = null;

    // With these fields null, UpgradeDialog's setters skip updating the views but still store the
    // values.
    target.tvContent = null;
    target.btnDialogNegative = null;
    target.btnDialogPositive = null;
  }
}
