/*
 * Binds PopupActivityDialog's GIF-capable logo view and its close ImageView to the dialog's
 * fields, and nulls them on unbind. The one-argument constructor searches the dialog window's
 * decor view, so it needs the content view set in setLayout. PopupActivityDialog triggers it from
 * initViews.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

import pl.droidsonroids.gif.GifImageView;

public class PopupActivityDialog_ViewBinding implements Unbinder {
  private PopupActivityDialog target;

  @UiThread
  public PopupActivityDialog_ViewBinding(PopupActivityDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PopupActivityDialog_ViewBinding(PopupActivityDialog target, View source) {
    this.target = target;

    // The logo must be a GifImageView in the layout, or the lookup throws.
    target.ivActivityLogo = Utils.findRequiredViewAsType(source, R.id.iv_activity_logo, "field 'ivActivityLogo'", GifImageView.class);
    target.ivDialogClose = Utils.findRequiredViewAsType(source, R.id.iv_dialog_close, "field 'ivDialogClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupActivityDialog target = this.target;
    // Only the first unbind clears the fields, and later ones throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActivityLogo = null;
    target.ivDialogClose = null;
  }
}
