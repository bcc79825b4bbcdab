/*
 * Links HotelRoomDetailActivity's annotated fields to views in its layout and later undoes the
 * link. The constructor finds the back arrow and seven text rows by id and casts each to its
 * field's type. It gives the arrow a debounced listener that calls onBackClicked. unbind may run
 * once; it nulls those fields and detaches that listener.
 */
package com.zendavex.mobile.hotel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class HotelRoomDetailActivity_ViewBinding implements Unbinder {
  private HotelRoomDetailActivity target;

  /**
   * Held only so unbind can detach the listener that refers to the target.
   */
  private View backView;

  @UiThread
  public HotelRoomDetailActivity_ViewBinding(HotelRoomDetailActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelRoomDetailActivity_ViewBinding(final HotelRoomDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if iv_back is absent, so a layout
    // mismatch fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // The debounced listener ignores a repeat click that arrives while an earlier one is still
    // being handled, so a double tap finishes the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.tvSquare = Utils.findRequiredViewAsType(source, R.id.tv_square, "field 'tvSquare'", TextView.class);
    target.tvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'tvPeopleNum'", TextView.class);
    target.tvFloot = Utils.findRequiredViewAsType(source, R.id.tv_floot, "field 'tvFloot'", TextView.class);
    target.tvWindow = Utils.findRequiredViewAsType(source, R.id.tv_window, "field 'tvWindow'", TextView.class);
    // tv_wifi is required too, so the layout must contain it or binding fails.
    target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tvWifi'", TextView.class);
    target.tvBed = Utils.findRequiredViewAsType(source, R.id.tv_bed, "field 'tvBed'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelRoomDetailActivity target = this.target;
    // A repeat call sees the null left by the first call and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSquare = null;
    target.tvPeopleNum = null;
    target.tvFloot = null;
    target.tvWindow = null;
    target.tvWifi = null;
    target.tvBed = null;
    target.tvDes = null;

    // The listener captures the target, so it is removed to keep a live view from holding the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
