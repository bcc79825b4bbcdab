/*
 * Connects a HolderCouponCenterBuy to its eight views. These are the logo, five TextViews for
 * title, content, date, buy type and cost, the get button and the root CardView. The constructor
 * looks each one up by id and stores it in the holder. unbind nulls every one of those fields and
 * this binding's reference.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.ShadowImageView;

public class HolderCouponCenterBuy_ViewBinding implements Unbinder {
  private HolderCouponCenterBuy target;

  @UiThread
  public HolderCouponCenterBuy_ViewBinding(HolderCouponCenterBuy target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field text, if the id is absent or the view has a
    // different type. The holder's bind uses btnGet, tvBuyType, tvBuyCost and ivCouponLogo, so
    // these must resolve.
    target.ivCouponLogo = Utils.findRequiredViewAsType(source, R.id.iv_coupon_logo, "field 'ivCouponLogo'", ShadowImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvBuyType = Utils.findRequiredViewAsType(source, R.id.tv_buy_type, "field 'tvBuyType'", TextView.class);
    target.tvBuyCost = Utils.findRequiredViewAsType(source, R.id.tv_buy_cost, "field 'tvBuyCost'", TextView.class);
    target.btnGet = Utils.findRequiredViewAsType(source, R.id.btn_get, "field 'btnGet'", Button.class);
    target.cvRoot = Utils.findRequiredViewAsType(source, R.id.cv_root, "field 'cvRoot'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The binding keeps its holder only until the first unbind. A second call finds target null
    // and throws.
    HolderCouponCenterBuy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCouponLogo = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvDate = null;
    target.tvBuyType = null;
    target.tvBuyCost = null;
    target.btnGet = null;
    target.cvRoot = null;
  }
}
