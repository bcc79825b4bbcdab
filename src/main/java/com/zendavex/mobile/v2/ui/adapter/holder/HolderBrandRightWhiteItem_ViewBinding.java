/*
 * Connects a HolderBrandRightWhiteItem to its nested RecyclerView. The constructor finds
 * R.id.recycler_rights in the item view and stores it in mRecyclerView. unbind nulls that field
 * and this binding's reference to the holder.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class HolderBrandRightWhiteItem_ViewBinding implements Unbinder {
  private HolderBrandRightWhiteItem target;

  @UiThread
  public HolderBrandRightWhiteItem_ViewBinding(HolderBrandRightWhiteItem target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_rights, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderBrandRightWhiteItem target = this.target;
    // Clearing target first makes a second unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
