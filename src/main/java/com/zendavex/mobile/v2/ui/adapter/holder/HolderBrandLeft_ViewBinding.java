/*
 * Attaches the category name field of HolderBrandLeft to its view by id and type, throwing if the
 * view is absent, and clears the field on unbind. A second unbind throws, because the target is
 * dropped first.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class HolderBrandLeft_ViewBinding implements Unbinder {
  private HolderBrandLeft target;

  @UiThread
  public HolderBrandLeft_ViewBinding(HolderBrandLeft target, View source) {
    this.target = target;

    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderBrandLeft target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCategoryName = null;
  }
}
