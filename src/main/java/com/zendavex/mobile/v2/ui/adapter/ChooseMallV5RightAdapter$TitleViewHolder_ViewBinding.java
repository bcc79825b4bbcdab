/*
 * Wires a ChooseMallV5RightAdapter.TitleViewHolder to its layout by finding the title_icon
 * ImageView and storing it in titleImg, throwing if it is missing. unbind nulls that field and may
 * run once only; a second call throws IllegalStateException.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class ChooseMallV5RightAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private ChooseMallV5RightAdapter.TitleViewHolder target;

  @UiThread
  public ChooseMallV5RightAdapter$TitleViewHolder_ViewBinding(
      ChooseMallV5RightAdapter.TitleViewHolder target, View source) {
    this.target = target;

    target.titleImg = Utils.findRequiredViewAsType(source, R.id.title_icon, "field 'titleImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMallV5RightAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleImg = null;
  }
}
