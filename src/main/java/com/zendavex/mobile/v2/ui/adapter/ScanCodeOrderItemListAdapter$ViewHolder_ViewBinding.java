/*
 * Connects the three text views of an order item row to the holder fields and later releases them.
 * The constructor looks each view up by id and casts it, and fails when a required view is absent.
 * unbind sets the fields to null and may run only once per binding.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class ScanCodeOrderItemListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScanCodeOrderItemListAdapter.ViewHolder holder;

  @UiThread
  public ScanCodeOrderItemListAdapter$ViewHolder_ViewBinding(ScanCodeOrderItemListAdapter.ViewHolder target,
      View source) {
    this.holder = target;

    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsQty = Utils.findRequiredViewAsType(source, R.id.goods_qty, "field 'goodsQty'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanCodeOrderItemListAdapter.ViewHolder holder = this.holder;
    // A second unbind finds the holder reference already cleared and throws.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.goodsName = null;
    holder.goodsQty = null;
    holder.goodsPrice = null;
  }
}
