/*
 * Connects a HolderRegisterTag.ViewHolder to its row layout. The constructor looks up the tag
 * image, name text, check image and card by layout id and stores them in the holder's fields, and
 * unbind clears them again. Each lookup is a required one, so a missing id or a view of another
 * type throws during construction, before bindTag can touch the fields.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class HolderRegisterTag$ViewHolder_ViewBinding implements Unbinder {
  private HolderRegisterTag.ViewHolder holder;

  @UiThread
  public HolderRegisterTag$ViewHolder_ViewBinding(HolderRegisterTag.ViewHolder target, View source) {
    this.holder = target;

    holder.ivTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", ImageView.class);
    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    holder.ivCheck = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'ivCheck'", ImageView.class);
    holder.CardBg = Utils.findRequiredViewAsType(source, R.id.card_bg, "field 'CardBg'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderRegisterTag.ViewHolder holder = this.holder;
    // holder is set to null before the fields are cleared, so a second unbind fails this check and
    // throws instead of clearing twice.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.ivTag = null;
    holder.tvName = null;
    holder.ivCheck = null;
    holder.CardBg = null;
  }
}
