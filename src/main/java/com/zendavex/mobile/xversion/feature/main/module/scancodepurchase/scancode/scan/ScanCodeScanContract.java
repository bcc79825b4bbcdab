/*
 * Declares the roles of the barcode scanning screen. The presenter takes a scan result that may be
 * null and can put a left drawable on a text view. The view can dismiss its dialog and show a
 * message for a code. Listener and model add nothing to the framework bases.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.scancode.scan;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.zalteren.agile.base.framework.IBaseListener;
import com.zalteren.agile.base.model.BaseAbstractDataModel;
import com.zalteren.agile.base.presenter.BaseAbstractDataPresenter;
import com.zalteren.agile.base.view.IBaseDataView;

interface ScanCodeScanContract {

    interface View<P extends Presenter<?, ?>> extends IBaseDataView<P> {

        void dismissDialog();

        void showMessage(@NonNull String code);
    }

    abstract class Presenter<V extends View<?>, M extends Model<?>> extends BaseAbstractDataPresenter<V, M> {

        /**
         * Context and text view may be null, so implementations must cope when either is missing;
         * the id must be a drawable resource.
         */
        abstract void setDrawableForTextView(@Nullable Context context, @Nullable AppCompatTextView textView, @DrawableRes int leftDrawableId);

        /**
         * The result may be null, so implementations must check it before calling showMessage,
         * which needs a non-null code.
         */
        abstract void handleScanResult(@Nullable String result);
    }

    interface Listener extends IBaseListener {

    }

    abstract class Model<I extends Listener> extends BaseAbstractDataModel<I> {

        Model(I i) {
            // Package-private; the listener passes straight to the base model.
            super(i);
        }
    }
}
