/*
 * Binds tvMobileNo and tvDone of BankMobileChangeResultActivity and releases them on unbind.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class BankMobileChangeResultActivity_ViewBinding implements Unbinder {
  private BankMobileChangeResultActivity activity;

  @UiThread
  public BankMobileChangeResultActivity_ViewBinding(BankMobileChangeResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankMobileChangeResultActivity_ViewBinding(BankMobileChangeResultActivity target,
      View source) {
    this.activity = target;

    // Each lookup throws if the id is missing from the source view or the view is not a TextView;
    // the quoted field name goes into that error message.
    target.tvMobileNo = Utils.findRequiredViewAsType(source, R.id.tv_mobile_no, "field 'tvMobileNo'", TextView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tvDone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankMobileChangeResultActivity target = this.activity;
    // Clearing activity first makes a repeated unbind fail fast instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.tvMobileNo = null;
    target.tvDone = null;
  }
}
