/*
 * Binds the two views of an ActivityMessageCenterList.ViewHolder and releases them again. The
 * constructor looks up the pull-to-refresh recycler view and the empty view by id in the source
 * view; ButterKnife's required lookup throws if either view is missing or has the wrong type.
 * unbind nulls both fields and the stored target, so a second unbind call throws instead of
 * clearing twice.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshRecyclerView;

public class ActivityMessageCenterList$ViewHolder_ViewBinding implements Unbinder {
  private ActivityMessageCenterList.ViewHolder target;

  @UiThread
  public ActivityMessageCenterList$ViewHolder_ViewBinding(ActivityMessageCenterList.ViewHolder target,
      View source) {
    this.target = target;

    target.prvRecyclerView = Utils.findRequiredViewAsType(source, R.id.prv_recycler_view, "field 'prvRecyclerView'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMessageCenterList.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prvRecyclerView = null;
    target.emptyView = null;
  }
}
