/*
 * Connects a HolderBrandRight to its brand logo and brand name views. The constructor finds
 * R.id.iv_brand_logo as a ShadowImageView and R.id.tv_brand_name as a TextView and stores them in
 * the holder. unbind nulls both fields and this binding's reference.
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

public class HolderBrandRight_ViewBinding implements Unbinder {
  private HolderBrandRight target;

  @UiThread
  public HolderBrandRight_ViewBinding(HolderBrandRight target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, with the quoted field text in its message, when the id is
    // absent or the view has another type.
    target.ivBrandLogo = Utils.findRequiredViewAsType(source, R.id.iv_brand_logo, "field 'ivBrandLogo'", ShadowImageView.class);
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderBrandRight target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBrandLogo = null;
    target.tvBrandName = null;
  }
}
