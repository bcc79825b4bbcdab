/*
 * Binds the check box, logo, name, balance, number and barcode views of a selectable gift card row
 * into the holder's public fields, and clears them on unbind. The lookups need every listed id in
 * the layout, with the logo being a RoundImageView. Unbind works only once, since it nulls the
 * stored target and a repeat call throws.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.RoundImageView;

public class HolderGiftCardSendItem_ViewBinding implements Unbinder {
  private HolderGiftCardSendItem target;

  @UiThread
  public HolderGiftCardSendItem_ViewBinding(HolderGiftCardSendItem target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw with the quoted field name.
    target.cbCardSelect = Utils.findRequiredViewAsType(source, R.id.cb_card_select, "field 'cbCardSelect'", CheckBox.class);
    target.ivCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'ivCardLogo'", RoundImageView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.tvCardBalance = Utils.findRequiredViewAsType(source, R.id.tv_card_balance, "field 'tvCardBalance'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.ivBarcode = Utils.findRequiredViewAsType(source, R.id.iv_barcode, "field 'ivBarcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderGiftCardSendItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a later unbind fails the null check.
    this.target = null;

    target.cbCardSelect = null;
    target.ivCardLogo = null;
    target.tvCardName = null;
    target.tvCardBalance = null;
    target.tvCardNo = null;
    target.ivBarcode = null;
  }
}
