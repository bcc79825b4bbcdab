/*
 * Binds LogOffSuccessActivity's toolbar and confirm text from the layout into the activity's
 * fields. Confirm taps go through a debouncing listener to onSubmitClicked. unbind clears both
 * fields and the listener, and throws if called a second time.
 */
package com.zendavex.mobile.logooff.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.elnorix.framework.widget.CustomToolBar;

public class LogOffSuccessActivity_ViewBinding implements Unbinder {
  private LogOffSuccessActivity target;

  /**
   * Held only so unbind can remove the listener set on the confirm view.
   */
  private View confirmView;

  @UiThread
  public LogOffSuccessActivity_ViewBinding(LogOffSuccessActivity target) {
    // Lookups start from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogOffSuccessActivity_ViewBinding(final LogOffSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolBar.class);
    // Throws if the layout lacks tv_confirm, with a message naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onSubmitClicked'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    confirmView = view;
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
    LogOffSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_confirm = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
