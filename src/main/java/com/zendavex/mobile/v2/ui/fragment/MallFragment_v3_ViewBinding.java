/*
 * Looks up a MallFragment_v3's top GIF background and its pull-to-refresh list in an inflated
 * view, stores them on the fragment, and nulls both on unbind. Each id must exist with the
 * matching widget type when the binding is built, and unbind can run only once.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.refreshable.GePullToRefreshRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class MallFragment_v3_ViewBinding implements Unbinder {
  private MallFragment_v3 target;

  @UiThread
  public MallFragment_v3_ViewBinding(MallFragment_v3 target, View view) {
    this.target = target;

    target.ivTopBg = Utils.findRequiredViewAsType(view, R.id.iv_top_bg, "field 'ivTopBg'", GifImageView.class);
    target.prvRecyclerView = Utils.findRequiredViewAsType(view, R.id.prv_recycler_view, "field 'prvRecyclerView'", GePullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallFragment_v3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a second unbind hit the check above and throw
    // instead of running again.
    this.target = null;

    target.ivTopBg = null;
    target.prvRecyclerView = null;
  }
}
