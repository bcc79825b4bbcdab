/*
 * Binds the next button of a RegisterDoneFragment view holder from a given view and clears it on
 * unbind. The tv_next id must be present as a TextView, and a second unbind throws because the
 * target is nulled first.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class RegisterDoneFragment$ViewHolder_ViewBinding implements Unbinder {
  private RegisterDoneFragment.ViewHolder target;

  @UiThread
  public RegisterDoneFragment$ViewHolder_ViewBinding(RegisterDoneFragment.ViewHolder target,
      View source) {
    this.target = target;

    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterDoneFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNext = null;
  }
}
