/*
 * Binds a LogOffFirstActivity to its layout with ButterKnife. The constructor looks up the
 * toolbar, the check icon and the confirm text by id and stores them in the activity's fields. It
 * also attaches debouncing click listeners that call onCheckClicked, onSubmitClicked and
 * onDetailClicked. unbind reverses all of this and may run only once per binding.
 */
package com.zendavex.mobile.logooff.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.elnorix.framework.widget.CustomToolBar;

public class LogOffFirstActivity_ViewBinding implements Unbinder {
  private LogOffFirstActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners; the detail view has no
   * activity field, so this is its only reference.
   */
  private View checkView;
  private View confirmView;
  private View detailView;

  @UiThread
  public LogOffFirstActivity_ViewBinding(LogOffFirstActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogOffFirstActivity_ViewBinding(final LogOffFirstActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, so a dropped id fails here
    // at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolBar.class);
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'iv_check' and method 'onCheckClicked'");
    target.iv_check = Utils.castView(view, R.id.iv_check, "field 'iv_check'", ImageView.class);
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onSubmitClicked'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    // tv_detail is looked up only to receive clicks; the activity keeps no reference to it.
    view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onDetailClicked'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDetailClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogOffFirstActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.iv_check = null;
    target.tv_confirm = null;

    checkView.setOnClickListener(null);
    checkView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    detailView.setOnClickListener(null);
    detailView = null;
  }
}
