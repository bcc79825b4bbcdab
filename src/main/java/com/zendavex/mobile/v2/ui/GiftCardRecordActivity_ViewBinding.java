/*
 * Connects a GiftCardRecordActivity to four views by resource id under a root view, and unbind
 * clears them. The one-argument constructor uses the window's decor view as the root. A missing id
 * or a view of the wrong class fails during construction.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.xversion.widget.ImageTabLayout;

public class GiftCardRecordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses null here to detect a repeated call.
   */
  private GiftCardRecordActivity target;

  @UiThread
  public GiftCardRecordActivity_ViewBinding(GiftCardRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftCardRecordActivity_ViewBinding(GiftCardRecordActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", ImageTabLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ConstraintLayout.class);
    // back is found as a plain View, with no class check.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCardRecordActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.header = null;
    target.back = null;
    target.viewPager = null;
  }
}
