/*
 * Connects each @BindView field of GiftCardSentActivity to its view by resource id, and unbind
 * sets those fields back to null.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

/**
 * The bound activity, kept so unbind can clear its fields; null once unbound.
 */
public class GiftCardSentActivity_ViewBinding implements Unbinder {
  private GiftCardSentActivity target;

  @UiThread
  public GiftCardSentActivity_ViewBinding(GiftCardSentActivity target) {
    // Without an explicit root view, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftCardSentActivity_ViewBinding(GiftCardSentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds each id under source and casts it to the given class; the
    // quoted field name is used in the error raised when a view is missing or of another type.
    target.tvSendCardMoney = Utils.findRequiredViewAsType(source, R.id.tv_send_card_money, "field 'tvSendCardMoney'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etGiftCardSentContact = Utils.findRequiredViewAsType(source, R.id.et_gift_card_sent_contact, "field 'etGiftCardSentContact'", EditText.class);
    target.btnGiftCardSentContact = Utils.findRequiredViewAsType(source, R.id.btn_gift_card_sent_contact, "field 'btnGiftCardSentContact'", Button.class);
    target.etGiftCardSentRemark = Utils.findRequiredViewAsType(source, R.id.et_gift_card_sent_remark, "field 'etGiftCardSentRemark'", EditText.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.btnCardSendCancel = Utils.findRequiredViewAsType(source, R.id.btn_card_send_cancel, "field 'btnCardSendCancel'", Button.class);
    target.btnSendOk = Utils.findRequiredViewAsType(source, R.id.btn_send_ok, "field 'btnSendOk'", Button.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCardSentActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null, so the activity no longer holds its views, and later use
    // of these fields finds null.
    target.tvSendCardMoney = null;
    target.etPassword = null;
    target.etGiftCardSentContact = null;
    target.btnGiftCardSentContact = null;
    target.etGiftCardSentRemark = null;
    target.tvAmount = null;
    target.tvTotal = null;
    target.btnCardSendCancel = null;
    target.btnSendOk = null;
    target.emptyView = null;
  }
}
