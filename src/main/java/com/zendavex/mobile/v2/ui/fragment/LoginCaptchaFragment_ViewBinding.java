/*
 * Links the captcha fragment's view fields to views in its inflated layout, then clears them
 * again. The constructor looks each field up by id and fails when a view is missing or has the
 * wrong type. unbind nulls the target and then every field, so a second call throws
 * IllegalStateException. The fragment creates this binding in findControls and releases it in
 * doRecyle, so its view fields are valid only between those two calls.
 */
package com.zendavex.mobile.v2.ui.fragment;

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
  private LoginCaptchaFragment target;

  @UiThread
  public LoginCaptchaFragment_ViewBinding(LoginCaptchaFragment target, View source) {
    this.target = target;

    // The quoted string names the field in the failure message.
    target.tvCaptchaTip = Utils.findRequiredViewAsType(source, R.id.tv_captcha_tip, "field 'tvCaptchaTip'", TextView.class);
    target.tvCaptchaSend = Utils.findRequiredViewAsType(source, R.id.tv_captcha_send, "field 'tvCaptchaSend'", TextView.class);
    target.cvCaptcha = Utils.findRequiredViewAsType(source, R.id.cv_captcha, "field 'cvCaptcha'", CaptchaView.class);
    target.tvUserIntro = Utils.findRequiredViewAsType(source, R.id.tv_user_intro, "field 'tvUserIntro'", TextView.class);
    target.tvUserPriv = Utils.findRequiredViewAsType(source, R.id.tv_user_priv, "field 'tvUserPriv'", TextView.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_login_bg, "field 'imgBackground'", ImageView.class);
    target.cardContainer = Utils.findRequiredViewAsType(source, R.id.card_wx_head, "field 'cardContainer'", CardView.class);
    target.textWXName = Utils.findRequiredViewAsType(source, R.id.text_wx_name, "field 'textWXName'", TextView.class);
    target.imgWXHead = Utils.findRequiredViewAsType(source, R.id.img_login_wx_header, "field 'imgWXHead'", ImageView.class);
    target.tvVipRule = Utils.findRequiredViewAsType(source, R.id.tv_user_vip, "field 'tvVipRule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginCaptchaFragment target = this.target;
    // Nulling target before the fields marks the binding as spent, so a repeated unbind fails at
    // once rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCaptchaTip = null;
    target.tvCaptchaSend = null;
    target.cvCaptcha = null;
    target.tvUserIntro = null;
    target.tvUserPriv = null;
    target.imgBackground = null;
    target.cardContainer = null;
    target.textWXName = null;
    target.imgWXHead = null;
    target.tvVipRule = null;
  }
}
