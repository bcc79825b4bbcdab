/*
 * Attaches the five brand row views to the matching fields of HolderBrandActivity by id and
 * expected type, and detaches them on unbind. The constructor throws if any id is missing from the
 * row or names a view of another class, so the layout must hold all five. unbind drops its target
 * before clearing the fields, which makes a second call throw.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.ShadowImageView;

public class HolderBrandActivity_ViewBinding implements Unbinder {
  private HolderBrandActivity target;

  @UiThread
  public HolderBrandActivity_ViewBinding(HolderBrandActivity target, View source) {
    this.target = target;

    // The quoted third argument names the field and is used only in the error message of a failed
    // lookup.
    target.ivBrandLogo = Utils.findRequiredViewAsType(source, R.id.iv_brand_logo, "field 'ivBrandLogo'", ShadowImageView.class);
    target.tvBrandActivity = Utils.findRequiredViewAsType(source, R.id.tv_brand_activity, "field 'tvBrandActivity'", TextView.class);
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
    target.tvBrandCategoey = Utils.findRequiredViewAsType(source, R.id.tv_brand_category, "field 'tvBrandCategoey'", TextView.class);
    target.tvBrandDescription = Utils.findRequiredViewAsType(source, R.id.tv_brand_description, "field 'tvBrandDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderBrandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBrandLogo = null;
    target.tvBrandActivity = null;
    target.tvBrandName = null;
    target.tvBrandCategoey = null;
    target.tvBrandDescription = null;
  }
}
