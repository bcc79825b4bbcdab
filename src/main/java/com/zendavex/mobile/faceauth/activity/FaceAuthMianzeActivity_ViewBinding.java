/*
 * Attaches FaceAuthMianzeActivity's toolbar field and a click handler for the close view, and
 * detaches both in unbind. The activity has no field for the close view, so this binding keeps it
 * itself so that unbind can clear its listener.
 */
package com.zendavex.mobile.faceauth.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.elnorix.framework.widget.CustomToolBar;

public class FaceAuthMianzeActivity_ViewBinding implements Unbinder {
  private FaceAuthMianzeActivity target;

  private View closeView;

  @UiThread
  public FaceAuthMianzeActivity_ViewBinding(FaceAuthMianzeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceAuthMianzeActivity_ViewBinding(final FaceAuthMianzeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolBar.class);
    View view;
    // A missing tv_close id throws here, and the message names onBackClick.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onBackClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceAuthMianzeActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
