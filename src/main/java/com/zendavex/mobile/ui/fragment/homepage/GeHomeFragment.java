/*
 * Drives a shop home screen. It fetches home content from the server and turns the response into
 * typed sections for a vertical list. It builds a category strip kept in step with a pager of
 * goods pages, and shows a floating ad and a popup ad at most once a day. Loading starts in
 * onLoad, which shows a spinner, asks for global config and the logged-in user's saved address,
 * and starts location updates; the address reply and a location-based address save both end in
 * loadHomeData. The home result is rendered here and also pushed to a host through
 * HomeViewCallback, and the token, address and mall info kept in the application object supply the
 * request parameters.
 */
package com.zendavex.mobile.ui.fragment.homepage;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendavex.gmall.adapter.HomeAdapter;
import com.zendavex.gmall.adapter.HomeGoodsPagerAdapter;
import com.zendavex.gmall.adapter.HomeTopCateAdapter;
import com.zendavex.gmall.base.widget.StickyNavLayout;
import com.zendavex.gmall.http.LifeCycleApi;
import com.zendavex.gmall.http.api.HomePageApi;
import com.zendavex.gmall.http.bean.GmallInterfaceInfoBean;
import com.zendavex.gmall.http.bean.HomeBannerData;
import com.zendavex.gmall.http.bean.HomeChannelData;
import com.zendavex.gmall.http.bean.HomeData;
import com.zendavex.gmall.http.bean.HomeFloatCate;
import com.zendavex.gmall.http.bean.HomeFunctionV2Data;
import com.zendavex.gmall.http.bean.HomePureImg;
import com.zendavex.gmall.http.bean.HomeSelectedAct;
import com.zendavex.gmall.http.bean.IndexHomeResult;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.ipoint.http.BaseJYGCallback;
import com.zendavex.ipoint.util.SPUtil;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.DateUtils;
import com.zendavex.mobile.comm.tools.DisplayUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.goodsdetail.GoodsDetailActivity;
import com.zendavex.mobile.analytics.bi.core.base.track.event.BiEventTracker;
import com.zendavex.mobile.service.response.MarketUserAddressResponse;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.ui.bean.Market2HomeBean;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;
import com.zendavex.mobile.xversion.data.bean.EventBusMessage;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GeHomeFragment extends BaseFragment {

    @BindView(R.id.id_stickynavlayout_indicator)
    RecyclerView rcvCate;

    @BindView(R.id.id_stickynavlayout_viewpager)
    ViewPager vpGoods;

    @BindView(R.id.id_homefloorlayout_contentview)
    StickyNavLayout stickyNavLayout;

    @BindView(R.id.rcvHome)
    RecyclerView rcvHome;

    @BindView(R.id.ivFloatAd)
    ImageView ivFloatAd;

    @BindView(R.id.ll_homepage_shopping_loading_container)
    View vLoading;

    @BindView(R.id.ivBackToTop)
    ImageView backTop;

    /**
     * Registered as a lifecycle observer in init, so every request below goes through this
     * wrapper's service.
     */
    private LifeCycleApi<HomePageApi> homePageApi;
    private HomeAdapter homeAdapter;
    private HomeGoodsPagerAdapter goodsPagerAdapter;

    private HomeViewCallback viewCallback;
    private HomeTopCateAdapter cateAdapter;
    private Unbinder unbinder;

    /**
     * Rebuilt from scratch on each render, one page per category, and handed to goodsPagerAdapter.
     */
    private List<HomeQualityGoodsFragment> goodsFragments = new ArrayList<>();

    /**
     * True from the moment the user starts dragging the pager until it settles, so onPageSelected
     * can tell a swipe from a tab tap.
     */
    private boolean userScrolling = false;

    private TencentLocationManager locationManager;
    //位置定位的状态，0和3未定位，1正在定位，2已定位到
    private int locationState = 0;
    /**
     * Set before a location-based save starts so later fixes, which keep arriving while updates
     * run, don't start a second save; only startLocation resets it.
     */
    private boolean savingAddress = false;
    /**
     * Receives repeated fixes until doRecyle removes it. A fix is skipped when a logged-in user
     * already has a stored address, since loadUserAddress covers that case, and also once a save
     * has completed or is in flight. Otherwise the fix's address and coordinates are saved and a
     * cookie update is posted at once, without waiting for the save reply. A non-OK error code
     * only marks the state as failed.
     */
    private TencentLocationListener locationListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
            if (i == TencentLocation.ERROR_OK) {
                LoginToken token = mApp.getToken();
                if (token != null && token.getMobile() != null && mApp.getUserAddress() != null &&
                        mApp.getUserAddress().getAddress() != null) {
                    return;
                }
                if (locationState == 2 || savingAddress) {
                    return;
                }
                savingAddress = true;
                saveUserAddress2(tencentLocation.getAddress(), String.valueOf(tencentLocation.getLatitude()),
                        String.valueOf(tencentLocation.getLongitude()));
                //通知更新地址cookie
                EventBusMessage updateCookieMessage = new EventBusMessage("event_bus_update_address_cookie", null);
                EventBus.getDefault().post(updateCookieMessage);
            } else {
                locationState = 3;
            }

        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {

        }
    };

    @Override
    protected void setHeader(View v) {
        super.setHeader(v);
    }

    @Override
    protected void doRecyle() {
        super.doRecyle();
        unbinder.unbind();
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    protected void findControls(View v) {
        // cateAdapter and homeAdapter must already exist here, since init creates them; a null
        // cateAdapter would throw on the listener call below.
        unbinder = ButterKnife.bind(this, v);

        rcvHome.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcvHome.setAdapter(homeAdapter);

        rcvCate.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rcvCate.setAdapter(cateAdapter);
        // A tab tap selects the tab and moves the pager; the pager's own listener then selects and
        // scrolls again, and reports a tab event because no drag is in progress.
        cateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                cateAdapter.select(position);
                rcvCate.scrollToPosition(position);
                vpGoods.setCurrentItem(position);
            }
        });
    }

    /**
     * Creates the API wrapper and the three adapters before the layout is inflated, so
     * findControls can attach them once the views are bound.
     */
    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        homePageApi = new LifeCycleApi<>(HomePageApi.class);
        getLifecycle().addObserver(homePageApi);
        homeAdapter = new HomeAdapter(getContext());
        cateAdapter = new HomeTopCateAdapter(mContext);
        goodsPagerAdapter = new HomeGoodsPagerAdapter(getActivity().getSupportFragmentManager());
        return inflater.inflate(R.layout.fragment_ge_home, container, false);
    }

    public HomeViewCallback getViewCallback() {
        return viewCallback;
    }

    // 拿不到地址的情况下，gid默认就传空
    public void loadHomeData() {
        String geo_id = "";
        MarketUserAddressResponse.UserAddress userAddress = mApp.getUserAddress();
        if (userAddress != null && !TextUtils.isEmpty(userAddress.getCompany_no())) {
            geo_id = userAddress.getCompany_no();
        }
        String company_no = "";
        MallEntity mallEntity = mApp.getMallInfo();
        if(mallEntity != null && !TextUtils.isEmpty(mallEntity.getCompany_no())){
            company_no = mallEntity.getCompany_no();
        }
        // On success the host callback gets the raw result first. Rendering is skipped when the
        // views are unbound, because ivFloatAd is then null; the spinner is hidden in that case
        // too.
        homePageApi.getService().getHomeData(geo_id,company_no).enqueue(new Callback<IndexHomeResult>() {
            @Override
            public void onResponse(Call<IndexHomeResult> call, Response<IndexHomeResult> response) {
                IndexHomeResult data = response.body();
                if (data == null) {
                    hideLoading();
                    return;
                }
                if (viewCallback != null) {
                    viewCallback.bindHomeResult(data);
                    viewCallback.setTopCates(data.getTopcates());
                    viewCallback.setHotSearch(data.getHot_seach());
                }


                if (ivFloatAd == null) {
                    hideLoading();
                    return;
                }
                // 悬浮球
                showFloatAd(data.getXuanfu());
                // 弹窗
                showAdIfNeeded(data.getTan());
                // 渲染首页其他内容
                renderHome(data.getOrder_info(), data.getBackground(), buildHomeData(data), data.getCate_list(), data.getPull_down_img(),data.getBackground());

                hideLoading();
            }

            @Override
            public void onFailure(Call<IndexHomeResult> call, Throwable t) {
                // homePageApi cancels the call when the fragment is destroyed, after doRecyle has
                // unbound the views; that answer is dropped.
                if (call.isCanceled()) {
                    return;
                }
                hideLoading();
                Toast.makeText(getActivity(), R.string.server_error_txt, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Without a token and mobile number nothing is requested, and home data then arrives only
     * through the location save. On success the stored address is replaced, when a body is
     * present, and loadHomeData runs so geo_id uses it; on failure only a toast is shown.
     */
    public void loadUserAddress() {
        LoginToken token = mApp.getToken();
        if (token == null || token.getMobile() == null) {
            return;
        }
        homePageApi.getService().getUserAddress("get_address", token.getMobile()).enqueue(new Callback<MarketUserAddressResponse>() {
            @Override
            public void onResponse(Call<MarketUserAddressResponse> call, Response<MarketUserAddressResponse> response) {
                hideLoading();
                MarketUserAddressResponse data = response.body();
                if (data != null) {
                    mApp.setUserAddress(data.getData());
                }
                loadHomeData();
            }

            @Override
            public void onFailure(Call<MarketUserAddressResponse> call, Throwable t) {
                hideLoading();
                Toast.makeText(getActivity(), R.string.server_error_txt, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        locationManager = TencentLocationManager.getInstance(mContext);
        showLoading();
        requestGlobalConfig();
        loadUserAddress();
        startLocation();
    }

    @Override
    protected void setListener(View v) {
        super.setListener(v);
        // Flings the sticky layout with a large negative velocity, the direction this button uses
        // to return to the top.
        backTop.setOnClickListener(view -> stickyNavLayout.fling(-20000));

        stickyNavLayout.setScrollListener(new StickyNavLayout.OnStickyNavLayoutScrollListener() {
            @Override
            public void onStickyNavLayoutScroll(int scrollY, int oldY) {
                if (viewCallback != null) {
                    viewCallback.onStickyNavScroll(scrollY);
                    viewCallback.onStickyScroll(scrollY,oldY);
                }
            }
        });
        vpGoods.addOnPageChangeListener(pageChangeListener);
    }



    /**
     * Keeps the category strip in step with the pager and reports which way the page was chosen.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            cateAdapter.select(position);
            rcvCate.scrollToPosition(position);

            // Positions are reported 1-based, so the first page is reported as 1. A swipe and a
            // tab change report different event codes.
            if (userScrolling) {
                BiEventTracker.getInstance().getReporter()
                        .trackClick("13311", "滑动切换商品", "", "资源位", "底部", (position + 1), "", "", "购物页",  GEApplication.getInstance().getMallInfo());
            } else {
                BiEventTracker.getInstance().getReporter()
                        .trackClick("13317", "商品区tab", "", "tab", "底部", (position + 1), "", "", "购物页",  GEApplication.getInstance().getMallInfo());
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // 1是滑动，2是惯性（滑动结束但是页面还在动），0是页面停止。
            switch (state) {
                // Only DRAGGING and IDLE change the flag; SETTLING leaves it as it was. A swipe
                // therefore still counts as user scrolling when onPageSelected fires during the
                // settle.
                case ViewPager.SCROLL_STATE_DRAGGING:
                    userScrolling = true;
                    break;
                case ViewPager.SCROLL_STATE_IDLE:
                    userScrolling = false;
                    break;
            }
        }
    };

    private void handleGlobalConfig(GmallInterfaceInfoBean gmallInterfaceInfoBean) {
    }

    private void requestGlobalConfig() {
        // The response body goes to handleGlobalConfig; failures are ignored and do not affect the
        // spinner.
        homePageApi.getService().getGlobalConfig().enqueue(new BaseJYGCallback<GmallInterfaceInfoBean>() {
            @Override
            public void onSuccess(Response<GmallInterfaceInfoBean> response) {
                handleGlobalConfig(response.body());
            }

            @Override
            public void onFail(Call call, Throwable t) {
            }
        });
    }

    /**
     * Turns the result into list sections, each a type number plus a payload, added only when its
     * source data is present. List order here is the order handed to homeAdapter: banner 1,
     * functions 2, guide images 3, local market 8, channel 6, channel news 9, topics 4, company 7,
     * selected 5.
     */
    private List<HomeData> buildHomeData(IndexHomeResult data) {
        List<HomeData> dataList = new ArrayList<>();

        if (data.getBanners() != null && data.getBanners().size() > 0) {
            HomeData<HomeBannerData> homeData = new HomeData();
            homeData.setType(1);
            HomeBannerData bannerData = new HomeBannerData();
            bannerData.setBannerImgs(data.getBanners());
            bannerData.setBannerBg(data.getTop_bg());
            homeData.setData(bannerData);
            dataList.add(homeData);
        }

        if (data.getFunctions() != null && data.getFunctions().size() >0) {
            List<IndexHomeResult.FuctionItem> functions = data.getFunctions();
            // Caps the function entries at five, e.g. seven entries keep the first five; subList
            // is a view over the response's list.
            if (!StringUtils.isEmpty(functions) && functions.size() > 5) {
                functions = functions.subList(0, 5);
            }
            HomeData<HomeFunctionV2Data> functionData = new HomeData();
            functionData.setType(2);
            HomeFunctionV2Data homeFunctionV2Data = new HomeFunctionV2Data();
            homeFunctionV2Data.setFunctionBg(data.getIcon_bg());
            homeFunctionV2Data.setHomeFunctions(functions);
            functionData.setData(homeFunctionV2Data);
            dataList.add(functionData);
        }

        // Only null is checked here, so an empty guide list still adds a type-3 section.
        if(data.getGuide_img() != null){
            HomeData<List<HomePureImg>> homeData = new HomeData<>();
            for (HomePureImg homePureImg : data.getGuide_img()){
                // Each guide image gets the guide list's size as its type, e.g. three images are
                // each typed 3.
                homePureImg.setType(data.getGuide_img().size());
            }
            homeData.setType(3);
            homeData.setData(data.getGuide_img());
            dataList.add(homeData);
        }

        if (data.getLocalGemart() != null && !StringUtils.isEmpty(data.getLocalGemart().getGoods())) {
            Market2HomeBean localGemart = data.getLocalGemart();
            HomeData<Market2HomeBean> functionData = new HomeData<>();
            functionData.setType(8);
            functionData.setData(localGemart);

            dataList.add(functionData);
        }

        // The same channel_info can yield both this section and the type-9 one below, each with
        // its own HomeChannelData wrapper.
        if (data.getChannel_info() != null && data.getChannel_info().getAdvertisement() != null && data.getChannel_info().getExtra_act() != null) {
            HomeData<HomeChannelData> channelData = new HomeData();
            channelData.setType(6);
            HomeChannelData homeChannelData = new HomeChannelData();
            homeChannelData.setChannelBg(data.getChannel_bg());
            homeChannelData.setChannelInfos(data.getChannel_info());
            channelData.setData(homeChannelData);
            dataList.add(channelData);
        }

        if (data.getChannel_info() != null && data.getChannel_info().getKuaibao() != null) {
            HomeData<HomeChannelData> channelData = new HomeData();
            channelData.setType(9);
            HomeChannelData homeChannelData = new HomeChannelData();
            homeChannelData.setChannelBg(data.getChannel_bg());
            homeChannelData.setChannelInfos(data.getChannel_info());
            channelData.setData(homeChannelData);
            dataList.add(channelData);
        }

        if (data.getZhuantis() != null && data.getZhuantis().size() > 0) {
            HomeData<List<HomePureImg>> homeData = new HomeData();
            List<HomePureImg> subjects = new ArrayList<>();
            // Flattens the topic groups into one list, tagging each image with its own group's
            // size and skipping null or empty groups. Groups of 2 and 3 give five images typed 2,
            // 2, 3, 3, 3.
            for (List<HomePureImg> imgs : data.getZhuantis()) {
                if (imgs != null && imgs.size() > 0) {
                    for (HomePureImg homePureImg : imgs) {
                        homePureImg.setType(imgs.size());
                        subjects.add(homePureImg);
                    }
                }
            }

            homeData.setType(4);
            homeData.setData(subjects);
            dataList.add(homeData);
        }

        if (data.getCompany_info() != null && data.getCompany_info().getGoods_info() != null && data.getCompany_info().getGoods_info().size() > 0) {
            HomeData homeData = new HomeData();
            homeData.setType(7);
            homeData.setData(data.getCompany_info());
            dataList.add(homeData);
        }

        if (data.getSelected() != null && data.getSelected().size() > 0) {
            ((HomeSelectedAct) data.getSelected().get(0)).setSelectedActSubs(data.getSelected_add());
            HomeData<List<HomeSelectedAct>> homeData = new HomeData();
            homeData.setType(5);
            homeData.setData(data.getSelected());
            dataList.add(homeData);
        }

        return dataList;
    }

    private void showLoading() {
        vLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Safe to call after unbinding, since vLoading is null-checked, and it always tells the host
     * that loading finished when a callback is set.
     */
    private void hideLoading() {
        if (vLoading != null) {
            vLoading.setVisibility(View.GONE);
        }
        if (viewCallback != null) {
            viewCallback.onLoadingFinished();
        }
    }

    /**
     * Sets the host background when a colour is given, fills the main list, then shows and
     * rebuilds the category strip and goods pager, or hides both when there are no categories.
     */
    private void renderHome(List<String> order_info, String color, List<HomeData> dataList, List<IndexHomeResult.CateItem> cates, String pull_down_img, String bgColor) {
        if (!TextUtils.isEmpty(color)) {
            if (viewCallback != null) {
                viewCallback.setBackgroundColor(color);
            }
        }

        homeAdapter.setBgColor(bgColor);
        homeAdapter.setData(dataList);

        if (!StringUtils.isEmpty(cates)) {
            rcvCate.setVisibility(View.VISIBLE);
            vpGoods.setVisibility(View.VISIBLE);

            try {
                // A missing or unparsable colour throws inside parseColor; the exception is
                // swallowed and the strip keeps its current background.
                rcvCate.setBackgroundColor(Color.parseColor(color));
            } catch (Exception e) {
            }

            // The first category starts selected, to match the pager, which opens on page 0 after
            // a new adapter is set.
            cates.get(0).setSelected(true);
            goodsFragments.clear();
            for (int i = 0; i < cates.size(); i++) {
                goodsFragments.add(HomeQualityGoodsFragment.newInstance(cates.get(i).getId(), cates.get(i).getGoods_list()));
            }
            goodsPagerAdapter.setFragments(goodsFragments);
            vpGoods.setAdapter(goodsPagerAdapter);
            // Keeps up to four pages on each side of the current one alive, so nearby categories
            // don't reload when swiped to.
            vpGoods.setOffscreenPageLimit(4);

            cateAdapter.setNewData(cates);
        } else {
            rcvCate.setVisibility(View.GONE);
            vpGoods.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the popup only while the current time lies inside the ad's start and end times. It
     * reads the last-shown stamp before overwriting it with now, in yyyyMMddHHmmss form. An empty
     * stamp shows the dialog; a stamp from earlier the same day suppresses it; one from an earlier
     * day shows it again.
     */
    private void showAdIfNeeded(HomePureImg tan) {
        if (tan == null) {
            return;
        }
        String lastDay = SPUtil.getStringContentPreferences(getContext(), "adDialogShownLastDay");
        Date currentTime = new Date();


        if (tan != null && DateUtils.isInRange(currentTime, tan.getStime(), tan.getEtime())) {
            // The stamp is written on every in-range visit, including visits on which the dialog
            // is not shown.
            SPUtil.setStringContentPreferences(getContext(), "adDialogShownLastDay", DateUtils.format(currentTime, "yyyyMMddHHmmss"));
            if (!TextUtils.isEmpty(lastDay)) {
                SimpleDateFormat formatYMDH = new SimpleDateFormat("yyyyMMddHHmmss");
                Date lastDayDate = null;
                try {
                    lastDayDate = formatYMDH.parse(lastDay);
                } catch (ParseException e) {
                    LogUtils.log("*BaseFragment", e.getMessage());
                }

                if (DateUtils.isSameDay(lastDayDate, currentTime)) {
                    return;
                }
                showAdDialog(tan);
            } else {
                showAdDialog(tan);
            }
        }
    }

    private void showAdDialog(HomePureImg tan) {
        final String url = tan.getUrl();

        final AlertDialog adDialog = new android.app.AlertDialog.Builder(getActivity())
                .setView(R.layout.dialog_home_tan)
                .create();
        // The window size is set after show. Width and height are both 80% of the screen width, so
        // the dialog is square, e.g. 864 by 864 on a screen 1080 pixels wide.
        adDialog.show();

        WindowManager.LayoutParams params = adDialog.getWindow().getAttributes();
        params.width = params.height = (int) (DisplayUtils.getScreenWidth(getContext()) * 0.8);
        adDialog.getWindow().setAttributes(params);
        // A transparent window background leaves only the dialog layout's own content visible.
        adDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Looked up after show, by which point the dialog's layout is installed; the cancel view
        // only dismisses.
        adDialog.findViewById(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adDialog.dismiss();
            }
        });

        ImageView ivAd = (ImageView) adDialog.findViewById(R.id.ivAd);
        ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click is reported before the URL is routed.
                BiEventTracker.getInstance().getReporter()
                        .trackClick("13316", "弹窗", "", "资源位", "中部", 1, url, "", "开屏页", GEApplication.getInstance().getMallInfo());

                // The URL checks are case-insensitive, but the goods id is cut from the original
                // url as the text after the first '=' up to any '&', e.g.
                // ".../goods/detail?goods_id=123&from=tan" gives "123". detail_bt links open the
                // same page with the extra flag true. Any other URL opens in the web view.
                if (url.toLowerCase().contains("/goods/detail?goods_id=") ||
                        url.toLowerCase().contains("/activity/detail?goods_id=")) {
                    String goodsId = url.split("=", 2)[1].split("&")[0];
                    GoodsDetailActivity.startMe(getContext(), goodsId);
                } else if (url.toLowerCase().contains("/activity/detail_bt?goods_id=")) {
                    String goodsId = url.split("=", 2)[1].split("&")[0];
                    GoodsDetailActivity.startMe(getContext(), goodsId,true);
                } else {
                    WebViewActivity.JumpToWeb(getActivity(), url);
                }

            }
        });

        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.default_square);
        // The placeholder shows until the image loads; Glide.with(this) ties the load to this
        // fragment's lifecycle.
        Glide.with(this).load(tan.getImg()).apply(options).into(ivAd);
    }

    /**
     * Does nothing without an image, so the float ad stays in its layout state. Otherwise it
     * becomes visible, and a click reports the event and opens the ad URL in the web view.
     */
    private void showFloatAd(HomePureImg xuanfu) {
        if (xuanfu == null || TextUtils.isEmpty(xuanfu.getImg())) {
            return;
        }

        final String url = xuanfu.getUrl();
        ivFloatAd.setVisibility(View.VISIBLE);
        ivFloatAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BiEventTracker.getInstance().getReporter()
                        .trackClick("13314", "悬浮", "", "资源位", "中部", 1, url, "", "购物页", GEApplication.getInstance().getMallInfo());

                WebViewActivity.JumpToWeb(getActivity(), url);
            }
        });

        Glide.with(this).load(xuanfu.getImg()).into(ivFloatAd);
    }

    /**
     * Resets both guards before requesting repeated admin-area fixes at a 5000 interval in GCJ-02
     * coordinates, with GPS allowed; results arrive in locationListener.
     */
    private void startLocation() {
        locationState = 1;
        savingAddress = false;
        TencentLocationRequest request = TencentLocationRequest
                .create()
                .setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA)
                .setInterval(5000)
                .setAllowGPS(true);

        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);

        locationManager.requestLocationUpdates(request, locationListener);
    }

    /**
     * Saves the located address for the token's mobile number, or an empty number without a token.
     * On success the returned address is stored and home data reloads with it, and locationState
     * becomes 2 to stop further saves. On failure only the spinner is hidden and a toast shown.
     */
    void saveUserAddress2(String address, String latitude, String lng) {
        LoginToken token = mApp.getToken();
        String mobile = "";
        if (mApp.getToken() != null) {
            mobile = token.getMobile();
        }
        homePageApi.getService().saveUserAddress("save_address", mobile, address, latitude, lng).enqueue(new Callback<MarketUserAddressResponse>() {
            @Override
            public void onResponse(Call<MarketUserAddressResponse> call, Response<MarketUserAddressResponse> response) {
                hideLoading();
                MarketUserAddressResponse data = response.body();
                if (data != null) {
                    mApp.setUserAddress(data.getData());
                    Log.d("mApp.setUserAddress","mApp.setUserAddress");
                }
                loadHomeData();
                locationState = 2;
            }

            @Override
            public void onFailure(Call<MarketUserAddressResponse> call, Throwable t) {
                hideLoading();
                Toast.makeText(getActivity(), R.string.server_error_txt, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setViewCallback(HomeViewCallback callback) {
        this.viewCallback = callback;
    }

    /**
     * Implemented by the host screen to receive data that lives outside this fragment's views: the
     * raw result, top categories, hot searches, background colour, scroll positions and the end of
     * loading.
     */
    public interface HomeViewCallback {

        public void setHotSearch(List<IndexHomeResult.HotSearchFlipper> hot_seach);

        public void setTopCates(List<HomeFloatCate> topcates);

        public void bindHomeResult(IndexHomeResult data);

        public void setBackgroundColor(String color);

        public void onStickyNavScroll(int scrollY);

        /**
         * Called with the sticky layout's new and previous scroll Y, in that order.
         */
        public void onStickyScroll(int scrollX,int scrollY);

        void onLoadingFinished();
    }
}
