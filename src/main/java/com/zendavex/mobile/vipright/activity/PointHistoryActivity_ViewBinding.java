/*
 * Connects PointHistoryActivity's annotated view fields to views in a given layout, routes clicks
 * on four of them to the activity's handler methods, and undoes all of this in unbind. The
 * constructor looks up each required id, casts the view to the field's type and assigns it. The
 * four clickable views are also kept in fields so that unbind can remove their listeners. After
 * unbind the target is null, and a second call throws.
 */
package com.zendavex.mobile.vipright.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.elnorix.framework.widget.CustomToolBar;

public class PointHistoryActivity_ViewBinding implements Unbinder {
  private PointHistoryActivity target;

  private View pointRolesView;
  private View incomeTabView;
  private View expenseTabView;
  private View dateView;

  /**
   * Uses the activity window's decor view as the root to search, so the activity's layout must
   * already be set.
   */
  @UiThread
  public PointHistoryActivity_ViewBinding(PointHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointHistoryActivity_ViewBinding(final PointHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.tv_year_point = Utils.findRequiredViewAsType(source, R.id.tv_year_point, "field 'tv_year_point'", TextView.class);
    target.tv_last_year_point = Utils.findRequiredViewAsType(source, R.id.tv_last_year_point, "field 'tv_last_year_point'", TextView.class);
    // Looked up as a plain view first, so the same instance can be stored in the field and also
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_point_roles, "field 'tv_point_roles' and method 'onPointRolesClicked'");
    target.tv_point_roles = Utils.castView(view, R.id.tv_point_roles, "field 'tv_point_roles'", TextView.class);
    pointRolesView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling the handler, on top of
    // the activity's own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPointRolesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shouru, "field 'tv_shouru' and method 'onShouruClicked'");
    target.tv_shouru = Utils.castView(view, R.id.tv_shouru, "field 'tv_shouru'", TextView.class);
    incomeTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShouruClicked();
      }
    });
    target.iv_tab_in = Utils.findRequiredViewAsType(source, R.id.iv_tab_in, "field 'iv_tab_in'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_zhichu, "field 'tv_zhichu' and method 'onZhichuClicked'");
    target.tv_zhichu = Utils.castView(view, R.id.tv_zhichu, "field 'tv_zhichu'", TextView.class);
    expenseTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZhichuClicked();
      }
    });
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
    target.iv_tab_out = Utils.findRequiredViewAsType(source, R.id.iv_tab_out, "field 'iv_tab_out'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'onDateClicked'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClicked();
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolBar.class);
    target.rcv_point_history = Utils.findRequiredViewAsType(source, R.id.rcv_point_history, "field 'rcv_point_history'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointHistoryActivity target = this.target;
    // Guards against clearing twice; target is set to null before the fields, so a repeated call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_year_point = null;
    target.tv_last_year_point = null;
    target.tv_point_roles = null;
    target.tv_shouru = null;
    target.iv_tab_in = null;
    target.tv_zhichu = null;
    target.tv_nodata = null;
    target.iv_tab_out = null;
    target.tv_date = null;
    target.rootView = null;
    target.toolbar = null;
    target.rcv_point_history = null;

    // Listeners are removed so the views no longer hold handlers that reference the activity.
    pointRolesView.setOnClickListener(null);
    pointRolesView = null;
    incomeTabView.setOnClickListener(null);
    incomeTabView = null;
    expenseTabView.setOnClickListener(null);
    expenseTabView = null;
    dateView.setOnClickListener(null);
    dateView = null;
  }
}
