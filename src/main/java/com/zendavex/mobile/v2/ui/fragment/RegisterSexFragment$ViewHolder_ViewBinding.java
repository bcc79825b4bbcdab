/*
 * Binds a RegisterSexFragment view holder's name field, male and female options, birthday entry
 * and next button from a given view, then nulls each field on unbind. Each id must exist with the
 * declared widget type. The target is cleared before the fields, so a second unbind throws.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class RegisterSexFragment$ViewHolder_ViewBinding implements Unbinder {
  private RegisterSexFragment.ViewHolder target;

  @UiThread
  public RegisterSexFragment$ViewHolder_ViewBinding(RegisterSexFragment.ViewHolder target,
      View source) {
    this.target = target;

    // Only et_name is bound as an EditText; the layout must hold that widget type under this id or
    // the lookup fails.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvSexMale = Utils.findRequiredViewAsType(source, R.id.tv_sex_male, "field 'tvSexMale'", TextView.class);
    target.tvSexFemale = Utils.findRequiredViewAsType(source, R.id.tv_sex_female, "field 'tvSexFemale'", TextView.class);
    target.tvUserBirthday = Utils.findRequiredViewAsType(source, R.id.tv_user_birthday, "field 'tvUserBirthday'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterSexFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.tvSexMale = null;
    target.tvSexFemale = null;
    target.tvUserBirthday = null;
    target.tvNext = null;
  }
}
