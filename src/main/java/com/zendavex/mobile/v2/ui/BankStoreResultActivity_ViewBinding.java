/*
 * Binds the card, amount and done TextViews of BankStoreResultActivity, and releases them on
 * unbind.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class BankStoreResultActivity_ViewBinding implements Unbinder {
  private BankStoreResultActivity activity;

  @UiThread
  public BankStoreResultActivity_ViewBinding(BankStoreResultActivity target) {
    // The one-argument form searches the activity's decor view, so setContentView must have run
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankStoreResultActivity_ViewBinding(BankStoreResultActivity target, View source) {
    this.activity = target;

    // A missing id or a view that is not a TextView throws at once, naming the field in the
    // message.
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.tvStoreValue = Utils.findRequiredViewAsType(source, R.id.tv_store_value, "field 'tvStoreValue'", TextView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tvDone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankStoreResultActivity target = this.activity;
    // Calling unbind twice throws, since activity is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.tvCardNo = null;
    target.tvStoreValue = null;
    target.tvDone = null;
  }
}
