/*
 * Binds the fragment's view fields to views in an inflated layout and clears them again.
 * ButterKnife.bind, called from the fragment's initViews, builds this object; the constructor sets
 * every field, and the object is returned as the Unbinder that the fragment calls in onRecycle.
 */
package com.zendavex.mobile.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class LoginMobileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private LoginMobileFragment target;

  @UiThread
  public LoginMobileFragment_ViewBinding(LoginMobileFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, with
    // the quoted field name in the message, so a layout mismatch surfaces at bind time.
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.tvUserIntro = Utils.findRequiredViewAsType(source, R.id.tv_user_intro, "field 'tvUserIntro'", TextView.class);
    target.tvUserPriv = Utils.findRequiredViewAsType(source, R.id.tv_user_priv, "field 'tvUserPriv'", TextView.class);
    target.btnCaptcha = Utils.findRequiredViewAsType(source, R.id.btn_captcha, "field 'btnCaptcha'", Button.class);
    target.ivLoginWx = Utils.findRequiredViewAsType(source, R.id.iv_login_wx, "field 'ivLoginWx'", ImageView.class);
    target.imgShadow = Utils.findRequiredViewAsType(source, R.id.img_shadow, "field 'imgShadow'", ImageView.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_login_bg, "field 'imgBackground'", ImageView.class);
    target.otherWayContainer = Utils.findRequiredViewAsType(source, R.id.lyt_other_way_container, "field 'otherWayContainer'", LinearLayout.class);
    target.cardContainer = Utils.findRequiredViewAsType(source, R.id.card_wx_head, "field 'cardContainer'", CardView.class);
    target.textWXName = Utils.findRequiredViewAsType(source, R.id.text_wx_name, "field 'textWXName'", TextView.class);
    target.imgWXHead = Utils.findRequiredViewAsType(source, R.id.img_login_wx_header, "field 'imgWXHead'", ImageView.class);
    target.tvVipRule = Utils.findRequiredViewAsType(source, R.id.tv_user_vip, "field 'tvVipRule'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.loginFooter = Utils.findRequiredViewAsType(source, R.id.login_footer, "field 'loginFooter'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginMobileFragment target = this.target;
    // A second call fails fast rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this object no longer refers to the fragment.
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment must not touch these
    // views after unbinding.
    target.etMobile = null;
    target.tvUserIntro = null;
    target.tvUserPriv = null;
    target.btnCaptcha = null;
    target.ivLoginWx = null;
    target.imgShadow = null;
    target.imgBackground = null;
    target.otherWayContainer = null;
    target.cardContainer = null;
    target.textWXName = null;
    target.imgWXHead = null;
    target.tvVipRule = null;
    target.checkBox = null;
    target.loginFooter = null;
  }
}
