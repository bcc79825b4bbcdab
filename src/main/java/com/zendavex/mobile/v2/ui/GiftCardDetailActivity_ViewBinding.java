/*
 * Binds each @BindView field of GiftCardDetailActivity to the view with its id, searching from a
 * given root, and clears those fields again on unbind. The constructor assigns all fields in one
 * pass, and unbind nulls the same set, so a binding can be released exactly once.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshScrollView;

/**
 * The constructors and unbind must list the same fields; a field set in one but not the other
 * would keep a view reference after unbind.
 */
public class GiftCardDetailActivity_ViewBinding implements Unbinder {
  private GiftCardDetailActivity target;

  @UiThread
  public GiftCardDetailActivity_ViewBinding(GiftCardDetailActivity target) {
    // With no root given, the search starts at the window's decor view, so every view already
    // attached to the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftCardDetailActivity_ViewBinding(GiftCardDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its message if no view has that id or the
    // view is of another type; the binding is then left incomplete.
    target.pullToRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_scroll_view, "field 'pullToRefreshScrollView'", PullToRefreshScrollView.class);
    target.ivCardIcon = Utils.findRequiredViewAsType(source, R.id.iv_card_icon, "field 'ivCardIcon'", ImageView.class);
    target.tvCardNameTop = Utils.findRequiredViewAsType(source, R.id.text_card_name, "field 'tvCardNameTop'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no_top, "field 'tvCardNo'", TextView.class);
    target.tvSendUser = Utils.findRequiredViewAsType(source, R.id.text_send_user, "field 'tvSendUser'", TextView.class);
    target.tvCardSumTop = Utils.findRequiredViewAsType(source, R.id.tv_card_sum_top, "field 'tvCardSumTop'", TextView.class);
    target.tvShowBarcode = Utils.findRequiredViewAsType(source, R.id.tv_show_barcode, "field 'tvShowBarcode'", TextView.class);
    target.sendImg = Utils.findRequiredViewAsType(source, R.id.send_img, "field 'sendImg'", ImageView.class);
    target.tvGotoSend = Utils.findRequiredViewAsType(source, R.id.tv_goto_send, "field 'tvGotoSend'", TextView.class);
    target.clTip = Utils.findRequiredViewAsType(source, R.id.cl_tip, "field 'clTip'", ConstraintLayout.class);
    target.textTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'textTip'", TextView.class);
    target.tvGiftcardSum = Utils.findRequiredViewAsType(source, R.id.tv_giftcard_sum, "field 'tvGiftcardSum'", TextView.class);
    target.tvGiftcardFrom = Utils.findRequiredViewAsType(source, R.id.tv_giftcard_from, "field 'tvGiftcardFrom'", TextView.class);
    target.tvCardAcceptLabel = Utils.findRequiredViewAsType(source, R.id.tv_card_accept_label, "field 'tvCardAcceptLabel'", TextView.class);
    target.tvGiftcardBuyDate = Utils.findRequiredViewAsType(source, R.id.tv_giftcard_buy_date, "field 'tvGiftcardBuyDate'", TextView.class);
    target.tvGiftcardExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_giftcard_expire_date, "field 'tvGiftcardExpireDate'", TextView.class);
    target.lytGiftCardUseInfo = Utils.findRequiredViewAsType(source, R.id.lyt_gift_card_use_info, "field 'lytGiftCardUseInfo'", LinearLayout.class);
    target.tvCardSend = Utils.findRequiredViewAsType(source, R.id.tv_card_send, "field 'tvCardSend'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    target.lytBless = Utils.findRequiredViewAsType(source, R.id.lyt_bless, "field 'lytBless'", LinearLayout.class);
    target.tvGiftCardBless = Utils.findRequiredViewAsType(source, R.id.tv_giftcard_bless_content, "field 'tvGiftCardBless'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCardDetailActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding holds no reference to the activity even
    // while the fields are being nulled.
    this.target = null;

    // The activity's view fields become null after this, so any later use of them, such as in
    // updateUI, must happen before unbind.
    target.pullToRefreshScrollView = null;
    target.ivCardIcon = null;
    target.tvCardNameTop = null;
    target.tvCardNo = null;
    target.tvSendUser = null;
    target.tvCardSumTop = null;
    target.tvShowBarcode = null;
    target.sendImg = null;
    target.tvGotoSend = null;
    target.clTip = null;
    target.textTip = null;
    target.tvGiftcardSum = null;
    target.tvGiftcardFrom = null;
    target.tvCardAcceptLabel = null;
    target.tvGiftcardBuyDate = null;
    target.tvGiftcardExpireDate = null;
    target.lytGiftCardUseInfo = null;
    target.tvCardSend = null;
    target.emptyView = null;
    target.lytBless = null;
    target.tvGiftCardBless = null;
  }
}
