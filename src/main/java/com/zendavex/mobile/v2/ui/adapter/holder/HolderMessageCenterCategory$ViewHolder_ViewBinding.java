/*
 * Looks up the five views of a message-center category row by resource id and stores them in the
 * given view holder's fields, then lets unbind release them. The constructor must run before
 * unbind, and unbind works only once.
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

public class HolderMessageCenterCategory$ViewHolder_ViewBinding implements Unbinder {
  private HolderMessageCenterCategory.ViewHolder viewHolder;

  @UiThread
  public HolderMessageCenterCategory$ViewHolder_ViewBinding(
      HolderMessageCenterCategory.ViewHolder viewHolder, View source) {
    this.viewHolder = viewHolder;
    // Each lookup fails at once with an exception naming the quoted field if the layout has no
    // view with that id or the view is not of the asked type, so a layout change shows up at bind
    // time rather than as a later null.
    this.viewHolder.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field " +
        "'ivLogo'", ImageView.class);
    this.viewHolder.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field" +
        " 'tvMsgTitle'", TextView.class);
    this.viewHolder.tvMsgLastContent = Utils.findRequiredViewAsType(source, R.id
        .tv_msg_last_content, "field 'tvMsgLastContent'", TextView.class);
    this.viewHolder.tvMsgSystemDate = Utils.findRequiredViewAsType(source, R.id
        .tv_msg_system_date, "field 'tvMsgSystemDate'", TextView.class);
    this.viewHolder.tvMsgSystemNotifySum = Utils.findRequiredViewAsType(source, R.id
        .tv_msg_system_notify_sum, "field 'tvMsgSystemNotifySum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderMessageCenterCategory.ViewHolder holder = viewHolder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    viewHolder = null;

    holder.ivLogo = null;
    holder.tvMsgTitle = null;
    holder.tvMsgLastContent = null;
    holder.tvMsgSystemDate = null;
    holder.tvMsgSystemNotifySum = null;
  }
}
