/*
 * Connects a HolderCouponActive to its seven views. These are five TextViews for the symbol, sum,
 * mall, name and date, and two ImageViews for the left and right center images. The constructor
 * looks each one up by id in the item view and stores it in the holder. unbind nulls every one of
 * those fields and this binding's reference.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class HolderCouponActive_ViewBinding implements Unbinder {
  private HolderCouponActive target;

  @UiThread
  public HolderCouponActive_ViewBinding(HolderCouponActive target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if its id is missing or the view is of another
    // type. Any single missing view therefore stops the holder from being built.
    target.tvEticketSymbol = Utils.findRequiredViewAsType(source, R.id.tv_eticket_symbol, "field 'tvEticketSymbol'", TextView.class);
    target.tvEticketSum = Utils.findRequiredViewAsType(source, R.id.tv_eticket_sum, "field 'tvEticketSum'", TextView.class);
    target.tvEticketMall = Utils.findRequiredViewAsType(source, R.id.tv_eticket_mall, "field 'tvEticketMall'", TextView.class);
    target.tvEticketName = Utils.findRequiredViewAsType(source, R.id.tv_eticket_name, "field 'tvEticketName'", TextView.class);
    target.tvEticketDate = Utils.findRequiredViewAsType(source, R.id.tv_eticket_date, "field 'tvEticketDate'", TextView.class);
    target.ivEticketCenterleft = Utils.findRequiredViewAsType(source, R.id.iv_eticket_centerleft, "field 'ivEticketCenterleft'", ImageView.class);
    target.ivEticketCenterright = Utils.findRequiredViewAsType(source, R.id.iv_eticket_centerright, "field 'ivEticketCenterright'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderCouponActive target = this.target;
    // target is nulled before the fields, so a repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEticketSymbol = null;
    target.tvEticketSum = null;
    target.tvEticketMall = null;
    target.tvEticketName = null;
    target.tvEticketDate = null;
    target.ivEticketCenterleft = null;
    target.ivEticketCenterright = null;
  }
}
