/*
 * Declares the parts of the scan-and-buy goods screen and how they connect: a presenter that binds
 * the title and goods list, a view that shows items, totals and loading, and a model that both
 * queries scanned goods and creates orders. The model and the order DAO share the OrderRequest
 * interface, so the model can forward requestOrder to its DAO unchanged. Results come back through
 * Listener, which extends the goods-query listener with onOrderCreated.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goods711;

import android.text.SpannableString;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.xversion.data.bean.CreateScannedGoodsOrderBean;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.bean.SCPGoodsNetworkParamsInfo;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseGoodsAdapter;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.dao.query.IQueryScannedGoodsDao;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.dao.query.ISCPQueryGoodsListener;
import com.zalteren.agile.base.model.BaseAbstractDataModel;
import com.zalteren.agile.base.model.dao.framework.callback.remote.DaoRetrofitCallback;
import com.zalteren.agile.base.model.dao.remote.BaseAbstractRetrofitDao;
import com.zalteren.agile.base.presenter.BaseAbstractDataPresenter;
import com.zalteren.agile.base.view.IBaseDataView;

import java.util.List;
import java.util.Map;

public interface ScanCodePurchaseGoodsContract {

    abstract class Presenter<V extends View<?>, M extends Model<?>> extends BaseAbstractDataPresenter<V, M> {

        /**
         * These abstract methods are package-private, so only presenters in this package can
         * implement them.
         */
        abstract void setGoodsList(List<SCPGoodsNetworkParamsInfo.GoodsInfo> goods);

        abstract void bindTitleView(@Nullable AppCompatTextView view);

        abstract void bindGoodsList(@Nullable RecyclerView view, @Nullable List<ScanCodePurchaseGoodsAdapter.GoodsItem> data);

        abstract void clearGoods();

        abstract void updateGoodsItems(@Nullable List<ScanCodePurchaseGoodsAdapter.GoodsItem> data);

    }

    interface View<P extends Presenter<?, ?>> extends IBaseDataView<P> {

        void showLoading(boolean isDeleting);

        void addGoodsItem(ScanCodePurchaseGoodsAdapter.GoodsItem goods);

        void showTotal(@NonNull final SpannableString text);

        @Nullable
        String getInputCode();

        void clearInput();

        @Nullable
        FragmentActivity getCurrentActivity();

        void removeGoodsItem(ScanCodePurchaseGoodsAdapter.GoodsItem goods);

    }

    /**
     * Combining IQueryScannedGoodsDao and OrderRequest makes the model expose fillParams and
     * requestOrder itself; its constructor is package-private, so subclasses must live in this
     * package.
     */
    abstract class Model<I extends Listener> extends BaseAbstractDataModel<I>
            implements IQueryScannedGoodsDao, OrderRequest {

        Model(I listener) {
            super(listener);
        }

    }

    interface Listener extends ISCPQueryGoodsListener {

        /**
         * OrderResponseHandler calls this only when the body's code is "1000", so on that path the
         * bean is non-null.
         */
        void onOrderCreated(@Nullable CreateScannedGoodsOrderBean bean);

    }

    interface OrderRequest {

        void requestOrder(@NonNull final Map<String, String> pm);

    }

    /**
     * Order DAOs take a DaoRetrofitCallback typed to Listener and implement OrderRequest, so the
     * model can hold one as its order backend and call requestOrder on it directly.
     */
    abstract class OrderDao<C extends DaoRetrofitCallback<Listener>> extends BaseAbstractRetrofitDao<C>
            implements OrderRequest {
        OrderDao(@NonNull C callback) {
            super(callback);
        }
    }

}
