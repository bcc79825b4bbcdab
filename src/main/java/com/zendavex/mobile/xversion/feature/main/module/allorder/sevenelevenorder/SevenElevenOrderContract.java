/*
 * Declares the package-private MVP types for the 711 order screen. DataLoader adds a load method
 * that both the DAO and Model bases must implement, Presenter binds a View to a Model through its
 * type bounds, and View binds back to a Presenter. Listener adds nothing to IBaseListener.
 */
package com.zendavex.mobile.xversion.feature.main.module.allorder.sevenelevenorder;

import androidx.annotation.NonNull;

import com.zalteren.agile.base.framework.IBaseListener;
import com.zalteren.agile.base.model.BaseAbstractDataModel;
import com.zalteren.agile.base.model.dao.framework.callback.remote.DaoRetrofitCallback;
import com.zalteren.agile.base.model.dao.remote.BaseAbstractRetrofitDao;
import com.zalteren.agile.base.presenter.BaseAbstractDataPresenter;
import com.zalteren.agile.base.view.IBaseDataView;

interface SevenElevenOrderContract {
    interface DataLoader {
        void load();
    }

    /**
     * The callback type must be a DaoRetrofitCallback for this contract's Listener.
     */
    abstract class SevenElevenOrderDao<C extends DaoRetrofitCallback<Listener>> extends BaseAbstractRetrofitDao<C> implements DataLoader {

        SevenElevenOrderDao(@NonNull C c) {
            super(c);
        }
    }

    abstract class Model<I extends Listener> extends BaseAbstractDataModel<I> implements DataLoader{

        Model(I listener) {
            super(listener);
        }
    }

    abstract class Presenter<V extends View<?>, M extends Model<?>> extends BaseAbstractDataPresenter<V, M> {

    }

    interface Listener extends IBaseListener {

    }

    interface View<P extends Presenter<?, ?>> extends IBaseDataView<P> {

    }
}
