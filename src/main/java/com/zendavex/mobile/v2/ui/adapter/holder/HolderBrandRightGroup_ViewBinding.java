/*
 * Connects a HolderBrandRightGroup to its category-name TextView. The constructor looks up
 * R.id.tv_category_name in the item view and stores it in the holder's field. unbind nulls that
 * field and this binding's own reference.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class HolderBrandRightGroup_ViewBinding implements Unbinder {
  private HolderBrandRightGroup target;

  @UiThread
  public HolderBrandRightGroup_ViewBinding(HolderBrandRightGroup target, View source) {
    this.target = target;

    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderBrandRightGroup target = this.target;
    // The reference is nulled on the first unbind, so any later unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCategoryName = null;
  }
}
