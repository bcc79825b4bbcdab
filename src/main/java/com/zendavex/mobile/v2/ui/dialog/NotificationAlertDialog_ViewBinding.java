/*
 * Looks up NotificationAlertDialog's positive Button by id, stores it in the dialog's field, and
 * nulls it again on unbind. The single-argument constructor searches the dialog window's decor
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

public class NotificationAlertDialog_ViewBinding implements Unbinder {
  private NotificationAlertDialog target;

  @UiThread
  public NotificationAlertDialog_ViewBinding(NotificationAlertDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationAlertDialog_ViewBinding(NotificationAlertDialog target, View source) {
    this.target = target;

    // This fails with an exception naming field 'btnDialogPositive' if the id is absent or the
    // view is not a Button.
    target.btnDialogPositive = Utils.findRequiredViewAsType(source, R.id.btn_dialog_positive, "field 'btnDialogPositive'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationAlertDialog target = this.target;
    // Each binding can be cleared once, and later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDialogPositive = null;
  }
}
