/*
 * Binds the top row's tile container by id into the holder and clears it on unbind. The first
 * unbind nulls the target, so a repeat call throws instead of clearing twice.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class HolderGiftCardBuyTop_ViewBinding implements Unbinder {
  private HolderGiftCardBuyTop target;

  @UiThread
  public HolderGiftCardBuyTop_ViewBinding(HolderGiftCardBuyTop target, View source) {
    this.target = target;

    target.lytRoot = Utils.findRequiredViewAsType(source, R.id.lyt_root, "field 'lytRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderGiftCardBuyTop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytRoot = null;
  }
}
