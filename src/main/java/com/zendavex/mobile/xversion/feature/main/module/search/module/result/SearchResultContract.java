/*
 * Declares the layered contract for the search result screen. The presenter asks a model, the
 * model delegates to a DAO, and results come back through Listener callbacks. Model and Dao both
 * implement IDao, so the same four request methods exist at both layers, and the model forwards
 * parameter maps to its DAO. Generic bounds tie each layer to its partner: View is bound to a
 * Presenter, Presenter to a View and a Model, and Dao to a Retrofit callback that carries a
 * Listener.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.result;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.xversion.feature.main.module.search.module.associate.AssociateResponse;
import com.zendavex.mobile.xversion.feature.main.module.search.module.associate.LabelResponse;
import com.zendavex.mobile.xversion.feature.main.module.search.module.associate.Suggestion;
import com.zendavex.mobile.xversion.feature.main.module.search.module.result.adapter.SearchResultGoodsGridAdapter;
import com.zendavex.mobile.xversion.feature.main.module.search.module.result.adapter.SearchResultGoodsLinearAdapter;
import com.zendavex.mobile.xversion.feature.main.module.search.module.result.bean.RecoverError;
import com.zendavex.mobile.xversion.feature.main.module.search.module.result.bean.SearchResultRequest;
import com.zendavex.mobile.xversion.feature.main.module.search.module.result.bean.SearchResultResponse;
import com.zendavex.mobile.xversion.feature.main.module.search.module.result.bean.SearchResultShopBean;
import com.zalteren.agile.base.framework.IBaseListener;
import com.zalteren.agile.base.model.BaseAbstractDataModel;
import com.zalteren.agile.base.model.dao.framework.callback.remote.DaoRetrofitCallback;
import com.zalteren.agile.base.model.dao.remote.BaseAbstractRetrofitDao;
import com.zalteren.agile.base.presenter.BaseAbstractDataPresenter;
import com.zalteren.agile.base.view.IBaseDataView;

import java.util.List;
import java.util.Map;

/**
 * 搜索结果契约类
 */
interface SearchResultContract {

    /**
     * Network requests take string parameter maps that are already built. requestSearchLabel takes
     * none because its argument is fixed inside SearchResultDao.
     */
    interface IDao {
        void requestSearchResultData(@NonNull Map<String, String> paramMap);
        void requestReportData(@NonNull Map<String, String> paramMap);
        void requestSearchAssociate(@NonNull Map<String, String> paramMap);
        void requestSearchLabel();
    }

    /**
     * There is one success callback per kind of payload. Failures reach the listener through the
     * onFailure that SearchResultDao calls on it.
     */
    interface Listener extends IBaseListener {
        void onGetSearchResultShopDataSuccess(@NonNull SearchResultShopBean data);
        void onGetSearchResultGoodsDataSuccess(@NonNull SearchResultResponse data);
        void onGetSearchResultRecoverErrorSuccess(@NonNull RecoverError data);
        void onGetSearchAssociateSuccess(@NonNull AssociateResponse data);
        void onGetSearchLabelSuccess(@NonNull LabelResponse data);
    }

    interface View<P extends Presenter<?, ?>> extends IBaseDataView<P> {
        void updateSearchResultShopData(@NonNull SearchResultShopBean data);
        /**
         * Goods arrive already converted for both a grid and a linear list, so either layout can
         * be filled from one result.
         */
        void updateSearchResultGoodsData(List<SearchResultGoodsGridAdapter.AdapterItem> gridItems, List<SearchResultGoodsLinearAdapter.AdapterItem> linearItems);
        void updateSearchResultRecoverErrorData(@NonNull RecoverError data);
        void showSearchLabel(List<LabelResponse.LabelItem> labels);
        void showSearchFilterPage();
        /**
         * Takes the company number and the is_gemart flag as a String and a boolean, whereas the
         * request bean carries is_gemart as a String.
         */
        void hideShopModule(@NonNull String company_no, boolean is_gemart);
        void showSearchAssociate(@NonNull List<Suggestion> suggestions);
    }

    /**
     * Base for DAOs whose Retrofit callback hands back a Listener. The constructor is
     * package-private, so subclasses must live in this package.
     */
    abstract class Dao<C extends DaoRetrofitCallback<Listener>> extends BaseAbstractRetrofitDao<C> implements IDao {

        Dao(@NonNull C daoCallback) {
            super(daoCallback);
        }
    }

    /**
     * Model base that both receives a Listener and exposes the IDao requests, so a presenter can
     * call the same request names on it that the DAO implements.
     */
    abstract class Model<I extends Listener> extends BaseAbstractDataModel<I> implements IDao {

        Model(I listener) {
            super(listener);
        }
    }

    /**
     * Operations the view calls. requestSearchResultPageData takes a request bean plus an
     * isRequestAll flag, and requestSearchAssociate takes a raw keyword, leaving parameter-map
     * building to the model.
     */
    abstract class Presenter<V extends View<?>, M extends Model<?>> extends BaseAbstractDataPresenter<V, M> {
        abstract void initModuleList(@NonNull RecyclerView gridRecyclerView, @NonNull RecyclerView linearRecyclerView);

        abstract void requestSearchResultPageData(@NonNull SearchResultRequest searchResultRequest, boolean isRequestAll);

        abstract void requestSearchLabel();

        abstract void requestSearchAssociate(@NonNull String keyword);
    }
}
