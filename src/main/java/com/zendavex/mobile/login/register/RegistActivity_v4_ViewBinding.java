/*
 * Binds the view_pager view into the activity's viewPager field and clears that field again on
 * unbind.
 */
package com.zendavex.mobile.login.register;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.GEViewPager;

public class RegistActivity_v4_ViewBinding implements Unbinder {
  private RegistActivity_v4 target;

  @UiThread
  public RegistActivity_v4_ViewBinding(RegistActivity_v4 target) {
    // With no root view given, the lookup runs from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_v4_ViewBinding(RegistActivity_v4 target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view is not a GEViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", GEViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistActivity_v4 target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
