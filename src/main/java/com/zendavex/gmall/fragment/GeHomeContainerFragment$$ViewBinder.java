/*
 * Connects the fragment's view fields to the views in its inflated layout and later disconnects
 * them. bind looks up each view by resource id, casts it to the field's declared type and assigns
 * it to the fragment's package-private field. It returns an Unbinder that holds the fragment, and
 * that Unbinder's unbind sets the same fields back to null. The fragment reaches bind through
 * ButterKnife.bind in findControls and calls unbind from doRecyle.
 */
package com.zendavex.gmall.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendavex.gmall.base.widget.MySwipeRefreshLayout;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.GEViewPager;
import com.zendavex.mobile.xversion.ui.widget.ImageTabLayout;

public class GeHomeContainerFragment$$ViewBinder<T extends com.zendavex.gmall.fragment.GeHomeContainerFragment> implements ViewBinder<T> {
  /**
   * Creates the unbinder before filling any field, then assigns all fifteen fields from views
   * found under source.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder= createUnbinder(target);
    // findRequiredView throws with the quoted field description when the id is absent from source,
    // and castView throws when the view is not the field's type. Each line below follows the same
    // pattern, so a layout lacking any one of these ids fails the whole bind.
    target.rootBg=finder.castView(finder.findRequiredView(source,R.id.root,"field 'rootBg'"),R.id.root,"field 'rootBg'");
    target.mViewPager=finder.castView(finder.findRequiredView(source,R.id.viewpager,"field 'mViewPager'"),R.id.viewpager,"field 'mViewPager'");
    target.ivBannerBg=finder.castView(finder.findRequiredView(source,R.id.ivBannerBg,"field 'ivBannerBg'"),R.id.ivBannerBg,"field 'ivBannerBg'");
    target.cateTab=finder.castView(finder.findRequiredView(source,R.id.cate_tab,"field 'cateTab'"),R.id.cate_tab,"field 'cateTab'");
    target.tvSearchClient=finder.castView(finder.findRequiredView(source,R.id.tvSearchClient,"field 'tvSearchClient'"),R.id.tvSearchClient,"field 'tvSearchClient'");
    target.rlSearchLayout=finder.castView(finder.findRequiredView(source,R.id.rl_search_layout,"field 'rlSearchLayout'"),R.id.rl_search_layout,"field 'rlSearchLayout'");
    // The Button field is filled from R.id.ivScan, not from an id matching its name. Renaming
    // either the field or the id means changing this pairing and the matching line in unbind.
    target.btnSearch=finder.castView(finder.findRequiredView(source,R.id.ivScan,"field 'btnSearch'"),R.id.ivScan,"field 'btnSearch'");
    target.toolbarBg=finder.castView(finder.findRequiredView(source,R.id.tool_bar_bg,"field 'toolbarBg'"),R.id.tool_bar_bg,"field 'toolbarBg'");
    target.tvCompany=finder.castView(finder.findRequiredView(source,R.id.tvCompany,"field 'tvCompany'"),R.id.tvCompany,"field 'tvCompany'");
    target.toolBarView=finder.castView(finder.findRequiredView(source,R.id.tool_bar_view,"field 'toolBarView'"),R.id.tool_bar_view,"field 'toolBarView'");
    target.rlMsg=finder.castView(finder.findRequiredView(source,R.id.rlMsg,"field 'rlMsg'"),R.id.rlMsg,"field 'rlMsg'");
    target.rlSign=finder.castView(finder.findRequiredView(source,R.id.rlSign,"field 'rlSign'"),R.id.rlSign,"field 'rlSign'");
    target.ivSign=finder.castView(finder.findRequiredView(source,R.id.ivsign,"field 'ivSign'"),R.id.ivsign,"field 'ivSign'");
    target.toolBarContainer=finder.castView(finder.findRequiredView(source,R.id.tool_bar_container,"field 'toolBarContainer'"),R.id.tool_bar_container,"field 'toolBarContainer'");
    target.srlRefresh=finder.castView(finder.findRequiredView(source,R.id.srl_homepage_shopping_refresh,"field 'srlRefresh'"),R.id.srl_homepage_shopping_refresh,"field 'srlRefresh'");
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass binder can return an unbinder that clears further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Keeps the bound fragment only until unbind is first called. A null target marks the bindings
   * as cleared.
   */
  protected static class InnerUnbinder<T extends com.zendavex.gmall.fragment.GeHomeContainerFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Makes unbind single-use: a second call throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference after clearing releases the fragment and arms the guard above.
      target = null;
    }

    /**
     * Must null exactly the fields that bind assigns, so the fragment holds no views once its
     * layout is gone.
     */
    protected void unbind(T target) {
      target.rootBg = null;
      target.mViewPager = null;
      target.ivBannerBg = null;
      target.cateTab = null;
      target.tvSearchClient = null;
      target.rlSearchLayout = null;
      target.btnSearch = null;
      target.toolbarBg = null;
      target.tvCompany = null;
      target.toolBarView = null;
      target.rlMsg = null;
      target.rlSign = null;
      target.ivSign = null;
      target.toolBarContainer = null;
      target.srlRefresh = null;
    }
  }
}
