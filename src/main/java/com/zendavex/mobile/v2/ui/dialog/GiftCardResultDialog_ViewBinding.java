/*
 * Assigns GiftCardResultDialog's icon, its two message TextViews and its negative Button to the
 * dialog's fields, and nulls all four on unbind. The one-argument constructor searches the dialog
 * window's decor view, so it works only after the content view is set. GiftCardResultDialog
 * reaches it through ButterKnife.bind in initViews.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class GiftCardResultDialog_ViewBinding implements Unbinder {
  private GiftCardResultDialog target;

  @UiThread
  public GiftCardResultDialog_ViewBinding(GiftCardResultDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftCardResultDialog_ViewBinding(GiftCardResultDialog target, View source) {
    this.target = target;

    // Every lookup requires its id to exist in the layout with the stated type, or construction
    // throws.
    target.ivDialogIcon = Utils.findRequiredViewAsType(source, R.id.iv_dialog_icon, "field 'ivDialogIcon'", ImageView.class);
    target.tvDialogMessage = Utils.findRequiredViewAsType(source, R.id.tv_dialog_message, "field 'tvDialogMessage'", TextView.class);
    target.tvDialogMessageBottom = Utils.findRequiredViewAsType(source, R.id.tv_dialog_message_bottom, "field 'tvDialogMessageBottom'", TextView.class);
    target.btnDialogNegative = Utils.findRequiredViewAsType(source, R.id.btn_dialog_negative, "field 'btnDialogNegative'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCardResultDialog target = this.target;
    // Only the first unbind clears the fields, and any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDialogIcon = null;
    target.tvDialogMessage = null;
    target.tvDialogMessageBottom = null;
    target.btnDialogNegative = null;
  }
}
