/*
 * Assigns ScanMallSelectDialog's ten view fields from the dialog window by resource id and clears
 * them on unbind. Every lookup is required and typed, so the layout must hold all ten ids with
 * matching view classes, or binding fails with an error naming the field. The stored dialog
 * reference also marks whether the binding is active: unbind clears it first and then nulls every
 * field, and a repeat call throws IllegalStateException.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class ScanMallSelectDialog_ViewBinding implements Unbinder {
  private ScanMallSelectDialog dialog;

  @UiThread
  public ScanMallSelectDialog_ViewBinding(ScanMallSelectDialog target) {
    // Searches the whole decor view, so views anywhere in the dialog window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanMallSelectDialog_ViewBinding(ScanMallSelectDialog target, View source) {
    dialog = target;

    // The quoted field names are used only in error messages; the ids decide which view is found.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.textMain = Utils.findRequiredViewAsType(source, R.id.text_main, "field 'textMain'", TextView.class);
    target.cardBg = Utils.findRequiredViewAsType(source, R.id.card_bg, "field 'cardBg'", CardView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.companyAddress = Utils.findRequiredViewAsType(source, R.id.company_address, "field 'companyAddress'", TextView.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", Button.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.textMain2 = Utils.findRequiredViewAsType(source, R.id.text_main2, "field 'textMain2'", TextView.class);
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_content_bg, "field 'mConstraintLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanMallSelectDialog target = this.dialog;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.dialog = null;

    // Afterwards the dialog's view fields are null, and show, updateViewsByType and the listener
    // setters all dereference them.
    target.img = null;
    target.textMain = null;
    target.cardBg = null;
    target.companyName = null;
    target.companyAddress = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.recy = null;
    target.textMain2 = null;
    target.mConstraintLayout = null;
  }
}
