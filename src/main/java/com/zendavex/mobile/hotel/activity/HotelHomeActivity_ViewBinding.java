/*
 * Binds the hotel home screen's views to fields of a HotelHomeActivity and routes clicks on five
 * of them to the activity's handlers; unbind later clears every field and detaches those
 * listeners. The constructor resolves each view from a root view, either the window's decor view
 * or one supplied by the caller. Clicks on tv_where2 and ll_where1 call onDateClicked, and clicks
 * on tv_date2 and ll_date1 call onGoWhereClicked. The order is fixed: construct once after the
 * layout is inflated, then call unbind exactly once.
 */
package com.zendavex.mobile.hotel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.androidx.XBanner;

/**
 * Each instance serves one activity and holds it in target until unbind, so the binding lives no
 * longer than the views it wired.
 */
public class HotelHomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and a second unbind call
   * detects that and throws.
   */
  private HotelHomeActivity target;

  /**
   * This field and the four below keep the clickable views so that unbind can remove their
   * listeners after the activity's own fields are nulled.
   */
  private View viewIvBack;

  private View viewTvWhere2;

  private View viewTvDate2;

  private View viewLlWhere1;

  private View viewLlDate1;

  @UiThread
  public HotelHomeActivity_ViewBinding(HotelHomeActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set; otherwise each required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelHomeActivity_ViewBinding(final HotelHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the tree or the view is not of the
    // given class; the quoted text names the field in that error.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    // The lookup and the cast are two steps because the same view also needs a click listener; its
    // description names both the field and the handler method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap calls onBackClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
    target.tvTip3 = Utils.findRequiredViewAsType(source, R.id.tv_tip3, "field 'tvTip3'", TextView.class);
    target.rcvFun = Utils.findRequiredViewAsType(source, R.id.rcv_fun, "field 'rcvFun'", RecyclerView.class);
    target.tvTip4 = Utils.findRequiredViewAsType(source, R.id.tv_tip4, "field 'tvTip4'", TextView.class);
    target.rcvRecommend = Utils.findRequiredViewAsType(source, R.id.rcv_recommend, "field 'rcvRecommend'", RecyclerView.class);
    // Bound from R.id.ll_tip5 as a LinearLayout, so the activity's tvTip5 field must be typed to
    // accept a LinearLayout.
    target.tvTip5 = Utils.findRequiredViewAsType(source, R.id.ll_tip5, "field 'tvTip5'", LinearLayout.class);
    target.rcvTop10Hotel = Utils.findRequiredViewAsType(source, R.id.rcv_top10_hotel, "field 'rcvTop10Hotel'", RecyclerView.class);
    target.tvTip6 = Utils.findRequiredViewAsType(source, R.id.tv_tip6, "field 'tvTip6'", TextView.class);
    target.rcvDiscountGoods = Utils.findRequiredViewAsType(source, R.id.rcv_discount_goods, "field 'rcvDiscountGoods'", RecyclerView.class);
    target.tvTip7 = Utils.findRequiredViewAsType(source, R.id.tv_tip7, "field 'tvTip7'", TextView.class);
    target.rcvSpecialSpace = Utils.findRequiredViewAsType(source, R.id.rcv_special_space, "field 'rcvSpecialSpace'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    // This view's click goes to onDateClicked, the same handler that ll_where1 uses below.
    view = Utils.findRequiredView(source, R.id.tv_where2, "field 'tvWhere2' and method 'onDateClicked'");
    target.tvWhere2 = Utils.castView(view, R.id.tv_where2, "field 'tvWhere2'", TextView.class);
    viewTvWhere2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClicked();
      }
    });
    // This view's click goes to onGoWhereClicked, the same handler that ll_date1 uses below.
    view = Utils.findRequiredView(source, R.id.tv_date2, "field 'tvDate2' and method 'onGoWhereClicked'");
    target.tvDate2 = Utils.castView(view, R.id.tv_date2, "field 'tvDate2'", TextView.class);
    viewTvDate2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoWhereClicked();
      }
    });
    target.tvWhere1 = Utils.findRequiredViewAsType(source, R.id.tv_where1, "field 'tvWhere1'", TextView.class);
    target.tvDate1 = Utils.findRequiredViewAsType(source, R.id.tv_date1, "field 'tvDate1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_where1, "field 'llWhere1' and method 'onDateClicked'");
    target.llWhere1 = Utils.castView(view, R.id.ll_where1, "field 'llWhere1'", LinearLayout.class);
    viewLlWhere1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date1, "field 'llDate1' and method 'onGoWhereClicked'");
    target.llDate1 = Utils.castView(view, R.id.ll_date1, "field 'llDate1'", LinearLayout.class);
    viewLlDate1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoWhereClicked();
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field before anything else makes any later unbind
    // call throw instead of clearing twice.
    HotelHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to views of a layout that is going
    // away.
    target.scrollView = null;
    target.llSelect = null;
    target.rlMain = null;
    target.ivBack = null;
    target.ivLogo = null;
    target.banner = null;
    target.tvTip3 = null;
    target.rcvFun = null;
    target.tvTip4 = null;
    target.rcvRecommend = null;
    target.tvTip5 = null;
    target.rcvTop10Hotel = null;
    target.tvTip6 = null;
    target.rcvDiscountGoods = null;
    target.tvTip7 = null;
    target.rcvSpecialSpace = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvWhere2 = null;
    target.tvDate2 = null;
    target.tvWhere1 = null;
    target.tvDate1 = null;
    target.llWhere1 = null;
    target.llDate1 = null;
    target.smartRefreshLayout = null;

    // The anonymous listeners capture target, so each must be removed before its view reference is
    // dropped; otherwise the views would keep the activity reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvWhere2.setOnClickListener(null);
    viewTvWhere2 = null;
    viewTvDate2.setOnClickListener(null);
    viewTvDate2 = null;
    viewLlWhere1.setOnClickListener(null);
    viewLlWhere1 = null;
    viewLlDate1.setOnClickListener(null);
    viewLlDate1 = null;
  }
}
