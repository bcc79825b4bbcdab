/*
 * Wires the fragment's three annotated view fields to views found by id under the given root, and
 * clears them again on unbind. The constructor fails if any of the three views is missing or of
 * the wrong type. unbind may be called only once, since it nulls target and a second call throws.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.v2.ui.EmptyView;

public class UseGiftCardRecordFragment_ViewBinding implements Unbinder {
  private UseGiftCardRecordFragment target;

  @UiThread
  public UseGiftCardRecordFragment_ViewBinding(UseGiftCardRecordFragment target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.btnCardBg = Utils.findRequiredViewAsType(source, R.id.btn_card_bg, "field 'btnCardBg'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseGiftCardRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.recy = null;
    target.btnCardBg = null;
  }
}
