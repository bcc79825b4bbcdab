/*
 * Looks up each view of CompleteUserInfoDialog by resource id in the dialog's window, assigns it
 * to the matching field, and clears those fields on unbind. ButterKnife.bind in initViews is what
 * creates this binding.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class CompleteUserInfoDialog_ViewBinding implements Unbinder {
  private CompleteUserInfoDialog target;

  @UiThread
  public CompleteUserInfoDialog_ViewBinding(CompleteUserInfoDialog target) {
    // Searches the window's decor view, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteUserInfoDialog_ViewBinding(CompleteUserInfoDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error. The dialog's fields are package-private so this class can assign
    // them.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etBirth = Utils.findRequiredViewAsType(source, R.id.et_birth, "field 'etBirth'", EditText.class);
    target.manBg = Utils.findRequiredView(source, R.id.man_bg, "field 'manBg'");
    target.womanBg = Utils.findRequiredView(source, R.id.woman_bg, "field 'womanBg'");
    target.imgMan = Utils.findRequiredViewAsType(source, R.id.img_man, "field 'imgMan'", ImageView.class);
    target.imgWoman = Utils.findRequiredViewAsType(source, R.id.img_woman, "field 'imgWoman'", ImageView.class);
    target.imgManCheck = Utils.findRequiredViewAsType(source, R.id.img_man_check_icon, "field 'imgManCheck'", ImageView.class);
    target.imgWomanCheck = Utils.findRequiredViewAsType(source, R.id.img_woman_check_icon, "field 'imgWomanCheck'", ImageView.class);
    target.btnCaptcha = Utils.findRequiredViewAsType(source, R.id.btn_captcha, "field 'btnCaptcha'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteUserInfoDialog target = this.target;
    // A second unbind fails here instead of clearing the fields again; the target reference is
    // dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etBirth = null;
    target.manBg = null;
    target.womanBg = null;
    target.imgMan = null;
    target.imgWoman = null;
    target.imgManCheck = null;
    target.imgWomanCheck = null;
    target.btnCaptcha = null;
  }
}
