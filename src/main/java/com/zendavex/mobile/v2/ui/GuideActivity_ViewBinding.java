/*
 * Binds GuideActivity's annotated view fields: the constructor looks up each view by id in the
 * given root and assigns it to the activity's matching field. unbind clears every field and the
 * stored target, so it works once; a second call throws.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.CircleIndicator;

import pl.droidsonroids.gif.GifImageView;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the stated type. A missing id or a different
    // class raises an error naming the field, such as "field 'ivMain'".
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'ivMain'", GifImageView.class);
    target.adBg = Utils.findRequiredViewAsType(source, R.id.ad_bg, "field 'adBg'", ConstraintLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.tvSkipAdv = Utils.findRequiredViewAsType(source, R.id.tv_skip_adv, "field 'tvSkipAdv'", ImageView.class);
    target.rytLoadingContainer = Utils.findRequiredViewAsType(source, R.id.ryt_loading_container, "field 'rytLoadingContainer'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvSkipGuide = Utils.findRequiredViewAsType(source, R.id.tv_skip_guide, "field 'tvSkipGuide'", AppCompatTextView.class);
    target.vIndicator = Utils.findRequiredViewAsType(source, R.id.v_indicator, "field 'vIndicator'", CircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // The target is cleared at the first unbind, which is how a repeated call is detected and
    // rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, ivMain and rytLoadingContainer are null, which is what the null checks in
    // showAdImage and showHelpPages rely on for late callbacks.
    target.ivMain = null;
    target.adBg = null;
    target.progress = null;
    target.version = null;
    target.tvSkipAdv = null;
    target.rytLoadingContainer = null;
    target.viewPager = null;
    target.tvSkipGuide = null;
    target.vIndicator = null;
  }
}
