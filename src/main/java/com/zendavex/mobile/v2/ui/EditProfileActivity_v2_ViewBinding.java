/*
 * Wires the activity's view fields to views found under a root view and later releases them. The
 * one-argument constructor searches the activity's whole window decor view. unbind nulls every
 * field the constructor set, and it can succeed only once.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class EditProfileActivity_v2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; a null value marks the bindings as
   * released.
   */
  private EditProfileActivity_v2 target;

  @UiThread
  public EditProfileActivity_v2_ViewBinding(EditProfileActivity_v2 target) {
    // The decor view contains the activity's content, so any id in its layout can be found from
    // here.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileActivity_v2_ViewBinding(EditProfileActivity_v2 target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the named class,
    // and the quoted field text labels that error. One missing view stops the whole binding.
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head_default, "field 'ivUserHead'", ImageView.class);
    target.tvEditUserHeader = Utils.findRequiredViewAsType(source, R.id.tv_edit_user_header, "field 'tvEditUserHeader'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserSex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'tvUserSex'", TextView.class);
    target.tvUserBirthday = Utils.findRequiredViewAsType(source, R.id.tv_user_birthday, "field 'tvUserBirthday'", TextView.class);
    target.lytAccount = Utils.findRequiredViewAsType(source, R.id.lyt_account, "field 'lytAccount'", LinearLayout.class);
    target.lytAddress = Utils.findRequiredViewAsType(source, R.id.lyt_address, "field 'lytAddress'", LinearLayout.class);
    target.lytMall = Utils.findRequiredViewAsType(source, R.id.lyt_mall, "field 'lytMall'", LinearLayout.class);
    target.lytTag = Utils.findRequiredViewAsType(source, R.id.lyt_tag, "field 'lytTag'", LinearLayout.class);
    target.rootview = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileActivity_v2 target = this.target;
    // Because target is cleared before the fields are nulled, a second unbind call fails here
    // instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHead = null;
    target.tvEditUserHeader = null;
    target.tvUserName = null;
    target.tvUserSex = null;
    target.tvUserBirthday = null;
    target.lytAccount = null;
    target.lytAddress = null;
    target.lytMall = null;
    target.lytTag = null;
    target.rootview = null;
  }
}
