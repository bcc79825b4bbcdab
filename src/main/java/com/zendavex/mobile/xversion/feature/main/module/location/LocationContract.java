/*
 * Declares the MVP roles for the location screen. The View receives store lists and the chosen
 * store, while the Presenter binds the region and info lists, loads stores and maps city and store
 * data. Model and StoreRetrofitDao share the Reloadable reload hook, and Listener carries the
 * callback for loaded concern stores. The interface is package-private and Presenter's abstract
 * methods have package access, so implementations must live in this package.
 */
package com.zendavex.mobile.xversion.feature.main.module.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleCityStoreBean;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreInfoBean;
import com.zalteren.agile.base.framework.IBaseListener;
import com.zalteren.agile.base.model.BaseAbstractDataModel;
import com.zalteren.agile.base.model.dao.framework.callback.remote.DaoRetrofitCallback;
import com.zalteren.agile.base.model.dao.remote.BaseAbstractRetrofitDao;
import com.zalteren.agile.base.presenter.BaseAbstractDataPresenter;
import com.zalteren.agile.base.view.IBaseDataView;

import java.util.List;

/**
 * 定位模块MVP类
 */
interface LocationContract {

    /**
     * The type parameter ties a view to its presenter type; LocationActivity uses wildcards for
     * both.
     */
    interface View<P extends Presenter<?, ?>> extends IBaseDataView<P> {

        /**
         * 更新定位信息列表
         *
         * @param hasHeaderItem 是否添加头部条目
         * @param infoBeans     门店列表
         */
        void updateLocationInfoList(boolean hasHeaderItem, @NonNull List<HomepageModuleStoreInfoBean> infoBeans);

        /**
         * 获取已选中门店
         *
         * @param selectedStore 选中门店信息
         */
        void getSelectedStore(@NonNull HomepageModuleStoreInfoBean selectedStore);

        /**
         * 添加关注的门店
         *
         * @param storeBeans 要添加的关注门店
         */
        void addConcernStoreItem(@NonNull List<MallEntity> storeBeans);

        /**
         * 提示无地址信息
         */
        void showNoRegion();
    }

    /**
     * Generic over its view and model so that implementations fix both types. LocationActivity
     * iterates the getCityStores result directly for type "1", so that method must return a list,
     * empty if there is nothing to show.
     */
    abstract class Presenter<V extends View<?>, M extends Model<?>> extends BaseAbstractDataPresenter<V, M> {

        /**
         * 获取门店列表
         *
         * @param cityId 城市id
         * @param stores 门店列表
         * @return 门店列表
         */
        abstract
        @NonNull
        List<HomepageModuleStoreInfoBean> getStoreInfos(@NonNull String cityId,
                                                        @NonNull List<MallEntity> stores);

        /**
         * 获取门店列表
         *
         * @param moduleType 模块类型
         * @return 门店列表
         */
        abstract
        @NonNull
        List<HomepageModuleCityStoreBean> getCityStores(@NonNull String moduleType);

        /**
         * 绑定RecyclerView
         *
         * @param regionRv 区域列表
         * @param infoRv   信息列表
         * @param from     模块类型
         */
        abstract void bindRecyclerViews(@Nullable RecyclerView regionRv,
                                        @Nullable RecyclerView infoRv,
                                        @NonNull String from);

        /**
         * 加载门店
         */
        abstract void loadStores();

    }

    /**
     * Shared by Model and StoreRetrofitDao so that either one can be asked to fetch again.
     */
    interface Reloadable {
        void reload();
    }

    /**
     * Extends the framework base listener with the concern-store callback.
     */
    interface Listener extends IBaseListener {
        /**
         * 已关注门店加载Callback方法
         *
         * @param storeBeans 加载的门店
         */
        void onConcernStoresLoaded(@NonNull List<MallEntity> storeBeans);
    }

    abstract class Model<I extends Listener> extends BaseAbstractDataModel<I> implements Reloadable {
        /**
         * Package-private constructor, so only subclasses in this package can build a model; the
         * listener is passed on to the base.
         */
        Model(I listener) {
            super(listener);
        }
    }

    /**
     * The callback type is bound to DaoRetrofitCallback of Listener, so the DAO reports to the
     * same listener interface that the model uses.
     */
    abstract class StoreRetrofitDao<C extends DaoRetrofitCallback<Listener>> extends BaseAbstractRetrofitDao<C>
            implements Reloadable {
        StoreRetrofitDao(@NonNull C callback) {
            super(callback);
        }
    }

}
