/*
 * Declares the model, listener, view and presenter roles for image selection as bounded generics,
 * tying a View to a Presenter type and a Presenter to a View and Model pair; the Model constructor
 * is package-private and hands its listener to the base model.
 */
package com.zendavex.mobile.xversion.feature.main.module.suggestion.dialogfragment;

import com.zalteren.agile.base.framework.IBaseListener;
import com.zalteren.agile.base.model.BaseAbstractDataModel;
import com.zalteren.agile.base.presenter.BaseAbstractDataPresenter;
import com.zalteren.agile.base.view.IBaseDataView;

interface SelectImageContract {

    abstract class Model<I extends Listener> extends BaseAbstractDataModel<I> {

        Model(I listener) {
            super(listener);
        }

    }

    interface Listener extends IBaseListener {

    }

    interface View<P extends Presenter<?, ?>> extends IBaseDataView<P> {
    }

    abstract class Presenter<V extends View<?>, M extends Model<?>> extends
            BaseAbstractDataPresenter<V, M> {
    }

}
