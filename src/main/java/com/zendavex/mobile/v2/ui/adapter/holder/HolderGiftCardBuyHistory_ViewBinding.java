/*
 * Looks up the seven views of a purchase-history row in the given source view and stores them in
 * the target holder's fields, then clears them again on unbind. The constructor does all the
 * lookups at once. Unbind may run only once, because it nulls the stored target and a second call
 * throws.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.RoundImageView;

public class HolderGiftCardBuyHistory_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the bindings as cleared.
   */
  private HolderGiftCardBuyHistory target;

  @UiThread
  public HolderGiftCardBuyHistory_ViewBinding(HolderGiftCardBuyHistory target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing from the layout, so the
    // layout must contain all seven ids.
    target.rytImageRoot = Utils.findRequiredViewAsType(source, R.id.ryt_image_root, "field 'rytImageRoot'", RelativeLayout.class);
    target.ivCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'ivCardLogo'", RoundImageView.class);
    target.tvCardBalance = Utils.findRequiredViewAsType(source, R.id.tv_card_balance, "field 'tvCardBalance'", TextView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.tvCardGet = Utils.findRequiredViewAsType(source, R.id.tv_card_get, "field 'tvCardGet'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.tvCardGetTime = Utils.findRequiredViewAsType(source, R.id.tv_card_get_time, "field 'tvCardGetTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderGiftCardBuyHistory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rytImageRoot = null;
    target.ivCardLogo = null;
    target.tvCardBalance = null;
    target.tvCardName = null;
    target.tvCardGet = null;
    target.tvCardNo = null;
    target.tvCardGetTime = null;
  }
}
