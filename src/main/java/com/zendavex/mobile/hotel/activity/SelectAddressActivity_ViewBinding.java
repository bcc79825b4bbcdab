/*
 * Binds SelectAddressActivity's fields to its layout views, attaches its two click handlers, and
 * later removes both. The constructor looks up the back arrow, the keyword field, the confirm
 * text, the place label and two lists by id, casting each to its field type. The back arrow and
 * confirm text get debounced listeners that call onBackClicked and onConfirmClicked. Both are
 * remembered so unbind can detach them. unbind may run once and nulls every field it set.
 */
package com.zendavex.mobile.hotel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class SelectAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null makes a second unbind throw.
   */
  private SelectAddressActivity target;

  private View backView;

  private View confirmView;

  @UiThread
  public SelectAddressActivity_ViewBinding(SelectAddressActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAddressActivity_ViewBinding(final SelectAddressActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if iv_back is missing, so the failure
    // shows at bind time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // The debounced listener ignores a click that arrives while an earlier one is still being
    // handled, so one quick double tap cancels once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.tip1 = Utils.findRequiredViewAsType(source, R.id.tip1, "field 'tip1'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    // The local view is reused here, so backView had to be saved before this lookup replaced it.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onConfirmClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
    target.tvCurrentPlace = Utils.findRequiredViewAsType(source, R.id.tv_current_place, "field 'tvCurrentPlace'", TextView.class);
    // rcv_recommend and rv_city must both be RecyclerViews, or castView throws.
    target.rcvRecommend = Utils.findRequiredViewAsType(source, R.id.rcv_recommend, "field 'rcvRecommend'", RecyclerView.class);
    target.rvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rvCity'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAddressActivity target = this.target;
    // A repeat call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tip1 = null;
    target.etAddress = null;
    target.tvConfirm = null;
    target.tvCurrentPlace = null;
    target.rcvRecommend = null;
    target.rvCity = null;

    // Both listeners capture the target, so they are removed to keep surviving views from holding
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
