/*
 * Connects LogOffCannotActivity to its layout. The constructor looks up each bound view by id and
 * stores it in the activity's fields, then attaches DebouncingOnClickListener instances that call
 * the three @OnClick handlers. The clickable views are kept in fields so unbind can later null
 * every activity field and detach each listener. unbind may run once; a second call finds target
 * null and throws.
 */
package com.zendavex.mobile.logooff.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.elnorix.framework.widget.CustomToolBar;

public class LogOffCannotActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; its null value marks the bindings as cleared.
   */
  private LogOffCannotActivity target;

  private View orderLookView;

  private View unusedLookView;

  private View confirmView;

  @UiThread
  public LogOffCannotActivity_ViewBinding(LogOffCannotActivity target) {
    // Without an explicit root, the activity window's decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogOffCannotActivity_ViewBinding(final LogOffCannotActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolBar.class);
    target.tv_uncomplete_order_tip = Utils.findRequiredViewAsType(source, R.id.tv_uncomplete_order_tip, "field 'tv_uncomplete_order_tip'", TextView.class);
    target.ll_uncomplete_order = Utils.findRequiredViewAsType(source, R.id.ll_uncomplete_order, "field 'll_uncomplete_order'", RelativeLayout.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.ll_unused_money = Utils.findRequiredViewAsType(source, R.id.ll_unused_money, "field 'll_unused_money'", RelativeLayout.class);
    target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
    target.tv_unused_money_tip = Utils.findRequiredViewAsType(source, R.id.tv_unused_money_tip, "field 'tv_unused_money_tip'", TextView.class);
    target.tv_unused_money = Utils.findRequiredViewAsType(source, R.id.tv_unused_money, "field 'tv_unused_money'", TextView.class);
    target.tv_5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv_5'", TextView.class);
    target.tv_unused_quan = Utils.findRequiredViewAsType(source, R.id.tv_unused_quan, "field 'tv_unused_quan'", TextView.class);
    target.tv_park_time = Utils.findRequiredViewAsType(source, R.id.tv_park_time, "field 'tv_park_time'", TextView.class);
    View view;
    // Each clickable view is both stored for unbind and given a listener that forwards to the
    // matching activity method; the debouncing listener filters rapid repeat clicks before doClick
    // runs.
    orderLookView = view = Utils.findRequiredView(source, R.id.tv_order_look, "method 'onOrderClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClicked();
      }
    });
    unusedLookView = view = Utils.findRequiredView(source, R.id.tv_unused_look, "method 'onUnusedClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnusedClicked();
      }
    });
    confirmView = view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onSubmitClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogOffCannotActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.toolbar = null;
    target.tv_uncomplete_order_tip = null;
    target.ll_uncomplete_order = null;
    target.tv_order_no = null;
    target.ll_unused_money = null;
    target.tv_4 = null;
    target.tv_unused_money_tip = null;
    target.tv_unused_money = null;
    target.tv_5 = null;
    target.tv_unused_quan = null;
    target.tv_park_time = null;

    // Detaching the listeners drops the views' references back to the activity through the
    // anonymous classes.
    orderLookView.setOnClickListener(null);
    orderLookView = null;
    unusedLookView.setOnClickListener(null);
    unusedLookView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
