/*
 * Wires a ChooseMallV5LeftAdapter.ViewHolder to its row layout: the constructor finds the
 * container and name TextView in the source view and stores them in bg and itemName, throwing if
 * either id is missing or of another type. unbind nulls both fields and may run once only; a
 * second call throws IllegalStateException.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class ChooseMallV5LeftAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseMallV5LeftAdapter.ViewHolder target;

  @UiThread
  public ChooseMallV5LeftAdapter$ViewHolder_ViewBinding(ChooseMallV5LeftAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.bg = Utils.findRequiredViewAsType(source, R.id.ll_location_region_item_container, "field 'bg'", LinearLayoutCompat.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.tv_location_region_item_name, "field 'itemName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMallV5LeftAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg = null;
    target.itemName = null;
  }
}
