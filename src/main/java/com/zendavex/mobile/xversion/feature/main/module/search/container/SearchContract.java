/*
 * Groups the presenter, model, view and listener types for the search screen. The generic bounds
 * tie each presenter to its view and model types, and each model to its listener type.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.container;

import com.zalteren.agile.base.framework.IBaseListener;
import com.zalteren.agile.base.model.BaseAbstractDataModel;
import com.zalteren.agile.base.presenter.BaseAbstractDataPresenter;
import com.zalteren.agile.base.view.IBaseDataView;

interface SearchContract {

    abstract class Presenter<V extends View<?>, M extends Model<?>> extends BaseAbstractDataPresenter<V, M> {
    }
    abstract class Model<I extends Listener> extends BaseAbstractDataModel<I> {
        Model(I listener) {
            super(listener);
        }
    }

    interface View<P extends Presenter<?, ?>> extends IBaseDataView<P> {

    }

    interface Listener extends IBaseListener {

    }
}
