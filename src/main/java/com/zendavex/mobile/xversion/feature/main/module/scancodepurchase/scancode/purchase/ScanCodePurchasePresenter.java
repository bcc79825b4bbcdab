/*
 * Drives the scan-to-purchase screen: it fills the goods list from GoodsCacheManager, keeps the
 * view's price text in step with list changes, and queries goods by barcode through
 * ScanCodePurchaseModel. Upper and lower door views on the view's ConstraintLayout are animated
 * between the layout as it first stood and a closed ConstraintSet built on the first close.
 * doorCanOpen, mDoorSubscription and barcodeFromScanned are shared by the door transitions, a 1300
 * ms reopen timer and the query callbacks, and together decide when the door reopens after a scan.
 * View calls go through mViewRef and are skipped once the view is gone, and release clears all
 * door state.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.scancode.purchase;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;

import com.zendavex.mobile.R;
import com.zendavex.mobile.common.account.config.AppConfigManager;
import com.zendavex.mobile.feature.scan.goods.local.storage.cache.GoodsCacheManager;
import com.zendavex.mobile.xversion.data.bean.QueryScannedGoodsDataBean;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreInfoBean;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseContainerActivity;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseGoodsAdapter;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.dao.query.ScanCodeQueryParamsInfo;
import com.zalteren.agile.data.bean.ErrorInfo;
import com.zalteren.agile.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public final class ScanCodePurchasePresenter extends ScanCodePurchaseContract.Presenter<ScanCodePurchaseContract.View<?>, ScanCodePurchaseContract.Model<?>> {
    public static final Companion Companion = new Companion();
    /**
     * Milliseconds the reopen timer waits after a close transition ends before opening the door or
     * marking it openable.
     */
    private static final long DEFAULT_DOOR_DURATION = 1300;
    /**
     * Snapshot of the container layout taken on the first close, before the closed constraints are
     * applied, so applying it restores the open position; while it is null an open request changes
     * no constraints.
     */
    private ConstraintSet mOpenConstraintSet;
    private ConstraintSet mClosedConstraintSet;
    /**
     * Gate for opening: any close clears it, and the reopen timer, a finished or failed query, or
     * a rejected scan sets it again; the open transition's end also checks it before clearing the
     * list.
     */
    private boolean doorCanOpen;
    /**
     * Pending reopen timer; a new one starts only when none is running, so quick repeated closes
     * share one timer.
     */
    private Subscription mDoorSubscription;
    /**
     * Set by queryGoodsByBarCode for digit-only barcodes and consumed by restoreDoorAfterScan, so
     * only scanned queries reopen the door when they finish.
     */
    private boolean barcodeFromScanned;

    /**
     * Builds the goods adapter; visibility is 4 (View.INVISIBLE) in market mode and 0
     * (View.VISIBLE) otherwise, and the row layout is chosen by the same mode. A null list becomes
     * an empty one so the adapter always has a backing list.
     */
    private final ScanCodePurchaseGoodsAdapter createAdapter(final RecyclerView recyclerView, Context context, List<ScanCodePurchaseGoodsAdapter.GoodsItem> list) {
        int visibility;
        int layoutResId;
        if (ScanCodePurchaseContainerActivity.Companion.isMarket()) {
            visibility = 4;
        } else {
            visibility = 0;
        }
        if (ScanCodePurchaseContainerActivity.Companion.isMarket()) {
            layoutResId = R.layout.item_scan_code_purchase_goods;
        } else {
            layoutResId = R.layout.item_scan_code_711_goods;
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        // Each goods change recomputes the price text from the whole list and, when the changed
        // item is selected, also hands that item to the view.
        ScanCodePurchaseGoodsAdapter scanCodePurchaseGoodsAdapter = new ScanCodePurchaseGoodsAdapter(layoutResId, list, visibility, new ScanCodePurchaseGoodsAdapter.ItemClickListener() {

            @Override
            public void onGoodsChanged(List<ScanCodePurchaseGoodsAdapter.GoodsItem> list, ScanCodePurchaseGoodsAdapter.GoodsItem goodsItem) {
                ScanCodePurchasePresenter.this.updateGoodsList(list);
                if (goodsItem != null && goodsItem.isSelected()) {
                    ScanCodePurchaseContract.View view = ScanCodePurchasePresenter.this.mViewRef.get();
                    if (view != null) {
                        view.addGoodsItem(goodsItem);
                    }
                }
            }
        });
        scanCodePurchaseGoodsAdapter.closeLoadAnimation();
        // The empty view shows while the list has no rows; the footer image is added after the
        // rows.
        scanCodePurchaseGoodsAdapter.setEmptyView(R.layout.layout_scan_code_container_purchase_goods_empty, recyclerView);
        AppCompatImageView appCompatImageView = new AppCompatImageView(context);
        appCompatImageView.setImageResource(R.drawable.scanned_goods_bottom);
        appCompatImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        scanCodePurchaseGoodsAdapter.addFooterView(appCompatImageView);
        scanCodePurchaseGoodsAdapter.setOnItemChildClickListener(new ChildClickListener(scanCodePurchaseGoodsAdapter));
        return scanCodePurchaseGoodsAdapter;
    }

    /**
     * Stops the reopen timer if it is still running; a finished or null subscription is left
     * alone.
     */
    private final void unsubscribeDoor() {
        Subscription subscription = this.mDoorSubscription;
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Runs when a query finishes, fails or the network drops. For a scanned barcode it asks to
     * open the door before setting doorCanOpen: if the reopen timer already fired, doorCanOpen is
     * true and the door opens now; otherwise the still-pending timer opens it when it fires, since
     * doorCanOpen is then true. The flag is cleared in both cases so a later non-scanned query
     * does not reopen the door.
     */
    private final void restoreDoorAfterScan() {
        if (this.barcodeFromScanned) {
            updateCompanyInfo(true, null);
            this.doorCanOpen = true;
        }
        this.barcodeFromScanned = false;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        Context context;
        // Does nothing without a recycler view or a live view context. Otherwise it attaches a
        // vertical LinearLayoutManager, lets GoodsCacheManager configure the view, loads the
        // cached goods for the current activity, and shows them along with their price text.
        if (recyclerView != null) {
            ScanCodePurchaseContract.View view = this.mViewRef.get();
            if (view != null) {
                context = view.getCurrentContext();
            } else {
                context = null;
            }
            if (context != null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                GoodsCacheManager goodsCacheManager = GoodsCacheManager.INSTANCE;
                goodsCacheManager.configRecyclerView(recyclerView);
                ScanCodePurchaseContract.View currentView = this.mViewRef.get();
                List<ScanCodePurchaseGoodsAdapter.GoodsItem> loadGoods = goodsCacheManager.loadGoods(currentView != null ? currentView.getCurrentActivity() : null);
                recyclerView.setAdapter(createAdapter(recyclerView, context, loadGoods));
                updateGoodsList(loadGoods);
            }
        }
    }

    @Override
    protected void queryGoodsByBarCode(String barCode, boolean isScanned) {
        HomepageModuleStoreInfoBean storeInfo;
        // Barcodes with any non-digit character are rejected with a centred hint toast; for a scan
        // the door is reopened the same way restoreDoorAfterScan does, since no query will run to
        // reopen it.
        if (!TextUtils.isDigitsOnly(barCode)) {
            if (isScanned) {
                updateCompanyInfo(true, null);
                this.doorCanOpen = true;
            }
            ToastUtils.showToast(new ToastUtils.ToastConfig.Builder().setMsgResId(R.string.hint_scan_barcode).setGravity(Gravity.CENTER).build());
            return;
        }
        // Recorded before the request so the result or failure callback knows whether to reopen
        // the door.
        this.barcodeFromScanned = isScanned;
        ScanCodeQueryParamsInfo scanCodeQueryParamsInfo = new ScanCodeQueryParamsInfo();
        scanCodeQueryParamsInfo.setCommodityCode(barCode);
        String companyNo = null;
        ScanCodePurchaseContract.View view = this.mViewRef.get();
        // Company number comes from the store info's company_no, building number from the view's
        // getCompanyNo, and the phone number from the stored user info; the first two stay null
        // when the view or store info is gone.
        scanCodeQueryParamsInfo.setCompanyNumber((view == null || (storeInfo = view.getStoreInfo()) == null) ? null : storeInfo.getCompany_no());
        ScanCodePurchaseContract.View currentView = this.mViewRef.get();
        if (currentView != null) {
            companyNo = currentView.getCompanyNo();
        }
        scanCodeQueryParamsInfo.setBuildingNumber(companyNo);
        scanCodeQueryParamsInfo.setMobilePhoneNumber(AppConfigManager.INSTANCE.getUserInfo().getMobile());
        requestWithParamsInfo(scanCodeQueryParamsInfo);
    }

    /**
     * Animates the door. An open request while doorCanOpen is true slides to the open constraints
     * over 200 ms and clears the view's list when that ends, unless a close came in meanwhile. Any
     * other call closes: it blocks opening, slides to the closed constraints, and when that ends
     * starts the reopen timer if none runs and queries barCode as a scan if it is non-empty.
     * Example: updateCompanyInfo(false, "123") closes the door, then queries "123" with isScanned
     * true.
     */
    @Override
    protected void updateCompanyInfo(boolean open, String barCode) {
        ConstraintLayout containerLayout;
        ScanCodePurchaseContract.View view = this.mViewRef.get();
        // Without a live view or container layout nothing happens, and doorCanOpen keeps its
        // value.
        if (view != null && (containerLayout = view.getContainerLayout()) != null) {
            if (open && this.doorCanOpen) {
                ChangeBounds openTransition = new ChangeBounds();
                openTransition.setDuration(200);
                openTransition.addListener(new TransitionListenerAdapter() {

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        super.onTransitionEnd(transition);
                        if (ScanCodePurchasePresenter.this.doorCanOpen) {
                            ScanCodePurchaseContract.View view = ScanCodePurchasePresenter.this.mViewRef.get();
                            if (view != null) {
                                view.clearList();
                            }
                        }
                    }
                });
                // beginDelayedTransition has to come before applyTo so the constraint change is
                // animated instead of jumping.
                TransitionManager.beginDelayedTransition(containerLayout, openTransition);
                ConstraintSet openSet = this.mOpenConstraintSet;
                if (openSet != null) {
                    openSet.applyTo(containerLayout);
                    return;
                }
                return;
            }
            // Cleared before the close animation so an open request arriving meanwhile takes this
            // close path, and a running open transition no longer clears the list when it ends.
            this.doorCanOpen = false;
            ChangeBounds closeTransition = new ChangeBounds();
            closeTransition.setDuration(200);
            closeTransition.addListener(new TransitionListenerAdapter() {

                @Override
                public void onTransitionEnd(Transition transition) {
                    super.onTransitionEnd(transition);
                    Subscription subscription = ScanCodePurchasePresenter.this.mDoorSubscription;
                    // A running timer is left alone, so after several quick closes the door
                    // reopens 1300 ms after the first close transition ends.
                    if (subscription == null || subscription.isUnsubscribed()) {
                        // After the delay, open the door again or let the next call open it
                        ScanCodePurchasePresenter.this.mDoorSubscription = Observable.timer(ScanCodePurchasePresenter.DEFAULT_DOOR_DURATION, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnCompleted(new rx.functions.Action0() {

                            @Override
                            public final void call() {
                                // doorCanOpen is true here when a query result, failure or
                                // rejected scan set it while the timer ran; the door then opens at
                                // once.
                                if (ScanCodePurchasePresenter.this.doorCanOpen) {
                                    ScanCodePurchasePresenter.this.updateCompanyInfo(true, null);
                                } else {
                                    ScanCodePurchasePresenter.this.doorCanOpen = true;
                                }
                            }
                        }).subscribe();
                        // The barcode query starts only after the door is fully closed; a null or
                        // empty barCode just closes the door.
                        CharSequence charSequence = barCode;
                        if (charSequence != null && charSequence.length() > 0) {
                            ScanCodePurchasePresenter.this.queryGoodsByBarCode(barCode, true);
                        }
                    }
                }
            });
            TransitionManager.beginDelayedTransition(containerLayout, closeTransition);
            // Built once, on the first close, from the layout as it then stands; the closed set
            // then moves the upper half between parent top and the guideline and the lower half
            // between the guideline and parent bottom. Later closes reuse both sets until release
            // clears them.
            if (this.mClosedConstraintSet == null) {
                ConstraintSet openSet = new ConstraintSet();
                this.mOpenConstraintSet = openSet;
                if (openSet != null) {
                    openSet.clone(containerLayout);
                }
                ConstraintSet closedSet = new ConstraintSet();
                this.mClosedConstraintSet = closedSet;
                if (closedSet != null) {
                    closedSet.clone(containerLayout);
                }
                // Closed state: both door halves meet at the guideline
                ConstraintSet upperTopSet = this.mClosedConstraintSet;
                if (upperTopSet != null) {
                    upperTopSet.connect(R.id.iv_scan_code_container_purchase_door_upper, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                }
                ConstraintSet upperBottomSet = this.mClosedConstraintSet;
                if (upperBottomSet != null) {
                    upperBottomSet.connect(R.id.iv_scan_code_container_purchase_door_upper, ConstraintSet.BOTTOM, R.id.gl_scan_code_container_purchase_door, ConstraintSet.BOTTOM);
                }
                ConstraintSet lowerTopSet = this.mClosedConstraintSet;
                if (lowerTopSet != null) {
                    lowerTopSet.connect(R.id.iv_scan_code_container_purchase_door_lower, ConstraintSet.TOP, R.id.gl_scan_code_container_purchase_door, ConstraintSet.TOP);
                }
                ConstraintSet lowerBottomSet = this.mClosedConstraintSet;
                if (lowerBottomSet != null) {
                    lowerBottomSet.connect(R.id.iv_scan_code_container_purchase_door_lower, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                }
            }
            ConstraintSet appliedSet = this.mClosedConstraintSet;
            if (appliedSet != null) {
                appliedSet.applyTo(containerLayout);
            }
        }
    }

    @Override
    protected void updateGoodsList(List<ScanCodePurchaseGoodsAdapter.GoodsItem> list) {
        // Price text is rebuilt from the given list on each call; nothing happens when the view is
        // gone.
        ScanCodePurchaseContract.View view = this.mViewRef.get();
        if (view != null) {
            GoodsCacheManager goodsCacheManager = GoodsCacheManager.INSTANCE;
            ScanCodePurchaseContract.View currentView = this.mViewRef.get();
            view.showPriceText(goodsCacheManager.buildPriceText(currentView != null ? currentView.getCurrentActivity() : null, list, -1, null));
        }
    }

    @Override
    protected void disconnectNetwork() {
        // A lost connection ends the status display and reopens the door just as a finished
        // scanned query would.
        dismissStatusView();
        restoreDoorAfterScan();
    }

    @Override
    public ScanCodePurchaseContract.Model<?> initModel() {
        // The model reports back through this listener; both callbacks end the status view and
        // reopen the door after a scanned query.
        return new ScanCodePurchaseModel(new ScanCodePurchaseContract.Listener() {

            @Override
            public void onQueryGoodsResult(QueryScannedGoodsDataBean queryScannedGoodsDataBean) {
                ScanCodePurchasePresenter.this.dismissStatusView();
                ScanCodePurchasePresenter.this.restoreDoorAfterScan();
                // A null result only hides loading.
                if (queryScannedGoodsDataBean == null) {
                    ScanCodePurchaseContract.View view = ScanCodePurchasePresenter.this.mViewRef.get();
                    if (view != null) {
                        view.hideLoading();
                        return;
                    }
                    return;
                }
                boolean hasCode = true;
                // A result is shown when it has a commoNo or a barCode; with both null or empty it
                // only hides loading. Example: an empty commoNo with a barCode set still reaches
                // showScannedGoods.
                if (queryScannedGoodsDataBean.getCommoNo() == null || queryScannedGoodsDataBean.getCommoNo().length() == 0) {
                    if (queryScannedGoodsDataBean.getBarCode() == null || queryScannedGoodsDataBean.getBarCode().length() == 0) {
                        hasCode = false;
                    }
                    if (!hasCode) {
                        ScanCodePurchaseContract.View view = ScanCodePurchasePresenter.this.mViewRef.get();
                        if (view != null) {
                            view.hideLoading();
                            return;
                        }
                        return;
                    }
                }
                ScanCodePurchaseContract.View view = ScanCodePurchasePresenter.this.mViewRef.get();
                if (view != null) {
                    view.showScannedGoods(queryScannedGoodsDataBean);
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                ScanCodePurchasePresenter.this.dismissStatusView();
                // The text message wins over the resource id; with neither, no toast is shown, but
                // the door is still restored.
                if (!TextUtils.isEmpty(errorInfo.getErrorMsg())) {
                    ToastUtils.showToast(new ToastUtils.ToastConfig.Builder().setMsg(errorInfo.getErrorMsg()).setGravity(Gravity.CENTER).build());
                } else if (errorInfo.getErrorMsgResId() != 0) {
                    ToastUtils.showToast(new ToastUtils.ToastConfig.Builder().setMsgResId(errorInfo.getErrorMsgResId()).setGravity(Gravity.CENTER).build());
                }
                ScanCodePurchasePresenter.this.restoreDoorAfterScan();
            }
        });
    }

    @Override
    protected void release() {
        // Clears all door state; the next close rebuilds both constraint sets from the layout, and
        // doorCanOpen stays false until a timer or query sets it.
        unsubscribeDoor();
        this.mDoorSubscription = null;
        this.doorCanOpen = false;
        this.mOpenConstraintSet = null;
        this.mClosedConstraintSet = null;
        this.barcodeFromScanned = false;
    }
}
