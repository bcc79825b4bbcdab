/*
 * Connects the three view fields of HolderBankCardManager.ViewHolder to views in a row by id and
 * type, and clears them on unbind. A missing or wrongly typed view makes the constructor throw. A
 * second unbind also throws, because the target is dropped first.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class HolderBankCardManager$ViewHolder_ViewBinding implements Unbinder {
  private HolderBankCardManager.ViewHolder target;

  @UiThread
  public HolderBankCardManager$ViewHolder_ViewBinding(HolderBankCardManager.ViewHolder target,
      View source) {
    this.target = target;

    // Each quoted third argument names the field and appears only in the error thrown when a
    // lookup fails.
    target.ivCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'ivCardLogo'", ImageView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.tvCardNote = Utils.findRequiredViewAsType(source, R.id.tv_card_note, "field 'tvCardNote'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderBankCardManager.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCardLogo = null;
    target.tvCardName = null;
    target.tvCardNote = null;
  }
}
