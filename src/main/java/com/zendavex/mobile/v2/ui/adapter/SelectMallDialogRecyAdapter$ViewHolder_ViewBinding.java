/*
 * Connects the four views of one mall row to SelectMallDialogRecyAdapter.ViewHolder, and clears
 * them on unbind. A lookup throws if its id is missing or, for the typed calls, if the view class
 * differs. unbind throws if called a second time.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class SelectMallDialogRecyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectMallDialogRecyAdapter.ViewHolder target;

  @UiThread
  public SelectMallDialogRecyAdapter$ViewHolder_ViewBinding(SelectMallDialogRecyAdapter.ViewHolder target, View source) {
    this.target = target;

    // Taken without a type check because the field is a plain View; the adapter only sets its
    // selected state.
    target.checkBox = Utils.findRequiredView(source, R.id.cehck_box, "field 'checkBox'");
    target.imgAllType = Utils.findRequiredViewAsType(source, R.id.img_mall_type, "field 'imgAllType'", ImageView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.companyAddress = Utils.findRequiredViewAsType(source, R.id.company_address, "field 'companyAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectMallDialogRecyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail at the null check above.
    this.target = null;

    target.checkBox = null;
    target.imgAllType = null;
    target.companyName = null;
    target.companyAddress = null;
  }
}
