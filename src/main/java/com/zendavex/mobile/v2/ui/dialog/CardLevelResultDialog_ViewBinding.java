/*
 * Looks up each view the dialog's fields declare and stores it in that field, searching the dialog
 * window's decor view unless another root is given. A missing id or a view of the wrong type fails
 * with an exception that names the field. unbind sets every bound field and the stored dialog to
 * null, and a second unbind throws IllegalStateException.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class CardLevelResultDialog_ViewBinding implements Unbinder {
  private CardLevelResultDialog target;

  @UiThread
  public CardLevelResultDialog_ViewBinding(CardLevelResultDialog target) {
    // The decor view contains the dialog's views only once setContentView has run, so binding must
    // follow setLayout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardLevelResultDialog_ViewBinding(CardLevelResultDialog target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.textMain = Utils.findRequiredViewAsType(source, R.id.text_main, "field 'textMain'", TextView.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", Button.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    target.textUpgradeFailTip1 = Utils.findRequiredViewAsType(source, R.id.text_upgrade_fail_tip1, "field 'textUpgradeFailTip1'", TextView.class);
    target.textUpgradeFailTip2 = Utils.findRequiredViewAsType(source, R.id.text_upgrade_fail_tip2, "field 'textUpgradeFailTip2'", TextView.class);
    target.textUpgradeFailTip3 = Utils.findRequiredViewAsType(source, R.id.text_upgrade_fail_tip3, "field 'textUpgradeFailTip3'", TextView.class);
    target.tvZhangcheng = Utils.findRequiredViewAsType(source, R.id.tv_zhangcheng, "field 'tvZhangcheng'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardLevelResultDialog target = this.target;
    // Guards against unbinding twice; clearing target first makes any later call take this path.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.textMain = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.textUpgradeFailTip1 = null;
    target.textUpgradeFailTip2 = null;
    target.textUpgradeFailTip3 = null;
    target.tvZhangcheng = null;
  }
}
