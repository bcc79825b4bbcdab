/*
 * Binds FaceAuthIdCardActivity's toolbar and card images from a root view and routes clicks on the
 * two images and the confirm button to the activity's handlers through debouncing listeners;
 * unbind undoes all of this, and only once.
 */
package com.zendavex.mobile.faceauth.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.elnorix.framework.widget.CustomToolBar;

public class FaceAuthIdCardActivity_ViewBinding implements Unbinder {
  private FaceAuthIdCardActivity target;

  private View viewIdCardFront;

  private View viewIdCardGround;

  private View viewConfirm;

  @UiThread
  public FaceAuthIdCardActivity_ViewBinding(FaceAuthIdCardActivity target) {
    // With only the activity given, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceAuthIdCardActivity_ViewBinding(final FaceAuthIdCardActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolBar.class);
    // The required-view lookup fails with the quoted description if the id is absent. The same
    // View serves as the field and as the click target, and it is kept so that unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.iv_idcard_front, "field 'iv_idcard_front' and method 'onIDCardFrontClick'");
    target.iv_idcard_front = Utils.castView(view, R.id.iv_idcard_front, "field 'iv_idcard_front'", ImageView.class);
    viewIdCardFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIDCardFrontClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_ground, "field 'iv_idcard_ground' and method 'onIDCardGroundClick'");
    target.iv_idcard_ground = Utils.castView(view, R.id.iv_idcard_ground, "field 'iv_idcard_ground'", ImageView.class);
    viewIdCardGround = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIDCardGroundClick(p0);
      }
    });
    // The confirm button has no field on the activity; only its listener is set, and the View is
    // held for unbind.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onBackClick'");
    viewConfirm = view;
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
    FaceAuthIdCardActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields, then detaches and drops each stored view's click listener.
    target.toolbar = null;
    target.iv_idcard_front = null;
    target.iv_idcard_ground = null;

    viewIdCardFront.setOnClickListener(null);
    viewIdCardFront = null;
    viewIdCardGround.setOnClickListener(null);
    viewIdCardGround = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
