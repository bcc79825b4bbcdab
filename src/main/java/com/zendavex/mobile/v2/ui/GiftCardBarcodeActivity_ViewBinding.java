/*
 * Connects GiftCardBarcodeActivity's barcode field to the view with id barcode and clears it on
 * unbind; the one-argument constructor looks up views from the window's decor view.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class GiftCardBarcodeActivity_ViewBinding implements Unbinder {
  private GiftCardBarcodeActivity target;

  @UiThread
  public GiftCardBarcodeActivity_ViewBinding(GiftCardBarcodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftCardBarcodeActivity_ViewBinding(GiftCardBarcodeActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the view is missing or is not an ImageView.
    target.barcode = Utils.findRequiredViewAsType(source, R.id.barcode, "field 'barcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCardBarcodeActivity target = this.target;
    // A second unbind throws; the target is cleared before its field so the binding keeps no
    // reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barcode = null;
  }
}
