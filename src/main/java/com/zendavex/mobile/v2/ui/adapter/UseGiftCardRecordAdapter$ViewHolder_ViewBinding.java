/*
 * Looks up the five TextViews of a gift-card record row by id and stores them in the holder's
 * fields through ButterKnife's Utils.findRequiredViewAsType, which fails with the given field
 * description when a view is missing or has another type. unbind clears those fields along with
 * this object's reference to the holder, and a second call to unbind throws IllegalStateException.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class UseGiftCardRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UseGiftCardRecordAdapter.ViewHolder target;

  @UiThread
  public UseGiftCardRecordAdapter$ViewHolder_ViewBinding(UseGiftCardRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.card_name = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'card_name'", TextView.class);
    target.title_1 = Utils.findRequiredViewAsType(source, R.id.title_1, "field 'title_1'", TextView.class);
    target.content_1 = Utils.findRequiredViewAsType(source, R.id.content_1, "field 'content_1'", TextView.class);
    target.content_2 = Utils.findRequiredViewAsType(source, R.id.content_2, "field 'content_2'", TextView.class);
    target.content_3 = Utils.findRequiredViewAsType(source, R.id.content_3, "field 'content_3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseGiftCardRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    target.card_name = null;
    target.title_1 = null;
    target.content_1 = null;
    target.content_2 = null;
    target.content_3 = null;
  }
}
