/*
 * Hosts the home screen: a swipeable pager whose first page is always a GeHomeFragment and whose
 * later pages are web fragments, one per top category, plus a tab strip, search bar, hot-search
 * flipper and pull-to-refresh. The home fragment drives the container through homeCallback,
 * handing over the index result, the category list, its scroll positions and the end of loading.
 * Scroll positions move the banner backgrounds, hide or show the tab strip and lock swiping, and
 * enable refresh only near the top. Setup runs in order: init builds the adapter and helpers and
 * registers on EventBus, findControls binds views and installs page 0, and setListener wires
 * clicks and refresh. onResume registers the local broadcast receiver, and doRecyle unbinds the
 * views and drops both registrations. scrollOffset is shared between the scroll callback and the
 * page listener.
 */
package com.zendavex.mobile.ui.fragment.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zendavex.gmall.adapter.GeHomeContainerStateAdapter;
import com.zendavex.gmall.base.widget.SearchBarAnimateHelper;
import com.zendavex.gmall.http.bean.HomeFloatCate;
import com.zendavex.gmall.http.bean.IndexHomeResult;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.home.MainHomeActivity_v2;
import com.zendavex.mobile.comm.tools.DisplayUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.GEViewPager;
import com.zendavex.mobile.analytics.bi.core.base.track.event.BiEventTracker;
import com.zendavex.mobile.v2.function.IntentReceiverCallback;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;
import com.zendavex.mobile.xversion.data.bean.EventBusMessage;
import com.zendavex.mobile.xversion.feature.main.module.search.container.SearchActivity;
import com.zendavex.mobile.xversion.ui.widget.ImageTabLayout;
import com.elnorix.framework.widget.refresh.CustomRefreshHeader;
import com.elnorix.framework.widget.refresh.MySmartRefreshLayout;
import com.zalteren.agile.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页容器界面
 */
public class GeHomeContainerFragment extends BaseFragment implements IntentReceiverCallback {

    /**
     * Only this event type is handled in Event(), where it reloads the page-0 home fragment; the
     * switch matches on string content.
     */
    public static final String CHANGE_ADDRESS_EVENT = "event_bus_change_address";
    public static final String UPDATE_ADDRESS_COOKIE_EVENT = "event_bus_update_address_cookie";
    /**
     * Set in findControls and released in doRecyle, after which every bound view field is null.
     */
    private Unbinder unbinder;
    @BindView(R.id.root)
    ConstraintLayout rootBg;
    @BindView(R.id.viewpager)
    GEViewPager mViewPager;
    @BindView(R.id.ivBannerBg)
    ImageView ivBannerBg;
    @BindView(R.id.cate_tab)
    ImageTabLayout cateTab;
    @BindView(R.id.flipper)
    ViewFlipper flipper;
    @BindView(R.id.rl_search_layout)
    RelativeLayout rlSearchLayout;
    /**
     * Bound to the ivScan id; its click clears the stored hot-search keyword and URL before
     * opening search.
     */
    @BindView(R.id.ivScan)
    Button btnSearch;
    /**
     * Shows the top image from the index result; its click asks the host activity to start a scan.
     */
    @BindView(R.id.tvCompany)
    ImageView tvCompany;
    @BindView(R.id.tool_bar_view)
    RelativeLayout toolBarView;
    @BindView(R.id.rlMsg)
    LinearLayout rlMsg;
    @BindView(R.id.rlSign)
    LinearLayout rlSign;
    @BindView(R.id.ivsign)
    ImageView ivSign;
    @BindView(R.id.tool_bar_container)
    RelativeLayout toolBarContainer;
    @BindView(R.id.srl_homepage_shopping_refresh)
    MySmartRefreshLayout srlRefresh;
    @BindView(R.id.tool_bar_bg)
    ImageView toolbarBg;

    /**
     * Page 0 is the home fragment; page n holds the web fragment for category n-1, so page order
     * matches tabItems.
     */
    GeHomeContainerStateAdapter adapter;
    /**
     * Created in init and re-initialised with the search layout on every resume.
     */
    private SearchBarAnimateHelper searchBarHelper;
    /**
     * Kept parallel to the adapter pages: index 0 is the fixed text tab, and each later index is
     * one category.
     */
    private List<ImageTabLayout.TabItem> tabItems;
    /**
     * Stays 0 until the top background bitmap loads, and onStickyNavScroll skips the banner
     * translation while it is 0.
     */
    private int bannerHeight;
    private String topBgUrl;
    /**
     * Created in init, registered in onResume and unregistered in doRecyle.
     */
    private UIBroadcaseReceiver broadcastReceiver = null;
    private LocalBroadcastManager localBroadcastManager = null;
    /**
     * Kept so that rebuilding the categories removes the previous tracking listener first;
     * otherwise every page change would be reported once per rebuild.
     */
    private ViewPager.OnPageChangeListener cateTrackListener;

    /**
     * Passed to the home fragment in findControls, so every call below comes from that page.
     */
    GeHomeFragment.HomeViewCallback homeCallback = new GeHomeFragment.HomeViewCallback() {
        @Override
        public void bindHomeResult(IndexHomeResult result) {
            topBgUrl = result.getTop_bg();
            // The bitmap loads asynchronously, so the sizes below are applied later than
            // bindTopAndSignImages, which runs at once.
            Glide.with(mContext).asBitmap().load(topBgUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    // Scales the image height to the screen width, multiplying before the integer
                    // divide, e.g. screen 1080, image 750x400: 1080*400/750 = 576.
                    bannerHeight = DisplayUtils.getScreenWidth(mContext) * height / width;
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) toolbarBg.getLayoutParams();
                    // The "h," ratio makes the layout derive height from width, keeping the image
                    // aspect; both backgrounds get the same ratio so they line up.
                    layoutParams.dimensionRatio = "h," + width + ":" + height;
                    toolbarBg.setLayoutParams(layoutParams);
                    toolbarBg.setImageBitmap(resource);
                    ConstraintLayout.LayoutParams ivBannerBgLayoutParams = (ConstraintLayout.LayoutParams) ivBannerBg.getLayoutParams();
                    ivBannerBgLayoutParams.dimensionRatio = "h," + width + ":" + height;
                    ivBannerBg.setLayoutParams(ivBannerBgLayoutParams);
                    ivBannerBg.setImageBitmap(resource);
                }
            });
            bindTopAndSignImages(result);
        }

        @Override
        public void setTopCates(List<HomeFloatCate> topCates) {
            // A null list leaves the current tabs and pages untouched.
            if (topCates == null) {
                return;
            }
            // Removing index 1 repeatedly shifts the rest down until only the home fragment at
            // index 0 is left, so it survives a rebuild.
            if (adapter != null && adapter.getData() != null) {
                while (adapter.getData().size() > 1) {
                    adapter.getData().remove(1);
                }
            }
            tabItems.clear();
            // The fixed first tab pairs with the surviving home page.
            tabItems.add(new ImageTabLayout.TabItem.TabItemBuilder().setText("首页").build());
            for (HomeFloatCate cate : topCates) {
                // A category with an image becomes an image tab, otherwise a text tab; either way
                // it adds exactly one tab and one page, e.g. 3 categories give 4 tabs and 4 pages.
                if (!TextUtils.isEmpty(cate.getImg())) {
                    tabItems.add(new ImageTabLayout.TabItem.TabItemBuilder()
                            .setImg(cate.getImg())
                            .setHeight(cate.getHeight())
                            .setWidth(cate.getWidth())
                            .setScale(cate.getScale())
                            .build());
                } else {
                    tabItems.add(new ImageTabLayout.TabItem.TabItemBuilder().setText(cate.getText()).setTextColor(cate.getText_color()).build());
                }
                adapter.getData().add(new GeHomeWebFragment());
            }
            // The adapter must see the new page count before the tabs are attached to the pager.
            adapter.notifyDataSetChanged();
            adapter.setWebViewFragData(topCates);
            cateTab.setupTabs(tabItems, mViewPager, 0);
            // Both values are given in dp and converted to pixels for the current screen density.
            cateTab.setIndicatorPadding((int) ScreenUtils.getPxFromDp(mContext.getResources(), 8));
            cateTab.setIndicatorLeftMargin((int) ScreenUtils.getPxFromDp(mContext.getResources(), 22));
            addPageChangeListener(topCates, mViewPager);
        }

        @Override
        public void setBackgroundColor(String str) {
            try {
                // parseColor throws on a string it cannot parse; the catch leaves the previous
                // background in place.
                rootBg.setBackgroundColor(Color.parseColor(str));
            } catch (Exception e) {
            }
        }

        @Override
        public void onLoadingFinished() {
            // The view can already be unbound when loading finishes.
            if (null != srlRefresh) {
                srlRefresh.finishRefresh();
            }
        }

        @Override
        public void onStickyNavScroll(int currentPosition) {
            Log.i("GeHomeContainerFragment", "curretnTop=" + currentPosition);
            if (searchBarHelper.animateSearchBar(rlSearchLayout, tvCompany, currentPosition)) {
                int mHeight = toolBarContainer.getHeight();
            }
            // The banner background moves up one to one while within the banner, and the toolbar
            // background moves at a tenth of that speed only within the first third; e.g.
            // bannerHeight 576 and position 150 give -150 and -15.
            if (0 != bannerHeight && currentPosition <= bannerHeight) {
                ivBannerBg.setTranslationY(-currentPosition);
                if (currentPosition <= bannerHeight / 3) {
                    toolbarBg.setTranslationY(-currentPosition * 0.1f);
                }
            }
            // Remembered so that returning to page 0 restores the right refresh state.
            scrollOffset = currentPosition;
            updateRefreshEnabled(currentPosition);
        }

        /**
         * 悬停导航吸顶监听.
         */
        @Override
        public void onStickyScroll(int curretnTop, int stickTop) {
            Log.e("aaaa", "<<<<<<<<<" + curretnTop + "++++" + stickTop);
            // Past the sticky point the tab strip is hidden and swiping is locked. While the strip
            // is visible its height is added, e.g. stickTop 400 with a 44 px strip needs 444; once
            // it is hidden, 400 is enough.
            boolean isCanScroll = false;
            if (cateTab.getVisibility() == View.VISIBLE) {
                if (curretnTop >= stickTop + cateTab.getMeasuredHeight()) {
                    isCanScroll = true;
                }
            } else {
                if (curretnTop >= stickTop) {
                    isCanScroll = true;
                }
            }
            mViewPager.setScanScroll(!isCanScroll);
            cateTab.setVisibility(isCanScroll ? View.GONE : View.VISIBLE);
        }

        @Override
        public void setHotSearch(List<IndexHomeResult.HotSearchFlipper> data) {
            // Rebuilds every flipper child from the new list on each call.
            flipper.removeAllViews();
            for (final IndexHomeResult.HotSearchFlipper item : data) {
                TextView tv = new TextView(mContext);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setTextColor(getResources().getColor(R.color.grey_cccccc));
                tv.setMaxLines(1);
                tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
                tv.setSingleLine();
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setText(item.getKeyword());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // apply() updates the in-memory preferences at once, so the keyword and
                        // URL are stored before startSearch runs.
                        SharedPreferences sp = mContext.getSharedPreferences("hotSearch", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("hotSearch", item.getKeyword());
                        editor.putString("hotSearchUrl", item.getUrl());
                        editor.apply();
                        startSearch();
                    }
                });

                flipper.addView(tv);
            }
        }
    };

    /**
     * Shared by the flipper items, the search button and the search bar: it reports the click,
     * then opens the search screen.
     */
    private void startSearch() {
        BiEventTracker.getInstance().getReporter()
                .trackClick("购物页", "搜索", mApp.getMallInfo());
        Intent intent = new Intent(getContext(), SearchActivity.class);
        startActivity(intent);
    }

    // 仅在接近顶部时允许下拉刷新
    private void updateRefreshEnabled(int currentPosition) {
        // Positions 0 to 9 enable refresh; 10 or more disable it.
        if (currentPosition < 10) {
            srlRefresh.setEnabled(true);
        } else {
            srlRefresh.setEnabled(false);
        }
    }

    /**
     * Each part is bound only when present, so a missing top or sign image leaves the views as
     * they were.
     */
    private void bindTopAndSignImages(IndexHomeResult result) {
        if (result.getTop_img() != null) {
            String topImg = result.getTop_img().getUrl();
            // The click casts the host activity, so this fragment must be hosted by
            // MainHomeActivity_v2.
            tvCompany.setOnClickListener(v -> ((MainHomeActivity_v2) getActivity()).checkGpsPermissionBeforeScan("geapp://saomagou"));
            if (result.getTop_img().getImg() != null) {
                //如果有图片显示
                tvCompany.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(result.getTop_img().getImg()).into(tvCompany);
            } else {
                //没有图片隐藏扫码图标
                tvCompany.setVisibility(View.GONE);
            }
        }
        if (result.getSign_img() != null) {
            if (result.getSign_img().getImg() != null) {
                Glide.with(mContext).load(result.getSign_img().getImg()).into(ivSign);
            }
            if (result.getSign_img().getUrl() != null) {
                rlSign.setOnClickListener(view -> WebViewActivity.JumpToWeb(mContext, result
                        .getSign_img().getUrl()));
            }
        }
    }

    /**
     * Reports page changes for analytics, telling drag swipes apart from tab selections.
     */
    private void addPageChangeListener(final List<HomeFloatCate> cates, GEViewPager mViewPager) {
        if (cateTrackListener != null) {
            mViewPager.removeOnPageChangeListener(cateTrackListener);
        }
        cateTrackListener = new ViewPager.OnPageChangeListener() {
            // Set by state 1 (dragging) and cleared by state 0 (idle); state 2 (settling) leaves
            // it alone, so only a swipe the user dragged counts as sliding.
            private boolean isSliding;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String tabName = "首页";
                String tegKey = "";
                // Position 0 keeps the fixed home name and an empty key; position p takes category
                // p-1, and the report uses p+1, e.g. page 2 reads category 1 and reports 3.
                if (position > 0) {
                    tegKey = cates.get(position - 1).getUrl();
                    tabName = cates.get(position - 1).getText();
                }
                if (isSliding) {
                    BiEventTracker.getInstance().getReporter()
                            .trackClick("13303", "滑动切换标签词", tabName, "资源位",
                                    "顶部", position + 1, tegKey, "", "购物页", GEApplication.getInstance().getMallInfo());
                    // Reports the slide from the previously selected tab name to the new one.
                    BiEventTracker.getInstance().getReporter().trackSlide(currentTabName, tabName, GEApplication.getInstance().getMallInfo());
                } else {
                    BiEventTracker.getInstance().getReporter()
                            .trackClick("13302", "标签词", tabName, "资源位",
                                    "顶部", position + 1, tegKey, "", "购物页", GEApplication.getInstance().getMallInfo());
                }
                // Updated after reporting, so the next slide names this tab as its source.
                currentTabName = tabName;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case 0:
                        isSliding = false;
                        break;
                    case 1:
                        isSliding = true;
                        break;
                }
            }
        };
        mViewPager.addOnPageChangeListener(cateTrackListener);
    }

    @Override
    protected void doRecyle() {
        super.doRecyle();
        unbinder.unbind();
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
        // The check avoids unregistering a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    protected void findControls(View view) {
        // Requires init to have run first, since the adapter is created there.
        unbinder = ButterKnife.bind(this, view);
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        GeHomeFragment homeFragment = new GeHomeFragment();
        homeFragment.setHomeViewCallback(homeCallback);
        fragments.add(homeFragment);
        adapter.setData(fragments);
        mViewPager.setAdapter(adapter);
        // Swiping is allowed until onStickyScroll locks it.
        mViewPager.setScanScroll(true);
    }

    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the state that findControls and the listeners rely on, before the layout is
        // inflated.
        adapter = new GeHomeContainerStateAdapter(getChildFragmentManager());
        searchBarHelper = new SearchBarAnimateHelper();
        tabItems = new ArrayList<>();
        broadcastReceiver = new UIBroadcaseReceiver(this);
        localBroadcastManager = LocalBroadcastManager
                .getInstance(getContext());
        //注册Event事件
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_ge_home_container, container, false);
    }

    public GEViewPager getViewPager() {
        // Null once the views are unbound.
        return mViewPager;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Restores the light status bar each time this fragment is shown again.
            setLightStatusBar();
        }
    }

    @Override
    public void onReceiverCallback(Intent intent) {
        // Matches the action registered in onResume and asks the adapter to refresh its web pages.
        if ("com.zendavex.mobile.person_data_refresh".equals(intent.getAction())) {
            adapter.refershWebVieiwData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(EventBusMessage message) {
        switch (message.getEventType()) {
            case CHANGE_ADDRESS_EVENT:
                BaseFragment baseFragment = (BaseFragment) adapter.getData().get(0);
                if (baseFragment instanceof GeHomeFragment) {
                    GeHomeFragment fragment = (GeHomeFragment) baseFragment;
                    fragment.onLoad();
                }
                break;
        }
    }

    /**
     * Tab 0 is forced only on the first resume, so later resumes keep the user's tab.
     */
    private boolean firstResume = true;
    private int scrollOffset;
    private String currentTabName = "首页";

    @Override
    public void onResume() {
        super.onResume();

        searchBarHelper.init(rlSearchLayout);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zendavex.mobile.person_data_refresh");
        // Unregistering first keeps a single registration across repeated resumes.
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
        localBroadcastManager.registerReceiver(broadcastReceiver,
                intentFilter);

        if (firstResume) {
            firstResume = false;

            if (cateTab != null) {
                cateTab.selectTab(0);
            }
        }
    }

    @Override
    protected void setHeader(View view) {
        super.setHeader(view);
        // The top padding equals the status bar height, so the toolbar content sits below it.
        toolBarView.setPadding(0, DisplayUtils.getStatusBarHeight(mContext), 0, 0);
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);

        btnSearch.setOnClickListener(v -> {
            SharedPreferences sp = mContext.getSharedPreferences("hotSearch", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // Empty values replace any keyword left by an earlier flipper click.
            editor.putString("hotSearch", "");
            editor.putString("hotSearchUrl", "");
            editor.apply();
            startSearch();
        });
        //添加搜索
        rlSearchLayout.setOnClickListener(v -> {
            SharedPreferences sp = mContext.getSharedPreferences("hotSearch", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("hotSearch", "");
            editor.putString("hotSearchUrl", "");
            editor.apply();
            startSearch();
        });

        rlMsg.setOnClickListener(v -> {

            BiEventTracker.getInstance().getReporter()
                    .trackClick("门店页", "客服", mApp.getMallInfo());
            String url = "https://go.mall.example/activity/activity_md/customer_service";
            // The built-in address is used unless the config exists and gives a non-empty one.
            if (GEApplication.getInstance().getConfig() != null && !StringUtils.isEmpty(GEApplication.getInstance().getConfig()
                    .getiOS_JYGurl_kf())) {
                url = GEApplication.getInstance().getConfig().getiOS_JYGurl_kf();
            }
            WebViewActivity.JumpToWeb(getActivity(), url);
        });

        srlRefresh.setEnableRefresh(true);
        srlRefresh.setEnableOverScrollDrag(true);
        srlRefresh.setRefreshHeader(new CustomRefreshHeader(getActivity()));
        //刷新监听
        srlRefresh.setOnRefreshListener(refreshLayout -> {
                    // The refresh spinner stops when the home fragment calls onLoadingFinished.
                    adapter.getHomeData();
                }
        );

        // Refresh is only possible on page 0; returning there reapplies the near-top rule to the
        // last scrollOffset, e.g. 5 enables it.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (srlRefresh != null) {
                    if (position == 0) {
                        updateRefreshEnabled(scrollOffset);
                    } else {
                        srlRefresh.setEnabled(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
