/*
 * Looks up the holder's title text view and thumbnail image by id in the row view and assigns them
 * to the holder. The lookup fails if either view is missing or of another type. unbind clears both
 * fields and drops the holder, so calling it twice throws IllegalStateException.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class HolderUserCardWelfare_ViewBinding implements Unbinder {
  private HolderUserCardWelfare target;

  @UiThread
  public HolderUserCardWelfare_ViewBinding(HolderUserCardWelfare target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderUserCardWelfare target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivThumb = null;
  }
}
