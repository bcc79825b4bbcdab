/*
 * Looks up the grid view of the middle row by its id, stores it in the holder, and clears it again
 * on unbind. A second unbind throws, because the stored target is nulled on the first call.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.GridViewEx;

public class HolderGiftCardBuyMiddle_ViewBinding implements Unbinder {
  private HolderGiftCardBuyMiddle target;

  @UiThread
  public HolderGiftCardBuyMiddle_ViewBinding(HolderGiftCardBuyMiddle target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridViewEx.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderGiftCardBuyMiddle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
