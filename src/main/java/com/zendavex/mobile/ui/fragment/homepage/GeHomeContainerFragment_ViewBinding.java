/*
 * Binds the fragment's view fields to the views of its inflated layout and clears them again. The
 * constructor looks up each view by id in source and assigns it to the fragment's field of the
 * same name. unbind nulls every field and drops the target, so a second unbind throws. The
 * fragment obtains this binding through ButterKnife.bind in findControls and releases it in
 * doRecyle.
 */
package com.zendavex.mobile.ui.fragment.homepage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.GEViewPager;
import com.zendavex.mobile.xversion.ui.widget.ImageTabLayout;
import com.elnorix.framework.widget.refresh.MySmartRefreshLayout;

public class GeHomeContainerFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, and also serves as the marker that the bindings are still live.
   */
  private GeHomeContainerFragment target;

  @UiThread
  public GeHomeContainerFragment_ViewBinding(GeHomeContainerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException with the quoted field name if the id is
    // missing or the view has a different type.
    target.rootBg = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootBg'", ConstraintLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", GEViewPager.class);
    target.ivBannerBg = Utils.findRequiredViewAsType(source, R.id.ivBannerBg, "field 'ivBannerBg'", ImageView.class);
    target.cateTab = Utils.findRequiredViewAsType(source, R.id.cate_tab, "field 'cateTab'", ImageTabLayout.class);
    target.flipper = Utils.findRequiredViewAsType(source, R.id.flipper, "field 'flipper'", ViewFlipper.class);
    target.rlSearchLayout = Utils.findRequiredViewAsType(source, R.id.rl_search_layout, "field 'rlSearchLayout'", RelativeLayout.class);
    // The ivScan view is assigned to the btnSearch field.
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.ivScan, "field 'btnSearch'", Button.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", ImageView.class);
    target.toolBarView = Utils.findRequiredViewAsType(source, R.id.tool_bar_view, "field 'toolBarView'", RelativeLayout.class);
    target.rlMsg = Utils.findRequiredViewAsType(source, R.id.rlMsg, "field 'rlMsg'", LinearLayout.class);
    target.rlSign = Utils.findRequiredViewAsType(source, R.id.rlSign, "field 'rlSign'", LinearLayout.class);
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.ivsign, "field 'ivSign'", ImageView.class);
    target.toolBarContainer = Utils.findRequiredViewAsType(source, R.id.tool_bar_container, "field 'toolBarContainer'", RelativeLayout.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_homepage_shopping_refresh, "field 'srlRefresh'", MySmartRefreshLayout.class);
    target.toolbarBg = Utils.findRequiredViewAsType(source, R.id.tool_bar_bg, "field 'toolbarBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeHomeContainerFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that reaches these fields sees null, which is why
    // onLoadingFinished checks srlRefresh first.
    target.rootBg = null;
    target.mViewPager = null;
    target.ivBannerBg = null;
    target.cateTab = null;
    target.flipper = null;
    target.rlSearchLayout = null;
    target.btnSearch = null;
    target.tvCompany = null;
    target.toolBarView = null;
    target.rlMsg = null;
    target.rlSign = null;
    target.ivSign = null;
    target.toolBarContainer = null;
    target.srlRefresh = null;
    target.toolbarBg = null;
  }
}
