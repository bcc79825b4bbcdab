/*
 * Binds RegistActivity_v3's viewPager field to the required view with id view_pager. By default
 * the view is looked up in the activity's decor view. unbind clears the field and the stored
 * target.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.GEViewPager;

public class RegistActivity_v3_ViewBinding implements Unbinder {
  private RegistActivity_v3 target;

  @UiThread
  public RegistActivity_v3_ViewBinding(RegistActivity_v3 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_v3_ViewBinding(RegistActivity_v3 target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", GEViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistActivity_v3 target = this.target;
    // Because target is nulled below, a second unbind call fails here rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
