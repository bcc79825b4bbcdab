/*
 * Declares the personal-centre screen's contract for a model-view-presenter layering. DataSource
 * lists the request operations, Listener receives their results, and View shows the loaded data.
 * Presenter, Model and PersonalDao are abstract bases that tie these roles to the framework base
 * classes through generic bounds.
 */
package com.zendavex.mobile.home.personal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.http.bean.LikeDataResponse;
import com.zendavex.mobile.home.personal.adapter.PersonalBrandAdapter;
import com.zendavex.mobile.home.personal.adapter.PersonalConsumptionAdapter;
import com.zendavex.mobile.home.personal.adapter.PersonalFunctionAdapter;
import com.zendavex.mobile.home.personal.bean.AdvInfoBean;
import com.zendavex.mobile.home.personal.bean.GvipInfoBean;
import com.zendavex.mobile.home.personal.bean.PersonalInfoBean;
import com.zendavex.mobile.home.personal.bean.PromosBean;
import com.zendavex.mobile.xversion.data.bean.HomepageModuleDataBean;
import com.zalteren.agile.base.framework.IBaseListener;
import com.zalteren.agile.base.model.BaseAbstractDataModel;
import com.zalteren.agile.base.model.dao.framework.callback.remote.DaoRetrofitCallback;
import com.zalteren.agile.base.model.dao.remote.BaseAbstractRetrofitDao;
import com.zalteren.agile.base.presenter.BaseAbstractDataPresenter;
import com.zalteren.agile.base.view.IBaseDataView;

import java.util.List;
import java.util.Map;

/**
 * 个人中心契约类
 *
 */

interface PersonalContract {

    /**
     * Model and PersonalDao both implement this, so they expose the same request signatures.
     */
    interface DataSource {
        void requestAdvInfo(@NonNull Map<String, String> paramMap);

        /**
         * Unlike the map-based requests, memberId carries no non-null annotation.
         */
        void requestPersonalData(String memberId);

        void requestHomepageModules(@NonNull Map<String, String> paramMap);
    }

    interface Listener extends IBaseListener {
        void onPersonalInfoSuccess(@NonNull PersonalInfoBean data);

        void onHomepageModulesSuccess(@NonNull List<HomepageModuleDataBean> cardDataList);

        void onAdvInfoSuccess(@NonNull AdvInfoBean.AdvInfo data);

    }

    /**
     * The wildcard bounds let View and Presenter refer to each other's types without fixing
     * concrete classes.
     */
    interface View<P extends Presenter<?, ?>> extends IBaseDataView<P> {
        void hideLoadingView();

        void showAdvInfo(@NonNull AdvInfoBean.AdvInfo boot);


        /**
         * All sections arrive in one call, and no parameter is annotated, so nullability is left
         * to implementations.
         */
        void showPersonalData(GvipInfoBean gvipInfo, List<PersonalConsumptionAdapter.ConsumptionItem> consumptionDatas, PromosBean promos, List<PersonalFunctionAdapter.FunctionItem> functionDatas, List<PersonalBrandAdapter.BrandItem> brandDatas, LikeDataResponse.FootImg footImg);

    }

    abstract class Presenter<V extends View<?>, M extends Model<?>> extends BaseAbstractDataPresenter<V, M> {

        abstract void requestPersonalInfo();

        abstract void requestHomepageModules();

        abstract void requestAdvInfo();
        /**
         * Implementations must accept a null RecyclerView.
         */
        abstract void initModuleList(@Nullable RecyclerView rvModule);

    }

    abstract class Model<I extends Listener> extends BaseAbstractDataModel<I> implements DataSource {

        /**
         * The constructor is package-private, so concrete models must live in this package. It
         * hands the listener to the base model.
         */
        Model(I listener) {
            super(listener);
        }
    }

    /**
     * The callback type is bounded to Listener, the same callbacks the model side uses.
     */
    abstract class PersonalDao<C extends DaoRetrofitCallback<Listener>> extends BaseAbstractRetrofitDao<C> implements DataSource {

        PersonalDao(@NonNull C daoCallback) {
            super(daoCallback);
        }
    }
}
