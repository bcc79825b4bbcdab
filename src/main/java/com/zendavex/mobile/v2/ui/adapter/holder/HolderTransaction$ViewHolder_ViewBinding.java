/*
 * Fills the eleven view fields of HolderTransaction.ViewHolder. The constructor resolves each
 * field from the row view by its layout id. ButterKnife's Utils throws if an id is missing or a
 * view has the wrong type, so a layout change that drops or retypes one of these views fails as
 * soon as the holder is built. unbind nulls every field so the holder no longer holds on to the
 * views, and it may run only once.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class HolderTransaction$ViewHolder_ViewBinding implements Unbinder {
  private HolderTransaction.ViewHolder holder;

  @UiThread
  public HolderTransaction$ViewHolder_ViewBinding(HolderTransaction.ViewHolder target, View source) {
    this.holder = target;

    holder.ivOrderIcon = Utils.findRequiredViewAsType(source, R.id.iv_order_icon, "field 'ivOrderIcon'", ImageView.class);
    holder.tvOrderSum = Utils.findRequiredViewAsType(source, R.id.tv_order_sum, "field 'tvOrderSum'", TextView.class);
    holder.tvOrderScore = Utils.findRequiredViewAsType(source, R.id.tv_order_score, "field 'tvOrderScore'", TextView.class);
    holder.tvOrderMall = Utils.findRequiredViewAsType(source, R.id.tv_order_mall, "field 'tvOrderMall'", TextView.class);
    holder.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", TextView.class);
    holder.tvOrderComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvOrderComment'", TextView.class);
    // The untyped findRequiredView is used here because the holder declares hotClickView as a
    // plain View, so no cast is needed.
    holder.hotClickView = Utils.findRequiredView(source, R.id.view_tv_comment_hot, "field 'hotClickView'");
    holder.root = Utils.findRequiredViewAsType(source, R.id.parent_root, "field 'root'", ConstraintLayout.class);
    holder.invoiceRemindTip = Utils.findRequiredViewAsType(source, R.id.invoice_remind_tip, "field 'invoiceRemindTip'", TextView.class);
    holder.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    holder.rl_choujiang = Utils.findRequiredViewAsType(source, R.id.rl_choujiang, "field 'rl_choujiang'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderTransaction.ViewHolder holder = this.holder;
    // holder is nulled before the fields are cleared, so a repeated unbind hits this check and
    // throws rather than clearing a second time.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.ivOrderIcon = null;
    holder.tvOrderSum = null;
    holder.tvOrderScore = null;
    holder.tvOrderMall = null;
    holder.tvOrderDate = null;
    holder.tvOrderComment = null;
    holder.hotClickView = null;
    holder.root = null;
    holder.invoiceRemindTip = null;
    holder.tv_title = null;
    holder.rl_choujiang = null;
  }
}
