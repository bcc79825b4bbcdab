/*
 * Builds the hotel home screen. After initData wires listeners, it asks the presenter for the home
 * page, the recommended hotel list and, when logged in, a member number, and onSuccess handles
 * each result by its type string. The home result fills the banner and five horizontal or grid
 * lists, and copies tip texts into preferences. Each list is hidden with its header when its data
 * is empty. The location permission callback and the recommended list response share latitude,
 * longitude and hotelList, and whichever finishes second stores a nearby hotel's company number
 * and id in preferences.
 */
package com.zendavex.mobile.hotel.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.hotel.api.HotelPresenterImpl;
import com.zendavex.mobile.home.PermissionTipPopup;
import com.zendavex.mobile.hotel.adapter.AllCountryHotelAdapter;
import com.zendavex.mobile.hotel.adapter.FuncAdapter;
import com.zendavex.mobile.hotel.adapter.HotelDiscountAdapter;
import com.zendavex.mobile.hotel.adapter.RecommendAdapter;
import com.zendavex.mobile.hotel.adapter.SpecialSpaceAdapter;
import com.zendavex.mobile.hotel.bean.FuncBean;
import com.zendavex.mobile.hotel.bean.HotelBean;
import com.zendavex.mobile.hotel.bean.HotelGoodsBean;
import com.zendavex.mobile.hotel.bean.HotelHightLightBean;
import com.zendavex.mobile.hotel.bean.HotelHomeBean;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.elnorix.framework.base.BaseMvpActivity;
import com.elnorix.framework.base.MvpView;
import com.elnorix.framework.net.HttpErrorBean;
import com.elnorix.framework.image.ImageLoader;
import com.elnorix.framework.util.PreferencesHelper;
import com.elnorix.framework.util.StatusBarUtils;
import com.elnorix.framework.image.DensityUtils;
import com.elnorix.framework.util.LocationUtil;
import com.elnorix.framework.widget.itemdecoration.GridSpaceItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.stx.xhb.androidx.XBanner;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店主页
 */
public class HotelHomeActivity extends BaseMvpActivity<MvpView, HotelPresenterImpl> {
    @BindView(R.id.banner)
    XBanner banner;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    /**
     * Search bar that the scroll listener both translates and reshapes; a left margin of zero
     * marks its collapsed state.
     */
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.ll_where1)
    LinearLayout llWhere1;
    @BindView(R.id.ll_date1)
    LinearLayout llDate1;
    @BindView(R.id.rcv_fun)
    RecyclerView rcvFun;
    @BindView(R.id.rcv_recommend)
    RecyclerView rcvRecommend;
    @BindView(R.id.rcv_top10_hotel)
    RecyclerView rcvTop10Hotel;
    @BindView(R.id.rcv_discount_goods)
    RecyclerView rcvDiscountGoods;
    @BindView(R.id.rcv_special_space)
    RecyclerView rcvSpecialSpace;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.tv_date1)
    TextView tvDate1;
    @BindView(R.id.tv_date2)
    TextView tvDate2;
    @BindView(R.id.tv_where1)
    TextView tvWhere1;
    @BindView(R.id.tv_where2)
    TextView tvWhere2;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.scrollview)
    ScrollView scrollView;
    @BindView(R.id.tv_tip3)
    TextView tvTip3;
    @BindView(R.id.tv_tip4)
    TextView tvTip4;
    /**
     * Header for the top-ten hotel list, shown and hidden together with rcvTop10Hotel.
     */
    @BindView(R.id.ll_tip5)
    LinearLayout tvTip5;
    @BindView(R.id.tv_tip6)
    TextView tvTip6;
    @BindView(R.id.tv_tip7)
    TextView tvTip7;
    /**
     * Stays 0 until a last known location is read; onSuccess treats a latitude of 0 as meaning no
     * location yet.
     */
    private double latitude;
    private double longitude;
    /**
     * Created in initView and used by requestLocationPermission to ask for fine location.
     */
    private RxPermissions permissions;
    /**
     * Latest home response, assigned in onSuccess; every setup method reads it, so they run only
     * after a non-null assignment.
     */
    private HotelHomeBean homeBean;
    private FuncAdapter funcAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Recommended hotels from the last TYPE_HOTEL_RECOMMEND result; the permission callback reads
     * it, so it may still be null when that callback runs.
     */
    private List<HotelBean> hotelList;

    @Override
    public HotelPresenterImpl createPresenter() {
        return new HotelPresenterImpl();
    }

    /**
     * 开始方法
     */
    public static void startMe(Context context) {
        // A null token sends the user to the login screen instead of opening this activity.
        if (GEApplication.getInstance().getToken() == null) {
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity_v3.class);
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent(context, HotelHomeActivity.class));
        }
    }

    /**
     * Requests fine location and, if granted, matches the device position against hotelList to
     * remember a nearby hotel under the hotel_company_no and hotel_id preference keys.
     */
    private void requestLocationPermission() {
        // The explanatory popup is shown before the system dialog appears and is dismissed in
        // onNext, whatever the answer.
        showPermissionTips("金鹰生活申请获取定位权限", "在下方弹窗中选择允许后，按城市搜索时会为您展示酒店距您的定位直线距离。");
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Boolean aBoolean) {
                dismissPermissionTips();
                if (aBoolean) {
                    Location location = LocationUtil.getLastLocation(HotelHomeActivity.this);
                    // With no last known location, the first hotel of the list, if loaded, is
                    // stored as the fallback choice.
                    if (location == null) {
                        if (hotelList != null && hotelList.size() != 0) {
                            PreferencesHelper.getInstance().put("hotel_company_no", hotelList.get(0).getCompany_no());
                            PreferencesHelper.getInstance().put("hotel_id", hotelList.get(0).getHotelid());
                        }
                        return;
                    }
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    // If the list has not arrived yet, the coordinates stay in the fields, and the
                    // TYPE_HOTEL_RECOMMEND branch of onSuccess does the matching later.
                    if (hotelList == null || hotelList.size() == 0) {
                        return;
                    }
                    // Each hotel within 200 of the device, as measured by
                    // LocationUtil.getDistance, overwrites both keys, so the last match in list
                    // order wins; with no match the stored values are left as they were.
                    for (int i = 0; i < hotelList.size(); i++) {
                        if (LocationUtil.getDistance(latitude, longitude, hotelList.get(i).getLatitude(), hotelList.get(i).getLongitude()) <= 200) {
                            PreferencesHelper.getInstance().put("hotel_company_no", hotelList.get(i).getCompany_no());
                            PreferencesHelper.getInstance().put("hotel_id", hotelList.get(i).getHotelid());
                        }
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sets up the scroll behaviour of the search bar and pull-to-refresh.
     */
    private void initListeners() {
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // While above the threshold, the bar moves up one pixel per scrolled pixel, e.g.
                // scrollY 100 gives translation -100, so it scrolls with the content.
                if (scrollY < DensityUtils.dp2px(HotelHomeActivity.this, 335)) {
                    llSelect.setTranslationY(-scrollY);
                } else {
                    // Past the threshold the bar is pinned at minus the threshold, set once on the
                    // frame that crosses it so a fast fling does not leave it short.
                    if (oldScrollY < DensityUtils.dp2px(HotelHomeActivity.this, 335)) {
                        llSelect.setTranslationY(-DensityUtils.dp2px(HotelHomeActivity.this, 335));
                    }
                }
                // Beyond the threshold the bar collapses; at exactly the threshold the else branch
                // keeps it expanded.
                if (scrollY > DensityUtils.dp2px(HotelHomeActivity.this, 335)) {
                    ViewGroup.LayoutParams layoutParams = llSelect.getLayoutParams();
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    // The left margin is the state flag, so the collapse animations start only
                    // once per crossing instead of on every scroll event.
                    if (marginLayoutParams.leftMargin != 0) {
                        tvWhere1.setText("");
                        // The first labels are cleared, and each container slides 40 px down and
                        // 20 px left while the second label slides 20 px up and 20 px right over
                        // 300 ms, merging each pair into one line.
                        ObjectAnimator.ofFloat(llWhere1, "TranslationY", 40).setDuration(300).start();
                        ObjectAnimator.ofFloat(llWhere1, "TranslationX", -20).setDuration(300).start();
                        ObjectAnimator.ofFloat(tvWhere2, "TranslationY", -20).setDuration(300).start();
                        ObjectAnimator.ofFloat(tvWhere2, "TranslationX", 20).setDuration(300).start();
                        tvDate1.setText("");
                        ObjectAnimator.ofFloat(llDate1, "TranslationY", 40).setDuration(300).start();
                        ObjectAnimator.ofFloat(llDate1, "TranslationX", -20).setDuration(300).start();
                        ObjectAnimator.ofFloat(tvDate2, "TranslationY", -20).setDuration(300).start();
                        ObjectAnimator.ofFloat(tvDate2, "TranslationX", 20).setDuration(300).start();
                        marginLayoutParams.leftMargin = 0;
                        marginLayoutParams.rightMargin = 0;
                        llSelect.setLayoutParams(layoutParams);
                    }
                } else {
                    ViewGroup.LayoutParams layoutParams = llSelect.getLayoutParams();
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    // Reverses the collapse: the labels get their text back and all translations
                    // return to 0 over 500 ms.
                    if (marginLayoutParams.leftMargin == 0) {
                        tvWhere1.setText("目的地");
                        ObjectAnimator.ofFloat(llWhere1, "TranslationY", 0).setDuration(500).start();
                        ObjectAnimator.ofFloat(llWhere1, "TranslationX", 0).setDuration(500).start();
                        ObjectAnimator.ofFloat(tvWhere2, "TranslationY", 0).setDuration(500).start();
                        ObjectAnimator.ofFloat(tvWhere2, "TranslationX", 0).setDuration(500).start();
                        tvDate1.setText("入住日期");
                        ObjectAnimator.ofFloat(llDate1, "TranslationY", 0).setDuration(500).start();
                        ObjectAnimator.ofFloat(llDate1, "TranslationX", 0).setDuration(500).start();
                        ObjectAnimator.ofFloat(tvDate2, "TranslationY", 0).setDuration(500).start();
                        ObjectAnimator.ofFloat(tvDate2, "TranslationX", 0).setDuration(500).start();
                        // Non-zero margins mark the bar as expanded again, so the next scroll past
                        // the threshold collapses it.
                        marginLayoutParams.leftMargin = dpToPx(28);
                        marginLayoutParams.rightMargin = dpToPx(28);
                        llSelect.setLayoutParams(layoutParams);
                    }
                }
            }
        });

        // Pull-to-refresh reruns the same requests as the first load; onSuccess or onError ends
        // the spinner.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    refreshData();
                }
            });
        }
    }

    /**
     * Fires the requests for the first load and for each pull-to-refresh; the results arrive
     * asynchronously in onSuccess and onError, in no fixed order.
     */
    private void refreshData() {
        //查询首页
        getPresenter().loadHotelHome();
        //获取全部酒店列表
        getPresenter().loadRecommendHotels();
        // The member number is requested only when logged in. The TYPE_MEMBER_NO branch in
        // onSuccess relies on this, because it writes into the token. The lookup is keyed by the
        // user info's mobile, so it is skipped until that is loaded; a later refresh asks again.
        if (GEApplication.getInstance().getToken() != null && GEApplication.getInstance().getUserInfo() != null) {
            // 获取工号
            getPresenter().loadMemberNo();
        }
    }

    /**
     * 生成并设置集团Top10城市对应的酒店数据
     */
    private void setupTop10Hotels() {
        // A new adapter is built on each refresh, replacing any earlier one, and the list scrolls
        // horizontally.
        List<HotelBean> allCountryHotelList = homeBean.getHotelList();
        if (allCountryHotelList == null || allCountryHotelList.size() == 0) {
            tvTip5.setVisibility(View.GONE);
            rcvTop10Hotel.setVisibility(View.GONE);
            return;
        }
        tvTip5.setVisibility(View.VISIBLE);
        rcvTop10Hotel.setVisibility(View.VISIBLE);
        AllCountryHotelAdapter adapter = new AllCountryHotelAdapter();
        adapter.setData(allCountryHotelList);
        rcvTop10Hotel.setAdapter(adapter);
        rcvTop10Hotel.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }


    /**
     * 生成并设置ViewPager
     */
    private void setupBanner() {
        // Without advertisements the banner keeps whatever it showed before.
        if (homeBean.getAdvertisement() == null) return;
        banner.setBannerData(homeBean.getAdvertisement());
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // The title and subtitle views are single, not per page, so they show the texts of
                // whichever page was bound most recently.
                tvSubtitle.setText(((HotelHomeBean.Advertisement) model).getSubtitle());
                tvTitle.setText(((HotelHomeBean.Advertisement) model).getTitle());
                ImageLoader.loadUrlDefault(HotelHomeActivity.this, ((HotelHomeBean.Advertisement) model).getImage(), (ImageView) view);
            }
        });
        List<LocalMedia> mediaList = new ArrayList<>();
        for (int i = 0; i < homeBean.getAdvertisement().size(); i++) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(homeBean.getAdvertisement().get(i).getImage());
            localMedia.setCompressPath(homeBean.getAdvertisement().get(i).getImage());
            mediaList.add(localMedia);
        }
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
            }
        });
    }

    /**
     * 生成并设置优惠商品列表
     */
    private void setupDiscounts() {
        // Same empty-hides-header pattern as the other lists, with tvTip6 as header.
        List<HotelGoodsBean> discountList = homeBean.getDiscount();
        if (discountList == null || discountList.size() == 0) {
            tvTip6.setVisibility(View.GONE);
            rcvDiscountGoods.setVisibility(View.GONE);
            return;
        }
        tvTip6.setVisibility(View.VISIBLE);
        rcvDiscountGoods.setVisibility(View.VISIBLE);
        HotelDiscountAdapter discountAdapter = new HotelDiscountAdapter();
        discountAdapter.setData(discountList);
        rcvDiscountGoods.setAdapter(discountAdapter);
        rcvDiscountGoods.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }

    /**
     * 生成并设置功能列表
     */
    private void setupFunctions() {
        List<FuncBean> funcBeans = homeBean.getFunc();
        if (funcBeans == null || funcBeans.size() == 0) {
            tvTip3.setVisibility(View.GONE);
            rcvFun.setVisibility(View.GONE);
            return;
        }
        tvTip3.setVisibility(View.VISIBLE);
        rcvFun.setVisibility(View.VISIBLE);
        funcAdapter = new FuncAdapter();
        funcAdapter.setData(funcBeans);
        rcvFun.setAdapter(funcAdapter);
        // The span count equals the item count, so all functions sit in one row.
        rcvFun.setLayoutManager(new GridLayoutManager(this, funcBeans.size()));
        // The spacing depends on the count: 2 items give 20 dp, 3 give 17 dp, 4 give 10 dp, and
        // any other count gives 0.
        int vSpace = 0;
        if (funcBeans.size() == 2) {
            vSpace = 20;
        } else if (funcBeans.size() == 3) {
            vSpace = 17;
        } else if (funcBeans.size() == 4) {
            vSpace = 10;
        }
        // Old decorations are removed first; otherwise each refresh would add one more spacing
        // decoration and the gaps would grow.
        while (rcvFun.getItemDecorationCount() > 0) {
            rcvFun.removeItemDecorationAt(0);
        }
        rcvFun.addItemDecoration(new GridSpaceItemDecoration(funcBeans.size(),
                0,
                DensityUtils.dp2px(this, vSpace)));
    }

    private void saveTips() {
        // Missing tips leave the previously stored values in preferences untouched.
        if(homeBean.getTips() == null) return;
        PreferencesHelper.getInstance().put("gsxyj", homeBean.getTips().getGsxyj());
        PreferencesHelper.getInstance().put("ygclj", homeBean.getTips().getYgclj());
        PreferencesHelper.getInstance().put("ygqyj", homeBean.getTips().getYgqyj());
        PreferencesHelper.getInstance().put("ygxyj", homeBean.getTips().getYgxyj());
        PreferencesHelper.getInstance().put("hotel_tip_title", homeBean.getTips().getHotel_tip_title());
        PreferencesHelper.getInstance().put("hotel_tip_content", homeBean.getTips().getHotel_tip_content());
    }

    /**
     * 生成并设置金鹰推荐列表
     */
    private void setupHighlights() {
        // Highlights use tvTip4 as header and a horizontal list.
        List<HotelHightLightBean> recommendList = homeBean.getHighlights();
        if (recommendList == null || recommendList.size() == 0) {
            tvTip4.setVisibility(View.GONE);
            rcvRecommend.setVisibility(View.GONE);
            return;
        }
        tvTip4.setVisibility(View.VISIBLE);
        rcvRecommend.setVisibility(View.VISIBLE);
        RecommendAdapter recommendAdapter = new RecommendAdapter();
        recommendAdapter.setData(recommendList);
        rcvRecommend.setAdapter(recommendAdapter);
        rcvRecommend.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }

    /**
     * 生成并设置特色空间列表
     */
    private void setupDestinations() {
        // Destinations reuse FuncBean but are shown in a horizontal list under tvTip7.
        List<FuncBean> destinations = homeBean.getDestination();
        if (destinations == null || destinations.size() == 0) {
            tvTip7.setVisibility(View.GONE);
            rcvSpecialSpace.setVisibility(View.GONE);
            return;
        }
        tvTip7.setVisibility(View.VISIBLE);
        rcvSpecialSpace.setVisibility(View.VISIBLE);
        SpecialSpaceAdapter specialSpaceAdapter = new SpecialSpaceAdapter();
        specialSpaceAdapter.setData(destinations);
        rcvSpecialSpace.setAdapter(specialSpaceAdapter);
        rcvSpecialSpace.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_hotel;
    }

    @Override
    public void initView() {
        // Pushes the back and logo icons below the status bar.
        StatusBarUtils.fitStatusBarMargin(this, ivBack);
        StatusBarUtils.fitStatusBarMargin(this, ivLogo);
        // Must exist before requestLocationPermission runs, since that method uses it without a
        // null check.
        permissions = new RxPermissions(this);
    }

    @Override
    public void initData() {
        initListeners();
        refreshData();
        // Posting to rlMain delays the permission request until the view has been laid out,
        // because the tips popup is anchored to rlMain.
        rlMain.post(new Runnable() {
            @Override
            public void run() {
                requestLocationPermission();
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        finish();
    }

    /**
     * The destination fields pass false and the date fields pass true to the same
     * SelectDateActivity.startMe.
     */
    @OnClick({R.id.ll_where1, R.id.tv_where2})
    public void onGoWhereClicked() {
        SelectDateActivity.startMe(this, false);
    }

    @OnClick({R.id.ll_date1, R.id.tv_date2})
    public void onDateClicked() {
        SelectDateActivity.startMe(this, true);
    }

    @Override
    public void onSuccess(String type, Object data) {
        // Calls the base handler first, then dispatches on the request type string.
        super.onSuccess(type, data);
        switch (type) {
            case "TYPE_HOTEL_HOME":
                // The refresh is finished before the null check, so the spinner stops even when
                // the body is null.
                smartRefreshLayout.finishRefresh();
                homeBean = (HotelHomeBean) data;
                if (homeBean == null) {
                    return;
                }
                setupBanner();
                saveTips();
                setupFunctions();
                setupHighlights();
                setupTop10Hotels();
                setupDiscounts();
                setupDestinations();
                break;
            case "TYPE_MEMBER_NO":
                String workNo = (String) data;
                GEApplication.getInstance().getToken().setWorkNo(workNo);
                break;
            case "TYPE_HOTEL_RECOMMEND":
                // Kept for the permission callback, which may still need this list to match
                // against a location read later.
                hotelList = (List<HotelBean>) data;
                // A latitude of 0 means no location has been read yet, so matching is left to the
                // permission callback.
                if (latitude == 0) {
                    return;
                }
                for (int i = 0; i < hotelList.size(); i++) {
                    if (LocationUtil.getDistance(latitude, longitude, hotelList.get(i).getLatitude(), hotelList.get(i).getLongitude()) <= 200) {
                        PreferencesHelper.getInstance().put("hotel_company_no", hotelList.get(i).getCompany_no());
                        PreferencesHelper.getInstance().put("hotel_id", hotelList.get(i).getHotelid());
                    }
                }
                break;
        }
    }

    @Override
    public void onError(String type, HttpErrorBean errorBean) {
        super.onError(type, errorBean);
        // Any failed request stops the pull-to-refresh spinner, whatever its type.
        smartRefreshLayout.finishRefresh();
    }

    private int dpToPx(int dp) {
        return DensityUtils.dp2px(this, dp);
    }

    /**
     * Created on first use and reused for later permission explanations.
     */
    private PermissionTipPopup tipsPopup;

    public void showPermissionTips(String title, String message) {
        if (tipsPopup == null) {
            tipsPopup = new PermissionTipPopup(this);
        }
        tipsPopup.showTip(title, message);
        // Shown at the top centre of the window, anchored to rlMain.
        tipsPopup.showAtLocation(rlMain, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void dismissPermissionTips() {
        // Checks both null and showing, so it can be called when no popup was ever created.
        if (tipsPopup != null && tipsPopup.isShowing()) {
            tipsPopup.dismiss();
        }
    }
}
