/*
 * Finds the six amount cells and the enclosing layout of a purchase-amount row in the source view,
 * assigns them to the holder's fields, and nulls them again on unbind. The holder's constructor
 * relies on these fields being filled before it builds its cell list. Unbind can be called only
 * once, because it clears the target and throws on a repeat call.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class HolderGiftCardBuyItem_ViewBinding implements Unbinder {
  private HolderGiftCardBuyItem target;

  @UiThread
  public HolderGiftCardBuyItem_ViewBinding(HolderGiftCardBuyItem target, View source) {
    this.target = target;

    // Any id absent from the inflated layout makes this lookup throw, with the quoted field name
    // in the message.
    target.tvSumTopLeft = Utils.findRequiredViewAsType(source, R.id.tv_sum_top_left, "field 'tvSumTopLeft'", TextView.class);
    target.tvSumTopMiddle = Utils.findRequiredViewAsType(source, R.id.tv_sum_top_middle, "field 'tvSumTopMiddle'", TextView.class);
    target.tvSumTopRight = Utils.findRequiredViewAsType(source, R.id.tv_sum_top_right, "field 'tvSumTopRight'", TextView.class);
    target.tvSumBottomLeft = Utils.findRequiredViewAsType(source, R.id.tv_sum_bottom_left, "field 'tvSumBottomLeft'", TextView.class);
    target.tvSumBottomMiddle = Utils.findRequiredViewAsType(source, R.id.tv_sum_bottom_middle, "field 'tvSumBottomMiddle'", TextView.class);
    target.tvSumBottomRight = Utils.findRequiredViewAsType(source, R.id.tv_sum_bottom_right, "field 'tvSumBottomRight'", TextView.class);
    target.lytMallRecommendRoot = Utils.findRequiredViewAsType(source, R.id.lyt_mall_recommend_root, "field 'lytMallRecommendRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderGiftCardBuyItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind hits the check above.
    this.target = null;

    target.tvSumTopLeft = null;
    target.tvSumTopMiddle = null;
    target.tvSumTopRight = null;
    target.tvSumBottomLeft = null;
    target.tvSumBottomMiddle = null;
    target.tvSumBottomRight = null;
    target.lytMallRecommendRoot = null;
  }
}
