/*
 * Assigns RegisterDoneDialog's annotated view fields by id and clears them again. The one-argument
 * constructor searches the dialog window's decor view. Every lookup is required and typed, so a
 * layout missing any of the seven ids, or holding a view of another class, fails at bind time with
 * a message naming the field. unbind nulls the fields and the stored dialog, so a second unbind
 * throws IllegalStateException.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class RegisterDoneDialog_ViewBinding implements Unbinder {
  private RegisterDoneDialog dialog;

  @UiThread
  public RegisterDoneDialog_ViewBinding(RegisterDoneDialog target) {
    // Uses the decor view as the search root, so views anywhere in the dialog's window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterDoneDialog_ViewBinding(RegisterDoneDialog target, View source) {
    dialog = target;

    target.textRegisterName = Utils.findRequiredViewAsType(source, R.id.text_register_name, "field 'textRegisterName'", TextView.class);
    target.imgRegisterCard = Utils.findRequiredViewAsType(source, R.id.img_register_card, "field 'imgRegisterCard'", ImageView.class);
    target.textRegisterCard = Utils.findRequiredViewAsType(source, R.id.text_register_card, "field 'textRegisterCard'", TextView.class);
    target.clDialogBg = Utils.findRequiredViewAsType(source, R.id.cl_dialog_bg, "field 'clDialogBg'", ConstraintLayout.class);
    target.imgRegisterBg = Utils.findRequiredViewAsType(source, R.id.img_register_bg, "field 'imgRegisterBg'", ImageView.class);
    target.imgWxLogin = Utils.findRequiredViewAsType(source, R.id.img_wx_login, "field 'imgWxLogin'", ImageView.class);
    target.textWxLogin = Utils.findRequiredViewAsType(source, R.id.text_wx_login, "field 'textWxLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterDoneDialog target = this.dialog;
    // A null dialog marks a binding that was already cleared, so unbind can succeed only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.dialog = null;

    target.textRegisterName = null;
    target.imgRegisterCard = null;
    target.textRegisterCard = null;
    target.clDialogBg = null;
    target.imgRegisterBg = null;
    target.imgWxLogin = null;
    target.textWxLogin = null;
  }
}
