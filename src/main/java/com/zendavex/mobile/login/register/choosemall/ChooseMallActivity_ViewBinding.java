/*
 * Binds ChooseMallActivity's toolbar, labels and two grids to views looked up by id, and unbind
 * nulls them again. The one-argument constructor searches the window's decor view, so the content
 * view must already be set. A missing or wrongly typed view throws from findRequiredViewAsType.
 */
package com.zendavex.mobile.login.register.choosemall;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.elnorix.framework.widget.CustomToolBar;

public class ChooseMallActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses null to detect a repeated call.
   */
  private ChooseMallActivity target;

  @UiThread
  public ChooseMallActivity_ViewBinding(ChooseMallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseMallActivity_ViewBinding(ChooseMallActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolBar.class);
    target.tv_current_mall = Utils.findRequiredViewAsType(source, R.id.tv_current_mall, "field 'tv_current_mall'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.tv_gps = Utils.findRequiredViewAsType(source, R.id.tv_gps, "field 'tv_gps'", TextView.class);
    target.rv_city = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rv_city'", RecyclerView.class);
    target.rv_mall = Utils.findRequiredViewAsType(source, R.id.rv_mall, "field 'rv_mall'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMallActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_current_mall = null;
    target.tv_confirm = null;
    target.tv_gps = null;
    target.rv_city = null;
    target.rv_mall = null;
  }
}
