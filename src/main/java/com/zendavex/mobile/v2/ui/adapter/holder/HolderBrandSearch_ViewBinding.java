/*
 * Connects a HolderBrandSearch to its four views: the logo, the activity label, the logo's
 * RelativeLayout root and the brand name. The holder's constructor resizes rytLogoRoot right after
 * this binding runs, so that field must be filled by then. unbind nulls all four fields and this
 * binding's reference.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.ShadowImageView;

public class HolderBrandSearch_ViewBinding implements Unbinder {
  private HolderBrandSearch target;

  @UiThread
  public HolderBrandSearch_ViewBinding(HolderBrandSearch target, View source) {
    this.target = target;

    target.ivBrandLogo = Utils.findRequiredViewAsType(source, R.id.iv_brand_logo, "field 'ivBrandLogo'", ShadowImageView.class);
    target.tvBrandActivity = Utils.findRequiredViewAsType(source, R.id.tv_brand_activity, "field 'tvBrandActivity'", TextView.class);
    // rytLogoRoot must be a RelativeLayout here. The holder later treats its layout params as
    // LinearLayout params, so its parent must be a LinearLayout.
    target.rytLogoRoot = Utils.findRequiredViewAsType(source, R.id.ryt_logo_root, "field 'rytLogoRoot'", RelativeLayout.class);
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderBrandSearch target = this.target;
    // After the first unbind, target is null and every further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBrandLogo = null;
    target.tvBrandActivity = null;
    target.rytLogoRoot = null;
    target.tvBrandName = null;
  }
}
