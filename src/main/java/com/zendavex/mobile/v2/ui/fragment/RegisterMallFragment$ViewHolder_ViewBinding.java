/*
 * Binds the five text views of a RegisterMallFragment view holder from a given view and nulls them
 * all on unbind. These are three rows for chosen malls, the select-mall entry and the next button.
 * Every listed id must exist as a TextView in the source view.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class RegisterMallFragment$ViewHolder_ViewBinding implements Unbinder {
  private RegisterMallFragment.ViewHolder target;

  @UiThread
  public RegisterMallFragment$ViewHolder_ViewBinding(RegisterMallFragment.ViewHolder target,
      View source) {
    this.target = target;

    target.tvCurrentMallFirst = Utils.findRequiredViewAsType(source, R.id.tv_current_mall_1, "field 'tvCurrentMallFirst'", TextView.class);
    target.tvCurrentMallSecond = Utils.findRequiredViewAsType(source, R.id.tv_current_mall_2, "field 'tvCurrentMallSecond'", TextView.class);
    target.tvCurrentMallThird = Utils.findRequiredViewAsType(source, R.id.tv_current_mall_3, "field 'tvCurrentMallThird'", TextView.class);
    target.tvSelectMall = Utils.findRequiredViewAsType(source, R.id.tv_select_mall, "field 'tvSelectMall'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterMallFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A cleared target means unbind already ran, so a repeat call throws rather than passing
    // silently.
    this.target = null;

    target.tvCurrentMallFirst = null;
    target.tvCurrentMallSecond = null;
    target.tvCurrentMallThird = null;
    target.tvSelectMall = null;
    target.tvNext = null;
  }
}
