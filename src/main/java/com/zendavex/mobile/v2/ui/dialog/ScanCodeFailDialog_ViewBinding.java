/*
 * ButterKnife-style binding for ScanCodeFailDialog. It looks up the image, the main text, two
 * buttons and the reason layout in the source view and assigns them to the dialog's fields; unbind
 * sets them back to null.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class ScanCodeFailDialog_ViewBinding implements Unbinder {
  private ScanCodeFailDialog target;

  @UiThread
  public ScanCodeFailDialog_ViewBinding(ScanCodeFailDialog target) {
    // This form searches the dialog window's decor view, so it must run after the dialog's content
    // view is set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanCodeFailDialog_ViewBinding(ScanCodeFailDialog target, View source) {
    this.target = target;

    // A lookup throws if its id is missing or the view has another class, so later fields stay
    // unset.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.textMain = Utils.findRequiredViewAsType(source, R.id.text_main, "field 'textMain'", TextView.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", Button.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    target.reasonLayout = Utils.findRequiredViewAsType(source, R.id.reason_layout, "field 'reasonLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ScanCodeFailDialog target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.textMain = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.reasonLayout = null;
  }
}
