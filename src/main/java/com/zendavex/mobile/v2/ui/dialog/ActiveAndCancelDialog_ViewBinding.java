/*
 * Connects each @BindView field of ActiveAndCancelDialog to its view in the layout, and can later
 * clear those fields. The one-argument constructor searches the dialog window's decor view, and
 * the two-argument one searches any given root view. unbind nulls the same ten fields it filled
 * and accepts only one call.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class ActiveAndCancelDialog_ViewBinding implements Unbinder {
  private ActiveAndCancelDialog target;

  @UiThread
  public ActiveAndCancelDialog_ViewBinding(ActiveAndCancelDialog target) {
    // Uses the whole window's decor view as the search root, so the dialog's content must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActiveAndCancelDialog_ViewBinding(ActiveAndCancelDialog target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the stated type. Per the library, a missing
    // view or a wrong type raises an IllegalStateException naming the field in the quoted text.
    target.imgCard = Utils.findRequiredViewAsType(source, R.id.img_card, "field 'imgCard'", ImageView.class);
    target.textUserName = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'textUserName'", TextView.class);
    target.textCardType = Utils.findRequiredViewAsType(source, R.id.text_card_type, "field 'textCardType'", TextView.class);
    target.textCard = Utils.findRequiredViewAsType(source, R.id.text_card_no, "field 'textCard'", TextView.class);
    target.textExpireTipContent = Utils.findRequiredViewAsType(source, R.id.text_expire_tip_content, "field 'textExpireTipContent'", TextView.class);
    // btnBottom is declared as a plain View, so it is looked up without a cast.
    target.btnBottom = Utils.findRequiredView(source, R.id.bottom_btn, "field 'btnBottom'");
    target.clBg = Utils.findRequiredViewAsType(source, R.id.cl_dialog_bg, "field 'clBg'", ConstraintLayout.class);
    target.imgBottomBg = Utils.findRequiredViewAsType(source, R.id.img_bottom_bg, "field 'imgBottomBg'", ImageView.class);
    target.imgCardActiveBlackBg = Utils.findRequiredViewAsType(source, R.id.img_card_active_black_bg, "field 'imgCardActiveBlackBg'", ImageView.class);
    target.cardBg = Utils.findRequiredViewAsType(source, R.id.card_bg, "field 'cardBg'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActiveAndCancelDialog target = this.target;
    // A second unbind on the same binding fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding keeps no reference to the dialog afterwards.
    this.target = null;

    target.imgCard = null;
    target.textUserName = null;
    target.textCardType = null;
    target.textCard = null;
    target.textExpireTipContent = null;
    target.btnBottom = null;
    target.clBg = null;
    target.imgBottomBg = null;
    target.imgCardActiveBlackBg = null;
    target.cardBg = null;
  }
}
