/*
 * Builds a company home screen as a RecyclerView backed by CompanyAdapter, whose data list holds
 * one CompanyData slot per section, indexed by CompanyAdapter.DataType values. onViewReady shows a
 * loading overlay and fires four requests through CompanyHttpManager.INSCTANCE. Every reply lands
 * in httpListener, which fills its section's slot, calls notifyItemChanged for that index and
 * reports completion through onDataLoaded. The banners-five reply sets header colour and image and
 * then requests menus-four. The handler hides the overlay after five completions, location updates
 * rerun the whole load, and onRecycle tears down receivers, listeners, requests and view bindings.
 */
package com.zendavex.mobile.home.company;

import android.annotation.SuppressLint;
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
import com.zendavex.mobile.home.company.message.MessageActivity;
import com.zendavex.mobile.home.homepage.DistanceCalculator;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.CompanyInfoResponse;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.service.response.entity.MenuEntity;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreInfoBean;
import com.zendavex.mobile.xversion.data.bean.store.StoreTagDataBean;
import com.zendavex.mobile.xversion.feature.main.module.location.LocationActivity;
import com.zendavex.mobile.xversion.feature.main.module.location.LocationReceiver;
import com.zalteren.agile.data.bean.ErrorInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyFragment extends BaseFragment {
    @BindView(R.id.tab_layout)
    ConstraintLayout tabLayout;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.message_icon)
    ImageView messageIcon;
    @BindView(R.id.msg_no_unread)
    TextView msgUnread;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.ll_homepage_shopping_loading_container)
    View vLoading;
    @BindView(R.id.top_bg)
    ImageView topBg;
    /**
     * Menubar colour from the first banners-five entry; it picks the icon variants and is copied
     * onto each channel menu.
     */
    private String menuColor;
    private String thumbnailUrl;
    /**
     * Re-read from app.getMallInfo() whenever the location receiver reports an app status change.
     */
    private MallEntity mallInfo;
    private ZendavexApiService configManager;
    private LifeCycleApi<HomePageApi> homePageApi;
    private CompanyAdapter adapter;
    /**
     * Completion messages counted by handler since the last onViewReady; the overlay hides once
     * this reaches 5.
     */
    private int loadingCount;


    private Unbinder unbinder;

    @Override
    protected void onRecycle() {
        super.onRecycle();
        // Unregisters the gps broadcast receiver, stops pending CompanyHttpManager requests,
        // releases ButterKnife bindings and detaches the location listener, nulling it so a
        // repeated call skips the removal.
        unregisterLocationReceiver();
        CompanyHttpManager.INSCTANCE.cancelAll();
        unbinder.unbind();
        if (locationListener != null) {
            DistanceCalculator.LocationNotifier.removeOnLocationListener(locationListener);
            locationListener = null;
        }
    }

    @Override
    protected void initViews(View view) {
        // The adapter created here must exist before setListeners attaches its click listener to
        // it.
        unbinder = ButterKnife.bind(this, view);
        recy.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CompanyAdapter(activity);
        recy.setAdapter(adapter);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // configManager and homePageApi are created here, before any load method in onViewReady
        // hands them to CompanyHttpManager.
        configManager = ZendavexApiService.getInstance(activity);
        homePageApi = new LifeCycleApi<>(HomePageApi.class);
        getLifecycle().addObserver(homePageApi);
        return inflater.inflate(R.layout.fragment_company, container, false);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();

        showLoading();
        // Resets the counter so the overlay stays until five replies of this round arrive:
        // banners-two, company info, menus-one, banners-five and the menus-four request that
        // banners-five starts.
        loadingCount = 0;
        loadBanners();
        loadHomePageData();
        loadChannels();
        loadUnreadCount();
    }

    private String moreBrandUrl;
    /**
     * Registered in setListeners for the gps_status_change action; only onAppStatusChanged acts,
     * by refreshing mallInfo.
     */
    private LocationReceiver locationReceiver = new LocationReceiver(new LocationReceiver.LocationStatusListener() {
        @Override
        public void onAppStatusChanged() {
            mallInfo = app.getMallInfo();
        }

        @Override
        public void onGpsStatusChanged(boolean gpsStatus) {

        }
    });

    @Override
    protected void bindViews(@NonNull View view) {
        super.bindViews(view);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tabLayout.getLayoutParams();
        // Pushes the tab row down by the status bar height so it is drawn below the status bar.
        params.topMargin = StatusBarUtils.getStatusBarHeight(activity);
        tabLayout.setLayoutParams(params);

    }

    @Override
    protected void setListeners(@NonNull View view) {
        super.setListeners(view);
        // Listens on the local gps_status_change action; the receiver is removed again in
        // onRecycle.
        IntentFilter filter = new IntentFilter("com.zendavex.mobile.gps_status_change");
        LocalBroadcastManager.getInstance(activity).registerReceiver(locationReceiver, filter);
        adapter.setItemClickListener(itemClickListener);
        search.setOnClickListener(this::onSearchClick);
        messageIcon.setOnClickListener(this::onMessageClick);
        DistanceCalculator.LocationNotifier.addOnLocationListener(locationListener);
    }

    private CompanyAdapter.ItemClickListener itemClickListener = new CompanyAdapter.ItemClickListener() {
        @Override
        public void clickAllBrands() {
            // moreBrandUrl is filled by the company-info reply; until then, or when that reply
            // gives none, the tap does nothing.
            if (StringUtils.isEmpty(moreBrandUrl)) {
                return;
            }
            WebViewActivity.JumpToWeb(activity, moreBrandUrl);

        }

        @Override
        public void clickChooseMallSite() {
            Intent intent = new Intent(activity, LocationActivity.class);
            intent.putExtra("location_module_id", "");
            intent.putExtra("location_module_type", "1");
            startActivity(intent);
            activity.overridePendingTransition(R.anim.pop_bottom_in_normal, R.anim.agile_fix_stand);
        }

        @Override
        public void couponClick(String coupon_id, String md5) {
            // The overlay shown here is hidden again by onCoupon or onFailure, not by the
            // five-reply counter.
            showLoading();
            claimCoupon(coupon_id,md5);
        }
    };

    private void openSearch() {
        Intent intent = new Intent(getContext(), com.zendavex.mobile.xversion.feature.main.module.search.container.SearchActivity.class);
        startActivity(intent);
    }

    private boolean isLightColor(String slaveColor) {
        // Null, or any value without '#', falls through to true, the light-colour case.
        if (slaveColor != null && slaveColor.contains("#")) {
            // Everything after the first character is parsed as hex, so the value must start with
            // '#' followed by RRGGBB or AARRGGBB.
            int parseColor = (int) Long.parseLong(slaveColor.substring(1, slaveColor.length()), 16);
            // Perceived brightness with weights 0.299, 0.587 and 0.114: for #FFFFFF each channel
            // is 255, brightness 255/255 = 1, darkness 0, so the result is true; for #000000
            // darkness is 1, so false, with 0.5 as the cutoff.
            double darkness = 1 - (Color.red(parseColor) * 0.299 + Color.green(parseColor) * 0.587 + Color.blue(parseColor) * 0.114) / 255;
            if (darkness < 0.5) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    private void onSearchClick(View view) {
        openSearch();
    }

    private void onMessageClick(View view) {
        startActivity(new Intent(activity, MessageActivity.class));
    }

    private void unregisterLocationReceiver() {
        if (locationReceiver != null) {
            // Nulling the field makes any later call a no-op.
            LocalBroadcastManager.getInstance(GEApplication.getInstance()).unregisterReceiver(locationReceiver);
            locationReceiver = null;
        }
    }

    private void loadBanners() {
        CompanyHttpManager.INSCTANCE.loadBannersTwo(configManager, httpListener);
    }

    private void loadChannels() {
        CompanyHttpManager.INSCTANCE.loadMenusOne(configManager, httpListener);
    }

    private void loadCompanyInfo() {
        CompanyHttpManager.INSCTANCE.loadMenusFour(configManager, httpListener);
    }

    private void loadHomePageData() {
        // Without mall info, an empty company_no is sent.
        String company_no = this.app.getMallInfo() == null ? "" : this.app.getMallInfo().getCompany_no();
        CompanyHttpManager.INSCTANCE.loadCompanyInfo(homePageApi, company_no, httpListener);
    }

    private void loadUnreadCount() {
        CompanyHttpManager.INSCTANCE.loadBannersFive(configManager, httpListener);
    }

    private void refreshMessageCount() {
        CompanyHttpManager.INSCTANCE.loadMessageCount(configManager, httpListener);
    }

    private void loadCoupons() {
        Map<String, String> parms = new HashMap<>();
        String company_no = this.app.getMallInfo() == null ? "" : this.app.getMallInfo().getCompany_no();
        parms.put("company_no", company_no);
        CompanyHttpManager.INSCTANCE.loadStoreTags(parms, httpListener);
    }

    private void claimCoupon(String coupon_id, String md5) {
        String company_no = this.app.getMallInfo() == null ? "" : this.app.getMallInfo().getCompany_no();
        HashMap<String, String> parms = new HashMap<>();
        parms.put("do", "get_coupon");
        parms.put("coupon_id", coupon_id);
        parms.put("md5", md5);
        CompanyHttpManager.INSCTANCE.loadCoupon(homePageApi, parms, httpListener);
    }

    private CompanyHttpManager.Listener httpListener = new CompanyHttpManager.Listener() {
        @Override
        public void onBannersFive(@NonNull List<MenuEntity> banners) {
            // Only the first entry is used; an empty list skips the colour and image update but
            // still triggers menus-four and counts as a completion.
            if (!StringUtils.isEmpty(banners)) {
                MenuEntity menuEntity = banners.get(0);
                if (menuEntity != null) {
                    menuColor = menuEntity.getMenubar_color_value();
                    thumbnailUrl = menuEntity.getThumbnail();
                    if (!StringUtils.isEmpty(thumbnailUrl))
                        Glide.with(activity).load(thumbnailUrl).into(topBg);
                    updateIconColors(isLightColor(menuColor));
                }
            }
            // Menus-four is requested only after this reply, which makes it the fifth completion
            // of a round.
            loadCompanyInfo();
            onDataLoaded();
        }

        @Override
        public void onCompanyInfo(CompanyInfoResponse.CompanyInfoData data) {
            int headType = CompanyAdapter.DataType.TypeHead.getValue();
            // The adapter list is indexed by DataType values, so each slot must already hold a
            // CompanyData; the head slot's HeadData is created on first use as an inner instance
            // of this adapter.
            CompanyData<CompanyAdapter.HeadData> head = (CompanyData) adapter.getData().get(headType);
            if (head.getData() == null) {
                head.setData(adapter.new HeadData());
            }
            CompanyAdapter.HeadData headData = head.getData();
            headData.setBoBaos(data.getBobao());
            headData.setCoupons(data.getCoupons());
            headData.setMallInfo(CompanyFragment.this.app.getMallInfo());
            adapter.notifyItemChanged(headType);
            // Store tags are fetched only when the reply has no coupons; their reply is an extra
            // completion beyond the five that hide the overlay.
            if (StringUtils.isEmpty(data.getCoupons())) {
                loadCoupons();
            }

            int brandType = CompanyAdapter.DataType.TypeBrand.getValue();
            CompanyData brandData = (CompanyData) adapter.getData().get(brandType);
            brandData.setData(data.getBrands());
            adapter.notifyItemChanged(brandType);

            int discountType = CompanyAdapter.DataType.TypeDiscount.getValue();
            CompanyData discountData = (CompanyData) adapter.getData().get(discountType);
            discountData.setData(data.getJr_tehui());
            adapter.notifyItemChanged(discountType);

            moreBrandUrl = data.getMore_brand_url();
            onDataLoaded();
        }

        @Override
        public void onStoreTags(@NonNull List<StoreTagDataBean> data) {
            int brandType = CompanyAdapter.DataType.TypeHead.getValue();
            CompanyData<CompanyAdapter.HeadData> head = (CompanyData) adapter.getData().get(brandType);
            // Store tags are requested only from onCompanyInfo after head data exists, so in that
            // flow the tags are attached; otherwise they are dropped, but the row is still
            // refreshed.
            if (head.getData() != null) {
                head.getData().setTags(data);
            }
            adapter.notifyItemChanged(brandType);
            onDataLoaded();
        }

        @Override
        public void onMenusFour(@NonNull List<MenuEntity> data) {
            int goldEnType = CompanyAdapter.DataType.TypeGoldenEntrence.getValue();
            CompanyData goldData = (CompanyData) adapter.getData().get(goldEnType);
            // Caps the golden entrance at three: a reply of five menus keeps only the first three,
            // as a subList view of the reply list.
            goldData.setData(data != null && data.size() > 3 ? data.subList(0, 3) : data);
            adapter.notifyItemChanged(goldEnType);
            onDataLoaded();
        }

        @Override
        public void onBannersTwo(@NonNull List<MenuEntity> data) {
            int bannerType = CompanyAdapter.DataType.TypeBanner.getValue();
            CompanyData bannerData = (CompanyData) adapter.getData().get(bannerType);
            bannerData.setData(data);
            adapter.notifyItemChanged(bannerType);
            onDataLoaded();
        }

        @Override
        public void onMenusOne(@NonNull List<MenuEntity> data) {
            int channelType = CompanyAdapter.DataType.TypeChannel.getValue();
            CompanyData channelData = (CompanyData) adapter.getData().get(channelType);
            if (!StringUtils.isEmpty(data)) {
                // More than ten channels are cut down to the first ten.
                if (data.size() > 10) {
                    data = data.subList(0, 10);
                }
                for (MenuEntity menu : data) {
                    // Uses whatever menuColor holds now; it is set by the banners-five reply, so
                    // if that has not arrived yet the value is null or left from an earlier round.
                    menu.setMenubar_color_value(menuColor);
                }
            }
            channelData.setData(data);
            adapter.notifyItemChanged(channelType);
            onDataLoaded();
        }

        @Override
        public void onFailure(@NonNull ErrorInfo errorInfo) {
            // A failed request still counts toward the five, and the overlay is also hidden at
            // once rather than waiting for the remaining replies.
            onDataLoaded();
            hideLoading();
            // Shows the server message when present, otherwise the string resource id.
            if (!StringUtils.isEmpty(errorInfo.getErrorMsg())) {
                Toast.makeText(activity, errorInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, errorInfo.getErrorMsgResId(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onMessageCount(int totalCount) {
        }

        @Override
        public void onCoupon(String msg) {
            // Ends the loading started by couponClick; coupon replies do not count toward the
            // five.
            hideLoading();
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    };

    private void onDataLoaded() {
        // Posts to handler instead of counting here, so loadingCount is only changed on the
        // handler's looper, the thread that created the fragment.
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }


    private void updateIconColors(boolean flag) {
        // A true flag (light background) picks floor_icon_search and like_message_icon; false
        // picks icon_brand_search_title and like_message_icon_black.
        search.setImageResource(flag ? R.drawable.floor_icon_search : R.drawable.icon_brand_search_title);
        messageIcon.setImageResource(flag ? R.drawable.like_message_icon : R.drawable.like_message_icon_black);
    }

    private void hideLoading() {
        vLoading.setVisibility(View.GONE);
    }

    private void showLoading() {
        vLoading.setVisibility(View.VISIBLE);
    }

    // Hides the loading view once five responses have arrived
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                loadingCount++;
                // The >= check keeps the overlay hidden when extra completions, such as store
                // tags, push the count past five.
                if (loadingCount >= 5) {
                    hideLoading();
                }
            }
        }
    };
    private DistanceCalculator.OnLocationListener locationListener = new DistanceCalculator.OnLocationListener() {
        @Override
        public void onLocationComplete(@NonNull String position, @NonNull String type, @NonNull HomepageModuleStoreInfoBean locationOnComplete) {
            // A new location reloads every section and resets the counter, then broadcasts
            // person_menus_refresh for any receiver of that action.
            onViewReady();
            Intent intent = new Intent("com.zendavex.mobile.person_menus_refresh");
            LocalBroadcastManager.getInstance(GEApplication.getInstance()).sendBroadcast(intent);
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments that are hidden and shown get no onResume, so the dark status bar is reapplied
        // each time this one becomes visible again.
        if (!hidden) {
            setDarkStatusBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the message count on every resume; its reply calls no onDataLoaded, so it never
        // moves loadingCount.
        refreshMessageCount();
    }
}
