/*
 * Connects each @BindView field of CardLevelPointLessDialog to its view in the layout, and can
 * later clear those fields. The one-argument constructor searches the dialog window's decor view,
 * and the other searches a given root. unbind nulls all five fields and accepts only one call.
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

public class CardLevelPointLessDialog_ViewBinding implements Unbinder {
  private CardLevelPointLessDialog target;

  @UiThread
  public CardLevelPointLessDialog_ViewBinding(CardLevelPointLessDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardLevelPointLessDialog_ViewBinding(CardLevelPointLessDialog target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it; per the library, a missing view or a wrong
    // type raises an IllegalStateException naming the field.
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    target.textUpgradeFailTip2 = Utils.findRequiredViewAsType(source, R.id.text_upgrade_fail_tip2, "field 'textUpgradeFailTip2'", TextView.class);
    target.textUpgradeFailTip3 = Utils.findRequiredViewAsType(source, R.id.text_upgrade_fail_tip3, "field 'textUpgradeFailTip3'", TextView.class);
    target.tvZhangcheng = Utils.findRequiredViewAsType(source, R.id.tv_zhangcheng, "field 'tvZhangcheng'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardLevelPointLessDialog target = this.target;
    // Calling unbind a second time fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRight = null;
    target.textUpgradeFailTip2 = null;
    target.textUpgradeFailTip3 = null;
    target.tvZhangcheng = null;
    target.ivClose = null;
  }
}
