/*
 * Finds the four text views of a parking-order row by id and assigns them into the row's view
 * holder, clearing them again on unbind.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class HolderParkingItem$ViewHolder_ViewBinding implements Unbinder {
  private HolderParkingItem.ViewHolder viewHolder;

  @UiThread
  public HolderParkingItem$ViewHolder_ViewBinding(HolderParkingItem.ViewHolder viewHolder, View
      source) {
    this.viewHolder = viewHolder;
    this.viewHolder.tvParkingTime = Utils.findRequiredViewAsType(source, R.id.tv_parking_time,
        "field 'tvParkingTime'", TextView.class);
    this.viewHolder.tvParkingExpire = Utils.findRequiredViewAsType(source, R.id.tv_parking_expire
        , "field 'tvParkingExpire'", TextView.class);
    // The expiry label and the expiry value are separate views, which lets the parking holder hide
    // both together when there is no expiry time.
    this.viewHolder.tvParkingExpireLabel = Utils.findRequiredViewAsType(source, R.id
        .tv_parking_expire_label, "field 'tvParkingExpireLabel'", TextView.class);
    this.viewHolder.tvParkingMall = Utils.findRequiredViewAsType(source, R.id.tv_parking_mall,
        "field 'tvParkingMall'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderParkingItem.ViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The binding forgets the holder before nulling its fields, so a later unbind call hits the
    // null check and throws.
    this.viewHolder = null;

    viewHolder.tvParkingTime = null;
    viewHolder.tvParkingExpire = null;
    viewHolder.tvParkingExpireLabel = null;
    viewHolder.tvParkingMall = null;
  }
}
