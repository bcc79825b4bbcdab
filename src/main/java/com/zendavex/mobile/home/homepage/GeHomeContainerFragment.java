/*
 * Builds the home screen container: a pager whose first page is a GeHomeFragment and whose other
 * pages are GeHomeWebFragment instances, one per top category that the home page reports. The home
 * fragment talks back through homeCallback, and its scroll position fades the toolbar from clear
 * to white, swaps header icons from white to black and allows pull-to-refresh only near the top.
 * The last scroll position is kept in currentScrollTop so that switching back to the first page
 * restores the same look. createView must run before initViews because it creates the adapter,
 * receiver and EventBus registration that the later steps use, and onRecycle undoes them.
 */
package com.zendavex.mobile.home.homepage;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zendavex.gmall.adapter.GeHomeContainerStateAdapter;
import com.zendavex.gmall.http.bean.HomeFloatCate;
import com.zendavex.gmall.http.bean.IndexHomeResult;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.category.CategoryActivity;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.MenuUtil;
import com.zendavex.mobile.comm.widgets.GEViewPager;
import com.zendavex.mobile.entity.TabItem;
import com.zendavex.mobile.home.MainHomeActivity_v2;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.xversion.feature.main.module.search.container.SearchActivity;
import com.zendavex.mobile.xversion.widget.ImageTabLayout;
import com.elnorix.framework.event.EventBusMessage;
import com.elnorix.framework.image.ImageLoader;
import com.elnorix.framework.util.ClickUtils;
import com.elnorix.framework.util.StatusBarUtils;
import com.elnorix.framework.widget.refresh.CustomRefreshHeader;
import com.elnorix.framework.widget.refresh.MySmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GeHomeContainerFragment extends BaseFragment implements ReceiverCallback {

    public final static String CHANGE_ADDRESS_EVENT = "event_bus_change_address";
    @BindView(R.id.viewpager)
    GEViewPager mViewPager;
    @BindView(R.id.root)
    RelativeLayout rootBg;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.iv_sacn)
    ImageView ivSacn;

    @BindView(R.id.ivBannerBg)
    ImageView ivBannerBg;
    @BindView(R.id.cate_tab)
    ImageTabLayout cateTab;
    @BindView(R.id.rl_catetab)
    RelativeLayout rlCatetab;
    @BindView(R.id.rl_search_layout)
    RelativeLayout rlSearchLayout;
    @BindView(R.id.flipper)
    ViewFlipper flipper;
    @BindView(R.id.iv_signin)
    ImageView ivSignin;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.tool_bar_container)
    LinearLayout toolBarContainer;
    @BindView(R.id.rl_defaultview)
    RelativeLayout rl_defaultview;
    @BindView(R.id.srl_homepage_shopping_refresh)
    MySmartRefreshLayout srlRefresh;
    private Unbinder unbinder;
    /**
     * Created in createView with the child fragment manager. Index 0 is the home page, because
     * setTopCates trims the list back to one entry and never removes the first.
     */
    GeHomeContainerStateAdapter containerAdapter;
    /**
     * Tab entries kept parallel to the adapter's pages: the first is the fixed "首页" label for the
     * home page, then one entry per top category.
     */
    private List<TabItem> tabItems;
    /**
     * 个人数据刷新广播
     */
    private UIBroadcaseReceiver userReceiver=null;
    /**
     * Set in createView. It is used from onResume to re-register the receiver on every resume and
     * from onRecycle to unregister it.
     */
    private LocalBroadcastManager localBroadcastManager=null;

    /**
     * Teardown counterpart of createView and initViews: releases the view bindings, the local
     * receiver and the EventBus subscription.
     */
    @Override
    protected void onRecycle() {
        super.onRecycle();
        unbinder.unbind();
        localBroadcastManager.unregisterReceiver(userReceiver);
        // The isRegistered check means a second teardown does not try to unregister again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs after createView has built the adapter. The pager starts with only the home page, and
     * setTopCates adds the category pages later.
     */
    @Override
    protected void initViews(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        GeHomeFragment homeFragment = new GeHomeFragment();
        // homeCallback is set where it is declared, so it already exists here even though it is
        // written lower in the class.
        homeFragment.setCallBack(homeCallback);
        fragments.add(homeFragment);
        containerAdapter.setData(fragments);
        mViewPager.setAdapter(containerAdapter);
        mViewPager.setScanScroll(true);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the child fragment manager, so the pager's pages are owned by this fragment and not
        // by the activity.
        containerAdapter = new GeHomeContainerStateAdapter(getChildFragmentManager());
        tabItems = new ArrayList<>();
        userReceiver=new UIBroadcaseReceiver(this);
        localBroadcastManager=LocalBroadcastManager.getInstance(getContext());
        // The subscriber method is sticky, so a matching message posted before this registration
        // is delivered right after it, on the main thread.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_ge_home_container, container, false);
    }

    @Override
    protected void setListeners(View rootView) {
        super.setListeners(rootView);
        StatusBarUtils.fitStatusBarLayout(getActivity(), toolBarContainer);
        srlRefresh.setEnableRefresh(true);
        srlRefresh.setEnableOverScrollDrag(true);
        srlRefresh.setRefreshHeader(new CustomRefreshHeader(getActivity()));
        // A pull-to-refresh gesture goes to onRefresh. The spinner is stopped later by
        // onLoadingDismissed.
        srlRefresh.setOnRefreshListener(this::onRefresh);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (srlRefresh == null) {
                    return;
                }
                if (position == 0) {
                    // Example: currentScrollTop 250 gives y 0.5 and an alpha of 127. A value of
                    // 460 gives 0.92, which is snapped to 1, so any y above 0.9, including scroll
                    // values past 500, becomes fully opaque.
                    double y = currentScrollTop / 500.0;
                    if (y > 0.9) {
                        y = 1;
                    }
                    int color = whiteWithAlpha(y);
                    toolBarContainer.setBackgroundDrawable(new ColorDrawable(color));
                    updateHeaderColors(currentScrollTop, 500);
                    updateRefreshEnabled(currentScrollTop);
                    rl_defaultview.setVisibility(View.GONE);
                } else {
                    double y = 1;
                    int color = whiteWithAlpha(y);
                    toolBarContainer.setBackgroundDrawable(new ColorDrawable(color));
                    updateHeaderColors(500, 500);
                    rl_defaultview.setVisibility(View.VISIBLE);

                    srlRefresh.setEnabled(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.tv_category)
    public void onCateGoryClicked() {
        startActivity(new Intent(getContext(), CategoryActivity.class));
    }

    /**
     * Marks the tab strip for a reset, so the next onResume selects the first tab again. The flag
     * also starts as true, so the first resume does the same.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        needsTabReset = true;
    }

    /**
     * Re-applies the light status bar each time this fragment is shown again after being hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setLightStatusBar();
        }
    }

    /**
     * Opens the configured customer-service URL when the app config has a non-empty one, and
     * otherwise opens the fixed fallback. In both cases it logs an analytics event that carries
     * the URL it chose.
     */
    @OnClick(R.id.iv_msg)
    public void onMessageClicked() {
        String url;
        if (GEApplication.getInstance().getConfig() != null && !StringUtils.isEmpty(GEApplication.getInstance().getConfig().getiOS_JYGurl_kf())) {
            url = GEApplication.getInstance().getConfig().getiOS_JYGurl_kf();
        } else {
            url = "https://shop.example/activity/activity_md/customer_service";
        }
        WebViewActivity.JumpToWeb(getActivity(), url);
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        MobclickAgent.onEventObject(getActivity(), "0103", params);
    }

    /**
     * Only the person-data refresh action is acted on. Any other action delivered to the receiver
     * is ignored.
     */
    @Override
    public void onReceiverCallback(Intent data) {
        if ("com.zendavex.mobile.person_data_refresh".equals(data.getAction())) {
            containerAdapter.refershWebVieiwData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter loginStatusIntentFilter = new IntentFilter();
        loginStatusIntentFilter.addAction("com.zendavex.mobile.person_data_refresh");
        // Unregistering before registering means that repeated resumes leave a single registration
        // and not several.
        localBroadcastManager.unregisterReceiver(userReceiver);
        localBroadcastManager.registerReceiver(userReceiver, loginStatusIntentFilter);
        // cateTab is checked because the view binding may not be present when this runs.
        if (needsTabReset) {
            needsTabReset = false;
            if (cateTab != null)
                cateTab.changeItemLocation(0);
        }

    }

    /**
     * Quick repeat taps are dropped. Without a token the user is sent to the login screen, and
     * with one the code scanner opens through the permission-checking helper.
     */
    @OnClick(R.id.iv_sacn)
    public void onScanClicked() {
        if(ClickUtils.isFastDoubleClick()){
            return;
        }
        // 未登录时先跳转登录页
        if (((GEApplication) mContext.getApplicationContext()).getToken() == null) {
            Intent intent = new Intent();
            intent.setClass(mContext, LoginActivity_v3.class);
            mContext.startActivity(intent);
        } else {
            MenuUtil.openScanCodeWithPermission(getActivity(), "geapp://saomagou");
        }
    }

    /**
     * Blanks the stored hot-search keyword and URL that a tap on a flipper keyword writes, so
     * values from an earlier keyword tap do not carry over into a plain search.
     */
    @OnClick(R.id.rl_search_layout)
    public void onSearchClicked() {
        SharedPreferences prefs = mContext.getSharedPreferences("hotSearch", mContext.MODE_PRIVATE);
        //存入数据
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("hotSearch", "");
        editor.putString("hotSearchUrl", "");
        editor.apply();
        openSearch();
    }

    /**
     * Shared by the search bar and by the flipper keyword taps. It opens the search screen and
     * logs an analytics event named search.
     */
    private void openSearch() {
        startActivity(new Intent(getContext(), SearchActivity.class));
        Map<String, Object> params = new HashMap<>();
        params.put("name", "search");
        MobclickAgent.onEventObject(getContext(), "0116", params);
    }


    /**
     * Only asks the adapter for fresh home data. finishRefresh is called from onLoadingDismissed,
     * not from here.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        containerAdapter.getHomeData();
    }


    /**
     * Handles only the new-user key. It re-renders page 0, shows the new-user dialog when that is
     * needed, and switches the host activity to its first tab. Messages with any other key do
     * nothing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(EventBusMessage eventBusMessage) {
        switch (eventBusMessage.getKey()) {
            case "EVENT_BUS_IS_NEW_USER":
                // Page 0 is read from the adapter list, which setTopCates always keeps as the
                // first entry.
                BaseFragment baseFragment = (BaseFragment) containerAdapter.getData().get(0);
                if (baseFragment instanceof GeHomeFragment) {
                    GeHomeFragment geHomeFragment = (GeHomeFragment) baseFragment;
                    geHomeFragment.renderHomeData();
                    geHomeFragment.showNewUserDialogIfNeeded();
                    ((MainHomeActivity_v2) getActivity()).onTabChecked(0);
                }
                break;
        }
    }

    /**
     * The channel from the home page to this container: it passes on load results, the category
     * list, the hot keywords and scroll positions.
     */
    GeHomeFragment.HomeCallback homeCallback = new GeHomeFragment.HomeCallback() {

        @Override
        public void setFloatTouchEnabled(boolean isEnabled) {
            // Lets the home page turn pull-to-refresh on or off, for example while a floating
            // element is being touched.
            srlRefresh.setEnabled(isEnabled);
        }

        @Override
        public void onHomeDataLoaded(IndexHomeResult mIndexHomeResult) {
            // Loads the banner background and rebinds the sign-in icon to the newly loaded result.
            ImageLoader.loadUrlDefault(mContext, mIndexHomeResult.getTop_bg(), ivBannerBg);
            bindSignClick(mIndexHomeResult);
        }

        @Override
        public void onStickyScrolled(int currentTop, int headHeight) {
            // Example with headHeight 300: at currentTop 120 the category strip is visible and the
            // pager flag is true. At 300 or more the strip is hidden and the flag is false.
            mViewPager.setScanScroll(currentTop < headHeight);
            rlCatetab.setVisibility(currentTop < headHeight ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setTopCates(List<HomeFloatCate> topcats) {
            // A null list leaves the current tabs as they are. An empty list rebuilds only the
            // home tab and its single page.
            if (topcats == null) return;
            if (containerAdapter != null && containerAdapter.getData() != null) {
                // Drops every category page from a previous load and keeps the home page at index
                // 0.
                while (containerAdapter.getData().size() > 1) {
                    containerAdapter.getData().remove(containerAdapter.getData().size() - 1);
                }
            }
            tabItems.clear();
            tabItems.add(new TabItem.Builder().setName("首页").build());
            // Each category adds one tab and one web page, so the tab count stays equal to the
            // page count. A tab shows an image when one is present and otherwise the category text
            // in its given color.
            for (HomeFloatCate item : topcats) {
                if (!TextUtils.isEmpty(item.getImg())) {
                    tabItems.add(new TabItem.Builder().setImg(item.getImg())
                            .setIconHeight(item.getHeight())
                            .setIconWidth(item.getWidth())
                            .setScale(item.getScale())
                            .build());
                } else {
                    tabItems.add(new TabItem.Builder().setName(item.getText())
                            .setTextColor(item.getText_color())
                            .build());
                }
                containerAdapter.getData().add(new GeHomeWebFragment());
            }

            // The category data is handed to the adapter before notifyDataSetChanged, and the tab
            // strip is bound to the pager only once the pages exist.
            containerAdapter.setWebViewFragData(topcats);
            containerAdapter.notifyDataSetChanged();
            cateTab.setTabData(tabItems, mViewPager, 0);
        }

        @Override
        public void setHotSearch(List<IndexHomeResult.HotSearchFlipper> search_hot_new) {
            // Rebuilds the flipper from scratch with one single-line white keyword per entry.
            // Tapping a keyword stores that keyword and its URL before the search screen opens.
            // The new views keep their white text until the next scroll updates the header colors.
            flipper.removeAllViews();
            for (IndexHomeResult.HotSearchFlipper hotSearch : search_hot_new) {
                //循环建立文本视图
                TextView textview = new TextView(mContext);
                textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textview.setTextColor(getResources().getColor(R.color.white));
                textview.setMaxLines(1);
                textview.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                textview.setSingleLine();
                textview.setEllipsize(TextUtils.TruncateAt.END);
                textview.setText(hotSearch.getKeyword());
                textview.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SharedPreferences prefs = mContext.getSharedPreferences("hotSearch", mContext.MODE_PRIVATE);
                        //存入数据
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("hotSearch", hotSearch.getKeyword());
                        editor.putString("hotSearchUrl", hotSearch.getUrl());
                        editor.apply();
                        openSearch();
                    }
                });
                flipper.addView(textview);
            }
            // Re-posts the keyword list as a sticky message, so any subscriber that registers
            // later still receives it.
            EventBus.getDefault().postSticky(new EventBusMessage("EVENT_BUS_SET_FLIPPER", search_hot_new));
        }

        @Override
        public void onLoadingDismissed() {
            // The null check covers a callback that arrives after the views have been unbound.
            if (srlRefresh != null)
                srlRefresh.finishRefresh();
        }

        @Override
        public void onStickyTopChanged(int currentTop) {
            updateRefreshEnabled(currentTop);
            currentScrollTop = currentTop;
            if (currentTop < 500) {
                double y = currentTop / 500.0;
                if (y > 0.9) {
                    y = 1;
                }
                int color = whiteWithAlpha(y);
                toolBarContainer.setBackgroundDrawable(new ColorDrawable(color));
                updateHeaderColors(currentTop, 500);
            } else {
                int color = whiteWithAlpha(1.0);
                toolBarContainer.setBackgroundDrawable(new ColorDrawable(color));
                updateHeaderColors(500, 500);
            }
        }
    };
    /**
     * The last vertical scroll offset reported by the home page. It is 0 until the first report
     * arrives.
     */
    private int currentScrollTop;
    /**
     * Starts as true and is set again by onDestroy. onResume clears it after resetting the tab
     * strip.
     */
    private boolean needsTabReset = true;


    /**
     * Uses three bands with half = headHeight / 2 in integer math. With headHeight 500, a distance
     * of 100 gives alp 102 and alpha 153 on the white icons. A distance of 375 gives
     * (125/250)*255, which is 127 on the black icons. From 500 on, the black icons are fully
     * opaque. The white icons fade to nothing at the halfway point, and then the black icons fade
     * in. Any exception is printed and swallowed, which can leave the header only partly updated.
     */
    private void updateHeaderColors(int mDistanceY, int headHeight) {
        try {
            if (mDistanceY < headHeight) {
                if (mDistanceY < headHeight / 2) {
                    //当滑动的距离小于一半时 白色图标的透明度是不断变化的
                    float alp = 255 * ((float) mDistanceY / (headHeight / 2));
                    int alpha = (int) (255 - alp);
                    ivSacn.setImageResource(R.mipmap.icon_sacn_white);
                    ivSacn.setImageAlpha((alpha));
                    ivMsg.setImageResource(R.mipmap.icon_msg_white);
                    ivMsg.setImageAlpha((alpha));
                    ivSignin.setImageResource(R.mipmap.icon_signin_white);
                    ivSignin.setImageAlpha(alpha);
                    ivSearch.setImageResource(R.mipmap.icon_search_white);
                    ivSearch.setImageAlpha(alpha);
                    rlSearchLayout.setBackgroundResource(R.drawable.app_shape_stroke_ffffff_20radius);
                    rlSearchLayout.setAlpha(alpha / 255f);
                    for (int i = 0; i < flipper.getChildCount(); i++) {
                        TextView keywordText = (TextView) flipper.getChildAt(i);
                        keywordText.setTextColor(whiteTextColor(255 - alp));
                    }
                    tvCategory.setTextColor(whiteTextColor(255 - alp));
                    // The tab text and indicator are updated through post, so they change on a
                    // later pass of the UI message queue and not right away.
                    cateTab.post(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < cateTab.getTabCount(); i++) {
                                cateTab.setTextColor(i, whiteTextColor(255 - alp));
                            }

                            cateTab.setIndicator(getResources().getDrawable(R.drawable.ge_home_tab_indicator_icon_white), (int) (255 - alp));
                        }
                    });
                } else {
                    //当滑动的距离大于一半时 换成黑色图标 透明度逐渐变大
                    int alpha = (int) ((float) (mDistanceY - headHeight / 2) / (headHeight / 2) * 255);
                    ivSacn.setImageResource(R.mipmap.icon_sacn_black);
                    ivSacn.setImageAlpha((alpha));

                    ivMsg.setImageResource(R.mipmap.icon_msg_black);
                    ivMsg.setImageAlpha((alpha));

                    ivSignin.setImageResource(R.mipmap.icon_signin_black);
                    ivSignin.setImageAlpha(alpha);

                    ivSearch.setImageResource(R.mipmap.icon_search_black);
                    ivSearch.setImageAlpha(alpha);
                    rlSearchLayout.setBackgroundResource(R.drawable.app_shape_stroke_black_20radius);
                    rlSearchLayout.setAlpha(alpha / 255f);
                    for (int i = 0; i < flipper.getChildCount(); i++) {
                        TextView keywordText = (TextView) flipper.getChildAt(i);
                        keywordText.setTextColor(blackWithAlpha(alpha));
                    }
                    tvCategory.setTextColor(blackWithAlpha(alpha));
                    cateTab.post(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < cateTab.getTabCount(); i++) {
                                cateTab.setTextColor(i, blackWithAlpha(alpha));
                            }

                            cateTab.setIndicator(getResources().getDrawable(R.drawable.ge_home_tab_indicator_icon), alpha);
                        }
                    });
                }
            } else {
                ivSacn.setImageResource(R.mipmap.icon_sacn_black);
                ivSacn.setImageAlpha((255));

                ivMsg.setImageResource(R.mipmap.icon_msg_black);
                ivMsg.setImageAlpha((255));

                ivSignin.setImageResource(R.mipmap.icon_signin_black);
                ivSignin.setImageAlpha(255);

                ivSearch.setImageResource(R.mipmap.icon_search_black);
                ivSearch.setImageAlpha(255);
                rlSearchLayout.setBackgroundResource(R.drawable.app_shape_stroke_black_20radius);
                rlSearchLayout.setAlpha(255);
                for (int i = 0; i < flipper.getChildCount(); i++) {
                    TextView keywordText = (TextView) flipper.getChildAt(i);
                    keywordText.setTextColor(blackWithAlpha(255));
                }
                tvCategory.setTextColor(blackWithAlpha(255));
                cateTab.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < cateTab.getTabCount(); i++) {
                            cateTab.setTextColor(i, blackWithAlpha(255));
                        }

                        cateTab.setIndicator(getResources().getDrawable(R.drawable.ge_home_tab_indicator_icon), 255);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebinding on every load means a tap always uses the most recent home result.
     */
    private void bindSignClick(IndexHomeResult mIndexHomeResult) {
        ivSignin.setOnClickListener(view -> onSignClicked(mIndexHomeResult, view));
    }

    private void onSignClicked(IndexHomeResult mIndexHomeResult, View view) {
        WebViewActivity.JumpToWeb(mContext, mIndexHomeResult.getSign_img().getUrl());
        Map<String, Object> params = new HashMap<>();
        params.put("url", mIndexHomeResult.getSign_img().getUrl());
        MobclickAgent.onEventObject(getActivity(), "0102", params);
    }

    // 仅在接近顶部时允许下拉刷新
    private void updateRefreshEnabled(int top) {
        // Example: an offset of 9 allows pull-to-refresh, and an offset of 10 or more turns it
        // off.
        if (top < 10) {
            srlRefresh.setEnabled(true);
        } else {
            srlRefresh.setEnabled(false);
        }
    }

    /**
     * Takes a fraction from 0 to 1 and scales it to an alpha from 0 to 255, so 0.5 gives 127.
     * blackWithAlpha and whiteTextColor instead take an alpha that is already between 0 and 255.
     */
    public int whiteWithAlpha(double y) {
        return Color.argb((int) (y * 255), 255, 255, 255);
    }

    public int blackWithAlpha(double y) {
        return Color.argb((int) y, 0, 0, 0);
    }

    public int whiteTextColor(double y) {
        return Color.argb((int) y, 255, 255, 255);
    }

    /**
     * Gives outside callers access to the container's pager.
     */
    public GEViewPager getViewPager() {
        return mViewPager;
    }
}
