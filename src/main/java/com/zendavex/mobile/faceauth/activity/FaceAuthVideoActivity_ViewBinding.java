/*
 * Fills FaceAuthVideoActivity's six view fields from its layout and sets them all back to null in
 * unbind. Unlike the other bindings here, it keeps no views and installs no click listeners. The
 * activity wires its recording controls in code instead of through bound handlers.
 */
package com.zendavex.mobile.faceauth.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.video.MovieRecorderVideoView;
import com.zendavex.mobile.video.RecordProgressView;
import com.elnorix.framework.widget.CustomToolBar;

public class FaceAuthVideoActivity_ViewBinding implements Unbinder {
  private FaceAuthVideoActivity target;

  @UiThread
  public FaceAuthVideoActivity_ViewBinding(FaceAuthVideoActivity target) {
    // Looks up views under the decor view, so the content must be set first; any id missing from
    // the layout throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceAuthVideoActivity_ViewBinding(FaceAuthVideoActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolBar.class);
    // The layout must use MovieRecorderVideoView and RecordProgressView for these ids, or the
    // typed lookup throws.
    target.mRecorderView = Utils.findRequiredViewAsType(source, R.id.movie_recorder_view, "field 'mRecorderView'", MovieRecorderVideoView.class);
    target.mRecordProgressView = Utils.findRequiredViewAsType(source, R.id.record_progress_view, "field 'mRecordProgressView'", RecordProgressView.class);
    target.mRlOkCancel = Utils.findRequiredViewAsType(source, R.id.rl_confirm_cancel, "field 'mRlOkCancel'", RelativeLayout.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceAuthVideoActivity target = this.target;
    // A repeated unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRecorderView = null;
    target.mRecordProgressView = null;
    target.mRlOkCancel = null;
    target.mLlBottom = null;
    target.tv_tip = null;
  }
}
