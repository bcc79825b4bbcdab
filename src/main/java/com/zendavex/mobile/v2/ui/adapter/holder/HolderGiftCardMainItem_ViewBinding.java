/*
 * Looks up the logo, title, number and balance views of a gift card row in the source view, stores
 * them in the holder's fields, and nulls them on unbind. Each lookup throws if its id is missing,
 * and unbind throws if it is called after the target has been cleared.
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

public class HolderGiftCardMainItem_ViewBinding implements Unbinder {
  private HolderGiftCardMainItem target;

  @UiThread
  public HolderGiftCardMainItem_ViewBinding(HolderGiftCardMainItem target, View source) {
    this.target = target;

    target.ivCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'ivCardLogo'", ImageView.class);
    target.tvCardTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tvCardTitle'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.tvCardBalance = Utils.findRequiredViewAsType(source, R.id.tv_card_balance, "field 'tvCardBalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderGiftCardMainItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first is what makes a second unbind fail the check above.
    this.target = null;

    target.ivCardLogo = null;
    target.tvCardTitle = null;
    target.tvCardNo = null;
    target.tvCardBalance = null;
  }
}
