/*
 * Assigns EmptyView's child-view fields by id lookup and clears them on unbind. The
 * single-argument constructor uses the view itself as the search root, because its inflated layout
 * is attached as its own children. unbind can succeed only once.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class EmptyView_ViewBinding implements Unbinder {
  private EmptyView target;

  @UiThread
  public EmptyView_ViewBinding(EmptyView target) {
    // Passing target twice makes the view search its own subtree.
    this(target, target);
  }

  @UiThread
  public EmptyView_ViewBinding(EmptyView target, View source) {
    this.target = target;

    // A missing or wrongly typed child throws here, and the quoted text names the field.
    target.progress = Utils.findRequiredViewAsType(source, android.R.id.progress, "field 'progress'", ProgressBar.class);
    target.emptyRoot = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'emptyRoot'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
    target.txtView = Utils.findRequiredViewAsType(source, R.id.text, "field 'txtView'", TextView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btnRetry'", Button.class);
    target.viewRoot = Utils.findRequiredViewAsType(source, R.id.empty_view_container, "field 'viewRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyView target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.emptyRoot = null;
    target.progressBar = null;
    target.imageView = null;
    target.txtView = null;
    target.btnRetry = null;
    target.viewRoot = null;
  }
}
