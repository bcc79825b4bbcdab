/*
 * Binds the title text and the subscribe switch of a notification-subscription row into its view
 * holder, and releases both on unbind.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.zendavex.mobile.R;

public class HolderMessageCenterNotificationSubscribe$ViewHolder_ViewBinding implements Unbinder {
  private HolderMessageCenterNotificationSubscribe.ViewHolder viewHolder;

  @UiThread
  public HolderMessageCenterNotificationSubscribe$ViewHolder_ViewBinding(
      HolderMessageCenterNotificationSubscribe.ViewHolder viewHolder, View source) {
    this.viewHolder = viewHolder;
    this.viewHolder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The switch is a SwitchView from a third-party library; the lookup checks that the view
    // really is that type, not just any View.
    this.viewHolder.sbSubscribe = Utils.findRequiredViewAsType(source, R.id.sb_subscribe,
        "field 'sbSubscribe'", SwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderMessageCenterNotificationSubscribe.ViewHolder viewHolder = this.viewHolder;
    // A null reference means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    viewHolder.tvTitle = null;
    viewHolder.sbSubscribe = null;
  }
}
