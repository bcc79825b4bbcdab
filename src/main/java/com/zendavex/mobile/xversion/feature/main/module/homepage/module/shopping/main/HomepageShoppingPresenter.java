/*
 * Fills a scrolling list and a tag bar with menus, brand content, coupons and store tags, and ends
 * the pull-to-refresh once enough answers have come back. setupListAdapter, setupTopTagList and
 * setSwitchIcon prepare the views. loadData shows loading, zeroes two counters and sends seven
 * typed requests through requestWithParamsInfo. The listener built in initModel turns each result
 * into items for the view held in mViewRef. Each callback that finds the view still present calls
 * checkAndFinishRefreshIfDataLoaded, as do disconnectNetwork and release; that method hides
 * loading once the response counter reaches TOTAL_REQUEST_COUNT.
 */
package com.zendavex.mobile.xversion.feature.main.module.homepage.module.shopping.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.entity.TabItem;
import com.zendavex.mobile.common.feature.main.module.homepage.helper.HomepageShoppingHelper;
import com.zendavex.mobile.service.response.CouponCenterResponse;
import com.zendavex.mobile.service.response.entity.CouponCenterEntity;
import com.zendavex.mobile.service.response.entity.CouponCenterRoot;
import com.zendavex.mobile.service.response.entity.MenuEntity;
import com.zendavex.mobile.v2.ui.CouponCenterActivity;
import com.zendavex.mobile.xversion.data.bean.brand.HomepageShoppingBrandCategoryBean;
import com.zendavex.mobile.xversion.data.bean.brand.HomepageShoppingBrandDataBean;
import com.zendavex.mobile.xversion.data.bean.brand.HomepageShoppingBrandInfoBean;
import com.zendavex.mobile.xversion.data.bean.store.StoreTagDataBean;
import com.zendavex.mobile.xversion.feature.main.module.homepage.container.HomepageTopTagAdapter;
import com.zendavex.mobile.xversion.feature.main.module.homepage.module.shopping.store.HomepageShoppingStoreDynamicActivity;
import com.zendavex.mobile.xversion.ui.widget.GradientSpan;
import com.zalteren.agile.data.bean.BaseParamsInfo;
import com.zalteren.agile.data.bean.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

class HomepageShoppingPresenter extends HomepageShoppingContract.Presenter<HomepageShoppingContract.View<?>,
        HomepageShoppingContract.Model<?>> {

    /**
     * 请求数据的总数。
     */
    private static final int TOTAL_REQUEST_COUNT = 6;
    /**
     * 请求数据的数量计数器。
     */
    private int mRequestCount;
    /**
     * 响应数据的数量计数器。
     */
    private int mResponseCount;

    /**
     * Wraps the whole text in one gradient span running from the first parsed color to the second.
     * With SPAN_INCLUSIVE_EXCLUSIVE, text later inserted at the start joins the span and text
     * appended at the end does not. onBrandDataLoaded uses it for each category tab label.
     */
    @Override
    SpannableString highlightTitle(@NonNull String content) {
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new GradientSpan(Color.parseColor("#F8D341"), Color.parseColor("#FE9600")), 0,
                spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Returns without touching the list if it is null, if the view is gone, or if no context or
     * resources can be had.
     */
    @Override
    void setupListAdapter(@Nullable RecyclerView rvList, @NonNull Fragment fragment) {
        if (null == rvList || checkViewRefIsNull()) {
            return;
        }
        Context context = mViewRef.get().getCurrentContext();
        if (null == context) {
            return;
        }
        Resources resources = context.getResources();
        if (null == resources) {
            return;
        }
        rvList.setLayoutManager(new LinearLayoutManager(context));
        // Eight placeholder rows, all with empty data, in a fixed order: menu, brand menu,
        // category menu, title, coupon list, title, store updates, brand content.
        List<ShoppingAdapter.ShoppingItem> shoppingItemList = new ArrayList<>();
        shoppingItemList.add(new ShoppingAdapter.MenuItem(new ArrayList<>()));
        shoppingItemList.add(new ShoppingAdapter.BrandMenuItem(new ArrayList<>()));
        shoppingItemList.add(new ShoppingAdapter.CategoryMenuItem(new ArrayList<>()));
        shoppingItemList.add(new ShoppingAdapter.TitleItem("\u597d\u5238\u63a8\u8350", true));
        shoppingItemList.add(new ShoppingAdapter.CouponListItem(new ArrayList<>()));
        shoppingItemList.add(new ShoppingAdapter.TitleItem("\u95e8\u5e97\u52a8\u6001", true));
        shoppingItemList.add(new ShoppingAdapter.StoreDynamicItem(new ArrayList<>()));
        shoppingItemList.add(new ShoppingAdapter.BrandContentItem(fragment, new ArrayList<>(), new ArrayList<>(),
                new ArrayList<>()));
        ShoppingAdapter adapter = new ShoppingAdapter(shoppingItemList);
        // Only clicks on a title row's all-link act. Positions 3 and 5 are the two TitleItem rows
        // added above, so adding or removing a row before them changes which title opens which
        // screen. The context captured at setup starts the activity.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (null == view) {
                return;
            }
            int vId = view.getId();
            if (vId == R.id.tv_homepage_shopping_title_item_all) {
                if (position == 3) {
                    //好券中心
                    context.startActivity(new Intent(context, CouponCenterActivity.class));
                } else if (position == 5) {
                    //门店动态
                    context.startActivity(new Intent(context, HomepageShoppingStoreDynamicActivity.class));
                }
            }
        });
        rvList.setAdapter(adapter);
    }

    /**
     * Builds the tag bar through the helper from an empty list, and decides what a tag click does
     * from the tag's link type. It does nothing if the list or the view is gone.
     */
    @Override
    void setupTopTagList(@Nullable RecyclerView rvList) {
        if (null == rvList || checkViewRefIsNull()) {
            return;
        }
        Context context = mViewRef.get().getCurrentContext();
        if (null == context) {
            return;
        }
        HomepageTopTagAdapter adapter = HomepageShoppingHelper.helper.initTopTagList(context, rvList,
                new ArrayList<>());
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            HomepageTopTagAdapter.TopTagItem item = adapter.getItem(position);
            if (null == item) {
                return;
            }
            StoreTagDataBean bean = item.getBean();
            if (null == bean) {
                return;
            }
            // Link type "2" opens the store tag through the helper, and "4" opens the tag's URL
            // with its title. "-1" or any other value makes the click do nothing.
            switch (bean.getLink_type()) {
                case "2":
                    HomepageShoppingHelper.helper.openStoreTag(context, bean);
                    break;
                case "-1":
                    break;
                case "4":
                    HomepageShoppingHelper.helper.openLink(context, bean.getLink_type(), bean.getLink_url(),
                            bean.getTitle());
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    void setSwitchIcon(@Nullable AppCompatTextView tvSwitch) {
        if (null == tvSwitch || checkViewRefIsNull()) {
            return;
        }
        Context context = mViewRef.get().getCurrentContext();
        if (null == context) {
            return;
        }
        // The helper's drawable, sized 17 by 17, goes in the right-hand slot; the left, top and
        // bottom slots are set to null.
        tvSwitch.setCompoundDrawables(null, null, HomepageShoppingHelper
                .helper
                .getSizedDrawable(context, R.drawable.homepage_top_switch_icon, 17f, 17f), null);
    }

    @Override
    protected void disconnectNetwork() {
        // A lost connection counts as one response toward TOTAL_REQUEST_COUNT.
        checkAndFinishRefreshIfDataLoaded();
    }

    @Override
    void loadData(@Nullable String companyNo) {
        if (checkViewRefIsNull()) {
            return;
        }
        // A null or empty company number falls back to "0101". Only the company config and store
        // tag requests carry it.
        if (TextUtils.isEmpty(companyNo)) {
            companyNo = "0101";
        }
        // Loading is shown before any request goes out; checkAndFinishRefreshIfDataLoaded hides it
        // again.
        mViewRef.get().showLoading(true);
        // The counters restart on every load. Each request method below adds one to the request
        // counter before sending, and each response adds one to the response counter.
        mRequestCount = 0;
        mResponseCount = 0;
        // The seven requests go out with types 0, 1, 2, 3, 4, 5 and 6 in this order; the model
        // created in initModel reports back through its listener.
        requestCompanyConfig(companyNo);
        requestMainMenus();
        requestBrandData();//请求品牌数据
        requestMenuEntries();//请求菜单数据
        requestSecondaryMenus();//请求次级菜单数据
        requestCouponCenter();//请求优惠券数据
        requestStoreTags(companyNo);//请求门店分类数据
    }

    @Override
    protected void release() {
        // Counts one more response, which can end the refresh while the view is still present,
        // then zeroes both counters so a later load starts from zero.
        checkAndFinishRefreshIfDataLoaded();
        mRequestCount = 0;
        mResponseCount = 0;
    }

    @Nullable
    @Override
    public HomepageShoppingContract.Model<?> initModel() {
        // Each callback first returns if the view is gone, then counts the response, then converts
        // the data and hands it to the view. Because the view check comes first, a callback that
        // arrives after the view is gone does not move mResponseCount.
        return new ShoppingModel(new HomepageShoppingContract.Listener() {
            @Override
            public void onStoreTagsLoaded(@NonNull List<StoreTagDataBean> list) {
                if (checkViewRefIsNull()) {
                    return;
                }
                checkAndFinishRefreshIfDataLoaded();
                // Each tag bean is wrapped one-to-one in a TopTagItem, in list order.
                List<HomepageTopTagAdapter.TopTagItem> items = new ArrayList<>();
                for (StoreTagDataBean bean : list) {
                    items.add(new HomepageTopTagAdapter.TopTagItem(bean));
                }
                mViewRef.get().showTopTags(items);
            }

            @Override
            public void onMenuEntriesLoaded(@NonNull List<MenuEntity> list) {
                if (checkViewRefIsNull()) {
                    return;
                }
                checkAndFinishRefreshIfDataLoaded();
                mViewRef.get().showMenus(list);
            }

            @Override
            public void onBrandMenusLoaded(@NonNull List<MenuEntity> list) {
                if (checkViewRefIsNull()) {
                    return;
                }
                checkAndFinishRefreshIfDataLoaded();
                List<BrandData.BrandItem> items = new ArrayList<>();
                for (MenuEntity entity : list) {
                    items.add(new BrandData.BrandItem(entity));
                }
                mViewRef.get().showBrandMenus(items);
            }

            @Override
            public void onCategoryMenusLoaded(@NonNull List<MenuEntity> list) {
                if (checkViewRefIsNull()) {
                    return;
                }
                checkAndFinishRefreshIfDataLoaded();
                List<CategoryData.CategoryItem> items = new ArrayList<>();
                for (MenuEntity entity : list) {
                    items.add(new CategoryData.CategoryItem(entity));
                }
                mViewRef.get().showCategoryMenus(items);
            }

            @Override
            public void onSecondaryMenusLoaded(@NonNull List<MenuEntity> list) {
                if (checkViewRefIsNull()) {
                    return;
                }
                checkAndFinishRefreshIfDataLoaded();
                mViewRef.get().showSecondaryMenus(list);
            }

            @Override
            public void onCouponCenterLoaded(@NonNull CouponCenterResponse response) {
                if (checkViewRefIsNull()) {
                    return;
                }
                checkAndFinishRefreshIfDataLoaded();
                // The response is counted before its code is checked, so an unsuccessful answer
                // still counts. Any code other than "SUCCESS", or a null data root, shows the
                // coupon error toast and leaves the coupon list as it was.
                if ("SUCCESS".equals(response.getReturn_code())) {
                    CouponCenterRoot root = response.getData();
                    if (null == root) {
                        showToast(R.string.error_get_homepage_shopping_coupon);
                        return;
                    }
                    List<CouponCenterEntity> list = root.getData();
                    List<CouponData.CouponItem> items = new ArrayList<>();
                    // A null entity list sends an empty list to the view. Only entries whose top
                    // flag is 1 are kept, so flags 1, 0, 1 give two coupon items.
                    if (null != list) {
                        for (CouponCenterEntity entity : list) {
                            if (1 == entity.getTop_flag()) {
                                items.add(new CouponData.CouponItem(entity));
                            }
                        }
                    }
                    mViewRef.get().showCouponList(items);
                } else {
                    showToast(R.string.error_get_homepage_shopping_coupon);
                }
            }

            @Override
            public void onFailure(@NonNull ErrorInfo info) {
                if (checkViewRefIsNull()) {
                    return;
                }
                // The error toast comes before the count, and a failure counts toward
                // TOTAL_REQUEST_COUNT just as a success does.
                showToast(info);
                checkAndFinishRefreshIfDataLoaded();
            }

            @Override
            public void onBrandDataLoaded(@Nullable HomepageShoppingBrandDataBean bean) {
                if (checkViewRefIsNull()) {
                    return;
                }
                checkAndFinishRefreshIfDataLoaded();
                // A null bean shows the brand error and dismisses the status view, and
                // showBrandContent is not called.
                if (null == bean) {
                    showToastAndDismissStatusView(R.string.error_get_homepage_shopping_brand);
                    return;
                }

                List<List<HomepageShoppingBrandInfoBean>> categoryTops = bean.getCategory_top() == null ? new ArrayList<>() : bean.getCategory_top();
                List<TabItem> headerTabList = new ArrayList<>();
                // Kept index-aligned with category_dicts: each category adds exactly one tab and
                // exactly one group.
                List<List<HomepageShoppingBrandInfoBean>> newCategoryInfoList = new ArrayList<>();
                List<HomepageShoppingBrandCategoryBean> categories = bean.getCategory_dicts();
                // When category_dicts is null, both lists reach the view empty.
                if (categories != null) {
                    for (HomepageShoppingBrandCategoryBean category : categories) {
                        headerTabList.add(new TabItem.Builder()
                                .setContent(highlightTitle(category.getCategory_name())).build());
                        boolean isExist = false;
                        // A group matches when its first element has the category's number, and
                        // the first match wins. With categories A, B, C and category_top [[B1,
                        // B2], [A1]], the groups become [[A1], [B1, B2], []]. Empty groups never
                        // match, and groups matching no category are dropped.
                        for (List<HomepageShoppingBrandInfoBean> categoryInfoList : categoryTops) {
                            if (!categoryInfoList.isEmpty()
                                    && category.getCategory_no().equals(categoryInfoList.get(0).getCategory_no())) {
                                newCategoryInfoList.add(categoryInfoList);
                                isExist = true;
                                break;
                            }
                        }
                        // An empty list stands in for a category with no matching group, so later
                        // groups still line up with their tabs.
                        if (!isExist) {
                            newCategoryInfoList.add(new ArrayList<>());
                        }
                    }
                }
                // A null index_top is passed on as an empty list.
                mViewRef.get().showBrandContent(headerTabList,
                        bean.getIndex_top() == null ? new ArrayList<>() : bean.getIndex_top(),
                        newCategoryInfoList);
            }
        });
    }

    /**
     * 请求品牌数据。
     */
    private void requestBrandData() {
        // Like every request method here, this bumps mRequestCount before passing params of its
        // own type, here 2, to requestWithParamsInfo.
        ++mRequestCount;
        BaseParamsInfo params = new ShoppingRequestParams();
        params.setRequestType(2);
        requestWithParamsInfo(params);
    }

    /**
     * 请求标签数据。
     *
     * @param companyNo 公司code
     */
    private void requestStoreTags(@NonNull String companyNo) {
        ++mRequestCount;
        ShoppingRequestParams params = new ShoppingRequestParams();
        params.setRequestType(6);
        // Apart from the company config request, this is the only request that carries the company
        // number.
        params.setCompanyNo(companyNo);
        requestWithParamsInfo(params);
    }

    /**
     * 请求菜单数据。
     */
    private void requestMenuEntries() {
        ++mRequestCount;
        BaseParamsInfo params = new ShoppingRequestParams();
        // Type 3.
        params.setRequestType(3);
        requestWithParamsInfo(params);
    }

    /**
     * 请求次级菜单数据。
     */
    private void requestSecondaryMenus() {
        ++mRequestCount;
        BaseParamsInfo params = new ShoppingRequestParams();
        // Type 4.
        params.setRequestType(4);
        requestWithParamsInfo(params);
    }

    /**
     * 请求主要分类数据。
     */
    private void requestMainMenus() {
        ++mRequestCount;
        BaseParamsInfo params = new ShoppingRequestParams();
        // Type 1.
        params.setRequestType(1);
        requestWithParamsInfo(params);
    }

    /**
     * 请求优惠券数据。
     */
    private void requestCouponCenter() {
        ++mRequestCount;
        BaseParamsInfo params = new ShoppingRequestParams();
        // Type 5.
        params.setRequestType(5);
        requestWithParamsInfo(params);
    }

    /**
     * 请求公司配置数据。
     *
     * @param companyNo 公司code
     */
    private void requestCompanyConfig(@NonNull String companyNo) {
        ++mRequestCount;
        ShoppingRequestParams params = new ShoppingRequestParams();
        params.setCompanyNo(companyNo);
        // Type 0, sent first by loadData.
        params.setRequestType(0);
        requestWithParamsInfo(params);
    }

    /**
     * Ends the pull-to-refresh and hides the loading view once the response count has reached
     * TOTAL_REQUEST_COUNT. It is called from every callback, on network loss and on release. It
     * does nothing while the view is gone.
     */
    private void checkAndFinishRefreshIfDataLoaded() {
        // The counter moves before the view check, so calls from disconnectNetwork and release are
        // counted even when the view is gone.
        ++mResponseCount;
        if (checkViewRefIsNull()) {
            return;
        }
        // Because the test is >= rather than ==, each call after the sixth response calls
        // finishRefresh and showLoading(false) again.
        if (mResponseCount >= TOTAL_REQUEST_COUNT) {
            mViewRef.get().finishRefresh();
            mViewRef.get().showLoading(false);
        }
    }
}
