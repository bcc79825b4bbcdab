/*
 * Declares the roles of the shopping bag screen and ties them together through generic bounds: a
 * presenter pairs a view that can sync goods counts with a model. That model also acts as the
 * scanned-goods query DAO and reports back through a listener that extends the goods query
 * listener.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.shoppingbag;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.dao.query.ISCPQueryGoodsListener;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.dao.query.IQueryScannedGoodsDao;
import com.zalteren.agile.base.model.BaseAbstractDataModel;
import com.zalteren.agile.base.presenter.BaseAbstractDataPresenter;
import com.zalteren.agile.base.view.IBaseDataView;

interface SCPShoppingBagContract {
    interface View<P extends Presenter<?, ?>> extends IBaseDataView<P> {
        void syncGoodsCounts();
    }

    abstract class Presenter<V extends SCPShoppingBagContract.View<?>,
            M extends SCPShoppingBagContract.Model<?>> extends BaseAbstractDataPresenter<V, M> {
        /**
         * The view passes in its goods list, which may be null, so the presenter can attach the
         * adapter the view later fills.
         */
        abstract void bindRecyclerView(@Nullable RecyclerView rvGoods);
    }

    abstract class Model<I extends Listener> extends BaseAbstractDataModel<I>
            implements IQueryScannedGoodsDao {

        Model(I listener) {
            super(listener);
        }
    }

    interface Listener extends ISCPQueryGoodsListener {

    }
}
