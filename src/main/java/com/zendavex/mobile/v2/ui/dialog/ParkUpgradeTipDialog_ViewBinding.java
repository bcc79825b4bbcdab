/*
 * Finds ParkUpgradeTipDialog's close image view by id and assigns it to the dialog's field, then
 * nulls it on unbind. The one-argument constructor searches the dialog window's decor view, so the
 * content view must be set first.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class ParkUpgradeTipDialog_ViewBinding implements Unbinder {
  private ParkUpgradeTipDialog target;

  @UiThread
  public ParkUpgradeTipDialog_ViewBinding(ParkUpgradeTipDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkUpgradeTipDialog_ViewBinding(ParkUpgradeTipDialog target, View source) {
    this.target = target;

    // This throws if the id is missing or the view is not an AppCompatImageView.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkUpgradeTipDialog target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
  }
}
