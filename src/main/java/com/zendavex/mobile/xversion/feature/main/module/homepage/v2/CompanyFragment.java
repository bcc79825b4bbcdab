/*
 * Shows a company page as one RecyclerView whose rows sit at fixed positions given by
 * CompanyAdapter.DataType (head, banner, channel, golden entrances, brand, discount). onLoad and
 * onResume start requests through the shared CompanyHttpManager.INSCTANCE, and each result arrives
 * in httpListener, which stores the data in the adapter row at that position and refreshes only
 * that row. Successful callbacks and onFailure post a message to loadHandler, which counts them
 * and hides the loading overlay once five have arrived since the last onLoad. Theme menus set the
 * header image and the light or dark icon set. Choosing a new location reloads everything, and
 * doRecyle undoes the registrations made in setListener.
 */
package com.zendavex.mobile.xversion.feature.main.module.homepage.v2;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.zendavex.gmall.adapter.CompanyAdapter;
import com.zendavex.gmall.http.LifeCycleApi;
import com.zendavex.gmall.http.api.HomePageApi;
import com.zendavex.gmall.http.bean.CompanyData;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.CheckUtils;
import com.zendavex.mobile.location.store.city.data.source.manager.LocationManager;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.CompanyInfoResponse;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.service.response.entity.MenuEntity;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreInfoBean;
import com.zendavex.mobile.xversion.data.bean.store.StoreTagDataBean;
import com.zendavex.mobile.xversion.feature.main.module.homepage.v2.http.CompanyHttpManager;
import com.zendavex.mobile.xversion.feature.main.module.location.LocationActivity;
import com.zendavex.mobile.xversion.feature.main.module.location.LocationReceiver;
import com.zendavex.mobile.xversion.feature.main.module.search.container.SearchActivity;
import com.zalteren.agile.data.bean.ErrorInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 公司Tab页
 */
public class CompanyFragment extends BaseFragment {

    @BindView(R.id.ll_homepage_shopping_loading_container)
    View vLoading;//加载进度条
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.top_bg)
    ImageView topBg;
    @BindView(R.id.tab_layout)
    ConstraintLayout tabLayout;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.message_icon)
    ImageView messageIcon;
    @BindView(R.id.msg_no_unread)
    TextView msgUnread;

    //ButterKnife的注销接口
    private Unbinder unbinder;
    //公司child的adapter
    private CompanyAdapter adapter;
    //商城接口服务
    private ZendavexApiService mallService;//商铺相关接口服务
    private LifeCycleApi<HomePageApi> homeApi;//首页关联接口
    //当前商城信息
    private MallEntity mallInfo;

    //子List更多品牌的链接
    private String moreBrandUrl;
    //主题色
    private String themeColor;

    private String thumbnailUrl;

    /**
     * Listens for the local "gps_status_change" broadcast registered in setListener; on a location
     * update it re-reads the current mall from the application object.
     */
    private LocationReceiver locationReceiver = new LocationReceiver(new LocationReceiver.GpsStatusListener() {
        @Override
        public void onLocationUpdated() {
            mallInfo = mApp.getMallInfo();
        }

        @Override
        public void onGpsStatusChanged(boolean isAvaliable) {
        }
    });

    /**
     * 提供给HttpManager对HTTP请求回调进行处理的一个监听器
     */
    private CompanyHttpManager.Listener httpListener = new CompanyHttpManager.Listener() {
        // Fills three rows from one response: head (broadcasts, coupons, mall), brand and
        // discount, each looked up by its DataType value as an index into the adapter list.
        @Override
        public void onCompanyInfo(CompanyInfoResponse.CompanyInfoData data) {
            //headTag
            int position = CompanyAdapter.DataType.TypeHead.getValue();
            CompanyData<Object> item = adapter.getData().get(position);
            // HeadData is an inner class of the adapter, so it is built through the adapter
            // instance. It is created on the first company info or store tags response and reused after that.
            if (item.getData() == null) {
                item.setData(adapter.new HeadData());
            }
            CompanyAdapter.HeadData headData = (CompanyAdapter.HeadData) item.getData();
            headData.setBoBaos(data.getBobao());
            headData.setCoupons(data.getCoupons());
            headData.setMallInfo(mApp.getMallInfo());
            adapter.notifyItemChanged(position);
            // When the response carries no coupons, they are requested separately through
            // loadCoupons.
            if (CheckUtils.isEmpty(data.getCoupons())) {
                //请求红包列表
                loadCoupons();
            }

            //品牌
            position = CompanyAdapter.DataType.TypeBrand.getValue();
            adapter.getData().get(position).setData(data.getBrands());
            adapter.notifyItemChanged(position);
            //优惠
            position = CompanyAdapter.DataType.TypeDiscount.getValue();
            adapter.getData().get(position).setData(data.getJr_tehui());
            adapter.notifyItemChanged(position);
            // Kept for clickAllBrands, which does nothing while this is empty.
            moreBrandUrl=data.getMore_brand_url();
            notifyLoadDone();
        }

        // Hides the overlay at once without posting a load-done message, so loadCount does not
        // advance here.
        @Override
        public void onError(String errorMsg) {
            hideLoading();
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResultCode(int successCode) {

        }

        @Override
        public void onStoreTags(@NonNull List<StoreTagDataBean> tags) {
            int position = CompanyAdapter.DataType.TypeHead.getValue();
            CompanyData<Object> item = adapter.getData().get(position);
            CompanyAdapter.HeadData headData;
            // If company info has not arrived yet, HeadData is created here so these tags are
            // kept. The row is refreshed and the load counted.
            if (item.getData() == null) {
                item.setData(adapter.new HeadData());
            }
            headData = ((CompanyAdapter.HeadData) item.getData());
            headData.setTags(tags);
            adapter.notifyItemChanged(position);
            notifyLoadDone();
        }

        // Replaces the banner row's data and counts one finished load.
        @Override
        public void onBanners(@NonNull List<MenuEntity> banners) {

            int position = CompanyAdapter.DataType.TypeBanner.getValue();
            adapter.getData().get(position).setData(banners);
            adapter.notifyItemChanged(position);
            notifyLoadDone();
        }

        // Keeps at most the first 10 channels and stamps the current themeColor on each; with 14
        // channels only indexes 0 to 9 are shown. themeColor is whatever onThemeMenus last stored,
        // and it stays null if no theme has arrived yet.
        @Override
        public void onChannels(@NonNull List<MenuEntity> channels) {
            //图标导航
            int position = CompanyAdapter.DataType.TypeChannel.getValue();
            CompanyData data = adapter.getData().get(position);
            List<MenuEntity> resultList = channels;
            if (!CheckUtils.isEmpty(channels)) {
                // subList returns a view backed by the incoming list, not a copy.
                if (channels.size() > 10) resultList = channels.subList(0, 10);

                for (MenuEntity menu : resultList) {
                    menu.setMenubar_color_value(themeColor);
                }
            }
            data.setData(resultList);
            adapter.notifyItemChanged(position);
            notifyLoadDone();
        }

        @Override
        public void onGoldenEntrances(@NonNull List<MenuEntity> menu) {
            //3个入口
            int position = CompanyAdapter.DataType.TypeGoldenEntrence.getValue();
            CompanyData<List<MenuEntity>> data = adapter.getData().get(position);
            List<MenuEntity> resultList = menu;
            // Same trimming as channels but to 3 entries, so 5 entrances become the first 3; a
            // null or shorter list is stored unchanged.
            if (menu != null && menu.size() > 3) resultList = menu.subList(0, 3);
            data.setData(resultList);
            adapter.notifyItemChanged(position);
            notifyLoadDone();
        }

        // Only the first menu entry matters: its colour becomes themeColor for later channel rows,
        // and its thumbnail, if present, is loaded into the header background.
        @Override
        public void onThemeMenus(@NonNull List<MenuEntity> menus) {
            if ((!CheckUtils.isEmpty(menus))) {
                MenuEntity menu = menus.get(0);
                if (menu != null) {
                    themeColor = menu.getMenubar_color_value();
                    thumbnailUrl = menu.getThumbnail();
                    if(!StringUtils.isEmpty(thumbnailUrl)){
                        Glide.with(mContext).load(thumbnailUrl).into(topBg);
                    }
                    // A light theme colour selects the first drawable of each pair in
                    // applyIconTheme, a dark one the second.
                    applyIconTheme(isLightColor(themeColor));
                }
            }
            loadThemeConfig();
            notifyLoadDone();
        }

        // Counts as a finished load so the counter can still reach its threshold, then hides the
        // overlay and shows the server text, or the string resource when the text is empty.
        @Override
        public void onFailure(@NonNull ErrorInfo error) {
            notifyLoadDone();
            hideLoading();
            if (!StringUtils.isEmpty(error.getErrorMsg()))
                Toast.makeText(mContext, error.getErrorMsg(), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(mContext, error.getErrorMsgResId(), Toast.LENGTH_SHORT).show();
        }
    };
    private CompanyAdapter.ItemClickListener itemClickListener = new CompanyAdapter.ItemClickListener() {

        // Shows the overlay before claiming; the claim result comes back through httpListener.
        @Override
        public void couponClick(String couponMd5, String md5) {
            showLoading();
            claimCoupon(couponMd5, md5);
        }

        @Override
        public void clickAllBrands() {
            if (StringUtils.isEmpty(moreBrandUrl)) return;
            WebViewActivity.JumpToWeb(mContext, moreBrandUrl);
        }

        // Opens the location picker with module type "1" and an empty module id, sliding up from
        // the bottom.
        @Override
        public void clickChooseMallSite() {
            Intent intent = new Intent(mContext, LocationActivity.class);
            intent.putExtra("location_module_id", "");
            intent.putExtra("location_module_type", "1");
            startActivity(intent);
            mContext.overridePendingTransition(R.anim.pop_bottom_in_normal, R.anim.agile_fix_stand);
        }
    };
    /**
     * After a store is picked, the whole page reloads and a local broadcast asks the person menus
     * to refresh.
     */
    private LocationManager.OnLocationListener locationListener = new LocationManager.OnLocationListener() {
        @Override
        public void onLocationSelected(@NotNull String procedure, @NotNull String token, @NotNull HomepageModuleStoreInfoBean storeInfo) {
            onLoad();
            LocalBroadcastManager.getInstance(GEApplication.getInstance()).sendBroadcast(new Intent("com.zendavex.mobile.person_menus_refresh"));
        }

    };
    /**
     * Each message with what == 1 adds one to loadCount; at 5 or more the overlay is hidden. The
     * count is reset only in onLoad, so the company info request from onResume adds to the same
     * total.
     */
    private Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                loadCount++;
                if (loadCount >= 5) {
                    //数据加载完成后，进度条消失
                    hideLoading();
                }
            }
        }
    };
    private int loadCount;

    /**
     * Opens the customer-service URL from the application config when it is set, otherwise the
     * built-in fallback URL.
     */
    private void openCustomerService(View v) {
        String url = null;
        if (GEApplication.getInstance().getConfig() != null
                && !CheckUtils.isEmptyString(GEApplication.getInstance().getConfig().getiOS_JYGurl_kf())) {
            url = GEApplication.getInstance().getConfig().getiOS_JYGurl_kf();
        } else {
            url = "https://service.example/activity/activity_md/customer_service";
        }
        WebViewActivity.JumpToWeb(getActivity(), url);
    }

    /**
     * Teardown: unregisters the broadcast receiver, releases the HTTP manager, clears bound views
     * and removes the location listener. The receiver and listener are nulled so a second pass
     * skips them, but unbinder.unbind() throws IllegalStateException if called twice.
     */
    @Override
    protected void doRecyle() {
        super.doRecyle();
        unregisterLocationReceiver();
        CompanyHttpManager.INSCTANCE.release();
        unbinder.unbind();
        if (locationListener != null) {
            LocationManager.StoreCityRepository.removeOnLocationListener(locationListener);
            locationListener = null;
        }
    }

    /**
     * Binds the views and creates the adapter; setListener uses both adapter and
     * search/messageIcon, so it must run after this.
     */
    @Override
    protected void findControls(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
        recy.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CompanyAdapter(mContext);
        recy.setAdapter(adapter);

    }


    /**
     * Creates the API services before the view is inflated; homeApi observes this fragment's
     * lifecycle.
     */
    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mallService = ZendavexApiService.getInstance(mContext);
        homeApi = new LifeCycleApi<>(HomePageApi.class);
        getLifecycle().addObserver(homeApi);

        return inflater.inflate(R.layout.fragment_company, container, false);
    }

    /**
     * Restores the dark status bar each time the tab becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setDarkStatusBar();
        }
    }

    /**
     * Resets the load counter and starts four of the page requests; company info is requested from
     * onResume instead.
     */
    @Override
    protected void onLoad() {
        super.onLoad();
        showLoading();
        loadCount = 0;
        //加载所有需要的数据
        //栏目
        loadChannels();
        //头部
        loadHeadTags();
        //广告位
        loadBanners();
        //3个入口
        loadGoldenEntrances();

    }

    /**
     * Runs on every resume, so company info, and any coupons it leads to, is fetched again each
     * time the page returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadCompanyInfo();
    }

    /**
     * Pushes the tab bar down by the status bar height so the header is not covered.
     */
    @Override
    protected void setHeader(View rootView) {
        super.setHeader(rootView);
        //为状态栏留出顶部间距
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tabLayout.getLayoutParams();
        params.topMargin = StatusBarUtils.getStatusBarHeight(mContext);
        tabLayout.setLayoutParams(params);
    }

    /**
     * Each registration here is undone in doRecyle: the receiver by unregisterLocationReceiver,
     * the location listener by removeOnLocationListener.
     */
    @Override
    protected void setListener(View rootView) {
        super.setListener(rootView);

        IntentFilter intentFilter = new IntentFilter("com.zendavex.mobile.gps_status_change");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(locationReceiver, intentFilter);

        adapter.setItemClickListener(itemClickListener);
        search.setOnClickListener(this::onSearchClick);
        messageIcon.setOnClickListener(this::openCustomerService);
        LocationManager.StoreCityRepository.addOnLocationListener(locationListener);
    }

    private void unregisterLocationReceiver() {
        if (locationReceiver != null) {
            LocalBroadcastManager.getInstance(GEApplication.getInstance()).unregisterReceiver(locationReceiver);
            locationReceiver = null;
        }
    }

    private void loadChannels() {
        CompanyHttpManager.INSCTANCE.loadChannels(mallService, httpListener);
    }

    /**
     * 加载并显示广告条
     */
    private void loadBanners() {
        CompanyHttpManager.INSCTANCE.loadBanners(mallService, httpListener);
    }

    /**
     * 获取主题色及配置栏目
     */
    private void loadThemeConfig() {
        CompanyHttpManager.INSCTANCE.loadThemeConfig(mallService, httpListener);
    }

    /**
     * With no current mall the store id is sent as an empty string.
     */
    private void loadHeadTags() {
        String storeId = mApp.getMallInfo() == null ? "" : mApp.getMallInfo().getCompany_no();
        CompanyHttpManager.INSCTANCE.loadHeadTags(homeApi, storeId, httpListener);
    }

    private void loadGoldenEntrances() {
        CompanyHttpManager.INSCTANCE.loadGoldenEntrances(mallService, httpListener);
    }

    private void loadCompanyInfo() {
        CompanyHttpManager.INSCTANCE.loadCompanyInfo(mallService, httpListener);
    }

    /**
     * 获取可以领取的红包
     */
    private void loadCoupons() {
        Map<String, String> params = new HashMap<>();
        String storeId = mApp.getMallInfo() == null ? "" : mApp.getMallInfo().getCompany_no();
        params.put("company_no", storeId);
        CompanyHttpManager.INSCTANCE.loadCoupons(params, httpListener);
    }


    /**
     * 领取红包
     *
     * @param couponId 平台现金券Id
     * @param md5      用来检验点击是用户非法访问
     */
    private void claimCoupon(String couponId, String md5) {
        String storeId = mApp.getMallInfo() == null ? "" : mApp.getMallInfo().getCompany_no();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("do", "get_coupon");
        params.put("coupon_id", couponId);
        params.put("md5", md5);
        CompanyHttpManager.INSCTANCE.claimCoupon(homeApi, params, httpListener);
    }

    /**
     * Goes through the handler instead of changing loadCount directly, so every increment runs on
     * the handler's looper.
     */
    private void notifyLoadDone() {
        Message msg = new Message();
        msg.what = 1;
        loadHandler.sendMessage(msg);
    }

    private void applyIconTheme(boolean isLight) {
        search.setImageResource(isLight ? R.drawable.floor_icon_search : R.drawable.icon_brand_search_title);
        messageIcon.setImageResource(isLight?R.drawable.like_message_icon:R.drawable.like_message_icon_black);
    }


    private void hideLoading() {
        vLoading.setVisibility(View.GONE);
    }

    private void showLoading() {
        vLoading.setVisibility(View.VISIBLE);
    }


    private void openSearch() {
        startActivity(new Intent(getContext(), SearchActivity.class));
    }

    /**
     * Weights the RGB channels 0.299, 0.587 and 0.114 and returns true when darkness is under 0.5.
     * For "#336699": 0.299*51 + 0.587*102 + 0.114*153 = 92.565, /255 = 0.363, darkness 0.637, so
     * it is dark. "#FFFFFF" gives darkness 0 and is light.
     */
    private boolean isLightColor(String colorCode) {
        // A null code, or one without '#', counts as light. substring(1) assumes '#' is the first
        // character.
        if (colorCode != null && colorCode.contains("#")) {
            String color = colorCode.substring(1, colorCode.length());
            // Parsing as long and casting to int keeps the low 32 bits, so an 8-digit code with
            // alpha still yields red, green and blue from the right bytes.
            int pixel = (int) Long.parseLong(color, 16);
            double darkness = 1 - (0.299 * Color.red(pixel) + 0.587 * Color.green(pixel) + 0.114 * Color.blue(pixel)) / 255;
            return darkness < 0.5;
        }
        return true;
    }

    /**
     * 点击搜索事件
     *
     * @param v
     */
    private void onSearchClick(View v) {
        openSearch();
    }
}
