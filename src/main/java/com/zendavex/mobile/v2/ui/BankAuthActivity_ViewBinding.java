/*
 * Binds BankAuthActivity's four annotated view fields to views looked up by id, and clears them on
 * unbind.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class BankAuthActivity_ViewBinding implements Unbinder {
  private BankAuthActivity target;

  @UiThread
  public BankAuthActivity_ViewBinding(BankAuthActivity target) {
    // Uses the window's decor view as the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankAuthActivity_ViewBinding(BankAuthActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has the wrong type; the quoted field
    // name goes into that error message.
    target.lytPermissionTop = Utils.findRequiredViewAsType(source, R.id.lyt_permission_top, "field 'lytPermissionTop'", LinearLayout.class);
    target.lytPermissionBottom = Utils.findRequiredViewAsType(source, R.id.lyt_permission_bottom, "field 'lytPermissionBottom'", LinearLayout.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvUserProtocol = Utils.findRequiredViewAsType(source, R.id.tv_user_protocol, "field 'tvUserProtocol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankAuthActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytPermissionTop = null;
    target.lytPermissionBottom = null;
    target.tvConfirm = null;
    target.tvUserProtocol = null;
  }
}
