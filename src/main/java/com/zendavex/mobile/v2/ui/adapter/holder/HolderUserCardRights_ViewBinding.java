/*
 * Looks up the holder's pager and indicator by id in the row view and assigns them to the holder's
 * fields. The lookup fails if either view is missing or of another type. unbind clears both fields
 * and drops the holder, so a second unbind throws IllegalStateException.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.CircleIndicator;
import com.zendavex.mobile.comm.widgets.ViewPagerEx;

public class HolderUserCardRights_ViewBinding implements Unbinder {
  private HolderUserCardRights target;

  @UiThread
  public HolderUserCardRights_ViewBinding(HolderUserCardRights target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPagerEx.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderUserCardRights target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
  }
}
