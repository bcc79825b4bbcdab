/*
 * Binds the activity's views and click handlers. Each required view is looked up in the given
 * root, which defaults to the window's decor view, and stored into the activity's fields.
 * Clickable views get debouncing listeners that forward to the activity's handler methods. The
 * clicked views are also kept here, so unbind can clear the activity's fields, detach every
 * listener and drop the references. A second unbind throws.
 */
package com.zendavex.mobile.hotel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class SelectDateActivity_ViewBinding implements Unbinder {
  private SelectDateActivity target;

  /**
   * These hold the views that have listeners, so unbind can remove them. mudidiView has no
   * matching field in the activity.
   */
  private View backView;
  private View addressView;
  private View date1View;
  private View date2View;
  private View peopleNumView;
  private View idTypeView;
  private View confirmView;

  private View mudidiView;

  @UiThread
  public SelectDateActivity_ViewBinding(SelectDateActivity target) {
    // Using the decor view as the root lets the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDateActivity_ViewBinding(final SelectDateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // A debouncing listener ignores further clicks until its reset runs on the main thread, so a
    // quick double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onMudidiClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMudidiClicked();
      }
    });
    // Both date labels call the same handler, so either one opens the same date popup.
    view = Utils.findRequiredView(source, R.id.tv_date1, "field 'tvDate1' and method 'onDateClicked'");
    target.tvDate1 = Utils.castView(view, R.id.tv_date1, "field 'tvDate1'", TextView.class);
    date1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date2, "field 'tvDate2' and method 'onDateClicked'");
    target.tvDate2 = Utils.castView(view, R.id.tv_date2, "field 'tvDate2'", TextView.class);
    date2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_people_num, "field 'tvPeopleNum' and method 'onPeopleNumClicked'");
    target.tvPeopleNum = Utils.castView(view, R.id.tv_people_num, "field 'tvPeopleNum'", TextView.class);
    peopleNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPeopleNumClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_id_type, "field 'tvIdType' and method 'onIdTypeClicked'");
    target.tvIdType = Utils.castView(view, R.id.tv_id_type, "field 'tvIdType'", TextView.class);
    idTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because onIdTypeClicked takes it as a parameter.
        target.onIdTypeClicked(p0);
      }
    });
    // view2 and etId only receive a field and have no click listener.
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onConfirmClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    // view1 is looked up only to attach its click; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.view1, "method 'onMudidiClicked'");
    mudidiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMudidiClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDateActivity target = this.target;
    // target is cleared right after this check, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvAddress = null;
    target.tvDate1 = null;
    target.tvDate2 = null;
    target.tvPeopleNum = null;
    target.tvIdType = null;
    target.view2 = null;
    target.etId = null;
    target.tvConfirm = null;
    target.rootView = null;

    // Removing the listeners stops these views from holding the activity through their click
    // handlers.
    backView.setOnClickListener(null);
    backView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    date1View.setOnClickListener(null);
    date1View = null;
    date2View.setOnClickListener(null);
    date2View = null;
    peopleNumView.setOnClickListener(null);
    peopleNumView = null;
    idTypeView.setOnClickListener(null);
    idTypeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    mudidiView.setOnClickListener(null);
    mudidiView = null;
  }
}
