/*
 * Binds the views of FaceAuthIndexActivity to its fields and sends clicks on two of them to its
 * handler methods, then undoes all of it in unbind. The constructor finds each required view by id
 * inside a source view and casts it to the field's type. It also keeps the two clickable views so
 * unbind can detach their listeners. unbind may run only once; a second call throws.
 */
package com.zendavex.mobile.faceauth.activity;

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

public class FaceAuthIndexActivity_ViewBinding implements Unbinder {
  private FaceAuthIndexActivity target;

  private View shengmingView;

  private View confirmView;

  @UiThread
  public FaceAuthIndexActivity_ViewBinding(FaceAuthIndexActivity target) {
    // Uses the window's decor view as the root, so ids are searched in the whole activity layout;
    // a missing id makes the required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceAuthIndexActivity_ViewBinding(final FaceAuthIndexActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_shengming, "field 'tv_shengming' and method 'onMianzeClick'");
    target.tv_shengming = Utils.castView(view, R.id.tv_shengming, "field 'tv_shengming'", TextView.class);
    shengmingView = view;
    // The debouncing listener drops extra clicks that arrive before the current one has been
    // handled, so a quick double tap calls onMianzeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMianzeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onConfirmClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick(p0);
      }
    });
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv_scan_line = Utils.findRequiredViewAsType(source, R.id.iv_scan_line, "field 'iv_scan_line'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceAuthIndexActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of touching fields of an
    // activity that was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_shengming = null;
    target.tv_confirm = null;
    target.iv1 = null;
    target.iv_scan_line = null;

    // Removing the listeners stops these views from holding the anonymous listeners that reference
    // the activity.
    shengmingView.setOnClickListener(null);
    shengmingView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
