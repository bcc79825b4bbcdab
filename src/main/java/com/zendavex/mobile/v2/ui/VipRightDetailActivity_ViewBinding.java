/*
 * Binds the pager and tab strip of VipRightDetailActivity into its fields by view id, and clears
 * those fields again on unbind.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.xversion.ui.widget.ImageTabLayout;

public class VipRightDetailActivity_ViewBinding implements Unbinder {
  private VipRightDetailActivity target;

  @UiThread
  public VipRightDetailActivity_ViewBinding(VipRightDetailActivity target) {
    // Given only the activity, lookups start from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipRightDetailActivity_ViewBinding(VipRightDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing view, or one of another type, fails here rather than
    // later.
    target.rightVp = Utils.findRequiredViewAsType(source, R.id.vp_vip_rights, "field 'rightVp'", ViewPager2.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_vip_rights_category, "field 'mTabLayout'", ImageTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipRightDetailActivity target = this.target;
    // A second unbind fails, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightVp = null;
    target.mTabLayout = null;
  }
}
