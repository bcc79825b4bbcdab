/*
 * Fills the fragment's ten view fields from a root view and clears them again. The constructor
 * looks up each id with findRequiredViewAsType, which fails if a view is missing or of the wrong
 * type.
 */
package com.zendavex.mobile.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.captchaview.CaptchaView;

public class LoginCaptchaFragment_ViewBinding implements Unbinder {
  /**
   * The fragment is kept only so unbind can reach its fields; unbind nulls it to mark the bindings
   * as cleared.
   */
  private LoginCaptchaFragment fragment;

  @UiThread
  public LoginCaptchaFragment_ViewBinding(LoginCaptchaFragment fragment, View source) {
    this.fragment = fragment;

    fragment.tvCaptchaTip = Utils.findRequiredViewAsType(source, R.id.tv_captcha_tip, "field 'tvCaptchaTip'", TextView.class);
    fragment.tvCaptchaSend = Utils.findRequiredViewAsType(source, R.id.tv_captcha_send, "field 'tvCaptchaSend'", TextView.class);
    fragment.cvCaptcha = Utils.findRequiredViewAsType(source, R.id.cv_captcha, "field 'cvCaptcha'", CaptchaView.class);
    fragment.tvUserIntro = Utils.findRequiredViewAsType(source, R.id.tv_user_intro, "field 'tvUserIntro'", TextView.class);
    fragment.tvUserPriv = Utils.findRequiredViewAsType(source, R.id.tv_user_priv, "field 'tvUserPriv'", TextView.class);
    fragment.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_login_bg, "field 'imgBackground'", ImageView.class);
    fragment.cardContainer = Utils.findRequiredViewAsType(source, R.id.card_wx_head, "field 'cardContainer'", CardView.class);
    fragment.textWXName = Utils.findRequiredViewAsType(source, R.id.text_wx_name, "field 'textWXName'", TextView.class);
    fragment.imgWXHead = Utils.findRequiredViewAsType(source, R.id.img_login_wx_header, "field 'imgWXHead'", ImageView.class);
    fragment.tvVipRule = Utils.findRequiredViewAsType(source, R.id.tv_user_vip, "field 'tvVipRule'", TextView.class);
  }

  /**
   * Nulling this.fragment before clearing the fields makes a second call detectable; that call
   * throws IllegalStateException instead of silently doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginCaptchaFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.tvCaptchaTip = null;
    fragment.tvCaptchaSend = null;
    fragment.cvCaptcha = null;
    fragment.tvUserIntro = null;
    fragment.tvUserPriv = null;
    fragment.imgBackground = null;
    fragment.cardContainer = null;
    fragment.textWXName = null;
    fragment.imgWXHead = null;
    fragment.tvVipRule = null;
  }
}
