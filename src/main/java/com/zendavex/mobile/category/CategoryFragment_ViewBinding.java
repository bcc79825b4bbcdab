/*
 * Binds a CategoryFragment's view fields and click handlers to views found under a given root
 * view, and clears them again on unbind. The constructor looks up each required view by id and
 * casts it to the field's type. It also keeps the three clickable views in its own fields so
 * unbind can detach their listeners. ivSacn routes clicks to onSacnClicked, while both tv_search
 * and rl_search route to onSearchClicked. Unbind may run only once per binding, because a second
 * call throws.
 */
package com.zendavex.mobile.category;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zendavex.mobile.R;
import com.elnorix.framework.widget.headerScrollView.HeaderScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.androidx.XBanner;

public class CategoryFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private CategoryFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the other clickable views below
   * follow the same pattern.
   */
  private View ivSacnView;

  private View tvSearchView;

  private View rlSearchView;

  /**
   * Must run on the UI thread. Butterknife's findRequiredView fails with the given description
   * when an id is absent under source, so the layout must contain every id used here.
   */
  @UiThread
  public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so an error for a missing view points
    // at both bindings.
    view = Utils.findRequiredView(source, R.id.iv_sacn, "field 'ivSacn' and method 'onSacnClicked'");
    target.ivSacn = Utils.castView(view, R.id.iv_sacn, "field 'ivSacn'", ImageView.class);
    ivSacnView = view;
    // Butterknife's debouncing listener suppresses repeat clicks that arrive in quick succession,
    // so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSacnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onSearchClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
    // These fields have no click method, so one call looks the view up and casts it, and no
    // separate view reference is kept.
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClearSearchContent = Utils.findRequiredViewAsType(source, R.id.iv_clear_search_content, "field 'ivClearSearchContent'", ImageView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.rcvCategory = Utils.findRequiredViewAsType(source, R.id.rcv_category, "field 'rcvCategory'", RecyclerView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.xbanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xbanner'", XBanner.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.rcvCategory2 = Utils.findRequiredViewAsType(source, R.id.rcv_category2, "field 'rcvCategory2'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", HeaderScrollView.class);
    target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.flipper = Utils.findRequiredViewAsType(source, R.id.flipper, "field 'flipper'", ViewFlipper.class);
    // rl_search has no field. It is looked up only to attach a second route into onSearchClicked,
    // the same handler as tv_search.
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onSearchClicked'");
    rlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
  }

  /**
   * Clears the target reference first so that any second call throws, then nulls every bound field
   * and detaches all three listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSacn = null;
    target.tvSearch = null;
    target.ivSearch = null;
    target.etSearch = null;
    target.ivClearSearchContent = null;
    target.rlTop = null;
    target.rcvCategory = null;
    target.rlMain = null;
    target.xbanner = null;
    target.tabLayout = null;
    target.rcvCategory2 = null;
    target.scrollView = null;
    target.cardview = null;
    target.refresh = null;
    target.flipper = null;

    // The anonymous listeners capture target. Removing them stops the views from keeping the
    // fragment reachable after unbind.
    ivSacnView.setOnClickListener(null);
    ivSacnView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
  }
}
