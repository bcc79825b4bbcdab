/*
 * Runs a shopping home screen: a pager whose first page is a GeHomeFragment and whose later pages
 * are GeHomeWebFragment instances, one per category, under a toolbar with search, messages, a sign
 * entry and a banner background. init creates the adapter, the search-bar helper and the broadcast
 * objects. findControls binds views and installs the first page, which needs the adapter from
 * init. setListener wires clicks, pull-to-refresh and page changes, onResume registers the
 * data-refresh receiver, and doRecyle unbinds views and unregisters it. The first page drives most
 * of the header through topCallBac, reporting its scroll offset and delivering tab, image, color
 * and search data. mCurrentTop, MAX_TOP, toolbarBgUrl and webViewTopMarginHeight pass state
 * between that callback and the page listeners.
 */
package com.zendavex.gmall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zendavex.gmall.adapter.GeHomeContainerStateAdapter;
import com.zendavex.gmall.base.widget.MySwipeRefreshLayout;
import com.zendavex.gmall.base.widget.SearchBarAnimateHelper;
import com.zendavex.gmall.http.bean.HomeFloatCate;
import com.zendavex.gmall.http.bean.IndexHomeResult;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.R;
import com.zendavex.mobile.analytics.bi.core.base.track.event.BiEventTracker;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.DisplayUtil;
import com.zendavex.mobile.comm.widgets.GEViewPager;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.v2.function.ThemeChangeListener;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;
import com.zendavex.mobile.xversion.feature.main.module.message.MessageActivity;
import com.zendavex.mobile.xversion.feature.main.module.search.container.SearchActivity;
import com.zendavex.mobile.xversion.ui.widget.ImageTabLayout;
import com.zalteren.agile.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class GeHomeContainerFragment extends BaseFragment implements ThemeChangeListener {

    @BindView(R.id.root)
    ConstraintLayout rootBg;//父容器
    @BindView(R.id.viewpager)
    GEViewPager mViewPager;
    @BindView(R.id.ivBannerBg)
    ImageView ivBannerBg;
    @BindView(R.id.cate_tab)
    ImageTabLayout cateTab;//移动标签
    @BindView(R.id.tvSearchClient)
    TextView tvSearchClient;
    @BindView(R.id.rl_search_layout)
    RelativeLayout rlSearchLayout;
    @BindView(R.id.ivScan)
    Button btnSearch;
    @BindView(R.id.tool_bar_bg)
    ImageView toolbarBg;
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
    ConstraintLayout toolBarContainer;
    @BindView(R.id.srl_homepage_shopping_refresh)
    MySwipeRefreshLayout srlRefresh;

    /**
     * Holds the page list: index 0 is the home page and index i > 0 is the web page for category
     * hf[i-1].
     */
    GeHomeContainerStateAdapter mGeHomeContainerStateAdapter;
    /**
     * Stays 0 until the top background bitmap loads, and the banner does not move while it is 0.
     * It is then set to the banner's displayed height: screen width × bitmap height / bitmap
     * width. For example, on a 1080-px-wide screen a 750×600 image gives 1080*600/750 = 864.
     */
    private int MAX_TOP;//图片的高度
    private String mTopBgUrl;
    private String toolbarBgUrl;

    private MallEntity mallInfo;//商城信息

    private List<ImageTabLayout.TabItem> tabItemList;//标签集合
    /**
     * Toolbar container height in px, passed to the web pages through changeWebTopView each time a
     * page is selected.
     */
    private int webViewTopMarginHeight;

    private Unbinder unbinder;

    private SearchBarAnimateHelper searchBarAnimateHelper;//搜索框动画

    /**
     * Created in init, registered in onResume and unregistered in doRecyle.
     */
    private UIBroadcaseReceiver mReceiver = null;
    private LocalBroadcastManager mLocalBroadcastManager = null;

    /**
     * Callback handed to the home page, through which that page controls the shared header, tabs
     * and refresh state.
     */
    GeHomeFragment.CallBack topCallBac = new GeHomeFragment.CallBack() {
        @Override
        public void TopHeightBack(int height) {
            //搜索框动画
            Log.i("GeHomeContainerFragment", "curretnTop=" + height);
            // animateSearchBar reports whether the search bar moved, and only then is the
            // container height read again for the web pages' top margin.
            boolean topMoving = searchBarAnimateHelper.animateSearchBar(rlSearchLayout, tvCompany, height);
            if (topMoving) {
                int toolBarContainerHeight = toolBarContainer.getHeight();
                webViewTopMarginHeight = toolBarContainerHeight;
            }
            //顶部滑动
            if (MAX_TOP != 0 && height <= MAX_TOP) {
                // Moves the banner up with the content only after MAX_TOP is known and while the
                // offset is within the banner. For example, offset 300 with MAX_TOP 864 gives
                // translationY -300, and past 864 the last translation stays.
                ivBannerBg.setTranslationY(-height);
            }
            // Saved so that returning to page 0 can restore the refresh state for this offset.
            mCurrentTop = height;
            setSrlRefreshEnable(height);
        }

        @Override
        public void stopRefresh() {
            if (srlRefresh != null) {
                srlRefresh.setRefreshing(false);
            }
        }

        @Override
        public void setTopCateData(List<HomeFloatCate> hf) {
            //生成Tablayout
            tabItemList = new ArrayList<>();
            // A null list leaves tabItemList empty and touches neither the adapter nor the tabs.
            if (hf == null) {
                return;
            }
            // The fixed home tab takes index 0, which is why category tabs start at index 1 and
            // line up with adapter pages.
            tabItemList.add(new ImageTabLayout.TabItem.Builder()
                    .text("首页")
                    .build());

            for (HomeFloatCate iter : hf) {
                tabItemList.add(new ImageTabLayout.TabItem.Builder()
                        .text(iter.getText())
                        .textColor(iter.getText_color())
                        .build());
                // Appends one web page per category after the pages already in the adapter's list.
                mGeHomeContainerStateAdapter.getData().add(new GeHomeWebFragment());
            }
            // Notifying before setupWithViewPager gives the pager a page count that matches the
            // tab list.
            mGeHomeContainerStateAdapter.notifyDataSetChanged();
            mGeHomeContainerStateAdapter.setWebViewFragData(hf);
            cateTab.setupWithViewPager(tabItemList, mViewPager, 0);
            cateTab.setIndicatorPadding((int) ScreenUtils.getPxFromDp(mContext.getResources(), 8.0F));
            cateTab.setIndicatorLeftMargin((int) ScreenUtils.getPxFromDp(mContext.getResources(), 22.0F));
            // Replaces any earlier tracking listener, so page-change analytics fire once per
            // selection.
            addViewPagerTrack(hf, mViewPager);
            // Posting defers the read until after layout, when getHeight returns the measured
            // height rather than 0.
            toolBarContainer.post(new Runnable() {
                @Override
                public void run() {
                    webViewTopMarginHeight = toolBarContainer.getHeight();
                }
            });

        }

        //禁止下拉
        @Override
        public void enableRefresh(boolean enable) {
            if (srlRefresh != null) {
                srlRefresh.setEnabled(enable);
            }
        }

        //禁止左右滑动
        @Override
        public void enableViewPagerScroll(boolean enable) {
            mViewPager.setScanScroll(enable);
            // With swiping off, the tab strip is hidden, since tabs could not be reached by
            // swiping anyway.
            cateTab.setVisibility(enable ? View.VISIBLE : View.GONE);
        }

        @Override
        public void ResizeBannerBgHeight(int topHeight, int bottomHeight) {
            // Resizes only while the banner is taller than topHeight. The "h,W:H" ratio lets
            // ConstraintLayout derive the height from the width: with a 1080-px screen and
            // bottomHeight 500 the ratio is "h,1080:500".
            if (MAX_TOP > topHeight) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivBannerBg.getLayoutParams();
                params.dimensionRatio = "h," + DisplayUtil.getScreenWidth(mContext) + ":" + bottomHeight;
                ivBannerBg.setLayoutParams(params);
            }
        }

        @Override
        public void setSearchContent(String str) {
            tvSearchClient.setText(str);
        }

        @Override
        public void showTopContent(IndexHomeResult result) {
            mTopBgUrl = result.getTop_bg();
            // Loads asynchronously, so MAX_TOP and the banner image change only when
            // onResourceReady runs. The cast requires mContext to be an Activity.
            Glide.with((Activity) mContext)
                    .asBitmap()
                    .load(mTopBgUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            MAX_TOP = DisplayUtil.getScreenWidth(mContext) * height / width;
                            ivBannerBg.setImageBitmap(resource);
                        }
                    });

            // Calls the fragment's private overload, not this callback method again, to fill the
            // company image and sign entry.
            GeHomeContainerFragment.this.showTopContent(result);
        }


        @Override
        public void SetToolBarBackground(String url) {
            // Stored before the empty check so the pager listener can reapply it when a web page
            // is selected. An empty url leaves the current image in place.
            toolbarBgUrl = url;
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Glide.with((Activity) mContext)
                    .load(url)
                    .into(toolbarBg);
        }

        @Override
        public void CleanToolBarBackground() {
            // Resource id 0 clears the toolbar background image.
            toolbarBg.setImageResource(0);
        }

        /**
         * 设置界面主类内容控件父布局背景
         */
        @Override
        public void setContentBackground(String bg_str) {
            // If Color.parseColor cannot parse bg_str, the exception is swallowed and the
            // background keeps its previous color.
            try {
                rootBg.setBackgroundColor(Color.parseColor(bg_str));
            } catch (Exception e) {
            }
        }


        // True from SCROLL_STATE_DRAGGING until SCROLL_STATE_IDLE. This lets onPageSelected tell a
        // swipe from a tab tap.
        private boolean manualDraging = false;
        private ViewPager.OnPageChangeListener trackListener;

        private void addViewPagerTrack(List<HomeFloatCate> hf, GEViewPager mViewPager) {
            if (trackListener != null) {
                mViewPager.removeOnPageChangeListener(trackListener);
            }
            mViewPager.addOnPageChangeListener(trackListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mGeHomeContainerStateAdapter.changeWebTopView(webViewTopMarginHeight);
                    String name;
                    String url;
                    // Page 0 is the home tab. Otherwise the page maps to hf[position-1]: position
                    // 2 reads hf.get(1) and is reported as index 3.
                    if (position > 0) {
                        name = hf.get(position - 1).getText();
                        url = hf.get(position - 1).getUrl();
                    } else {
                        name = "首页";
                        url = "";
                    }
                    // Swipes report click event 13303 plus a slide from the previous tab. Taps or
                    // programmatic changes report 13302.
                    if (manualDraging) {
                        BiEventTracker.getInstance().getReporter().trackClick("13303", "滑动切换标签词", name, "资源位", "顶部", position + 1, url, "", "购物页", GEApplication.getInstance().getMallInfo());
                        BiEventTracker.getInstance().getReporter().trackSlide(oldName, name, GEApplication.getInstance().getMallInfo());
                    } else {
                        BiEventTracker.getInstance().getReporter().trackClick("13302", "标签词", name, "资源位", "顶部", position + 1, url, "", "购物页", GEApplication.getInstance().getMallInfo());
                    }
                    // Updated after reporting, so the next slide event names the tab being left.
                    oldName = name;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // The settling state is ignored, so the drag flag survives until the pager
                    // comes to rest.
                    switch (state) {
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            manualDraging = true;
                            break;
                        case ViewPager.SCROLL_STATE_IDLE:
                            manualDraging = false;
                    }
                }
            });
        }
    };


    private int mCurrentTop;


    private void gotoSearchPage() {
        BiEventTracker.getInstance().getReporter().trackClick("购物页", "搜索", mApp.getMallInfo());
        Intent intent = new Intent(getContext(), SearchActivity.class);
        startActivity(intent);
    }

    /**
     * Pull-to-refresh works only while the home page is scrolled less than 10 px from the top.
     */
    private void setSrlRefreshEnable(int height) {
        if (height < 10) {
            srlRefresh.setEnabled(true);
        } else {
            srlRefresh.setEnabled(false);
        }
    }


    // 展示顶部内容
    private void showTopContent(IndexHomeResult result) {
        if (result.getTop_img() != null) {
            String url = result.getTop_img().getUrl();
            // The click is tracked even when url is null, but navigation happens only for a
            // non-null url.
            tvCompany.setOnClickListener(v -> {
                BiEventTracker.getInstance().getReporter().trackClick("13301", "标签广告", "", "资源位", "顶部", 0, url, "", "购物页", GEApplication.getInstance().getMallInfo());
                if (url != null) {
                    WebViewActivity.JumpToWeb(mContext, url);
                }
            });
            if (result.getTop_img().getImg() != null) {
                Glide.with(mContext).load(result.getTop_img().getImg()).into(tvCompany);
            }
        }

        if (result.getSign_img() != null) {
            if (result.getSign_img().getImg() != null) {
                Glide.with(mContext).load(result.getSign_img().getImg()).into(ivSign);
            }
            if (result.getSign_img().getUrl() != null) {
                // The url is read again at click time from the captured result, not copied now.
                rlSign.setOnClickListener(v -> {
                    WebViewActivity.JumpToWeb(mContext, result.getSign_img().getUrl());
                });
            }
        }

    }

    @Override
    protected void doRecyle() {
        super.doRecyle();
        // The Unbinder throws if called twice, so this must run only once per bind.
        unbinder.unbind();
        // Pairs with the registration made in onResume.
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
    }

    @Override
    protected void findControls(View root) {
        // Views become usable from here on. The adapter gets its page list before it is attached
        // to the pager.
        unbinder = ButterKnife.bind(this, root);
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        GeHomeFragment geHomeFragment = new GeHomeFragment();
        // Wiring the callback before adding the page means the home page can report offsets and
        // data from its first load.
        geHomeFragment.setCallBack(topCallBac);
        fragments.add(geHomeFragment);
        mGeHomeContainerStateAdapter.setData(fragments);
        mViewPager.setAdapter(mGeHomeContainerStateAdapter);
        mViewPager.setScanScroll(true);
    }

    public GEViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The child fragment manager makes the pages owned by this fragment.
        mGeHomeContainerStateAdapter = new GeHomeContainerStateAdapter(getChildFragmentManager());
        searchBarAnimateHelper = new SearchBarAnimateHelper();
        mallInfo = mApp.getMallInfo();

        mReceiver = new UIBroadcaseReceiver(this);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getContext());

        return inflater.inflate(R.layout.fragment_ge_home_container, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setLightStatusBar();
        }
    }

    @Override
    public void onReceiverCallback(Intent intent) {
        // Only the person-data refresh action is handled, and it reloads the web pages' data.
        if ("com.zendavex.mobile.person_data_refresh".equals(intent.getAction())) {
            mGeHomeContainerStateAdapter.refershWebVieiwData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        searchBarAnimateHelper.init(rlSearchLayout);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zendavex.mobile.person_data_refresh");
        // Unregistering first keeps repeated resumes from registering the receiver more than once.
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
        mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);
        // On the first resume only, the first tab (index 0) is selected.
        if (firstLoaded) {
            firstLoaded = false;
            if (cateTab != null) {
                cateTab.setSelectedTab(0);
            }
        }
    }

    @Override
    protected void setHeader(View root) {
        super.setHeader(root);
        // Top padding equal to the status bar height keeps toolbar content below the status bar.
        toolBarView.setPadding(0, DisplayUtil.getStatusBarHeight(mContext), 0, 0);
    }

    /**
     * Starts as the home tab's name because page 0 is shown first.
     */
    private String oldName = "首页";//统计滑动事件 用到

    private boolean firstLoaded = true;

    @Override
    protected void setListener(View root) {
        super.setListener(root);
        rlSearchLayout.setOnClickListener(v -> gotoSearchPage());
        btnSearch.setOnClickListener(v -> gotoSearchPage());
        rlMsg.setOnClickListener(v -> {
            startActivity(new Intent(mContext, MessageActivity.class));
            BiEventTracker.getInstance().getReporter().trackClick("购物页", "消息",mApp.getMallInfo());
        });

        // A pull reloads data through the adapter, and the home page ends it through stopRefresh.
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //执行刷新操作
                mGeHomeContainerStateAdapter.getHomeData();
            }
        });

        // Separate from the tracking listener in topCallBac, and handles refresh state and the
        // toolbar background.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                if (srlRefresh != null) {
                    // Returning home restores refresh enablement from the last scroll offset and
                    // asks the home fragment to load.
                    if (position == 0) {
                        setSrlRefreshEnable(mCurrentTop);
                        BaseFragment fragment = (BaseFragment) mGeHomeContainerStateAdapter.getData().get(0);
                        if (fragment != null && fragment instanceof GeHomeFragment) {
                            ((GeHomeFragment) fragment).onLoad();
                        }
                    } else {
                        // Web pages never allow pull-to-refresh, and the stored toolbar background
                        // is reapplied.
                        srlRefresh.setEnabled(false);
                        topCallBac.SetToolBarBackground(toolbarBgUrl);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
