/*
 * Wires a ChooseMallV5RightAdapter.ContentViewHolder to its row layout: the constructor finds the
 * company_name and company_address TextViews in the source view and stores them in companyName and
 * companyAddress, throwing if either is missing. unbind nulls both fields and may run once only; a
 * second call throws IllegalStateException.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class ChooseMallV5RightAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private ChooseMallV5RightAdapter.ContentViewHolder target;

  @UiThread
  public ChooseMallV5RightAdapter$ContentViewHolder_ViewBinding(
      ChooseMallV5RightAdapter.ContentViewHolder target, View source) {
    this.target = target;

    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.companyAddress = Utils.findRequiredViewAsType(source, R.id.company_address, "field 'companyAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMallV5RightAdapter.ContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyName = null;
    target.companyAddress = null;
  }
}
