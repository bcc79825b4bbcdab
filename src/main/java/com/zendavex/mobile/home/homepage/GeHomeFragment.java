/*
 * Builds the home page from one home-data request that carries the user's address and mall company
 * numbers, and separately fetches a token that it saves to preferences. The response is kept in
 * indexResult and passed to the host through HomeCallback. It is then turned into HomeData rows
 * for two HomeAdapter lists (banner and main content), category tabs tied to a ViewPager of
 * HomeQualityGoodsFragment pages, a draggable float ad and a once-per-day dialog. createView must
 * run before initViews, because initViews attaches the adapters and homeApi that createView
 * creates. Views are bound in initViews and unbound in onRecycle.
 */
package com.zendavex.mobile.home.homepage;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendavex.gmall.adapter.HomeAdapter;
import com.zendavex.gmall.adapter.HomeGoodsPagerAdapter;
import com.zendavex.gmall.adapter.HomeTopCateAdapter;
import com.zendavex.gmall.base.widget.StickyNavLayout;
import com.zendavex.gmall.http.LifeCycleApi;
import com.zendavex.gmall.http.api.HomePageApi;
import com.zendavex.gmall.http.bean.HomeBannerData;
import com.zendavex.gmall.http.bean.HomeChannelData;
import com.zendavex.gmall.http.bean.HomeData;
import com.zendavex.gmall.http.bean.HomeFloatCate;
import com.zendavex.gmall.http.bean.HomeFunctionV2Data;
import com.zendavex.gmall.http.bean.HomePureImg;
import com.zendavex.gmall.http.bean.IndexHomeResult;
import com.zendavex.gmall.http.bean.KuaibaoBean;
import com.zendavex.gmall.http.bean.NewUserBean;
import com.zendavex.ipoint.http.BaseJYGCallback;
import com.zendavex.ipoint.util.SPUtil;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.DateUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.goodsdetail.GoodsDetailActivity;
import com.zendavex.mobile.goodsdetail.model.SanxiBean;
import com.zendavex.mobile.home.bean.HomeQianggouBean;
import com.zendavex.mobile.service.response.MarketUserAddressResponse;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.wxapi.WXUtil;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreDataBean;
import com.elnorix.framework.image.ImageLoader;
import com.elnorix.framework.response.BaseResponse;
import com.elnorix.framework.util.PreferencesHelper;
import com.elnorix.framework.widget.DragFloatActionButton;
import com.zalteren.agile.feature.json.JsonManagerProvider;
import com.zalteren.agile.util.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GeHomeFragment extends BaseFragment {

    @BindView(R.id.ivBackToTop)
    ImageView backTop;
    @BindView(R.id.rcvHome)
    RecyclerView rcvHome;
    @BindView(R.id.id_stickynavlayout_indicator)
    RecyclerView rcvCate;
    @BindView(R.id.id_stickynavlayout_viewpager)
    ViewPager vpGoods;
    @BindView(R.id.rcv_banner)
    RecyclerView rcvBanner;
    @BindView(R.id.id_homefloorlayout_contentview)
    StickyNavLayout stickyNavLayout;
    @BindView(R.id.ivFloatAd)
    DragFloatActionButton ivFloatAd;
    @BindView(R.id.ll_homepage_shopping_loading_container)
    View vLoading;
    /**
     * Feeds rcvHome with the rows from buildHomeData, in the order that method adds them.
     */
    private HomeAdapter homeAdapter;
    /**
     * The same adapter class as homeAdapter, but it only ever receives the single banner row from
     * buildBannerData and shows it in rcvBanner.
     */
    private HomeAdapter bannerAdapter;

    /**
     * Both the tab grid and vpGoods are built from the same cate_list, so tab position N and page
     * N always refer to the same category.
     */
    private HomeTopCateAdapter cateAdapter;
    private HomeGoodsPagerAdapter goodsPagerAdapter;
    /**
     * When non-empty, its items come before the response's kuaibao_new items in the combined row
     * that buildHomeData adds.
     */
    private List<KuaibaoBean> kuaibaoList;

    /**
     * Registered as a lifecycle observer in createView, so its calls follow the fragment's
     * lifecycle.
     */
    private LifeCycleApi<HomePageApi> homeApi;
    private Unbinder unbinder;
    /**
     * Holds the last response body, which may be null; renderHomeData and
     * showNewUserDialogIfNeeded both read it and return early when it is null.
     */
    private IndexHomeResult indexResult;

    /**
     * May be null until setCallBack is called; most uses check for null first.
     */
    private HomeCallback callBack;
    /**
     * One page per category, rebuilt on every render; clearing it first stops repeated renders
     * from adding duplicate pages.
     */
    private List<HomeQualityGoodsFragment> fragments = new ArrayList<>();

    /**
     * Registered in setListeners so that swiping vpGoods moves the tab selection with it; the tab
     * click handler makes the opposite move.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, final float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Selecting marks the tab, and scrolling keeps that tab visible in the grid.
            cateAdapter.select(position);
            rcvCate.scrollToPosition(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    };

    /**
     * Shows tanImg's picture in a dialog with a close button. Tapping the picture jumps by jump
     * type or URL pattern and then logs an event. The event id is "0122" when the user is not
     * flagged new and a token exists, and "0108" in every other case.
     */
    private void showTanDialog(final HomePureImg tanImg) {
        final String url = tanImg.getUrl();
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(R.layout.dialog_home_tan)
                .create();
        // show() runs first, so the layout given to setView is inflated before the window
        // background is set and before the findViewById lookups below.
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ImageView view = (ImageView) dialog.findViewById(R.id.ivAd);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays empty for the mini-program and web jumps, so the logged event then carries
                // an empty goodId.
                String goodIdStr = "";
                // Jump type 3 wins over any URL. The URL tests lower-case the text only for
                // matching; the goods id is split from the original url.
                if (tanImg.getJump_type() == 3) {
                    WXUtil.startToMiniPrograme(getContext(), tanImg.getAppid(), tanImg.getPath());
                } else if (url.toLowerCase().contains("/goods/detail?goods_id=") || url.toLowerCase().contains("/activity/detail?goods_id=")) {
                    // Keeps the text after the first '=' and before any '&'. For
                    // ".../goods/detail?goods_id=123&from=tan" this gives "123".
                    goodIdStr = url.split("=", 2)[1].split("&")[0];
                    GoodsDetailActivity.startMe(getContext(), goodIdStr);
                } else if (url.toLowerCase().contains("/activity/detail_bt?goods_id=")) {
                    goodIdStr = url.split("=", 2)[1].split("&")[0];
                    // Same id extraction as the branch above, but it passes true for the detail_bt
                    // page.
                    GoodsDetailActivity.startMe(getContext(), goodIdStr, true);
                } else {
                    WebViewActivity.JumpToWeb(getActivity(), url);
                }
                // Reads the same new-user flag key that buildHomeData and
                // showNewUserDialogIfNeeded read.
                boolean isNewUser = SPUtil.getBooleanContextPreference(getActivity(), "is_new _user");
                Map<String, Object> m = new HashMap<>();
                m.put("url", url);
                m.put("goodId", goodIdStr);
                if (!isNewUser && GEApplication.getInstance().getToken() != null) {
                    MobclickAgent.onEventObject(getActivity(), "0122", m);
                } else {
                    MobclickAgent.onEventObject(getActivity(), "0108", m);
                }
            }
        });
        ImageLoader.loadUrlPlain(getContext(), tanImg.getImg(), view);
    }

    /**
     * Besides hiding the loading view, it tells the host that loading has ended.
     */
    private void hideLoading() {
        vLoading.setVisibility(View.GONE);
        if (callBack != null) {
            callBack.onLoadingDismissed();
        }
    }

    /**
     * Adds nothing when guide_img is null or empty. Each image's type is set to the group size, so
     * two guide images both get type 2, and the row is added with type 3.
     */
    private void addGuideImages(IndexHomeResult indexHomeResult, List<HomeData> homeDataList) {
        if (indexHomeResult.getGuide_img() != null && indexHomeResult.getGuide_img().size() > 0) {
            HomeData guideData = new HomeData();
            for (HomePureImg imgInfo : indexHomeResult.getGuide_img()) {
                imgInfo.setType(indexHomeResult.getGuide_img().size());
            }
            guideData.setType(3);
            guideData.setData(indexHomeResult.getGuide_img());
            homeDataList.add(guideData);
        }
    }

    /**
     * Only the first entry is used, and the caller has checked that it exists and has an image.
     * The row is type 10 and wraps one HomePureImg of type 1.
     */
    private void addNewUserImage(List<NewUserBean> newUserBeanList, List<HomeData> homeDataList) {
        HomeData newUserData = new HomeData();
        HomePureImg newUserBean = new HomePureImg();
        newUserBean.setType(1);
        newUserBean.setImg(newUserBeanList.get(0).getImg());
        newUserBean.setUrl(newUserBeanList.get(0).getUrl());

        newUserData.setType(10);
        newUserData.setData(newUserBean);
        homeDataList.add(newUserData);
    }

    /**
     * Saves the result's access token under "sanxiToken" in PreferencesHelper. A null body and a
     * failed call both leave the stored value as it was.
     */
    private void fetchSanxiToken() {
        homeApi.getService().getSanxiToken().enqueue(new BaseJYGCallback<BaseResponse<SanxiBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<SanxiBean>> response) {
                BaseResponse<SanxiBean> res = response.body();
                if (res == null) {
                    return;
                }
                PreferencesHelper.getInstance().put("sanxiToken", res.getResult().getAccessToken());
            }

            @Override
            public void onFail(Call call, Throwable t) {

            }
        });
    }

    /**
     * Rows are added in a fixed order: functions (2), new-user image (10) or guide images (3),
     * qianggou (11), channel (6), kuaibao (9), zhuanti (4), company goods (7) and selected (5).
     * Each row is added only when its data passes the check before it. For example, a response
     * with only functions and selected yields two rows, of types 2 and 5.
     */
    private List<HomeData> buildHomeData(IndexHomeResult indexHomeResult) {
        List<HomeData> homeDataList = new ArrayList<>();
        if (indexHomeResult.getFunctions() != null && indexHomeResult.getFunctions().size() > 0) {
            List<IndexHomeResult.FuctionItem> homeFunctions = indexHomeResult.getFunctions();
            HomeData functionData = new HomeData();
            functionData.setType(2);

            HomeFunctionV2Data homeFunctionData = new HomeFunctionV2Data();
            homeFunctionData.setFunctionBg(indexHomeResult.getIcon_bg());
            homeFunctionData.setHomeFunctions(homeFunctions);

            functionData.setData(homeFunctionData);
            homeDataList.add(functionData);
        }
        // A new user gets the new-user image only when the first new_user entry exists and has an
        // image; otherwise they fall back to the guide images, just as other users do.
        boolean isNewUser = SPUtil.getBooleanContextPreference(getActivity(), "is_new _user");
        if (isNewUser) {//添加新用户专拍
            if (indexHomeResult.getChannel_info() == null || indexHomeResult.getChannel_info().getNew_user() == null ||
                    indexHomeResult.getChannel_info().getNew_user().size() == 0 ||
                    indexHomeResult.getChannel_info().getNew_user().get(0) == null ||
                    TextUtils.isEmpty(indexHomeResult.getChannel_info().getNew_user().get(0).getImg())) {
                addGuideImages(indexHomeResult, homeDataList);
            } else {
                addNewUserImage(indexHomeResult.getChannel_info().getNew_user(), homeDataList);
            }
        } else {
            addGuideImages(indexHomeResult, homeDataList);
        }
        //添加抢购
        if (indexHomeResult.getNow_qianggou() != null && !StringUtils.isEmpty(indexHomeResult.getNow_qianggou().getProduct())) {
            HomeQianggouBean qianggouBean = indexHomeResult.getNow_qianggou();
            HomeData newBrandsData = new HomeData();
            newBrandsData.setType(11);
            newBrandsData.setData(qianggouBean);
            homeDataList.add(newBrandsData);
        }

        //添加频道
        if (indexHomeResult.getChannel_info() != null &&
                indexHomeResult.getChannel_info().getAdvertisement() != null &&
                indexHomeResult.getChannel_info().getExtra_act() != null) {
            HomeData data = new HomeData();
            data.setType(6);

            HomeChannelData channelData = new HomeChannelData();
            channelData.setChannelBg(indexHomeResult.getChannel_bg());
            channelData.setChannelInfos(indexHomeResult.getChannel_info());

            data.setData(channelData);
            homeDataList.add(data);
        }

        // A fresh list is made on every call, so repeated renders do not pile up items from
        // earlier responses.
        List<KuaibaoBean> kuaibaoCombineList = new ArrayList<>();
        kuaibaoCombineList.clear();
        if (!StringUtils.isEmpty(kuaibaoList)) {
            kuaibaoCombineList.addAll(kuaibaoList);
        }
        if (!StringUtils.isEmpty(indexHomeResult.getKuaibao_new())) {
            kuaibaoCombineList.addAll(indexHomeResult.getKuaibao_new());
        }
        //添加快报
        if (!StringUtils.isEmpty(kuaibaoCombineList)) {
            HomeData kuaibaoData = new HomeData();
            kuaibaoData.setType(9);
            kuaibaoData.setData(kuaibaoCombineList);
            homeDataList.add(kuaibaoData);
        }

        //添加专题
        if (indexHomeResult.getZhuantis() != null && indexHomeResult.getZhuantis().size() > 0) {
            HomeData zhuanTiData = new HomeData();
            List<HomePureImg> combineList = new ArrayList<>();
            for (List<HomePureImg> subList : indexHomeResult.getZhuantis()) {
                if (subList != null && subList.size() > 0) {
                    for (HomePureImg zhuanti : subList) {
                        zhuanti.setType(subList.size());
                        combineList.add(zhuanti);
                    }
                }
            }
            zhuanTiData.setType(4);
            zhuanTiData.setData(combineList);
            homeDataList.add(zhuanTiData);
        }

        //添加公司商品
        if (indexHomeResult.getCompany_info() != null &&
                indexHomeResult.getCompany_info().getGoods_info() != null &&
                indexHomeResult.getCompany_info().getGoods_info().size() > 0) {
            HomeData data = new HomeData();
            data.setType(7);
            data.setData(indexHomeResult.getCompany_info());
            homeDataList.add(data);
        }
        //添加精选活动
        if (indexHomeResult.getSelected() != null && indexHomeResult.getSelected().size() > 0) {
            // Hangs selected_add on the first selected item, so the adapter gets it with the list;
            // this changes the response object itself.
            indexHomeResult.getSelected().get(0).setSelectedActSubs(indexHomeResult.getSelected_add());
            HomeData selectedData = new HomeData();
            selectedData.setType(5);
            selectedData.setData(indexHomeResult.getSelected());
            homeDataList.add(selectedData);
        }
        return homeDataList;
    }

    /**
     * Returns at most one row, of type 1, combining the banners with top_bg. An empty list is
     * returned when there are no banners, which clears bannerAdapter on render.
     */
    private List<HomeData> buildBannerData(IndexHomeResult indexHomeResult) {
        List<HomeData> homeDataList = new ArrayList<>();
        // 添加banner
        if (indexHomeResult.getBanners() != null && indexHomeResult.getBanners().size() > 0) {
            HomeData bannerData = new HomeData();
            bannerData.setType(1);
            HomeBannerData homeBannerData = new HomeBannerData();
            homeBannerData.setBannerImgs(indexHomeResult.getBanners());
            homeBannerData.setBannerBg(indexHomeResult.getTop_bg());
            bannerData.setData(homeBannerData);
            homeDataList.add(bannerData);
        }

        return homeDataList;
    }

    private void showLoading() {
        vLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the button when there is no ad or its image is empty. Otherwise it sets up a click
     * jump, loads the image with Glide and adds a touch hook for the host.
     */
    private void setupFloatAd(HomePureImg xuanfu) {
        if (xuanfu == null || TextUtils.isEmpty(xuanfu.getImg())) {
            ivFloatAd.setVisibility(View.GONE);
            return;
        }
        final String url = xuanfu.getUrl();
        ivFloatAd.setVisibility(View.VISIBLE);
        ivFloatAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (xuanfu.getJump_type() == 3) {
                        WXUtil.startToMiniPrograme(getActivity(), xuanfu.getAppid(), xuanfu.getPath());
                    } else {
                        // A URL such as "mini?gh=abc&path=pages/index" gives gh "abc" (the text
                        // after '=' in the first '&' part) and path "pages/index" (the same from
                        // the second part). Any index error from a shorter URL is caught below.
                        if (url.startsWith("mini")) {
                            String[] split = url.split("&");
                            String gh = split[0].split("=")[1];
                            String path = split[1].split("=")[1];

                            WXUtil.startToMiniPrograme(getActivity(), gh, path);
                        } else {
                            WebViewActivity.JumpToWeb(getActivity(), url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The event is logged after the jump attempt, even if that attempt threw.
                Map m = new HashMap();
                m.put("url", "悬浮" + url);
                MobclickAgent.onEventObject(getActivity(), "0112", m);
            }
        });
        Glide.with(this).load(xuanfu.getImg()).into(ivFloatAd);
        // Turns the host's touch handling off while the ad is pressed and back on when it is
        // released. Returning false leaves the event to the button's own click and drag handling.
        ivFloatAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    callBack.setFloatTouchEnabled(false);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    callBack.setFloatTouchEnabled(true);
                }
                return false;
            }
        });
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();
        // After unbinding, ButterKnife nulls the bound view fields; the Glide target in
        // renderHomeData checks rcvHome for null for this reason.
        unbinder.unbind();
    }


    @Override
    protected void initViews(View v) {
        // Binding must come before the lines below, since they all use the bound views.
        unbinder = ButterKnife.bind(this, v);
        rcvHome.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        rcvHome.setAdapter(homeAdapter);
        rcvBanner.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        rcvBanner.setAdapter(bannerAdapter);
        // Four columns, so a fifth category starts a second row of tabs.
        rcvCate.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rcvCate.setAdapter(cateAdapter);
        // Also moves vpGoods, which fires onPageSelected and repeats the same select and scroll.
        // The logged resource_index is a fixed prefix plus the position, such as the prefix
        // followed by 2 for the third tab.
        cateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                cateAdapter.select(position);
                rcvCate.scrollToPosition(position);
                vpGoods.setCurrentItem(position);
                Map m = new HashMap<>();
                m.put("resource_index", "商品列表TAB" + position);
                MobclickAgent.onEventObject(getActivity(), "0113", m);
            }
        });
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Observing the fragment's lifecycle lets homeApi act on lifecycle events such as destroy.
        homeApi = new LifeCycleApi(HomePageApi.class);
        getLifecycle().addObserver(homeApi);
        this.homeAdapter = new HomeAdapter(getContext());
        this.bannerAdapter = new HomeAdapter(getContext());
        cateAdapter = new HomeTopCateAdapter(activity);
        // The pager adapter uses the activity's fragment manager rather than this fragment's child
        // manager.
        goodsPagerAdapter = new HomeGoodsPagerAdapter(getActivity().getSupportFragmentManager());

        return inflater.inflate(R.layout.fragment_ge_home, container, false);
    }

    @Override
    protected void onViewReady() {
        // The two requests run independently; neither waits for the other.
        super.onViewReady();
        loadHomeData();
        fetchSanxiToken();
    }

    @Override
    protected void setListeners(View v) {
        super.setListeners(v);
        // Hands every sticky-layout scroll to the host; top goes to both callback methods.
        stickyNavLayout.setScrollListener(new StickyNavLayout.OnStickyNavLayoutScrollListener() {
            @Override
            public void onStickyNavLayoutScroll(int top, int n) {
                if (callBack != null) {
                    callBack.onStickyTopChanged(top);
                    callBack.onStickyScrolled(top, n);
                }
            }
        });
        vpGoods.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Public, so the host can call it to reload. It shows the loading view, sends the location and
     * mall codes, and on success renders everything again.
     */
    public void loadHomeData() {
        showLoading();
        //位置标识
        MarketUserAddressResponse.UserAddress currentAddress = app.getUserAddress();
        // Sent as an empty string when no address or company number is set; mallCode below follows
        // the same rule.
        String location = "";
        if (currentAddress != null && !TextUtils.isEmpty(currentAddress.getCompany_no())) {
            location = currentAddress.getCompany_no();
        }
        //商城标识
        MallEntity currentStore = app.getMallInfo();
        String mallCode = "";
        if (currentStore != null && !TextUtils.isEmpty(currentStore.getCompany_no())) {
            mallCode = currentStore.getCompany_no();
        }
        String jsonResult = SharedPreferencesUtils.getString(GEApplication.getInstance(), "PREF_homepage_config", "MAP_homepage_module_store_info", "");

        if (TextUtils.isEmpty(jsonResult)) {
            List<HomepageModuleStoreDataBean> homepageModuleStoreData = new ArrayList<>();
        } else {
            List<HomepageModuleStoreDataBean> homepageModuleStoreList = JsonManagerProvider.getInstance().getListFromJson(jsonResult, HomepageModuleStoreDataBean.class);
        }
        homeApi.getService().getHomeData(location, mallCode).enqueue(new Callback<IndexHomeResult>() {
            @Override
            public void onFailure(Call<IndexHomeResult> call, Throwable t) {
                // homeApi cancels the call when the fragment is destroyed, after onRecycle has
                // unbound the views; that answer is dropped.
                if (call.isCanceled()) {
                    return;
                }
                // A failure that was not cancelled hides the loading view and shows a long toast
                // with the error message added.
                hideLoading();
                Toast.makeText(getActivity(), getString(R.string.toast_server_not_well) + ":" + t.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<IndexHomeResult> call, Response<IndexHomeResult> response) {
                indexResult = response.body();
                // With no body, only the loading view is hidden; the host is not told, and
                // indexResult stays null for later renders.
                if (indexResult == null) {
                    hideLoading();
                    return;
                }
                // The host is told about the data before the float ad, the dialog and the render
                // run; the loading view is hidden last.
                if (callBack != null) {
                    callBack.onHomeDataLoaded(indexResult);
                    //加载hot search广告
                    callBack.setTopCates(indexResult.getTopcates());
                    callBack.setHotSearch(indexResult.getHot_seach());
                }
                //加载悬浮广告
                setupFloatAd(indexResult.getXuanfu());
                showNewUserDialogIfNeeded();
                renderHomeData();
                hideLoading();
            }
        });
    }

    @OnClick(R.id.ivBackToTop)
    public void onBack2TopClicked() {
        // Flings the sticky layout with a velocity of -20000; the click is bound to ivBackToTop.
        stickyNavLayout.fling(-20000);
    }

    /**
     * Events raised before this is called are skipped where the code checks for a null callback.
     */
    public void setCallBack(HomeCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * Public and safe to call again: it rebuilds both lists and the category pages from the
     * current indexResult, and does nothing while that is null.
     */
    public void renderHomeData() {
        if (indexResult == null) {
            return;
        }
        String bg = this.indexResult.getBackground();
        // The background colour is applied only when a callback is set, not merely when the colour
        // is present.
        if (!TextUtils.isEmpty(bg) && this.callBack != null) {
            homeAdapter.setBgColor(bg);
        }
        homeAdapter.setData(buildHomeData(indexResult));
        bannerAdapter.setData(buildBannerData(indexResult));

        List<IndexHomeResult.CateItem> cateList = indexResult.getCate_list();
        if (!StringUtils.isEmpty(cateList)) {
            rcvCate.setVisibility(View.VISIBLE);
            vpGoods.setVisibility(View.VISIBLE);
            // The first category is marked selected before the list goes to the adapter, so the
            // first tab starts highlighted.
            cateList.get(0).setSelected(true);
            cateAdapter.setNewData(cateList);
            fragments.clear();
            for (int i = 0; i < cateList.size(); i++) {
                fragments.add(HomeQualityGoodsFragment.newInstance(cateList.get(i).getId(), cateList.get(i).getGoods_list()));
            }
            goodsPagerAdapter.setFragments(fragments);
            vpGoods.setAdapter(goodsPagerAdapter);
            // Keeps up to four pages on each side of the current one alive.
            vpGoods.setOffscreenPageLimit(4);
        } else {
            rcvCate.setVisibility(View.GONE);
            vpGoods.setVisibility(View.GONE);
        }
        // Loads top_bg as rcvHome's background. A cleared or failed load sets plain white, and
        // each branch checks rcvHome because views may already be unbound.
        Glide.with(getActivity()).load(indexResult.getTop_bg()).into(new CustomViewTarget<View, Drawable>(rcvHome) {
            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                if (rcvHome != null) {
                    rcvHome.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (rcvHome != null) {
                    rcvHome.setBackground(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (rcvHome != null) {
                    rcvHome.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        });
    }


    /**
     * Needs a token and a loaded result. A new user gets new_user_tan, falling back to tan when it
     * is missing or has no image; everyone else gets tan. The dialog shows only inside the image's
     * stime and etime window, and at most once per calendar day.
     */
    public void showNewUserDialogIfNeeded() {
        if (GEApplication.getInstance().getToken() == null || indexResult == null) {
            return;
        }
        boolean isNewUser = SPUtil.getBooleanContextPreference(getActivity(), "is_new _user");
        HomePureImg tanImg;
        if (isNewUser) {
            tanImg = indexResult.getNew_user_tan();
            if (tanImg == null || TextUtils.isEmpty(tanImg.getImg())) {
                tanImg = indexResult.getTan();
            }
        } else {
            tanImg = indexResult.getTan();
        }

        if (tanImg == null) {
            return;
        }
        //首先确定当前时间是否在时间范围内
        String tan = SPUtil.getStringContentPreferences(getContext(), "adDialogShownLastDay");
        Date current = new Date();
        if (!DateUtils.isInTimeRange(current, tanImg.getStime(), tanImg.getEtime())) {
            return;
        }

        // Every call inside the time window stores the current time, whether or not the dialog is
        // then shown.
        String tanDatesString = DateUtils.format3(current, "yyyyMMddHHmmss");
        SPUtil.setStringContentPreferences(getContext(), "adDialogShownLastDay", tanDatesString);
        // No stored stamp means the dialog has never been shown, so it is shown now. Otherwise it
        // is shown only if the stamp falls on a different day: a stamp from yesterday shows it,
        // one from earlier today does not. An unparsable stamp is logged and no dialog is shown.
        if (!TextUtils.isEmpty(tan)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            try {
                Date tanDate = sdf.parse(tan);
                boolean isSameDay = DateUtils.isSameDay2(tanDate, current);
                if (!isSameDay) {
                    showTanDialog(tanImg);
                }
            } catch (Exception e) {
                LogUtils.log("*BaseFragment", e.getMessage());
            }
        } else {
            showTanDialog(tanImg);
        }
    }

    /**
     * The host's side of the fragment. setFloatTouchEnabled is turned off while the float ad is
     * pressed and back on when it is released. onHomeDataLoaded, setTopCates and setHotSearch get
     * each non-null response. onStickyScrolled and onStickyTopChanged follow the sticky layout,
     * and onLoadingDismissed follows every hideLoading.
     */
    public interface HomeCallback {
        void setFloatTouchEnabled(boolean enabled);

        void onHomeDataLoaded(IndexHomeResult model);

        void onStickyScrolled(int top, int n);

        void setTopCates(List<HomeFloatCate> cateList);

        void setHotSearch(List<IndexHomeResult.HotSearchFlipper> hotSearch);

        void onLoadingDismissed();

        void onStickyTopChanged(int top);
    }
}
