/*
 * Drives the supermarket scan-to-buy page: it loads the shopping bag configs for the current mall,
 * queries each bag code, sends cart preview and submit requests, and forwards model results to the
 * view. refreshPage resets the bag state, records a LocalScannedGoodsInfo for each bag code and
 * fires one goods query per code. Each onQueryGoodsResult merges its answer into the container
 * view model's scanned goods list and counts answers against bagCount. addGoodsToCart and
 * updateGoodsList build the same order parameters with different request types, and the listener
 * built in initModel dismisses the loading view before routing each result.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goodssupermarket;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.feature.scan.goods.local.storage.cache.GoodsCacheManager;
import com.zendavex.mobile.common.account.config.AppConfigManager;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.StringUtil;
import com.zendavex.mobile.xversion.data.bean.CreateScannedGoodsOrderBean;
import com.zendavex.mobile.xversion.data.bean.QueryScannedGoodsDataBean;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.bean.LocalScannedGoodsInfo;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.bean.SCPGoodsNetworkParamsInfo;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.bean.ShoppingBagInfo;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseContainerViewModel;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseGoodsAdapter;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.dao.query.ScanCodeQueryParamsInfo;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goods711.GoodsOrderParams;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goodssupermarket.bean.SCPGoodsSuperMarketResponse;
import com.zalteren.agile.data.bean.ErrorInfo;
import com.zalteren.agile.feature.json.JsonManagerProvider;
import com.zalteren.agile.util.SharedPreferencesUtils;


import java.util.ArrayList;
import java.util.List;

class ScanCodePurchaseGoodsSuperMarketPresenter extends ScanCodePurchaseGoodsSuperMarketContract.Presenter<ScanCodePurchaseGoodsSuperMarketContract.View<?>, ScanCodePurchaseGoodsSuperMarketContract.Model<?>>{
    /**
     * 浏览购物车请求码
     */
    static final int REQUEST_TYPE_PREVIEW = 2;
    /**
     * 提交请求码
     */
    static final int REQUEST_TYPE_SUBMIT = 3;

    /**
     * 本地购物包信息
     */
    private List<LocalScannedGoodsInfo> shoppingBags = new ArrayList<>();
    /**
     * Sum of the code counts of the bag configs added since the last refreshPage. It is compared with
     * queriedCount to decide when every bag query has answered.
     */
    private int bagCount = 0;
    /**
     * Counts the goods query answers received since the last refreshPage. Once it reaches
     * bagCount, the view is told to show its empty view.
     */
    private int queriedCount = 0;

    /**
     * Merges one query answer into the scanned goods held by the view model of the current
     * context. A code already in that list is refreshed in place. Otherwise, a matching pending
     * bag entry is filled with a zero count and appended. Either match sets loading to true; an
     * answer that matches neither changes nothing beyond creating the list if it was missing.
     */
    private void updateScannedGoods(QueryScannedGoodsDataBean data) {
        if (data == null) {
            return;
        }
        if (checkViewRefIsNull()) {
            return;
        }
        if (mViewRef.get().getCurrentContext() == null) {
            return;
        }
        // The cast requires the current context to be a ViewModelStoreOwner. The view model comes
        // from that owner's store, so it is the same instance that other users of that owner see.
        ScanCodePurchaseContainerViewModel vm = new ViewModelProvider((ViewModelStoreOwner) mViewRef.get().getCurrentContext()).get(ScanCodePurchaseContainerViewModel.class);
        MutableLiveData<List<LocalScannedGoodsInfo>> scannedGoods = vm.getScannedGoods();
        MutableLiveData<Boolean> loading = vm.getLoading();
        if (scannedGoods.getValue() != null) {
            for (LocalScannedGoodsInfo scannedGoodsInfo : scannedGoods.getValue()) {
                if (scannedGoodsInfo.getId().equals(data.getCommoNo())) {
                    fillGoodsInfo(scannedGoodsInfo, data, false);
                    loading.setValue(true);
                    return;
                }
            }
        } else {
            // Starts an empty list so that the bag branch below has something to append to.
            scannedGoods.setValue(new ArrayList<>());
        }
        if (shoppingBags != null) {
            for (LocalScannedGoodsInfo shoppingBag : shoppingBags) {
                if (shoppingBag.getId().equals(data.getCommoNo())) {
                    fillGoodsInfo(shoppingBag, data, true);
                    scannedGoods.getValue().add(shoppingBag);
                    loading.setValue(true);
                    return;
                }
            }
        }
    }

    /**
     * Builds a goods query with request type 0 for one code in the current mall and scanned
     * region, and sends it through requestWithParamsInfo.
     */
    private void queryGoodsByCode(String code) {
        ScanCodeQueryParamsInfo params = new ScanCodeQueryParamsInfo();
        params.setRequestType(0);
        params.setCommodityCode(code);
        params.setCompanyNumber(GEApplication.getInstance().getScanCodeCurrentmallInfo().getCompany_no());
        params.setBuildingNumber(mViewRef.get().getScanCode());
        params.setMobilePhoneNumber(AppConfigManager.getInstance().getMobile());
        requestWithParamsInfo(params);
    }

    /**
     * Splits the bag type string on semicolons and adds every code to bagCount. While the view is
     * attached, it also records a pending bag entry and sends one query for each code. For
     * example, 'A;B' adds 2 to bagCount, creates entry A with bag type 0 and entry B with bag type
     * 1, and issues two queries. String.split drops trailing empty parts, so 'A;B;' also yields 2.
     */
    private void addShoppingBag(ShoppingBagInfo bag) {
        String bagTypes = bag.getBagType();
        String[] types = bagTypes.split(";");
        bagCount += types.length;
        if (!checkViewRefIsNull()) {
            if (shoppingBags == null) {
                shoppingBags = new ArrayList<>();
            }
            for (int i = 0; i < types.length; i++) {
                LocalScannedGoodsInfo shoppingBag = new LocalScannedGoodsInfo();
                shoppingBag.setId(types[i]);
                shoppingBag.setShoppingBagType(i);
                shoppingBags.add(shoppingBag);
                queryGoodsByCode(types[i]);
            }
        }
    }

    /**
     * Resets both counters and drops the bag list. addShoppingBag recreates the list on demand,
     * and updateScannedGoods skips the bag search while it is null.
     */
    private void clearShoppingBags() {
        bagCount = 0;
        queriedCount = 0;
        if (shoppingBags != null) {
            shoppingBags.clear();
        }
        shoppingBags = null;
    }

    /**
     * Copies the mall number, id, name and price from the answer. The barcode falls back to the
     * commodity number when the answer's barcode is empty. The count is zeroed only for bag
     * entries, so an already scanned entry keeps its count; every entry passed in is marked as a
     * shopping bag.
     */
    private void fillGoodsInfo(LocalScannedGoodsInfo info, QueryScannedGoodsDataBean data, Boolean shoppingBag) {
        info.setCompanyNumber(GEApplication.getInstance().getScanCodeCurrentmallInfo().getCompany_no());
        if (!StringUtil.isEmpty(data.getBarCode())) {
            info.setBarCode(data.getBarCode());
        } else {
            info.setBarCode(data.getCommoNo());
        }
        info.setId(data.getCommoNo());
        info.setName(data.getCommoName());
        info.setCurrPrice(data.getPric());
        if (shoppingBag) {
            info.setCount(0);
        }
        info.setShoppingBag(true);
    }

    /**
     * Sets up a vertical list whose adapter uses the submit request type and passes each changed
     * item to the view's showSelectedGoods. It then shows the initial total through removeGoods.
     */
    @Override
    void initRecyclerView(@NonNull RecyclerView recyclerView,
                          @Nullable List<ScanCodePurchaseGoodsAdapter.GoodsItem> goodsItems) {
        Context context = mViewRef.get().getCurrentContext();
        if (checkViewRefIsNull() || context == null) {
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setFocusableInTouchMode(false);
        GoodsCacheManager.INSTANCE.configRecyclerView(recyclerView);
        ScanCodePurchaseGoodsAdapter goodsAdapter = new ScanCodePurchaseGoodsAdapter(R.layout.item_scan_code_purchase_goods, goodsItems,
                REQUEST_TYPE_SUBMIT, new ScanCodePurchaseGoodsAdapter.ItemClickListener() {
            @Override
            public void onGoodsChanged(@org.jetbrains.annotations.Nullable List<ScanCodePurchaseGoodsAdapter.GoodsItem> allGoods, @org.jetbrains.annotations.Nullable ScanCodePurchaseGoodsAdapter.GoodsItem item) {
                mViewRef.get().showSelectedGoods(item);
            }
        });
        goodsAdapter.setEmptyView(R.layout.layout_scan_code_purchase_goods_empty, recyclerView);
        recyclerView.setAdapter(goodsAdapter);
        removeGoods(goodsItems);
    }

    /**
     * Reloads the bag configs from the app config JSON. A null string, a null parsed list or an
     * empty list each only shows the no-bag toast, with the counters left at zero.
     */
    @Override
    void refreshPage() {
        clearShoppingBags();
        String shoppingBag = GEApplication.getInstance().getConfig().getScanShopping_super_bagType();
        if (shoppingBag != null) {
            List<ShoppingBagInfo> bagInfos = JsonManagerProvider.getInstance().getListFromJson(shoppingBag, ShoppingBagInfo.class);
            if (bagInfos != null) {
                if (bagInfos.size() > 0) {
                    showLoadingStatusView(R.id.cl_scan_code_purchase_goods_container);
                    // Only configs whose company number matches the current mall are added. If
                    // none match, no query is sent, so the loading view is dismissed here rather
                    // than by a query answer.
                    boolean hasShoppingBag = false;
                    for (ShoppingBagInfo bagInfo : bagInfos) {
                        if (bagInfo.getCompanyNo().equals(GEApplication.getInstance().getScanCodeCurrentmallInfo().getCompany_no())) {
                            addShoppingBag(bagInfo);
                            hasShoppingBag = true;
                        }
                    }
                    if (!hasShoppingBag) {
                        dismissStatusView();
                    }
                } else {
                    showToast(R.string.no_shopping_bag_info);
                }
            } else {
                showToast(R.string.no_shopping_bag_info);
            }
        } else {
            showToast(R.string.no_shopping_bag_info);
        }
    }

    @Override
    void addGoodsToCart(List<SCPGoodsNetworkParamsInfo.GoodsInfo> goodsInfo, boolean useCoupon) {
        if (checkViewRefIsNull()) {
            return;
        }
        showLoadingStatusView(R.id.cl_scan_code_purchase_goods_container);
        GoodsOrderParams params = new GoodsOrderParams();
        params.setRequestType(REQUEST_TYPE_PREVIEW);
        SCPGoodsNetworkParamsInfo requestParams = new SCPGoodsNetworkParamsInfo();
        requestParams.setCompany_no(GEApplication.getInstance().getScanCodeCurrentmallInfo().getCompany_no());
        if (requestParams.getCompany_no().contains("CS") && requestParams.getCompany_no().length() >= 6) {
            requestParams.setCompany_no(requestParams.getCompany_no().substring(2));
        }
        requestParams.setRegionNo(mViewRef.get().getScanCode());
        requestParams.setCart_goods(goodsInfo);
        requestParams.setSrc("android");
        requestParams.setIs_use_coupon(useCoupon);
        params.setGoodsInfo(requestParams);
        requestWithParamsInfo(params);
    }

    @Override
    void updateGoodsList(List<SCPGoodsNetworkParamsInfo.GoodsInfo> goodsItems, boolean useCoupon) {
        if (checkViewRefIsNull()) {
            return;
        }
        showLoadingStatusView(R.id.cl_scan_code_purchase_goods_container);
        GoodsOrderParams params = new GoodsOrderParams();
        params.setRequestType(REQUEST_TYPE_SUBMIT);
        SCPGoodsNetworkParamsInfo requestParams = new SCPGoodsNetworkParamsInfo();
        requestParams.setCompany_no(GEApplication.getInstance().getScanCodeCurrentmallInfo().getCompany_no());
        if (requestParams.getCompany_no().contains("CS") && requestParams.getCompany_no().length() >= 6) {
            requestParams.setCompany_no(requestParams.getCompany_no().substring(2));
        }
        requestParams.setRegionNo(mViewRef.get().getScanCode());
        requestParams.setCart_goods(goodsItems);
        params.setGoodsInfo(requestParams);
        requestParams.setSrc("android");
        requestParams.setIs_use_coupon(useCoupon);
        GoodsCacheManager.INSTANCE.setPaidFlag(true);
        SharedPreferencesUtils.putString(GEApplication.getInstance(), "scp_local_scanned_goods_info",
                "PREF_scp_key_paid_store",
                GoodsCacheManager.INSTANCE.getPaidStoreInfo(mViewRef.get().getCurrentActivity()));
        requestWithParamsInfo(params);
    }

    @Override
    void removeGoods(@Nullable List<ScanCodePurchaseGoodsAdapter.GoodsItem> goodsItems) {
        mViewRef.get().showTotalPrice(GoodsCacheManager.INSTANCE.buildPriceText(mViewRef.get().getCurrentActivity(),
                goodsItems,
                mViewRef.get().getCurrentActivity().getResources().getColor(R.color.orange_FE8300),
                null));
    }

    @Nullable
    @Override
    public ScanCodePurchaseGoodsSuperMarketContract.Model<?> initModel() {
        return new GoodsSuperMarketModel(new ScanCodePurchaseGoodsSuperMarketContract.Listener() {
            @Override
            public void onGoodsLoaded(@Nullable SCPGoodsSuperMarketResponse response) {
                dismissStatusView();
                if (checkViewRefIsNull()) {
                    return;
                }
                mViewRef.get().showSuperMarketData(response);
            }

            @Override
            public void onFailure(@NonNull ErrorInfo info) {
                dismissStatusView();
                showToast(info);
            }

            @Override
            public void onOrderCreated(@Nullable CreateScannedGoodsOrderBean response) {
                dismissStatusView();
                // A null response, or one without a URL, is treated as a failure and is toasted
                // before the view check.
                if (response == null || StringUtil.isEmpty(response.getUrl())) {
                    showToast(R.string.error_create_scanned_goods_order);
                    return;
                }
                if (checkViewRefIsNull()) {
                    return;
                }
                mViewRef.get().showOrderResult(response);
            }

            @Override
            public void onQueryGoodsResult(@Nullable QueryScannedGoodsDataBean response) {
                // Every answer counts, including a null one that updateScannedGoods ignores. With
                // bagCount at 3, the third answer calls showEmptyView.
                dismissStatusView();
                updateScannedGoods(response);
                queriedCount++;
                if (queriedCount >= bagCount && !checkViewRefIsNull()) {
                    mViewRef.get().showEmptyView();
                }
            }
        });
    }

    @Override
    protected void release() {

    }

    @Override
    protected void disconnectNetwork() {

    }

}
