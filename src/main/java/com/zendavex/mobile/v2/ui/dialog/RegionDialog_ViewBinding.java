package com.zendavex.mobile.v2.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

/**
 * Assigns RegionDialog's two region TextViews to the dialog's fields by id and nulls both on
 * unbind. The one-argument constructor searches the dialog window's decor view, so the content
 * view must already be set.
 */
public class RegionDialog_ViewBinding implements Unbinder {
  private RegionDialog target;

  @UiThread
  public RegionDialog_ViewBinding(RegionDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegionDialog_ViewBinding(RegionDialog target, View source) {
    this.target = target;

    // Both ids must exist as TextViews, or the constructor throws with the field name in the
    // message.
    target.tvRegionA = Utils.findRequiredViewAsType(source, R.id.tv_region_a, "field 'tvRegionA'", TextView.class);
    target.tvRegionB = Utils.findRequiredViewAsType(source, R.id.tv_region_b, "field 'tvRegionB'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegionDialog target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRegionA = null;
    target.tvRegionB = null;
  }
}
