/*
 * Binds five views of the message-center settings screen onto fields of its activity and clears
 * them again. The one-argument constructor looks the views up under the window's decor view, and
 * the two-argument one does the lookups. Each lookup requires its view to exist. unbind nulls the
 * same five fields and may run only once per binding.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class ActivityMessageCenterSetting_ViewBinding implements Unbinder {
  private ActivityMessageCenterSetting target;

  @UiThread
  public ActivityMessageCenterSetting_ViewBinding(ActivityMessageCenterSetting target) {
    // Passing the decor view lets the lookups reach any view in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMessageCenterSetting_ViewBinding(ActivityMessageCenterSetting target, View source
  ) {
    // The target is kept only so that unbind can find and clear the same fields later.
    this.target = target;

    target.lytNotificationPermission = Utils.findRequiredViewAsType(source, R.id.lyt_notification_permission, "field 'lytNotificationPermission'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.vBubble = Utils.findRequiredView(source, R.id.v_bubble, "field 'vBubble'");
    target.tvNotificationOp = Utils.findRequiredViewAsType(source, R.id.tv_is_notification_op, "field 'tvNotificationOp'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMessageCenterSetting target = this.target;
    // A second unbind finds target already null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to these views after unbind.
    target.lytNotificationPermission = null;
    target.recyclerView = null;
    target.vBubble = null;
    target.tvNotificationOp = null;
    target.emptyView = null;
  }
}
