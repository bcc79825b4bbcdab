/*
 * Binds the two password action layouts and the progress emptyView of BankPwdChangeActivity, and
 * nulls them again on unbind.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class BankPwdChangeActivity_ViewBinding implements Unbinder {
  private BankPwdChangeActivity activity;

  @UiThread
  public BankPwdChangeActivity_ViewBinding(BankPwdChangeActivity target) {
    // Searching from the decor view means the layout must already be set, or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankPwdChangeActivity_ViewBinding(BankPwdChangeActivity target, View source) {
    this.activity = target;

    target.lytBankPwdChange = Utils.findRequiredViewAsType(source, R.id.lyt_bank_pwd_change, "field 'lytBankPwdChange'", LinearLayout.class);
    target.lytBankPwdReset = Utils.findRequiredViewAsType(source, R.id.lyt_bank_pwd_reset, "field 'lytBankPwdReset'", LinearLayout.class);
    // emptyView is cast to the app's EmptyView type, which showLoading relies on for showProgress.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankPwdChangeActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling activity first makes any later unbind call throw.
    this.activity = null;

    target.lytBankPwdChange = null;
    target.lytBankPwdReset = null;
    target.emptyView = null;
  }
}
