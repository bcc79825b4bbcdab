/*
 * Looks up the three required views of GiftCardMainActivity by id and stores them in its fields,
 * then clears those fields again in unbind. A missing view or a view of the wrong type fails in
 * findRequiredViewAsType, using the field name given as the description.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.CommonTabIndicator;
import com.zendavex.mobile.comm.widgets.GEViewPager;

public class GiftCardMainActivity_ViewBinding implements Unbinder {
  private GiftCardMainActivity target;

  @UiThread
  public GiftCardMainActivity_ViewBinding(GiftCardMainActivity target) {
    // Without an explicit root view, the lookup searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftCardMainActivity_ViewBinding(GiftCardMainActivity target, View source) {
    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CommonTabIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", GEViewPager.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCardMainActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPager = null;
    target.emptyView = null;
  }
}
