/*
 * Binds CouponResultDialog's icon, message and negative button by id from its window, and nulls
 * them again on unbind.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class CouponResultDialog_ViewBinding implements Unbinder {
  private CouponResultDialog target;

  @UiThread
  public CouponResultDialog_ViewBinding(CouponResultDialog target) {
    // Searches the decor view, so the content must be set on the window first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponResultDialog_ViewBinding(CouponResultDialog target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the view is absent or has another type.
    target.ivDialogIcon = Utils.findRequiredViewAsType(source, R.id.iv_dialog_icon, "field 'ivDialogIcon'", ImageView.class);
    target.tvDialogMessage = Utils.findRequiredViewAsType(source, R.id.tv_dialog_message, "field 'tvDialogMessage'", TextView.class);
    target.btnDialogNegative = Utils.findRequiredViewAsType(source, R.id.btn_dialog_negative, "field 'btnDialogNegative'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponResultDialog target = this.target;
    // Calling unbind twice throws; the target is dropped before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDialogIcon = null;
    target.tvDialogMessage = null;
    target.btnDialogNegative = null;
  }
}
