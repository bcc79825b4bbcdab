/*
 * Binds the home container fragment's layout views to its fields and connects four clickable views
 * to its handler methods, then undoes all of it in unbind. The constructor finds each view by id
 * under the source view, casts it to the field's type and assigns it to the target. For the search
 * layout, scan, message and category views it also keeps its own reference so that unbind can
 * detach their listeners later. unbind clears the stored target first, so calling it a second time
 * throws.
 */
package com.zendavex.mobile.home.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.GEViewPager;
import com.zendavex.mobile.xversion.widget.ImageTabLayout;
import com.elnorix.framework.widget.refresh.MySmartRefreshLayout;

public class GeHomeContainerFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; a null value here is how a repeated unbind is detected.
   */
  private GeHomeContainerFragment target;

  /**
   * These four references exist only so unbind can remove the click listeners after the fragment's
   * own fields have been nulled.
   */
  private View viewScan;

  private View viewSearchLayout;

  private View viewMessage;

  private View viewCategory;

  @UiThread
  public GeHomeContainerFragment_ViewBinding(final GeHomeContainerFragment target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing from source, so the layout must contain every
    // id bound here; the quoted text only names the field in that error.
    target.rootBg = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootBg'", RelativeLayout.class);
    target.toolBarContainer = Utils.findRequiredViewAsType(source, R.id.tool_bar_container, "field 'toolBarContainer'", LinearLayout.class);
    target.rl_defaultview = Utils.findRequiredViewAsType(source, R.id.rl_defaultview, "field 'rl_defaultview'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", GEViewPager.class);
    target.ivBannerBg = Utils.findRequiredViewAsType(source, R.id.ivBannerBg, "field 'ivBannerBg'", ImageView.class);
    target.cateTab = Utils.findRequiredViewAsType(source, R.id.cate_tab, "field 'cateTab'", ImageTabLayout.class);
    target.rlCatetab = Utils.findRequiredViewAsType(source, R.id.rl_catetab, "field 'rlCatetab'", RelativeLayout.class);
    target.flipper = Utils.findRequiredViewAsType(source, R.id.flipper, "field 'flipper'", ViewFlipper.class);
    View view;
    // A clickable view is looked up once without a type, then cast for the field and reused for
    // the listener, so both refer to the same view object.
    view = Utils.findRequiredView(source, R.id.rl_search_layout, "field 'rlSearchLayout' and method 'onSearchClicked'");
    target.rlSearchLayout = Utils.castView(view, R.id.rl_search_layout, "field 'rlSearchLayout'", RelativeLayout.class);
    viewSearchLayout = view;
    // The debouncing listener stops a rapid second tap from running the handler again before the
    // first click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sacn, "field 'ivSacn' and method 'onScanClicked'");
    target.ivSacn = Utils.castView(view, R.id.iv_sacn, "field 'ivSacn'", ImageView.class);
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'ivMsg' and method 'onMessageClicked'");
    target.ivMsg = Utils.castView(view, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageClicked();
      }
    });
    target.ivSignin = Utils.findRequiredViewAsType(source, R.id.iv_signin, "field 'ivSignin'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_homepage_shopping_refresh, "field 'srlRefresh'", MySmartRefreshLayout.class);
    // The handler is spelled onCateGoryClicked, and the description string must match that name.
    view = Utils.findRequiredView(source, R.id.tv_category, "field 'tvCategory' and method 'onCateGoryClicked'");
    target.tvCategory = Utils.castView(view, R.id.tv_category, "field 'tvCategory'", TextView.class);
    viewCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCateGoryClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GeHomeContainerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other step, so a failure later in this method still makes
    // the next unbind call throw.
    this.target = null;

    target.rootBg = null;
    target.toolBarContainer = null;
    target.rl_defaultview = null;
    target.mViewPager = null;
    target.ivBannerBg = null;
    target.cateTab = null;
    target.rlCatetab = null;
    target.flipper = null;
    target.rlSearchLayout = null;
    target.ivSacn = null;
    target.ivMsg = null;
    target.ivSignin = null;
    target.ivSearch = null;
    target.srlRefresh = null;
    target.tvCategory = null;

    // The cached view references are needed here because the fragment's matching fields were
    // already set to null above.
    viewSearchLayout.setOnClickListener(null);
    viewSearchLayout = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewCategory.setOnClickListener(null);
    viewCategory = null;
  }
}
