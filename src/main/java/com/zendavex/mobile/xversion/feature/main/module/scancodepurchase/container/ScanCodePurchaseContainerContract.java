/*
 * Links the view, presenter, model and listener types of one screen through generic bounds, so
 * that each type can only be paired with the others declared here.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container;

import com.zalteren.agile.base.framework.IBaseListener;
import com.zalteren.agile.base.model.BaseAbstractDataModel;
import com.zalteren.agile.base.presenter.BaseAbstractDataPresenter;
import com.zalteren.agile.base.view.IBaseDataView;

/**
 * <pre>
 *   desc  : 扫码购物容器MVP契约类。
 * </pre>
 */
interface ScanCodePurchaseContainerContract {

    interface View<P extends Presenter<?, ?>> extends IBaseDataView<P> {
    }

    abstract class Presenter<V extends View<?>, M extends Model<?>>
            extends BaseAbstractDataPresenter<V, M> {

    }

    abstract class Model<I extends Listener> extends BaseAbstractDataModel<I> {

        /**
         * The constructor is package-private, so only models in this package can extend it.
         */
        Model(I listener) {
            super(listener);
        }
    }

    interface Listener extends IBaseListener {

    }
}
