/*
 * Fills GuideActivity's eleven view fields from a view tree in the constructor and clears them
 * again in unbind. The binding keeps its target only until the first unbind, so binding and
 * unbinding must be paired one to one.
 */
package com.zendavex.mobile.login;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.CircleIndicator;

import pl.droidsonroids.gif.GifImageView;

/**
 * Binds GuideActivity's view fields by id. Each lookup throws if the view is missing or has the
 * wrong type.
 */
public class GuideActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; null marks the bindings as cleared.
   */
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Searches the whole window from its decor view, so it must run after the activity's layout is
    // set; otherwise the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.vIndicator = Utils.findRequiredViewAsType(source, R.id.v_indicator, "field 'vIndicator'", CircleIndicator.class);
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'ivMain'", GifImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tvSkipGuide = Utils.findRequiredViewAsType(source, R.id.tv_skip_guide, "field 'tvSkipGuide'", TextView.class);
    // Unlike tvSkipGuide, this field is bound as an ImageView, so the layout's view with this id
    // has to be one.
    target.tvSkipAdv = Utils.findRequiredViewAsType(source, R.id.tv_skip_adv, "field 'tvSkipAdv'", ImageView.class);
    target.customVideoView = Utils.findRequiredViewAsType(source, R.id.cus_video, "field 'customVideoView'", SurfaceView.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.adBg = Utils.findRequiredViewAsType(source, R.id.ad_bg, "field 'adBg'", ConstraintLayout.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.rytLoadingContainer = Utils.findRequiredViewAsType(source, R.id.ryt_loading_container, "field 'rytLoadingContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind throws rather than doing nothing, so a double unbind shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding drops its reference to the activity whatever
    // happens next.
    this.target = null;

    // After unbind the activity no longer holds its views, and any code reading these fields gets
    // null.
    target.viewPager = null;
    target.vIndicator = null;
    target.ivMain = null;
    target.progress = null;
    target.tvSkipGuide = null;
    target.tvSkipAdv = null;
    target.customVideoView = null;
    target.rlVideo = null;
    target.adBg = null;
    target.version = null;
    target.rytLoadingContainer = null;
  }
}
