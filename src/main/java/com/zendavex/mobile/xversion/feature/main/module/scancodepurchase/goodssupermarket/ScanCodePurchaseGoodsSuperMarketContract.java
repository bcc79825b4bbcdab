/*
 * Declares the MVP contract for a scan-code goods supermarket screen. The View shows goods, order
 * results, the selected item and the total price, and it supplies the scanned code and its
 * activity. The Presenter drives the goods list, the cart and page refreshes. Model and
 * GoodsRemoteDao both implement GoodsRemoteRequester to query goods and create orders. Results
 * come back through Listener callbacks.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goodssupermarket;

import android.text.SpannableString;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.xversion.data.bean.CreateScannedGoodsOrderBean;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.bean.SCPGoodsNetworkParamsInfo;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseGoodsAdapter;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.dao.query.IQueryScannedGoodsDao;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.dao.query.ISCPQueryGoodsListener;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goodssupermarket.bean.SCPGoodsSuperMarketResponse;
import com.zalteren.agile.base.model.BaseAbstractDataModel;
import com.zalteren.agile.base.model.dao.framework.callback.remote.DaoRetrofitCallback;
import com.zalteren.agile.base.model.dao.remote.BaseAbstractRetrofitDao;
import com.zalteren.agile.base.presenter.BaseAbstractDataPresenter;
import com.zalteren.agile.base.view.IBaseDataView;

import java.util.List;
import java.util.Map;

interface ScanCodePurchaseGoodsSuperMarketContract {

    /**
     * The type parameter ties each view to a presenter of this contract, so the base view can be
     * typed to its presenter.
     */
    interface View<P extends Presenter<?, ?>> extends IBaseDataView<P> {

        void showEmptyView();

        /**
         * 更新商城数据
         */
        void showSuperMarketData(SCPGoodsSuperMarketResponse scpGoodsSuperMarketResponse);

        /**
         * 查看订单创建结果
         */
        void showOrderResult(CreateScannedGoodsOrderBean orderBean);

        /**
         * 显示已选择的商品
         *
         * @param goodsItem
         */
        void showSelectedGoods(ScanCodePurchaseGoodsAdapter.GoodsItem goodsItem);

        void showTotalPrice(@NonNull SpannableString priceSpanString);

        /**
         * May return null, so callers must check before using it as a query parameter.
         */
        @Nullable
        String getScanCode();

        /**
         * May return null, so callers must check it before any activity-bound work.
         */
        @Nullable
        FragmentActivity getCurrentActivity();
    }

    /**
     * Binds the presenter to a view and model of this contract, which BaseAbstractDataPresenter
     * then holds.
     */
    abstract class Presenter<V extends View<?>, M extends Model<?>> extends BaseAbstractDataPresenter<V, M> {

        abstract void refreshPage();

        /**
         * 控制购物车的总金额是否显示
         */
        abstract void updateGoodsList(List<SCPGoodsNetworkParamsInfo.GoodsInfo> data, boolean showTotalPrice);

        /**
         * The cart list may be null, so implementations must cope with there being no initial
         * items.
         */
        abstract void initRecyclerView(@NonNull RecyclerView recyclerView, @Nullable List<ScanCodePurchaseGoodsAdapter.GoodsItem> cartList);

        abstract void removeGoods(@Nullable List<ScanCodePurchaseGoodsAdapter.GoodsItem> cartList);

        abstract void addGoodsToCart(List<SCPGoodsNetworkParamsInfo.GoodsInfo> data, boolean showTotalPrice);
    }

    /**
     * Combines the scanned-goods query interface with the remote requester, and passes its
     * listener to the base model.
     */
    abstract class Model<I extends Listener> extends BaseAbstractDataModel<I> implements IQueryScannedGoodsDao, GoodsRemoteRequester {

        Model(I listener) {
            super(listener);
        }
    }

    /**
     * Its callback is typed to Listener, so Retrofit results reach the same Listener methods the
     * model uses.
     */
    abstract class GoodsRemoteDao<C extends DaoRetrofitCallback<Listener>> extends BaseAbstractRetrofitDao<C> implements GoodsRemoteRequester {

        GoodsRemoteDao(@NonNull C callback) {
            super(callback);
        }
    }

    interface GoodsRemoteRequester {

        void queryGoods(@NonNull Map<String, String> params);

        void createOrder(@NonNull Map<String, String> params);
    }

    /**
     * Both results are nullable, so implementations must handle a null response or order.
     */
    interface Listener extends ISCPQueryGoodsListener {

        /**
         * 查看商品查询结果
         *
         * @param scpGoodsSuperMarketResponse
         */
        void onGoodsLoaded(@Nullable SCPGoodsSuperMarketResponse scpGoodsSuperMarketResponse);

        /**
         * 查看订单创建结果
         *
         * @param orderBean
         */
        void onOrderCreated(@Nullable CreateScannedGoodsOrderBean orderBean);
    }
}
