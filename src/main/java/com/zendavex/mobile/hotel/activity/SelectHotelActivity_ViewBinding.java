/*
 * Connects SelectHotelActivity to its layout by finding the back button, background image,
 * location text and hotel pager in a root view and storing them in the activity's fields. It also
 * gives the back image a debounced click handler that calls onBackClicked. The one-argument
 * constructor uses the window's decor view as that root, so the activity's content view must
 * already be set. unbind clears every field and the listener, and it may run only once per
 * binding.
 */
package com.zendavex.mobile.hotel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class SelectHotelActivity_ViewBinding implements Unbinder {
  private SelectHotelActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View backView;

  @UiThread
  public SelectHotelActivity_ViewBinding(SelectHotelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectHotelActivity_ViewBinding(final SelectHotelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and it puts this description in the error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap calls onBackClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_hotel, "field 'mViewPager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SelectHotelActivity target = this.target;
    // target doubles as the "still bound" flag, so a second unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivBg = null;
    target.tvLocation = null;
    target.mViewPager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
