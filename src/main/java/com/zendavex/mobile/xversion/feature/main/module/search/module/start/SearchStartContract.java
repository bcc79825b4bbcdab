/*
 * Declares the MVP pieces of the search start page: the Dao makes the requests and reports through
 * Listener, the Model implements the same IDao requests for a listener, and the Presenter drives a
 * View with the results. The generic bounds tie them together, so a Dao's callback and a Model's
 * listener both accept Listener and a Presenter pairs a View with a Model.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.start;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.xversion.feature.main.module.search.module.associate.AssociateResponse;
import com.zendavex.mobile.xversion.feature.main.module.search.module.associate.Suggestion;
import com.zendavex.mobile.xversion.feature.main.module.search.module.start.adapter.SearchStartRankListAdapter;
import com.zendavex.mobile.xversion.feature.main.module.search.module.start.adapter.SearchStartRecordAdapter;
import com.zendavex.mobile.xversion.feature.main.module.search.module.start.bean.HintBean;
import com.zendavex.mobile.xversion.feature.main.module.search.module.start.bean.SearchStartBean;
import com.zalteren.agile.base.framework.IBaseListener;
import com.zalteren.agile.base.model.BaseAbstractDataModel;
import com.zalteren.agile.base.model.dao.framework.callback.remote.DaoRetrofitCallback;
import com.zalteren.agile.base.model.dao.remote.BaseAbstractRetrofitDao;
import com.zalteren.agile.base.presenter.BaseAbstractDataPresenter;
import com.zalteren.agile.base.view.IBaseDataView;

import java.util.List;
import java.util.Map;

/**
 * 搜索起始页契约类
 */
interface SearchStartContract {

    /**
     * Requests shared by Dao and Model: the start page's data (hint, hot words, ranks) and the
     * words associated with what has been typed.
     */
    interface IDao {
        void requestSearchStartData();

        void requestSearchAssociate(@NonNull Map<String, String> paramMap);
    }

    /**
     * SearchStartDao calls onGetSearchAssociateSuccess only when suggestions are present, and
     * sends a start page without datas to onFailure instead of onGetSearchStartPageDataSuccess.
     */
    interface Listener extends IBaseListener {
        void onGetSearchAssociateSuccess(@NonNull AssociateResponse response);

        void onGetSearchStartPageDataSuccess(@NonNull SearchStartBean result);
    }

    interface View<P extends Presenter<?, ?>> extends IBaseDataView<P> {
        void initSearchStartData(List<SearchStartRecordAdapter.AdapterItem> recordItem,
                                 List<SearchStartRankListAdapter.AdapterItem> rankItem);

        void showSearchAssociate(@NonNull List<Suggestion> suggestions);

        void startSearchResultPage(@NonNull String keyWord);

        void updateSearchHint(@NonNull HintBean hintBean);

        void updateSearchHistory();
    }

    /**
     * Only the callback type is fixed here; each request method from IDao is left to the concrete
     * Dao.
     */
    abstract class Dao<C extends DaoRetrofitCallback<Listener>> extends BaseAbstractRetrofitDao<C> implements IDao {

        Dao(@NonNull C daoCallback) {
            super(daoCallback);
        }
    }

    abstract class Model<I extends Listener> extends BaseAbstractDataModel<I> implements IDao {

        Model(I listener) {
            super(listener);
        }
    }

    abstract class Presenter<V extends View<?>, M extends Model<?>> extends BaseAbstractDataPresenter<V, M> {
        abstract void initModuleList(@Nullable RecyclerView rvList);

        /**
         * Takes just the typed word, while IDao.requestSearchAssociate takes a parameter map, so a
         * map has to be built from the word before the Dao is called.
         */
        abstract void requestSearchAssociate(@NonNull String keyWord);

        abstract void requestSearchStartPageData();
    }
}
