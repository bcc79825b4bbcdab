/*
 * Defines the MVP contract for the complaint and suggestion screen. The remote API is implemented
 * by both the DAO and the model bases, which report results through Listener. The presenter drives
 * the View interface, which SuggestionActivity implements. It binds the form adapter, loads the
 * type data and receives the collected submit params.
 */
package com.zendavex.mobile.xversion.feature.main.module.suggestion;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.xversion.feature.main.module.suggestion.adapter.SuggestionTypeAdapter;
import com.zendavex.mobile.xversion.feature.main.module.suggestion.bean.SuggestionSubmitParamsBean;
import com.zendavex.mobile.xversion.feature.main.module.suggestion.bean.SuggestionTypeDataBean;
import com.zalteren.agile.base.framework.IBaseListener;
import com.zalteren.agile.base.model.BaseAbstractDataModel;
import com.zalteren.agile.base.model.dao.framework.callback.remote.DaoRetrofitCallback;
import com.zalteren.agile.base.model.dao.remote.BaseAbstractRetrofitDao;
import com.zalteren.agile.base.presenter.BaseAbstractDataPresenter;
import com.zalteren.agile.base.view.IBaseDataView;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * 投诉与建议契约类
 */
public interface SuggestionContract {

    /**
     * Uses Retrofit parameter annotations for the multipart parts, the form fields and the images
     * part, but every method returns void.
     */
    interface SuggestionRemoteApi {
        void uploadParts(@PartMap Map<String, RequestBody> params);

        void uploadSuggestion(@FieldMap Map<String, String> params,
                              @Part("images") RequestBody file);

        void cancelRequests();
    }

    /**
     * Callbacks for a loaded shop number and for the loaded type list.
     */
    interface Listener extends IBaseListener {
        void onShopNoLoaded(@NonNull String shopNo);

        void onTypesLoaded(@NonNull List<SuggestionTypeDataBean> types);
    }

    /**
     * The constructor is package-private, so subclasses can only be created inside this package.
     */
    abstract class SuggestionDao<C extends DaoRetrofitCallback<Listener>>
            extends BaseAbstractRetrofitDao<C> implements SuggestionRemoteApi {

        SuggestionDao(@NonNull C callback) {
            super(callback);
        }
    }

    /**
     * Methods the presenter calls on the screen: picking a picture, clearing it, opening the shop
     * picker, filling types, closing the page and reading the current picture file.
     */
    interface View<P extends Presenter<?, ?>> extends IBaseDataView<P> {
        void startChoosePic();

        void setPicFileNull();

        void deletePic();

        void showCompanyConfigurePicker();

        void initTypeAdapter(@NonNull List<SuggestionTypeAdapter.SuggestionTypeItem> typeItems);

        void closePage();

        File getPicFile();
    }


    abstract class Model<I extends Listener> extends BaseAbstractDataModel<I>
            implements SuggestionRemoteApi {

        Model(I listener) {
            super(listener);
        }

    }

    /**
     * The abstract methods are package-private, so only a presenter in this package can implement
     * or call them.
     */
    abstract class Presenter<V extends View<?>, M extends Model<?>>
            extends BaseAbstractDataPresenter<V, M> {

        abstract void initData();

        abstract void bindAdapter(RecyclerView recyclerView, Activity context);

        abstract void loadTypeData();

        abstract void submitParams(@NonNull SuggestionSubmitParamsBean bean);

    }
}
