/*
 * Binds and clears the @BindView fields of GiftCardPwdFragment, acting as the Unbinder that
 * ButterKnife.bind returns. The constructor assigns each field from the inflated layout, and
 * unbind sets them back to null.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.v2.ui.EmptyView;

public class GiftCardPwdFragment_ViewBinding implements Unbinder {
  private GiftCardPwdFragment target;

  @UiThread
  public GiftCardPwdFragment_ViewBinding(GiftCardPwdFragment target, View source) {
    this.target = target;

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
    // The target reference is cleared before the fields, so a second unbind throws
    // IllegalStateException instead of running twice. Nulling the fields stops the fragment from
    // holding on to the old views.
    GiftCardPwdFragment target = this.target;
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
