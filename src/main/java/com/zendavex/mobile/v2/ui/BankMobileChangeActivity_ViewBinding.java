/*
 * Binds four views of BankMobileChangeActivity to its fields and clears them again. The
 * one-argument constructor searches the window's decor view, and the other searches any root it is
 * given. Each lookup throws, naming the field, when the id is missing or the view has a different
 * type. unbind sets the fields back to null and may run only once per binding.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class BankMobileChangeActivity_ViewBinding implements Unbinder {
  private BankMobileChangeActivity target;

  @UiThread
  public BankMobileChangeActivity_ViewBinding(BankMobileChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankMobileChangeActivity_ViewBinding(BankMobileChangeActivity target, View source) {
    this.target = target;

    target.tvMobileNo = Utils.findRequiredViewAsType(source, R.id.tv_mobile_no, "field 'tvMobileNo'", TextView.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankMobileChangeActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws here instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMobileNo = null;
    target.etMobile = null;
    target.tvConfirm = null;
    target.emptyView = null;
  }
}
