/*
 * Connects a GiftCardSendActivity_v2 to its pager view by resource id under a root view, and
 * unbind clears it. The one-argument constructor uses the window's decor view as the root. A
 * missing id or a view that is not a GEViewPager fails during construction.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.GEViewPager;

public class GiftCardSendActivity_v2_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the binding as cleared.
   */
  private GiftCardSendActivity_v2 target;

  @UiThread
  public GiftCardSendActivity_v2_ViewBinding(GiftCardSendActivity_v2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftCardSendActivity_v2_ViewBinding(GiftCardSendActivity_v2 target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", GEViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCardSendActivity_v2 target = this.target;
    // A repeated unbind throws instead of clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
