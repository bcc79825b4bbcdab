/*
 * Declares the view, presenter, listener and model roles for the scan-code container screen on top
 * of the framework base types, adding no members of their own.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.scancode.container;

import com.zalteren.agile.base.framework.IBaseListener;
import com.zalteren.agile.base.model.BaseAbstractDataModel;
import com.zalteren.agile.base.presenter.BaseAbstractDataPresenter;
import com.zalteren.agile.base.view.IBaseDataView;

interface ScanCodeContainerContract {

    interface View<P extends Presenter<?, ?>> extends IBaseDataView<P> {

    }

    abstract class Presenter<V extends View<?>, M extends Model<?>> extends BaseAbstractDataPresenter<V, M> {
    }

    interface Listener extends IBaseListener {

    }

    abstract class Model<I extends Listener> extends BaseAbstractDataModel<I> {

        /**
         * Package-private, so only models in this package can extend it; the listener goes
         * straight to the base model.
         */
        Model(I i) {
            super(i);
        }
    }
}
