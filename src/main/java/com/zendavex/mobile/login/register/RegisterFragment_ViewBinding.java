/*
 * Binds a RegisterFragment to the views of its inflated layout and later releases them. The
 * constructor looks up each view by resource id inside the given source view and assigns it to the
 * matching field of the fragment. unbind sets every one of those fields back to null. The two
 * calls pair up: one binding object serves one bind and one unbind, after which it holds no
 * fragment and a second unbind throws.
 */
package com.zendavex.mobile.login.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.ListenScrollView;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this object fills. It is non-null from construction until unbind clears
   * it, and that null is how a repeated unbind is detected.
   */
  private RegisterFragment target;

  /**
   * Looks up every view under source. With ButterKnife's Utils, a required view that is absent, or
   * one of the wrong class, throws IllegalStateException naming the field from the quoted
   * description, so a layout missing any of these ids fails here rather than later with a null
   * field. Must run on the UI thread after the layout holding these ids has been inflated.
   */
  @UiThread
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'titleContainer'", ConstraintLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.etBirth = Utils.findRequiredViewAsType(source, R.id.et_birth, "field 'etBirth'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etRecommend = Utils.findRequiredViewAsType(source, R.id.et_recommend, "field 'etRecommend'", EditText.class);
    target.imgCard = Utils.findRequiredViewAsType(source, R.id.img_register_card, "field 'imgCard'", ImageView.class);
    target.textCardTitle = Utils.findRequiredViewAsType(source, R.id.text_card_title, "field 'textCardTitle'", TextView.class);
    target.textCardLevel = Utils.findRequiredViewAsType(source, R.id.text_card_level, "field 'textCardLevel'", TextView.class);
    target.textCardTip = Utils.findRequiredViewAsType(source, R.id.text_card_tip, "field 'textCardTip'", TextView.class);
    target.imgCurrency = Utils.findRequiredViewAsType(source, R.id.img_currency, "field 'imgCurrency'", ImageView.class);
    target.btnScan = Utils.findRequiredViewAsType(source, R.id.btn_scan, "field 'btnScan'", Button.class);
    target.ivCoverOk = Utils.findRequiredViewAsType(source, R.id.iv_cover_ok, "field 'ivCoverOk'", AppCompatImageView.class);
    target.ivCoverHand = Utils.findRequiredViewAsType(source, R.id.iv_cover_hand, "field 'ivCoverHand'", AppCompatImageView.class);
    target.ivCoverScan = Utils.findRequiredViewAsType(source, R.id.iv_cover_scan, "field 'ivCoverScan'", Button.class);
    target.ivCoverBg = Utils.findRequiredViewAsType(source, R.id.iv_cover_bg, "field 'ivCoverBg'", AppCompatImageView.class);
    target.tvCoverTip = Utils.findRequiredViewAsType(source, R.id.tv_cover_tip, "field 'tvCoverTip'", AppCompatTextView.class);
    target.myScrollview = Utils.findRequiredViewAsType(source, R.id.my_scrollview, "field 'myScrollview'", ListenScrollView.class);
    target.imgLoginBg = Utils.findRequiredViewAsType(source, R.id.img_login_bg, "field 'imgLoginBg'", ImageView.class);
    // manBg and womanBg are fetched with findRequiredView, which checks that the view is present
    // but applies no cast, so any View type in the layout fits.
    target.manBg = Utils.findRequiredView(source, R.id.man_bg, "field 'manBg'");
    target.womanBg = Utils.findRequiredView(source, R.id.woman_bg, "field 'womanBg'");
    target.imgMan = Utils.findRequiredViewAsType(source, R.id.img_man, "field 'imgMan'", ImageView.class);
    target.imgWoman = Utils.findRequiredViewAsType(source, R.id.img_woman, "field 'imgWoman'", ImageView.class);
    target.imgManCheck = Utils.findRequiredViewAsType(source, R.id.img_man_check_icon, "field 'imgManCheck'", ImageView.class);
    target.imgWomanCheck = Utils.findRequiredViewAsType(source, R.id.img_woman_check_icon, "field 'imgWomanCheck'", ImageView.class);
    target.imgShadow = Utils.findRequiredViewAsType(source, R.id.img_shadow, "field 'imgShadow'", ImageView.class);
    target.btnCaptcha = Utils.findRequiredViewAsType(source, R.id.btn_captcha, "field 'btnCaptcha'", Button.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootView'", FrameLayout.class);
  }

  /**
   * Releases the fragment's view references so the views can be collected while the fragment
   * itself outlives them. It may be called only once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // The target is cleared before the fields so that a second call finds null and throws instead
    // of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.titleContainer = null;
    target.title = null;
    target.etBirth = null;
    target.etName = null;
    target.etRecommend = null;
    target.imgCard = null;
    target.textCardTitle = null;
    target.textCardLevel = null;
    target.textCardTip = null;
    target.imgCurrency = null;
    target.btnScan = null;
    target.ivCoverOk = null;
    target.ivCoverHand = null;
    target.ivCoverScan = null;
    target.ivCoverBg = null;
    target.tvCoverTip = null;
    target.myScrollview = null;
    target.imgLoginBg = null;
    target.manBg = null;
    target.womanBg = null;
    target.imgMan = null;
    target.imgWoman = null;
    target.imgManCheck = null;
    target.imgWomanCheck = null;
    target.imgShadow = null;
    target.btnCaptcha = null;
    target.rootView = null;
  }
}
