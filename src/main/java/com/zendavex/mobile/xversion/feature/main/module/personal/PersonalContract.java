/*
 * Declares the contract for the personal page: an abstract Presenter bound to a View and a Model,
 * a Listener for load results, and a data-source interface. Both Model and the Retrofit-based
 * PersonalDao implement PersonalDataSource, which takes request parameters for homepage modules,
 * personal info and ads. Results come back through Listener callbacks with non-null module lists,
 * personal info or an ad. The presenter reacts to these by calling the View's show and reset
 * methods. Failures reach the listener through onFailure, declared in IBaseListener.
 */
package com.zendavex.mobile.xversion.feature.main.module.personal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.http.bean.LikeDataResponse;
import com.zendavex.mobile.xversion.data.bean.HomepageModuleDataBean;
import com.zendavex.mobile.home.personal.adapter.PersonalBrandAdapter;
import com.zendavex.mobile.home.personal.adapter.PersonalConsumptionAdapter;
import com.zendavex.mobile.home.personal.adapter.PersonalFunctionAdapter;
import com.zendavex.mobile.home.personal.bean.AdvInfoBean;
import com.zendavex.mobile.home.personal.bean.GvipInfoBean;
import com.zendavex.mobile.home.personal.bean.PersonalInfoBean;
import com.zendavex.mobile.home.personal.bean.PromosBean;
import com.zalteren.agile.base.framework.IBaseListener;
import com.zalteren.agile.base.model.BaseAbstractDataModel;
import com.zalteren.agile.base.model.dao.framework.callback.remote.DaoRetrofitCallback;
import com.zalteren.agile.base.model.dao.remote.BaseAbstractRetrofitDao;
import com.zalteren.agile.base.presenter.BaseAbstractDataPresenter;
import com.zalteren.agile.base.view.IBaseDataView;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc   : 个人Contract类
 * </pre>
 */
interface PersonalContract {

    /**
     * Ties the View and Model type parameters together so a concrete presenter works with one View
     * and one Model of this contract. Its four abstract methods are package-private and are meant
     * to be overridden inside this package.
     */
    abstract class Presenter<V extends View<?>, M extends Model<?>> extends BaseAbstractDataPresenter<V, M> {

        /**
         * 请求个人数据
         */
        abstract void requestPersonalData();

        /**
         * 以默认请求类型请求个人数据
         */
        abstract void requestPersonalDataDefault();

        /**
         * 请求广告数据
         */
        abstract void requestAdvInfo();

        /**
         * 初始化模块列表
         * @param rvList recycler view
         */
        abstract void initModuleList(@Nullable RecyclerView rvList);
    }

    /**
     * Model层
     */
    public abstract class Model<I extends Listener> extends BaseAbstractDataModel<I> implements PersonalDataSource {

        /**
         * The listener is handed to the base model, which keeps it as the single receiver of every
         * result and failure this model reports.
         */
        Model(I listener) {
            super(listener);
        }
    }

    /**
     * Every list passed to showPersonalInfo is already wrapped in the matching adapter item type,
     * so the view only binds it and does not convert data beans.
     */
    interface View<P extends Presenter<?,?>> extends IBaseDataView<P> {

        /**
         * 展示个人信息
         *
	     * @param gvipInfo         会员信息
	     * @param consumptionItems 消费项
	     * @param promosBean       促销信息
	     * @param functionItems    功能项
	     * @param brandItems       品牌项
	     * @param footImg          底部图片
	     */
        void showPersonalInfo(GvipInfoBean gvipInfo, List<PersonalConsumptionAdapter.ConsumptionItem> consumptionItems, PromosBean promosBean,
					List<PersonalFunctionAdapter.FunctionItem> functionItems, List<PersonalBrandAdapter.BrandItem> brandItems, LikeDataResponse.FootImg footImg);

        /**
         * 展示广告信息
         *
         * @param adv 广告实体
         */
        void showAdvInfo(@NonNull AdvInfoBean.AdvInfo adv);

        /**
         * 恢复到初始状态
         */
        void resetView();
    }

    /**
     * Each success callback receives non-null data, so an implementation does not need to check
     * the argument for null.
     */
    interface Listener extends IBaseListener {

        /**
         * 模块数据获取成功
         * @param moduleDataBeanList
         */
        void onModuleListLoaded(@NonNull List<HomepageModuleDataBean> moduleDataBeanList);

        /**
         * 用户信息加载完成
         * @param bean
         */
        void onPersonalInfoLoaded(@NonNull PersonalInfoBean bean);

        /**
         * 广告数据获取成功
         * @param adv
         */
        void onAdvLoaded(@NonNull AdvInfoBean.AdvInfo adv);
    }


    /**
     * {@link BaseAbstractRetrofitDao}
     */
    abstract class PersonalDao<C extends DaoRetrofitCallback<Listener>> extends BaseAbstractRetrofitDao<C>
            implements PersonalDataSource {
        /**
         * The callback type is fixed to a DaoRetrofitCallback that reports to this contract's
         * Listener, so Dao responses take the same path as Model results.
         */
        PersonalDao(@NonNull C callback) {
            super(callback);
        }
    }

    /**
     * 个人中心数据源
     */
    interface PersonalDataSource {
        /**
         * 获取首页模块数据
         */
        void requestHomepageModules(@NonNull Map<String, String> params);
		
		/**
		 * 请求个人相关信息
		 * @param params 请求参数
		 */
		void requestPersonalInfo(@NonNull Map<String, String> params);
        /**
         * 请求相关广告信息
         * @param params 请求参数
         */
        void requestAdvInfo(String params);
    }

}
