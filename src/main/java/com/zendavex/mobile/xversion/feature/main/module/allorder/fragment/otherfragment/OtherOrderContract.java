/*
 * Declares the contract for the other-order screen. The View shows order-type items, and the
 * Presenter sets up the recycler and starts loading. The Model and the Retrofit DAO both expose a
 * parameterless request through DataRequester, and the Listener receives either the loaded
 * response or a failure. Results flow from the DAO to the Listener, which the presenter turns into
 * items for the view.
 */
package com.zendavex.mobile.xversion.feature.main.module.allorder.fragment.otherfragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.xversion.feature.main.module.allorder.fragment.bean.OtherOrderTypeResponse;
import com.zalteren.agile.base.framework.IBaseListener;
import com.zalteren.agile.base.model.BaseAbstractDataModel;
import com.zalteren.agile.base.model.dao.framework.callback.remote.DaoRetrofitCallback;
import com.zalteren.agile.base.model.dao.remote.BaseAbstractRetrofitDao;
import com.zalteren.agile.base.presenter.BaseAbstractDataPresenter;
import com.zalteren.agile.base.view.IBaseDataView;

import java.util.List;

interface OtherOrderContract {

    interface Listener extends IBaseListener {

        void onOrderTypesLoaded(@NonNull OtherOrderTypeResponse otherOrderTypeResponse);
    }

    interface View<P extends Presenter<?, ?>> extends IBaseDataView<P> {

        void showOrderTypes(@NonNull List<OtherOrderTypeAdapter.OrderTypeItem> typeList);
    }

    /**
     * Shared by Model and RetrofitDao so the model can forward request() straight to its DAO.
     */
    interface DataRequester {

        void request();
    }

    abstract class Presenter<V extends View<?>, M extends Model<?>>
            extends BaseAbstractDataPresenter<V, M> {

        abstract void setupRecycler(@NonNull RecyclerView rvOrderTitle);

        abstract void loadData();
    }

    abstract class Model<I extends Listener>
            extends BaseAbstractDataModel<I>
            implements DataRequester {

        Model(I i) {
            super(i);
        }
    }

    abstract class RetrofitDao<C extends DaoRetrofitCallback<Listener>>
            extends BaseAbstractRetrofitDao<C>
            implements DataRequester {

        RetrofitDao(@NonNull C c) {
            super(c);
        }
    }
}
