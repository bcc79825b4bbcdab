/*
 * Binds the three views of BankCardManagerActivity to its fields and clears them again. The
 * constructor fills the fields from a root view, and unbind may then be called once.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class BankCardManagerActivity_ViewBinding implements Unbinder {
  private BankCardManagerActivity activity;

  @UiThread
  public BankCardManagerActivity_ViewBinding(BankCardManagerActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardManagerActivity_ViewBinding(BankCardManagerActivity target, View source) {
    this.activity = target;

    target.tvBindCard = Utils.findRequiredViewAsType(source, R.id.tv_bind_card, "field 'tvBindCard'", TextView.class);
    target.lytContainer = Utils.findRequiredViewAsType(source, R.id.lyt_container, "field 'lytContainer'", LinearLayout.class);
    target.lytFooter = Utils.findRequiredViewAsType(source, R.id.lyt_footer, "field 'lytFooter'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardManagerActivity target = this.activity;
    // A second call fails here, because activity is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.tvBindCard = null;
    target.lytContainer = null;
    target.lytFooter = null;
  }
}
