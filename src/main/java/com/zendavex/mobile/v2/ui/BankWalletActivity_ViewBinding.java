/*
 * Fills the five view fields of a BankWalletActivity by looking up each layout id under a root
 * view, and sets them back to null on unbind.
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

public class BankWalletActivity_ViewBinding implements Unbinder {
  private BankWalletActivity target;

  @UiThread
  public BankWalletActivity_ViewBinding(BankWalletActivity target) {
    // With no root given, the activity window's decor view is searched, which covers the whole
    // content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankWalletActivity_ViewBinding(BankWalletActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the description string
    // names the field in that error.
    target.tvAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'tvAccountBalance'", TextView.class);
    target.tvStoreValue = Utils.findRequiredViewAsType(source, R.id.tv_store_value, "field 'tvStoreValue'", TextView.class);
    target.lytCardManager = Utils.findRequiredViewAsType(source, R.id.lyt_card_manager, "field 'lytCardManager'", LinearLayout.class);
    target.lytChangeMobile = Utils.findRequiredViewAsType(source, R.id.lyt_change_mobile, "field 'lytChangeMobile'", LinearLayout.class);
    target.lytPwdManager = Utils.findRequiredViewAsType(source, R.id.lyt_pwd_manager, "field 'lytPwdManager'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankWalletActivity target = this.target;
    // A binder can be unbound only once: target is cleared first, so a second call throws instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccountBalance = null;
    target.tvStoreValue = null;
    target.lytCardManager = null;
    target.lytChangeMobile = null;
    target.lytPwdManager = null;
  }
}
