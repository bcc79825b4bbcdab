/*
 * Binds the home activity's footer tab indicator, upgrade prompt views and main container from a
 * root view into the activity's fields, and sends clicks on the two prompt buttons to
 * onOtherClick. The two-argument constructor does all lookups, and the one-argument form uses the
 * window's decor view as the root. unbind() reverses the binding by nulling the same fields and
 * detaching both click listeners. It can run only once, because it clears the target reference
 * that it checks.
 */
package com.zendavex.mobile.home;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.TabIndicator;

public class MainHomeActivity_v2_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here means the bindings are already cleared.
   */
  private MainHomeActivity_v2 target;

  /**
   * Kept only so unbind can detach the listener from this button.
   */
  private View viewDialogPositive;

  private View viewDialogNegative;

  @UiThread
  public MainHomeActivity_v2_ViewBinding(MainHomeActivity_v2 target) {
    // The decor view is the root of the whole window, so every id below is searched across the
    // activity's full hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainHomeActivity_v2_ViewBinding(final MainHomeActivity_v2 target, View source) {
    this.target = target;

    View view;
    target.mTabFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mTabFooter'", TabIndicator.class);
    target.mUpgradeTip = Utils.findRequiredViewAsType(source, R.id.ll_upgrade_dialog, "field 'mUpgradeTip'", LinearLayout.class);
    target.tvUpgradeTip = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvUpgradeTip'", TextView.class);
    // The positive button is both a field and a click source, so it is looked up once and cast
    // separately, and the failure message names both uses.
    view = Utils.findRequiredView(source, R.id.btn_dialog_positive, "field 'tvUpgradeOk' and method 'onOtherClick'");
    target.tvUpgradeOk = Utils.castView(view, R.id.btn_dialog_positive, "field 'tvUpgradeOk'", Button.class);
    viewDialogPositive = view;
    // Butterknife's debouncing listener ignores further clicks until the main thread has run its
    // re-enable post, so a fast double tap reaches onOtherClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherClick(p0);
      }
    });
    // Both buttons share onOtherClick, which receives the clicked view as its only way to tell
    // them apart.
    view = Utils.findRequiredView(source, R.id.btn_dialog_negative, "field 'ivUpgradeClose' and method 'onOtherClick'");
    target.ivUpgradeClose = Utils.castView(view, R.id.btn_dialog_negative, "field 'ivUpgradeClose'", Button.class);
    viewDialogNegative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherClick(p0);
      }
    });
    target.activity_main_container = Utils.findRequiredViewAsType(source, R.id.activity_main_container, "field 'activity_main_container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainHomeActivity_v2 target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabFooter = null;
    target.mUpgradeTip = null;
    target.tvUpgradeTip = null;
    target.tvUpgradeOk = null;
    target.ivUpgradeClose = null;
    target.activity_main_container = null;

    // The anonymous listeners capture the activity, so clearing them drops the views' references
    // to it.
    viewDialogPositive.setOnClickListener(null);
    viewDialogPositive = null;
    viewDialogNegative.setOnClickListener(null);
    viewDialogNegative = null;
  }
}
