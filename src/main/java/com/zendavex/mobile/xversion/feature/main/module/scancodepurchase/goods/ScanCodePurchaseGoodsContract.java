/*
 * Declares the MVP contract for the scan-to-buy goods screen. The View shows the goods, the total
 * and the loading state. The Presenter drives the goods list and the total text. The Model and Dao
 * issue the network requests. The Model implements both the goods query request and OrderRequest,
 * while the Dao implements only OrderRequest. Results return through Listener, which adds
 * order-creation success to the goods query callbacks. The generic bounds tie each View to a
 * Presenter and each Presenter to a View and a Model of this contract.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goods;

import android.text.SpannableString;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.xversion.data.bean.CreateScannedGoodsOrderBean;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.bean.SCPGoodsNetworkParamsInfo;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseGoodsAdapter;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.dao.query.ISCPQueryGoodsListener;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.dao.query.ISCPQueryGoodsRequest;
import com.zalteren.agile.base.model.BaseAbstractDataModel;
import com.zalteren.agile.base.model.dao.framework.callback.remote.DaoRetrofitCallback;
import com.zalteren.agile.base.model.dao.remote.BaseAbstractRetrofitDao;
import com.zalteren.agile.base.presenter.BaseAbstractDataPresenter;
import com.zalteren.agile.base.view.IBaseDataView;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc   : 扫码购商品Contract
 * </pre>
 */
interface ScanCodePurchaseGoodsContract {

    /**
     * Implemented by the screen, so the presenter can push goods, total and progress updates
     * through these methods.
     */
    interface View<P extends Presenter<?, ?>> extends IBaseDataView<P> {

        /**
         * Takes a prebuilt SpannableString, so any styling of the total amount is done before this
         * call rather than by the view.
         */
        void showTotalPrice(@NonNull SpannableString spannableString);

        /**
         * 显示加载弹窗
         */
        void showLoading(boolean isLoaded);

        /**
         * 添加扫描商品
         *
         * @param goodsInfo 商品信息
         */
        void addGoodsItem(ScanCodePurchaseGoodsAdapter.GoodsItem goodsInfo);

        /**
         * 移除商品
         *
         * @param goodsInfo 商品信息
         */
        void removeGoodsItem(ScanCodePurchaseGoodsAdapter.GoodsItem goodsInfo);

        /**
         * 隐藏进度栏
         */
        void hideProgress();

        /**
         * 获取宿主Activity
         *
         * @return activity
         */
        @Nullable
        FragmentActivity getHostActivity();

        /**
         * 获取商品条码码数
         *
         * @return 商品码数
         */
        @Nullable
        String getBarCode();
    }

    /**
     * The abstract methods are package-private, so only presenters in this package can implement
     * them; V and M bind it to a View and Model of this contract.
     */
    static abstract class Presenter<V extends View<?>, M extends Model<?>>
            extends BaseAbstractDataPresenter<V, M> {

        /**
         * 设置商品列表
         *
         * @param goodsInfo 商品信息
         */
        abstract void updateGoodsList(@Nullable List<ScanCodePurchaseGoodsAdapter.GoodsItem> goodsInfo);

        /**
         * 刷新购物车信息
         */
        abstract void refreshPurchaseInfo();

        /**
         * 绑定显示合计TextView
         *
         * @param textView textView
         */
        abstract void bindTotalTextView(@Nullable AppCompatTextView textView);

        /**
         * 初始化商品列表
         *
         * @param recyclerView recyclerView
         * @param recyclerList 商品数据
         */
        abstract void initRecyclerView(@Nullable RecyclerView recyclerView,
                                       @Nullable List<ScanCodePurchaseGoodsAdapter.GoodsItem> recyclerList);

        /**
         * 设置商品信息
         *
         * @param goodsInfoList 商品信息数据
         */
        abstract void setGoodsInfo(List<SCPGoodsNetworkParamsInfo.GoodsInfo> goodsInfoList);
    }

    /**
     * C must be a Retrofit callback typed on Listener, so the results it delivers go to Listener
     * methods such as onCreateOrderSuccess.
     */
    static abstract class Dao<C extends DaoRetrofitCallback<Listener>>
            extends BaseAbstractRetrofitDao<C>
            implements OrderRequest {

        /**
         * The callback is handed straight to the base DAO, so it must already exist when the DAO
         * is built.
         */
        Dao(@NonNull C callback) {
            super(callback);
        }
    }

    static abstract class Model<I extends Listener>
            extends BaseAbstractDataModel<I>
            implements ISCPQueryGoodsRequest, OrderRequest {

        Model(I listener) {
            super(listener);
        }
    }

    /**
     * Extends the goods query callbacks with the order result, so one listener object covers both
     * requests.
     */
    interface Listener extends ISCPQueryGoodsListener {

        /**
         * bean is nullable, so implementations must check it before reading any order data.
         */
        void onCreateOrderSuccess(@Nullable CreateScannedGoodsOrderBean bean);
    }

    /**
     * Shared by Model and Dao, so the model can forward an order request to its DAO with the same
     * signature.
     */
    interface OrderRequest {

        /**
         * 创建扫码购商品订单
         *
         * @param paramMap 参数信息
         */
        void requestCreateScannedGoodsOrder(@NonNull Map<String, String> paramMap);
    }
}
