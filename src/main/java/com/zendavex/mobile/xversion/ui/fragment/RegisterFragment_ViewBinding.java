/*
 * Connects the register screen's fragment to the views of its inflated layout, and later
 * disconnects them. The constructor looks up each view by resource id under the given root and
 * stores it straight into a field of the fragment. The Butter Knife helper throws if an id is
 * absent or if the view has a different class. unbind() later sets the same fields back to null
 * and forgets the fragment, and a second call to it fails.
 */
package com.zendavex.mobile.xversion.ui.fragment;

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
   * The fragment whose fields are filled in. unbind() sets this to null, which is how a repeated
   * unbind is detected.
   */
  private RegisterFragment target;

  /**
   * Must run on the main thread with the view inflated from the fragment's layout. Every lookup is
   * required, so a layout that lacks any of these ids makes construction throw rather than leave a
   * field null.
   */
  @UiThread
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    // The quoted field name appears only in the exception message, where it names the field that
    // could not be bound.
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
    // This lookup casts to Button, so the view with id iv_cover_scan in the layout must be a
    // Button or a subclass of it, or the cast check throws.
    target.ivCoverScan = Utils.findRequiredViewAsType(source, R.id.iv_cover_scan, "field 'ivCoverScan'", Button.class);
    target.ivCoverBg = Utils.findRequiredViewAsType(source, R.id.iv_cover_bg, "field 'ivCoverBg'", AppCompatImageView.class);
    target.tvCoverTip = Utils.findRequiredViewAsType(source, R.id.tv_cover_tip, "field 'tvCoverTip'", AppCompatTextView.class);
    target.myScrollview = Utils.findRequiredViewAsType(source, R.id.my_scrollview, "field 'myScrollview'", ListenScrollView.class);
    target.imgLoginBg = Utils.findRequiredViewAsType(source, R.id.img_login_bg, "field 'imgLoginBg'", ImageView.class);
    // These two fields take a plain View with no cast, so a view of any type with these ids is
    // accepted.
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

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // A second call finds the target already null and throws IllegalStateException instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, and the local copy is used for the rest of the method.
    this.target = null;

    // Each field set in the constructor is nulled here, so a field added to one list must also be
    // added to the other.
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
