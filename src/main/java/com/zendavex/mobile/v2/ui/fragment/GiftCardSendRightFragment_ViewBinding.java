/*
 * Gives GiftCardSendRightFragment its views. The constructor looks up each of the 21 fields by id
 * inside the given root view and assigns them in one pass. unbind clears them again. Several ids
 * also appear in the left fragment's layout, such as tv_amount, tv_total, btn_send_ok, empty_view
 * and lyt_loading. Each binding searches only its own source view, so the shared ids do not clash.
 * Each lookup except one also checks the view's type, so a layout change that swaps a widget class
 * fails at bind time instead of later.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.v2.ui.EmptyView;

public class GiftCardSendRightFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private GiftCardSendRightFragment target;

  @UiThread
  public GiftCardSendRightFragment_ViewBinding(GiftCardSendRightFragment target, View source) {
    this.target = target;

    target.tvSendCardMoney = Utils.findRequiredViewAsType(source, R.id.tv_send_card_money, "field 'tvSendCardMoney'", TextView.class);
    target.tvSendCardAmount = Utils.findRequiredViewAsType(source, R.id.tv_send_card_amount, "field 'tvSendCardAmount'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etGiftCardSentContact = Utils.findRequiredViewAsType(source, R.id.et_gift_card_sent_contact, "field 'etGiftCardSentContact'", EditText.class);
    target.btnGiftCardSentContact = Utils.findRequiredViewAsType(source, R.id.btn_gift_card_sent_contact, "field 'btnGiftCardSentContact'", Button.class);
    target.etGiftCardSentRemark = Utils.findRequiredViewAsType(source, R.id.et_gift_card_sent_remark, "field 'etGiftCardSentRemark'", EditText.class);
    target.tvInputLimit = Utils.findRequiredViewAsType(source, R.id.tv_input_limit, "field 'tvInputLimit'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.btnCardSendCancel = Utils.findRequiredViewAsType(source, R.id.btn_card_send_cancel, "field 'btnCardSendCancel'", Button.class);
    target.btnSendOk = Utils.findRequiredViewAsType(source, R.id.btn_send_ok, "field 'btnSendOk'", Button.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", LinearLayout.class);
    target.recyBless = Utils.findRequiredViewAsType(source, R.id.recy_bless, "field 'recyBless'", RecyclerView.class);
    target.switchBless = Utils.findRequiredViewAsType(source, R.id.bless_switch, "field 'switchBless'", Switch.class);
    target.lytChooseTime = Utils.findRequiredViewAsType(source, R.id.lyt_choose_time, "field 'lytChooseTime'", LinearLayout.class);
    target.textChooseTime = Utils.findRequiredViewAsType(source, R.id.text_choose_time, "field 'textChooseTime'", TextView.class);
    target.lytSwitch = Utils.findRequiredViewAsType(source, R.id.lyt_switch, "field 'lytSwitch'", LinearLayout.class);
    target.lytTopBless = Utils.findRequiredViewAsType(source, R.id.lyt_top_bless, "field 'lytTopBless'", LinearLayout.class);
    target.sendImg = Utils.findRequiredViewAsType(source, R.id.send_img, "field 'sendImg'", ImageView.class);
    // The one lookup without a type check: deleteSendImg receives a plain View, so any widget
    // class in the layout is accepted.
    target.deleteSendImg = Utils.findRequiredView(source, R.id.delete_send_img, "field 'deleteSendImg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCardSendRightFragment target = this.target;
    // Calling unbind twice throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding itself holds
    // no fragment after this point.
    this.target = null;

    // All bound fields are nulled, so the fragment must not touch them after onRecycle.
    target.tvSendCardMoney = null;
    target.tvSendCardAmount = null;
    target.etPassword = null;
    target.etGiftCardSentContact = null;
    target.btnGiftCardSentContact = null;
    target.etGiftCardSentRemark = null;
    target.tvInputLimit = null;
    target.tvAmount = null;
    target.tvTotal = null;
    target.btnCardSendCancel = null;
    target.btnSendOk = null;
    target.emptyView = null;
    target.lytLoading = null;
    target.recyBless = null;
    target.switchBless = null;
    target.lytChooseTime = null;
    target.textChooseTime = null;
    target.lytSwitch = null;
    target.lytTopBless = null;
    target.sendImg = null;
    target.deleteSendImg = null;
  }
}
