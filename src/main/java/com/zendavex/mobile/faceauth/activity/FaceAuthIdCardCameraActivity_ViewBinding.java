/*
 * Looks up FaceAuthIdCardCameraActivity's six bound views under a root view and assigns them to
 * its fields, setting no listeners; unbind nulls those fields and works only once.
 */
package com.zendavex.mobile.faceauth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.video.MovieRecorderView;
import com.zendavex.mobile.video.RecordProgressView;
import com.elnorix.framework.widget.CustomToolBar;

public class FaceAuthIdCardCameraActivity_ViewBinding implements Unbinder {
  private FaceAuthIdCardCameraActivity target;

  @UiThread
  public FaceAuthIdCardCameraActivity_ViewBinding(FaceAuthIdCardCameraActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceAuthIdCardCameraActivity_ViewBinding(FaceAuthIdCardCameraActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is missing or the view has
    // another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolBar.class);
    target.mRecorderView = Utils.findRequiredViewAsType(source, R.id.movie_recorder_view, "field 'mRecorderView'", MovieRecorderView.class);
    target.mRecordProgressView = Utils.findRequiredViewAsType(source, R.id.record_progress_view, "field 'mRecordProgressView'", RecordProgressView.class);
    target.mRlOkCancel = Utils.findRequiredViewAsType(source, R.id.rl_confirm_cancel, "field 'mRlOkCancel'", RelativeLayout.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.iv_mengban = Utils.findRequiredViewAsType(source, R.id.iv_mengban, "field 'iv_mengban'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceAuthIdCardCameraActivity target = this.target;
    // target is cleared on the first call, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRecorderView = null;
    target.mRecordProgressView = null;
    target.mRlOkCancel = null;
    target.mLlBottom = null;
    target.iv_mengban = null;
  }
}
