/*
 * Connects AllVIPRightActivity to its layout. The constructor finds the title bar, the title text
 * and the rights list by id under the given root, which defaults to the window's decor view, and
 * stores them in the activity's fields. It also wires the back button to onBackClicked. unbind
 * reverses all of this and can run only once.
 */
package com.zendavex.mobile.vipright.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class AllVIPRightActivity_ViewBinding implements Unbinder {
  private AllVIPRightActivity target;

  private View backView;

  @UiThread
  public AllVIPRightActivity_ViewBinding(AllVIPRightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllVIPRightActivity_ViewBinding(final AllVIPRightActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rcvAllVipRight = Utils.findRequiredViewAsType(source, R.id.rcv_all_right, "field 'rcvAllVipRight'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    backView = view;
    // Clicks go through a debouncing listener, so a rapid burst of taps is cut down before finish
    // is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllVIPRightActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.tvTitle = null;
    target.rcvAllVipRight = null;

    // Removing the listener drops its reference to the activity along with the stored view.
    backView.setOnClickListener(null);
    backView = null;
  }
}
