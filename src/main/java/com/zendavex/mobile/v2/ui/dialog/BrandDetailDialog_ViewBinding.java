/*
 * Connects each @BindView field of BrandDetailDialog to its view in the layout, and can later
 * clear those fields. The one-argument constructor searches the dialog window's decor view, and
 * the other searches a given root. ivBrandLogo is looked up as a ShadowImageView, and the two
 * layouts as LinearLayout. unbind nulls all nine fields and accepts only one call.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.ShadowImageView;

public class BrandDetailDialog_ViewBinding implements Unbinder {
  private BrandDetailDialog target;

  @UiThread
  public BrandDetailDialog_ViewBinding(BrandDetailDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandDetailDialog_ViewBinding(BrandDetailDialog target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it; per the library, a missing view or a wrong
    // type raises an IllegalStateException naming the field.
    target.ivBrandLogo = Utils.findRequiredViewAsType(source, R.id.iv_brand_logo, "field 'ivBrandLogo'", ShadowImageView.class);
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
    target.tvBrandLocation = Utils.findRequiredViewAsType(source, R.id.tv_brand_location, "field 'tvBrandLocation'", TextView.class);
    target.tvBrandPhone = Utils.findRequiredViewAsType(source, R.id.tv_brand_phone, "field 'tvBrandPhone'", TextView.class);
    target.tvBrandClock = Utils.findRequiredViewAsType(source, R.id.tv_brand_clock, "field 'tvBrandClock'", TextView.class);
    target.tvBrandActivity = Utils.findRequiredViewAsType(source, R.id.tv_brand_activity, "field 'tvBrandActivity'", TextView.class);
    target.tvBrandDescription = Utils.findRequiredViewAsType(source, R.id.tv_brand_description, "field 'tvBrandDescription'", TextView.class);
    target.lytBrandActivity = Utils.findRequiredViewAsType(source, R.id.lyt_brand_activity, "field 'lytBrandActivity'", LinearLayout.class);
    target.lytEmptyActivity = Utils.findRequiredViewAsType(source, R.id.lyt_empty_activity, "field 'lytEmptyActivity'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandDetailDialog target = this.target;
    // Calling unbind twice fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to its views.
    target.ivBrandLogo = null;
    target.tvBrandName = null;
    target.tvBrandLocation = null;
    target.tvBrandPhone = null;
    target.tvBrandClock = null;
    target.tvBrandActivity = null;
    target.tvBrandDescription = null;
    target.lytBrandActivity = null;
    target.lytEmptyActivity = null;
  }
}
