/*
 * Groups the search filter screen's types under the base framework's view, presenter and model
 * pattern. Listener, IDao and View add no members of their own. Presenter declares the three calls
 * the dialog makes: build the preset grids, read the current bounds, and blank them. Model and Dao
 * only forward a listener or callback to their base constructors, and the generic bounds tie each
 * View to a Presenter.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.filter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalteren.agile.base.framework.IBaseListener;
import com.zalteren.agile.base.model.BaseAbstractDataModel;
import com.zalteren.agile.base.model.dao.framework.callback.remote.DaoRetrofitCallback;
import com.zalteren.agile.base.model.dao.remote.BaseAbstractRetrofitDao;
import com.zalteren.agile.base.presenter.BaseAbstractDataPresenter;
import com.zalteren.agile.base.view.IBaseDataView;

@SuppressWarnings({"rawtypes", "unchecked"})
interface SearchFilterContract {
    interface Listener extends IBaseListener{
    
    }

    interface IDao{
    
    }

    interface View<P extends Presenter<?, ?>> extends IBaseDataView<P>{
    
    }

    abstract class Presenter<V extends View<?>, M extends Model<?>> extends BaseAbstractDataPresenter<V, M>{
        abstract void initSection(@NonNull RecyclerView rvPrice, @NonNull RecyclerView rvPoint);
        abstract SearchFilterBean getSearchFilterBean();
        /**
         * Blanks the bounds only; the dialog clears its inputs and grid highlights itself.
         */
        abstract void resetSearchFilterBean();//重置
    }

    abstract class Model<I extends Listener> extends BaseAbstractDataModel<I> implements IDao {
        Model(I l){
            super(l);
        }
    
    }

    abstract class Dao<C extends DaoRetrofitCallback<Listener>> extends BaseAbstractRetrofitDao<C> implements IDao{
        Dao(@NonNull C c){
            super(c);
        }
    }
}
