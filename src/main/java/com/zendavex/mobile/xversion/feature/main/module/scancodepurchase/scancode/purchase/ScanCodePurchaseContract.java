/*
 * Declares the roles of the scan-and-buy screen. The view shows price text, appends or clears
 * goods rows and shows a scanned-goods result, and hands out the company number, activity,
 * container layout and store info. The presenter sets up and updates the goods list, updates
 * company info and queries goods by barcode. The model is both a framework data model and an
 * IQueryScannedGoodsDao, and reports through a listener built on the goods query listener.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.scancode.purchase;

import android.text.SpannableString;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.xversion.data.bean.QueryScannedGoodsDataBean;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreInfoBean;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseGoodsAdapter;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.dao.query.IQueryScannedGoodsDao;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.dao.query.ISCPQueryGoodsListener;
import com.zalteren.agile.base.model.BaseAbstractDataModel;
import com.zalteren.agile.base.presenter.BaseAbstractDataPresenter;
import com.zalteren.agile.base.view.IBaseDataView;

import java.util.List;

interface ScanCodePurchaseContract {

    interface View<P extends Presenter<?, ?>> extends IBaseDataView<P> {

        void showPriceText(@NonNull SpannableString spanPriceText);

        /**
         * Nullable, so presenters must handle a view that has no company number.
         */
        @Nullable
        String getCompanyNo();

        /**
         * Nullable; callers must check it before using the activity.
         */
        @Nullable
        FragmentActivity getCurrentActivity();

        /**
         * Adds one row, while updateGoodsList below takes a whole list that may be null.
         */
        void addGoodsItem(ScanCodePurchaseGoodsAdapter.GoodsItem item);

        void showScannedGoods(@NonNull QueryScannedGoodsDataBean data);

        void clearList();

        /**
         * Nullable, so any use of the layout needs a null check.
         */
        @Nullable
        ConstraintLayout getContainerLayout();

        HomepageModuleStoreInfoBean getStoreInfo();

        void hideLoading();

    }

    abstract class Presenter<V extends View<?>, M extends Model<?>> extends BaseAbstractDataPresenter<V, M> {

        //初始化列表界面
        abstract void initRecyclerView(@Nullable RecyclerView recyclerView);

        abstract void updateGoodsList(@Nullable List<ScanCodePurchaseGoodsAdapter.GoodsItem> items);

        /**
         * The company number may be null, so implementations must accept a missing value whether
         * or not isModify is set.
         */
        abstract void updateCompanyInfo(boolean isModify, @Nullable String companyNo);

        //查询商品
        abstract void queryGoodsByBarCode(@NonNull String barCode, boolean isContinue);

    }

    interface Listener extends ISCPQueryGoodsListener {

    }

    /**
     * A concrete model must satisfy both the base data model and the scanned-goods DAO interface.
     */
    abstract class Model<I extends Listener> extends BaseAbstractDataModel<I> implements IQueryScannedGoodsDao {

        /**
         * Package-private, so only models in this package can extend it.
         */
        Model(I i) {
            super(i);
        }
    }
}
