/*
 * Assigns each view field of CardUpgradeDialog from the dialog's view tree by id, using the
 * window's decor view as the root unless a root view is passed in. A lookup that finds no view, or
 * a view of the wrong class, throws an exception whose message names the field, so the layout must
 * contain every id listed. The two selection indicators are stored as plain View, so no type check
 * applies to them. unbind sets every bound field and the stored target to null and rejects a
 * second call.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class CardUpgradeDialog_ViewBinding implements Unbinder {
  private CardUpgradeDialog target;

  @UiThread
  public CardUpgradeDialog_ViewBinding(CardUpgradeDialog target) {
    // The decor view holds the dialog's content only after setContentView, so this constructor
    // must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardUpgradeDialog_ViewBinding(CardUpgradeDialog target, View source) {
    this.target = target;

    target.clCardBg = Utils.findRequiredViewAsType(source, R.id.cl_bg, "field 'clCardBg'", ConstraintLayout.class);
    target.leftCardBg = Utils.findRequiredViewAsType(source, R.id.left_card_bg, "field 'leftCardBg'", ConstraintLayout.class);
    // Bound without a type check because the field is declared as View.
    target.leftViewSelect = Utils.findRequiredView(source, R.id.view_select_left, "field 'leftViewSelect'");
    target.leftImgCard = Utils.findRequiredViewAsType(source, R.id.img_card_left, "field 'leftImgCard'", ImageView.class);
    target.leftTextCardType = Utils.findRequiredViewAsType(source, R.id.tetx_card_type_left, "field 'leftTextCardType'", TextView.class);
    target.leftTextUpgradeContent = Utils.findRequiredViewAsType(source, R.id.text_upgrade_content_left, "field 'leftTextUpgradeContent'", TextView.class);
    target.rightCardBg = Utils.findRequiredViewAsType(source, R.id.right_card_bg, "field 'rightCardBg'", ConstraintLayout.class);
    target.rightViewSelect = Utils.findRequiredView(source, R.id.view_select_right, "field 'rightViewSelect'");
    target.rightImgCard = Utils.findRequiredViewAsType(source, R.id.img_card_right, "field 'rightImgCard'", ImageView.class);
    target.rightTextCardType = Utils.findRequiredViewAsType(source, R.id.tetx_card_type_right, "field 'rightTextCardType'", TextView.class);
    target.rightTextUpgradeContent = Utils.findRequiredViewAsType(source, R.id.text_upgrade_content_right, "field 'rightTextUpgradeContent'", TextView.class);
    target.textDes = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'textDes'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'rightBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardUpgradeDialog target = this.target;
    // Clearing target before the fields makes a repeated unbind fail here instead of setting the
    // fields to null again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clCardBg = null;
    target.leftCardBg = null;
    target.leftViewSelect = null;
    target.leftImgCard = null;
    target.leftTextCardType = null;
    target.leftTextUpgradeContent = null;
    target.rightCardBg = null;
    target.rightViewSelect = null;
    target.rightImgCard = null;
    target.rightTextCardType = null;
    target.rightTextUpgradeContent = null;
    target.textDes = null;
    target.ivClose = null;
    target.rightBtn = null;
  }
}
