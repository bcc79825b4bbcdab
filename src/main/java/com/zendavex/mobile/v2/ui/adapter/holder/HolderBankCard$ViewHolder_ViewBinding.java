/*
 * Connects the five view fields of HolderBankCard.ViewHolder to views inside a row, and clears
 * them again. The constructor looks each view up by id with its expected type, and unbind sets the
 * fields back to null. After unbind the object holds no target, so it can be used only once.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class HolderBankCard$ViewHolder_ViewBinding implements Unbinder {
  private HolderBankCard.ViewHolder target;

  @UiThread
  public HolderBankCard$ViewHolder_ViewBinding(HolderBankCard.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with that id is missing from the source or is not of
    // the given class, so the layout must contain all five views.
    target.ivCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'ivCardLogo'", ImageView.class);
    target.tvCardBank = Utils.findRequiredViewAsType(source, R.id.tv_card_bank, "field 'tvCardBank'", TextView.class);
    target.tvCardNote = Utils.findRequiredViewAsType(source, R.id.tv_card_note, "field 'tvCardNote'", TextView.class);
    target.ivCardSelect = Utils.findRequiredViewAsType(source, R.id.iv_card_select, "field 'ivCardSelect'", ImageView.class);
    target.lytBankCardInfo = Utils.findRequiredViewAsType(source, R.id.lyt_bank_card_info, "field 'lytBankCardInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderBankCard.ViewHolder target = this.target;
    // A second unbind throws, because the target reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCardLogo = null;
    target.tvCardBank = null;
    target.tvCardNote = null;
    target.ivCardSelect = null;
    target.lytBankCardInfo = null;
  }
}
