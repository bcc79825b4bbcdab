/*
 * Wires a CouponCenterCategoryAdapter.ViewHolder to its row layout: the constructor finds the
 * menu_icon ImageView and menu_name TextView in the source view and stores them in menuIcon and
 * menuName, throwing if either is missing. unbind nulls both fields and may run once only; a
 * second call throws IllegalStateException.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class CouponCenterCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CouponCenterCategoryAdapter.ViewHolder target;

  @UiThread
  public CouponCenterCategoryAdapter$ViewHolder_ViewBinding(
      CouponCenterCategoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.menuIcon = Utils.findRequiredViewAsType(source, R.id.menu_icon, "field 'menuIcon'", ImageView.class);
    target.menuName = Utils.findRequiredViewAsType(source, R.id.menu_name, "field 'menuName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponCenterCategoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuIcon = null;
    target.menuName = null;
  }
}
