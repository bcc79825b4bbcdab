/*
 * Connects a GiftCardPasswordActivity to six views of its layout: the constructors find each view
 * by resource id under a root view, check its class and store it in the activity's fields, and
 * unbind sets them back to null. The one-argument constructor uses the activity window's decor
 * view as that root. A missing id or a view of the wrong class fails during construction.
 */
package com.zendavex.mobile.v2.ui;

import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class GiftCardPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private GiftCardPasswordActivity target;

  @UiThread
  public GiftCardPasswordActivity_ViewBinding(GiftCardPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftCardPasswordActivity_ViewBinding(GiftCardPasswordActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when this id is missing.
    target.tvPasswordStatus = Utils.findRequiredViewAsType(source, R.id.tv_password_status, "field 'tvPasswordStatus'", TextView.class);
    target.lytPasswordSet = Utils.findRequiredViewAsType(source, R.id.lyt_password_set, "field 'lytPasswordSet'", LinearLayout.class);
    target.lytPasswordChange = Utils.findRequiredViewAsType(source, R.id.lyt_password_change, "field 'lytPasswordChange'", LinearLayout.class);
    target.lytPasswordReset = Utils.findRequiredViewAsType(source, R.id.lyt_password_reset, "field 'lytPasswordReset'", LinearLayout.class);
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboardView'", KeyboardView.class);
    target.activityCartEmptyView = Utils.findRequiredViewAsType(source, R.id.activity_cart_emptyView, "field 'activityCartEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCardPasswordActivity target = this.target;
    // A repeated unbind throws instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPasswordStatus = null;
    target.lytPasswordSet = null;
    target.lytPasswordChange = null;
    target.lytPasswordReset = null;
    target.keyboardView = null;
    target.activityCartEmptyView = null;
  }
}
