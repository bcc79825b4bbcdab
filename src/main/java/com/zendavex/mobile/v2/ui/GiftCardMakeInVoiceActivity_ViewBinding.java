/*
 * Connects a GiftCardMakeInVoiceActivity to eight views of its layout: the constructors find each
 * view by resource id under a root view and store it in the activity's fields, and unbind sets
 * those fields back to null. The one-argument constructor uses the activity window's decor view as
 * that root. Every lookup is required, so a missing id or a view of another class fails during
 * construction, with the quoted field name in the message.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class GiftCardMakeInVoiceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private GiftCardMakeInVoiceActivity target;

  @UiThread
  public GiftCardMakeInVoiceActivity_ViewBinding(GiftCardMakeInVoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftCardMakeInVoiceActivity_ViewBinding(GiftCardMakeInVoiceActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ConstraintLayout.class);
    // back is found as a plain View, so any view class is accepted for this id.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.confirmInvoice = Utils.findRequiredViewAsType(source, R.id.btn_confirm_invoice, "field 'confirmInvoice'", Button.class);
    target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCardMakeInVoiceActivity target = this.target;
    // A second unbind throws here, because the first call set target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.header = null;
    target.back = null;
    target.tvAmount = null;
    target.tvTotal = null;
    target.confirmInvoice = null;
    target.lytLoading = null;
    target.emptyView = null;
  }
}
