/*
 * Groups the shopping bag screen's MVP types so the dialog, presenter and model can refer to one
 * another through generics. The view adds syncGoodsCount to IBaseDataView, the model must also
 * implement IQueryScannedGoodsDao, and the listener adds nothing to ISCPQueryGoodsListener. The
 * presenter's two abstract methods are package-private, so only classes in this package can call
 * or implement them.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goodssupermarket.shoppingbagsupmarket;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseGoodsAdapter;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.dao.query.ISCPQueryGoodsListener;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.dao.query.IQueryScannedGoodsDao;
import com.zalteren.agile.base.model.BaseAbstractDataModel;
import com.zalteren.agile.base.presenter.BaseAbstractDataPresenter;
import com.zalteren.agile.base.view.IBaseDataView;

public interface ShoppingBagContract {
    interface Listener extends ISCPQueryGoodsListener {
    }

    interface View<P extends Presenter<?, ?>> extends IBaseDataView<P> {

        void syncGoodsCount();
    }

    abstract class Model<I extends Listener> extends BaseAbstractDataModel<I> implements IQueryScannedGoodsDao {

        Model(I listener) {
            super(listener);
        }
    }

    abstract class Presenter<V extends View<?>, M extends Model<?>> extends BaseAbstractDataPresenter<V, M> {

        abstract void setupRecyclerView(@Nullable RecyclerView recyclerView);

        abstract void addToShoppingBag(ScanCodePurchaseGoodsAdapter.GoodsItem goodsItem);
    }

}
