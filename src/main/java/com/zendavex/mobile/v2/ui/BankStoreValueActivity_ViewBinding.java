/*
 * Fills BankStoreValueActivity's view fields by looking up each id under a root view, and nulls
 * them all again on unbind. The one-argument constructor uses the activity window's decor view as
 * that root. Each lookup through findRequiredViewAsType fails with an exception if the id is
 * absent or the view has another type, so the layout must contain all nine views. unbind may run
 * only once: it clears target first, so a second call throws IllegalStateException. After unbind,
 * any code that still touches these fields, such as a late task callback, sees null.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class BankStoreValueActivity_ViewBinding implements Unbinder {
  private BankStoreValueActivity target;

  @UiThread
  public BankStoreValueActivity_ViewBinding(BankStoreValueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankStoreValueActivity_ViewBinding(BankStoreValueActivity target, View source) {
    this.target = target;

    target.ivCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'ivCardLogo'", ImageView.class);
    target.tvCardBank = Utils.findRequiredViewAsType(source, R.id.tv_card_bank, "field 'tvCardBank'", TextView.class);
    target.tvCardNote = Utils.findRequiredViewAsType(source, R.id.tv_card_note, "field 'tvCardNote'", TextView.class);
    target.lytBankCardInfo = Utils.findRequiredViewAsType(source, R.id.lyt_bank_card_info, "field 'lytBankCardInfo'", LinearLayout.class);
    target.etStoreValue = Utils.findRequiredViewAsType(source, R.id.et_store_value, "field 'etStoreValue'", EditText.class);
    target.ivInputDelete = Utils.findRequiredViewAsType(source, R.id.iv_input_delete, "field 'ivInputDelete'", ImageView.class);
    target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankStoreValueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCardLogo = null;
    target.tvCardBank = null;
    target.tvCardNote = null;
    target.lytBankCardInfo = null;
    target.etStoreValue = null;
    target.ivInputDelete = null;
    target.tvErrorInfo = null;
    target.tvNext = null;
    target.emptyView = null;
  }
}
