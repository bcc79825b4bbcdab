/*
 * Binder that fills PicVideoSelectDialog's five annotated view fields from a root view and sets
 * them back to null in unbind. The one-argument constructor uses the dialog window's decor view as
 * the root, so the dialog's content must already be set. Each lookup is required, so a missing id
 * or a view of the wrong type makes the constructor throw.
 */
package com.zendavex.mobile.faceauth.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class PicVideoSelectDialog_ViewBinding implements Unbinder {
  private PicVideoSelectDialog target;

  @UiThread
  public PicVideoSelectDialog_ViewBinding(PicVideoSelectDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicVideoSelectDialog_ViewBinding(PicVideoSelectDialog target, View source) {
    this.target = target;

    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'mTvAlbum'", TextView.class);
    target.mLlTakePic = Utils.findRequiredViewAsType(source, R.id.ll_takePic, "field 'mLlTakePic'", LinearLayout.class);
    target.mTvTakePhoto = Utils.findRequiredViewAsType(source, R.id.tv_take_photo, "field 'mTvTakePhoto'", TextView.class);
    target.mTvTakePicSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_takePic_subTitle, "field 'mTvTakePicSubTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicVideoSelectDialog target = this.target;
    // target is cleared before the fields are nulled, so a second unbind throws
    // IllegalStateException instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancel = null;
    target.mTvAlbum = null;
    target.mLlTakePic = null;
    target.mTvTakePhoto = null;
    target.mTvTakePicSubTitle = null;
  }
}
