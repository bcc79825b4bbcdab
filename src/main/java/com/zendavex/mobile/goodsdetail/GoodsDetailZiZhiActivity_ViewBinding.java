/*
 * Binder that fills GoodsDetailZiZhiActivity's toolbar and two ImageViews from a root view and
 * sets them back to null in unbind. The one-argument constructor searches the window's decor view,
 * so the content view must already be set. A missing id or a view of the wrong type makes
 * construction throw.
 */
package com.zendavex.mobile.goodsdetail;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.elnorix.framework.widget.CustomToolBar;

public class GoodsDetailZiZhiActivity_ViewBinding implements Unbinder {
  private GoodsDetailZiZhiActivity target;

  @UiThread
  public GoodsDetailZiZhiActivity_ViewBinding(GoodsDetailZiZhiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailZiZhiActivity_ViewBinding(GoodsDetailZiZhiActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolBar.class);
    target.iv_img1 = Utils.findRequiredViewAsType(source, R.id.iv_img1, "field 'iv_img1'", ImageView.class);
    target.iv_img2 = Utils.findRequiredViewAsType(source, R.id.iv_img2, "field 'iv_img2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailZiZhiActivity target = this.target;
    // Clearing target first means a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.iv_img1 = null;
    target.iv_img2 = null;
  }
}
