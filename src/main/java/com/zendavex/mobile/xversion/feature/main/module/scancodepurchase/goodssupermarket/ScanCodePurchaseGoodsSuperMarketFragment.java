/*
 * A supermarket scan-and-buy checkout screen: it lists cached scanned goods, asks the presenter to
 * price them, and renders the priced totals, coupon choice and discount rows. initView loads the
 * cached goods into the list through the presenter, requests a first price, then registers a local
 * broadcast receiver that keeps list rows in step with shopping-bag changes. The useCoupon flag
 * and the coupons list are shared by the coupon popup, the price request and the pay request, so a
 * toggle in the popup changes both pricing and ordering. Scanned goods and store building data are
 * read from the container view model, and order results open either the scan order list or a web
 * page.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goodssupermarket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.feature.scan.goods.local.storage.cache.GoodsCacheManager;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.v2.ui.ScanCodeOrderListActivity;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.xversion.data.bean.CreateScannedGoodsOrderBean;
import com.zendavex.mobile.xversion.data.bean.QueryScannedGoodsDataBean;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.bean.LocalScannedGoodsInfo;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.bean.SCPGoodsNetworkParamsInfo;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.bean.StoreBuildingInfo;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseContainerViewModel;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseGoodsAdapter;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goodssupermarket.bean.SCPCouponBean;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goodssupermarket.bean.SCPGoodsSuperMarketResponse;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goodssupermarket.shoppingbagsupmarket.ShoppingBagDialogFragment;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.shoppingbag.SCPShoppingBagReceiver;
import com.zalteren.agile.feature.statusview.function.IStatusViewManager;
import com.zalteren.agile.ui.diaglogfragment.BaseDialogFragment;
import com.zalteren.agile.ui.fragment.BaseToolbarPresenterFragment;
import com.zalteren.agile.util.ToastUtils;
import com.zalteren.agile.util.ToolbarUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Acts as the View side of the supermarket contract and receives every click on the screen;
 * CancelAdapt marks it for the screen-adaptation library to skip.
 */
public class ScanCodePurchaseGoodsSuperMarketFragment extends
        BaseToolbarPresenterFragment<ScanCodePurchaseGoodsSuperMarketContract.View<ScanCodePurchaseGoodsSuperMarketContract.Presenter<?, ?>>,
                ScanCodePurchaseGoodsSuperMarketContract.Presenter<?, ?>>
        implements ScanCodePurchaseGoodsSuperMarketContract.View<ScanCodePurchaseGoodsSuperMarketContract.Presenter<?, ?>>,
                View.OnClickListener, BaseDialogFragment.Callback, CancelAdapt {

    /**
     * Bound in initView; totalAmountView shows the styled payable amount, and seeMoreTipView
     * appears only when the list has more than four rows.
     */
    AppCompatTextView mallNameView, payView, shoppingBagView, couponView, totalPriceView,
            discountView, totalAmountView, acceptPriceView, seeMoreTipView;
    RecyclerView goodsList;
    LinearLayoutCompat couponLayout, discountAndPriceLayout;
    ConstraintLayout scanContainer;
    /**
     * A new dialog is built each time showEmptyView runs.
     */
    ShoppingBagDialogFragment shoppingBagDialog;
    /**
     * Replaced by each pricing response that carries coupons; when empty, a coupon click shows a
     * toast instead of the popup.
     */
    private List<SCPCouponBean> coupons = new ArrayList<>();//优惠券列表
    /**
     * Created lazily on the first popup request and reused afterwards through refresh.
     */
    private CouponPopupWindow couponPopup = null;
    /**
     * Starts true and is flipped on each popup confirm; both addGoodsToCart and updateGoodsList
     * receive it, so pricing and ordering use the same choice.
     */
    boolean useCoupon = true;

    @Override
    @Nullable
    public ScanCodePurchaseGoodsSuperMarketContract.Presenter<?, ?> initPresenter() {
        return new ScanCodePurchaseGoodsSuperMarketPresenter();
    }

    @Override
    public void setPresenter(@NonNull ScanCodePurchaseGoodsSuperMarketContract.Presenter<?, ?> presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Does nothing without an activity; the first call builds the popup with the current flag and
     * coupons, and later calls push the latest values into the existing one.
     */
    public void showCouponPopup() {
        if (getActivity() == null) {
            return;
        }
        if (couponPopup == null) {
            couponPopup = CouponPopupWindow.create(getActivity(), useCoupon, coupons, new CouponPopupWindow.CouponPopupListener() {
                @Override
                public void onConfirm() {
                    //点击了确定按钮
                    useCoupon = !useCoupon;
                    couponPopup.dismiss();
                    calculatePrice();
                }

                @Override
                public void onClose() {
                    couponPopup.dismiss();
                }
            });
        } else {
            couponPopup.refresh(useCoupon, coupons);
        }
        // Anchored to scanContainer, so initView must have bound it before a coupon click can
        // reach here.
        couponPopup.showAtLocation(scanContainer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        couponPopup.dimBackground(scanContainer);
    }

    @Override
    protected int getInflateLayoutId() {
        return R.layout.fragment_scan_code_purchase_goods_market;
    }

    @Override
    protected int getInflateToolbarResId() {
        return R.id.tb_scan_code_purchase_goods_bar;
    }

    /**
     * The navigation icon routes to onBackClick, which finishes the hosting activity.
     */
    @Override
    @Nullable
    protected ToolbarUtils.ToolbarConfigure initToolbarConfigure() {
        return new ToolbarUtils.ToolbarConfigure.Builder()
                .setImmerse(true)
                .setNavigationIconResId(R.drawable.agile_arrow_back_pressed)
                .setOnNavigationIconClickListener(view -> onBackClick(view))
                .build();
    }

    /**
     * Binds every view, wires the clickable ones to this fragment and shows the current mall's
     * company name from the application object.
     */
    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mallNameView = view.findViewById(R.id.tv_scan_code_purchase_goods_mall_name);
        payView = view.findViewById(R.id.tv_scan_code_purchase_goods_pay);
        shoppingBagView = view.findViewById(R.id.tv_scan_code_purchase_goods_shopping_bag);
        couponView = view.findViewById(R.id.tv_scan_pay_coupon);
        goodsList = view.findViewById(R.id.rv_scan_code_purchase_goods_list);
        couponLayout = view.findViewById(R.id.ll_scan_pay_coupon);
        scanContainer = view.findViewById(R.id.cl_scan_code_purchase_goods_container);
        totalPriceView = view.findViewById(R.id.tv_total_price);
        discountView = view.findViewById(R.id.tv_discount);
        acceptPriceView = view.findViewById(R.id.tv_accept_price);
        totalAmountView = view.findViewById(R.id.tv_scan_code_purchase_goods_total_amount);
        seeMoreTipView = view.findViewById(R.id.tv_scp_goods_see_more_tip);
        discountAndPriceLayout = view.findViewById(R.id.ll_order_discount_and_price);
        view.findViewById(R.id.cl_scan_code_purchase_goods_scan_container).setOnClickListener(this);
        payView.setOnClickListener(this);
        shoppingBagView.setOnClickListener(this);
        couponView.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        mallNameView.setText(GEApplication.getInstance().getScanCodeCurrentmallInfo().getCompany_name());

        GoodsCacheManager goodsCacheManager = GoodsCacheManager.INSTANCE;
        // The cache is loaded here and again for the list; five cached goods, for example, show
        // the see-more tip.
        if (goodsCacheManager.loadGoods(getActivity()).size() > 4) {
            seeMoreTipView.setVisibility(View.VISIBLE);
        }

        // calculatePrice reads the adapter from goodsList, so it runs after initRecyclerView; with
        // no ScanCodePurchaseGoodsAdapter attached, goodsInfoOf returns null and no request goes
        // out.
        if (mPresenter != null) {
            //设置列表数据
            mPresenter.initRecyclerView(goodsList, goodsCacheManager.loadGoods(getActivity()));

            //计算button上的价格
            calculatePrice();
        }
        // Runs on every view creation; the receiver object is built once and registered again each
        // time.
        registerShoppingBagReceiver();
    }

    /**
     * Reads the activity-scoped container view model; false without an activity or when either
     * value is unset, and true only when the loading flag is true and at least one good is
     * scanned, e.g. true with two goods.
     */
    private Boolean canPay() {
        if (getActivity() == null) return false;
        ScanCodePurchaseContainerViewModel containerViewModel = new ViewModelProvider(getActivity()).get(ScanCodePurchaseContainerViewModel.class);
        LiveData<List<LocalScannedGoodsInfo>> scannedGoods = containerViewModel.getScannedGoods();
        LiveData<Boolean> uploading = containerViewModel.getLoading();
        if (uploading.getValue() == null || scannedGoods.getValue() == null) return false;
        return uploading.getValue() && scannedGoods.getValue().size() > 0;
    }

    /**
     * Builds order lines from the list and hands them with the coupon flag to updateGoodsList; a
     * null list (no adapter, or empty after a toast) stops here.
     */
    private void pay() {
        List<SCPGoodsNetworkParamsInfo.GoodsInfo> goodsInfoList = goodsInfoOf(goodsList);
        if (goodsInfoList != null && mPresenter != null) {
            mPresenter.updateGoodsList(goodsInfoList, useCoupon);
        }
    }

    /**
     * The goods list's rows as order lines (711 goods page too); null without the list's adapter,
     * or, after a toast, when it is empty.
     */
    @Nullable
    public static List<SCPGoodsNetworkParamsInfo.GoodsInfo> goodsInfoOf(RecyclerView goodsList) {
        // A missing adapter also fails the instanceof test, so both cases return null without a
        // toast.
        final RecyclerView.Adapter<?> recyclerAdapter = goodsList.getAdapter();
        if (!(recyclerAdapter instanceof ScanCodePurchaseGoodsAdapter)) {
            return null;
        }
        final ScanCodePurchaseGoodsAdapter adapter = (ScanCodePurchaseGoodsAdapter) recyclerAdapter;

        //判断商品列表是不是为0
        if (adapter.getData().size() == 0) {
            // An empty list warns the user, so both callers skip their presenter request.
            ToastUtils.showToast(R.string.hint_select_goods_firstly);
            return null;
        }

        // One order line per adapter row, in list order.
        List<SCPGoodsNetworkParamsInfo.GoodsInfo> goodsInfoList = new ArrayList<>();
        SCPGoodsNetworkParamsInfo.GoodsInfo goodsInfo;
        for (ScanCodePurchaseGoodsAdapter.GoodsItem goodsItem : adapter.getData()) {
            String goodsNo = "";
            // The barcode is preferred and the commodity number is the fallback, so a row with an
            // empty barcode and commodity number "A1" is sent as "A1".
            if (StringUtils.isEmpty(goodsItem.getGoods().getBarCode())) {
                goodsNo = goodsItem.getGoods().getCommoNo();
            } else goodsNo = goodsItem.getGoods().getBarCode();
            // The row's count is sent unchanged.
            goodsInfo = new SCPGoodsNetworkParamsInfo.GoodsInfo(goodsNo, goodsItem.getCount());
            goodsInfoList.add(goodsInfo);
        }
        return goodsInfoList;
    }

    /**
     * The yen sign and a space take indices 0 and 1, so the small 14dp span covers them and the
     * 20dp span starts at 2; for "12.50" the text has 7 characters and the big span covers 2 to 7,
     * while color and bold cover the whole text.
     */
    private SpannableString buildPriceSpan(FragmentActivity activity, String priceStr, int redColor) {
        //获取价格
        SpannableString spannableString = new SpannableString("\u00a5 " + priceStr);

        AbsoluteSizeSpan small = new AbsoluteSizeSpan(14, true);
        AbsoluteSizeSpan big = new AbsoluteSizeSpan(20, true);
        ForegroundColorSpan styleSpan = new ForegroundColorSpan(redColor);
        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(small, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(big, 2, 2 + priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(styleSpan, 0, 2 + priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(boldStyleSpan, 0, 2 + priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Null when detached or when the activity-scoped view model holds no list yet.
     */
    private List<LocalScannedGoodsInfo> getScannedGoods() {
        if (getActivity() != null) {
            ScanCodePurchaseContainerViewModel containerViewModel = new ViewModelProvider(getActivity()).get(ScanCodePurchaseContainerViewModel.class);
            LiveData<List<LocalScannedGoodsInfo>> scannedGoods = containerViewModel.getScannedGoods();
            return scannedGoods.getValue();
        }
        return null;
    }

    private void onBackClick(View view) {
        //点击返回按钮时，finish自己
        finishActivity();
    }

    /**
     * Built once by registerShoppingBagReceiver and shared by both release hooks.
     */
    private SCPShoppingBagReceiver shoppingBagReceiver = null;

    /**
     * Registers with the local broadcast manager of the application context; a null receiver is
     * ignored.
     */
    private void registerReceiver2(BroadcastReceiver receiver, IntentFilter intentFilter) {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(GEApplication.getInstance()).registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Each broadcast carries a goods id; the listener syncs the matching list row with the scanned
     * good of that id, then hands the whole row list to the presenter.
     */
    private void registerShoppingBagReceiver() {
        if (shoppingBagReceiver == null) {
            shoppingBagReceiver = new SCPShoppingBagReceiver(new SCPShoppingBagReceiver.OnShoppingBagChangedListener() {
                @Override
                public void onShoppingBagChanged(@Nullable String goodsNo) {
                    // Only a ScanCodePurchaseGoodsAdapter is handled; any other adapter makes the
                    // broadcast a no-op.
                    RecyclerView.Adapter<?> adapter = goodsList.getAdapter();
                    if (adapter instanceof ScanCodePurchaseGoodsAdapter) {
                        boolean adjust = false;
                        // Holds the position of a row whose count fell to zero, -1 when none did;
                        // adjust records that an existing row was updated in place.
                        int i = -1;
                        LocalScannedGoodsInfo theGoods = null;
                        // A null id never equals a scanned good's id, so it finds nothing and can
                        // add no row.
                        if (getScannedGoods() != null) {
                            //查找商品
                            for (LocalScannedGoodsInfo goods : getScannedGoods()) {
                                //判断购物车中是否存在与该商品
                                if (goods.getId().equals(goodsNo)) {
                                    theGoods = goods;
                                    //判断商品列表adapter中是否有该商品
                                    for (int j = 0; j < ((ScanCodePurchaseGoodsAdapter) adapter).getData().size(); j++) {
                                        ScanCodePurchaseGoodsAdapter.GoodsItem theGoodsItem = ((ScanCodePurchaseGoodsAdapter) adapter).getData().get(j);
                                        if (theGoodsItem.getGoods().getCommoNo().equals(goods.getId())) {
                                            //存在就更新
                                            theGoodsItem.setCount(goods.getCount());
                                            //数量为0时记下位置，稍后移除
                                            if (theGoodsItem.getCount() == 0) {
                                                // Only the last such position is kept, and it is
                                                // removed after the scan.
                                                i = j;
                                            } else {
                                                adjust = true;
                                                adapter.notifyItemChanged(j);
                                            }
                                        }
                                    }
                                }
                            }
                            // A removal takes the place of any insertion for this broadcast.
                            if (i != -1) {
                                ((ScanCodePurchaseGoodsAdapter) adapter).getData().remove(i);
                                adapter.notifyDataSetChanged();
                            } else {
                                // The good is scanned but no row matched, so a row is built from
                                // the scanned data, with its current price used as both current
                                // and original price.
                                if (!adjust && theGoods != null) {
                                    QueryScannedGoodsDataBean item = new QueryScannedGoodsDataBean();
                                    item.setBarCode(theGoods.getBarCode());
                                    item.setCommoNo(theGoods.getId());
                                    item.setCommoName(theGoods.getName());
                                    item.setCurrPric(theGoods.getCurrPrice());
                                    item.setPric(theGoods.getCurrPrice());
                                    // A zero count adds no row, yet the list still scrolls to the
                                    // top.
                                    if (theGoods.getCount() != 0) {
                                        ((ScanCodePurchaseGoodsAdapter) adapter).getData().add(0, new ScanCodePurchaseGoodsAdapter.GoodsItem(item, theGoods.getCount(), true, theGoods.getShoppingBagType(), false, ""));
                                        adapter.notifyDataSetChanged();
                                    }
                                    // New rows go in at position 0, so scrolling there shows the
                                    // one just added.
                                    goodsList.smoothScrollToPosition(0);
                                }
                            }
                            // Runs after any change, and also when nothing matched, but only when
                            // the scanned list exists.
                            if (mPresenter != null) {
                                mPresenter.removeGoods(((ScanCodePurchaseGoodsAdapter) adapter).getData());
                            }
                        }
                    }
                }
            });
        }
        // Listens for the shopping-bag action string on every call, including with the same
        // receiver.
        registerReceiver2(shoppingBagReceiver, new IntentFilter("com.zendavex.mobile.scancodepurchase.shoppingbag"));
    }

    /**
     * Same order lines as pay, but sent to addGoodsToCart for a price; an empty list shows the
     * toast and sends nothing.
     */
    private void calculatePrice() {
        List<SCPGoodsNetworkParamsInfo.GoodsInfo> goodsInfoList = goodsInfoOf(goodsList);
        if (goodsInfoList != null && mPresenter != null) {
            mPresenter.addGoodsToCart(goodsInfoList, useCoupon);
        }
    }

    /**
     * Counterpart of registerReceiver2 on the same application-context manager; null is ignored.
     */
    private void unregisterReceiver2(BroadcastReceiver receiver) {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(GEApplication.getInstance()).unregisterReceiver(receiver);
        }
    }

    /**
     * Copies the row's count into each scanned good whose id equals the row's commodity number;
     * the view model here comes from this fragment's own store.
     */
    @Override
    public void showSelectedGoods(ScanCodePurchaseGoodsAdapter.GoodsItem goodsItem) {
        ScanCodePurchaseContainerViewModel containerViewModel = new ViewModelProvider(this).get(ScanCodePurchaseContainerViewModel.class);
        LiveData<List<LocalScannedGoodsInfo>> scannedGoods = containerViewModel.getScannedGoods();
        if (scannedGoods.getValue() != null) {
            for (LocalScannedGoodsInfo localScannedGoodsInfo : scannedGoods.getValue()) {
                if (localScannedGoodsInfo.getId().equals(goodsItem.getGoods().getCommoNo())) {
                    localScannedGoodsInfo.setCount(goodsItem.getCount());
                }
            }
        }
    }

    @Override
    public void showTotalPrice(@NonNull SpannableString spannableString) {
        totalAmountView.setText(spannableString);
    }

    /**
     * @return 当前门店楼栋编号
     */
    @Override
    @Nullable
    public String getScanCode() {
        // Returns the building number from the view model, or an empty string when detached or
        // when no building info is set.
        if (getActivity() != null) {
            ScanCodePurchaseContainerViewModel containerViewModel = new ViewModelProvider(this).get(ScanCodePurchaseContainerViewModel.class);
            LiveData<StoreBuildingInfo> storeBuildingInfoLiveData = containerViewModel.getStoreBuildingInfo();
            if (storeBuildingInfoLiveData.getValue() != null) {
                return storeBuildingInfoLiveData.getValue().getNumber();
            }
        }

        return "";
    }

    /**
     * Shows the shopping-bag dialog; closing the bag requests a fresh price through
     * calculatePrice.
     */
    @Override
    public void showEmptyView() {
        //显示购物袋弹窗
        shoppingBagDialog = ShoppingBagDialogFragment.newInstance(new ShoppingBagDialogFragment.OnShoppingBagListener() {
            @Override
            public void onBagClosed() {
                calculatePrice();
            }
        });
        // Not cancelable, so back presses and outside touches do not dismiss it.
        shoppingBagDialog.setCancelable(false);
        shoppingBagDialog.show(getParentFragmentManager(), "ShoppingBagDialogFragment");
    }

    /**
     * A URL containing the success phrase opens the scan order list flagged as coming from scan
     * pay; any other URL opens in the web view flagged as scan shopping; without an activity
     * nothing opens.
     */
    @Override
    public void showOrderResult(CreateScannedGoodsOrderBean data) {
        if (getActivity() != null) {
            if (data.getUrl().contains("successful payment")) {
                // 跳转到扫码订单列表页
                Intent intent = new Intent();
                intent.setClass(getActivity(), ScanCodeOrderListActivity.class);
                intent.putExtra("from_scan_code_pay", true);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("url", data.getUrl());
                intent.putExtra(WebViewActivity.IS_FROM_SCAN_CODE_SHOPPING_KEY, true);
                intent.setClass(getActivity(), WebViewActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onCall(@NonNull DialogFragment dialogFragment, @Nullable Bundle bundle) {

    }

    @Override
    public void dismissStatusView() {
        super.dismissStatusView();
    }

    @Override
    @Nullable
    public FragmentActivity getCurrentActivity() {
        return getActivity();
    }

    @Override
    @Nullable
    public Context getCurrentContext() {
        return getContext();
    }

    @Override
    @NonNull
    public IStatusViewManager getStatusViewManager() {
        return super.getStatusViewManager();
    }

    /**
     * Discount is coupon plus promotion, and the original price is need_pay plus that discount:
     * discounts of 5 and 3 with need_pay "42.00" give 8 off and an original price of 50.00.
     */
    @Override
    public void showSuperMarketData(SCPGoodsSuperMarketResponse scpGoodsSuperMarketResponse) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        //联动显示优惠券，折扣及订单金额，实付金额，实付说明信息
        final String couponAndPromoDesc = String.valueOf(BigDecimal.valueOf(scpGoodsSuperMarketResponse.getCoupon_desc()).add(BigDecimal.valueOf(scpGoodsSuperMarketResponse.getPromo_desc())));
        //显示选购商品的原价
        final String totalPriceNoDiscount = String.valueOf(new BigDecimal(scpGoodsSuperMarketResponse.getNeed_pay()).add(new BigDecimal(couponAndPromoDesc)));

        //1、有优惠券，显示优惠券选择信息
        List<SCPCouponBean> couponBeans = scpGoodsSuperMarketResponse.getCoupons();
        // With coupons, the label shows the coupon amount when coupons are on (5 gives "本次可用￥5.00
        // >") and the coupon count when off; with none, the row hides and the stored coupon list
        // is left as it was.
        if (couponBeans.size() > 0) {
            //显示默认使用的优惠券
            if (useCoupon) {
                //显示默认使用优惠券信息
                couponView.setText(String.format("本次可用￥%s >", decimalFormat.format(scpGoodsSuperMarketResponse.getCoupon_desc())));
            } else {
                //不使用优惠券
                couponView.setText(String.format("%d张可用 >", scpGoodsSuperMarketResponse.getCoupons().size()));
            }
            //存储优惠券信息
            coupons = couponBeans;
            couponLayout.setVisibility(View.VISIBLE);
        } else {
            //不显示
            couponLayout.setVisibility(View.GONE);
        }

        //2、商品优惠信息
        if (new BigDecimal(couponAndPromoDesc).compareTo(BigDecimal.valueOf(0)) == 0) {
            //没有优惠信息时，隐藏该行
            discountAndPriceLayout.setVisibility(View.GONE);
        } else {
            // The row hides only when the discount compares equal to zero, so "0" and "0.0" both
            // hide it.
            discountAndPriceLayout.setVisibility(View.VISIBLE);
        }
        // All three amounts use two decimals, so 50 shows as ￥50.00.
        totalPriceView.setText(String.format("￥%s", decimalFormat.format(new BigDecimal(totalPriceNoDiscount))));
        discountView.setText(String.format("-￥%s", decimalFormat.format(new BigDecimal(couponAndPromoDesc))));
        acceptPriceView.setText(String.format("￥%s", decimalFormat.format(new BigDecimal(scpGoodsSuperMarketResponse.getNeed_pay()))));
        // The payable amount goes into the bottom total as an orange span.
        if (scpGoodsSuperMarketResponse.getNeed_pay() != null) {
            //显示总计金额
            showTotalPrice(buildPriceSpan(getCurrentActivity(), scpGoodsSuperMarketResponse.getNeed_pay(), getCurrentActivity().getResources().getColor(R.color.orange_FE8300)));
        }
        // Same threshold as initView: more than four rows shows the see-more tip.
        if (goodsList.getAdapter() != null) {
            if (goodsList.getAdapter().getItemCount() > 4)
                seeMoreTipView.setVisibility(View.VISIBLE);
            else seeMoreTipView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void releaseOnDestroy() {
        // Unregisters on destroy as well as on view destroy; the receiver is registered again when
        // initView runs.
        unregisterReceiver2(shoppingBagReceiver);
    }

    @Override
    protected void releaseOnDestroyView() {
        unregisterReceiver2(shoppingBagReceiver);
    }

    @Override
    public void showToast(@NonNull ToastUtils.ToastConfig toastConfig) {
        super.showToast(toastConfig);
    }

    /**
     * The scan area and bag button share one path, the coupon row and coupon text share another,
     * and the pay button needs a logged-in user.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_scan_code_purchase_goods_scan_container:
            case R.id.tv_scan_code_purchase_goods_shopping_bag:
                // When canPay holds, the bag dialog opens; otherwise the presenter reloads the
                // page.
                if (canPay()) {
                    showEmptyView();
                } else {
                    if (mPresenter != null) {
                        mPresenter.refreshPage();
                    }
                }
                break;
            case R.id.ll_scan_pay_coupon:
            case R.id.tv_scan_pay_coupon://显示优惠券popuwindow
                if (coupons.size() == 0) {
                    showToast("暂无可用优惠券！");
                } else {
                    showCouponPopup();
                }
                break;
            case R.id.tv_scan_code_purchase_goods_pay:
                // Without user info, a toast shows and the login screen opens, and no order is
                // sent.
                if (GEApplication.getInstance().getUserInfo() == null) {
                    showToast(R.string.toast_login_first);
                    startActivity(new Intent(getActivity(), LoginActivity_v3.class));
                } else pay();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On being shown again, the mall name is re-read, since the current mall may have changed
        // while hidden.
        if (!hidden) {
            //刷新显示信息
            mallNameView.setText(GEApplication.getInstance().getScanCodeCurrentmallInfo().getCompany_name());
        }
    }

}
