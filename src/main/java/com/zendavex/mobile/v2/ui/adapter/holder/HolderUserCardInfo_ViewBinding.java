/*
 * ButterKnife-style binding that fills HolderUserCardInfo's viewPager and indicator fields from
 * the given source view and sets them back to null on unbind.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.CircleIndicator;

public class HolderUserCardInfo_ViewBinding implements Unbinder {
  private HolderUserCardInfo target;

  @UiThread
  public HolderUserCardInfo_ViewBinding(HolderUserCardInfo target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view has another type, and the message
    // names the field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderUserCardInfo target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
  }
}
