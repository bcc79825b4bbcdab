/*
 * Binder that fills GoodsDetailCommentActivity's toolbar, list, empty view and refresh layout from
 * a root view and sets them back to null in unbind. The one-argument constructor searches the
 * activity window's decor view, so the content view must be set first. Each lookup is required, so
 * a missing id or a view of the wrong type makes construction throw.
 */
package com.zendavex.mobile.goodsdetail;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.elnorix.framework.widget.CustomToolBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsDetailCommentActivity_ViewBinding implements Unbinder {
  private GoodsDetailCommentActivity target;

  @UiThread
  public GoodsDetailCommentActivity_ViewBinding(GoodsDetailCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailCommentActivity_ViewBinding(GoodsDetailCommentActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolBar.class);
    target.rv_info = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'rv_info'", RecyclerView.class);
    target.llNoRecord = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'llNoRecord'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailCommentActivity target = this.target;
    // Clearing target first means a second unbind throws IllegalStateException instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rv_info = null;
    target.llNoRecord = null;
    target.smartRefreshLayout = null;
  }
}
