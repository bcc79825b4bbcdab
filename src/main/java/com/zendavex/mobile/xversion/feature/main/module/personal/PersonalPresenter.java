/*
 * Turns personal-page data into view calls and remembers the user's homepage module order between
 * runs. Each request method builds a parameter object and passes it to requestWithParamsInfo.
 * Results come back through the Listener created in initModel. Loaded modules are merged with the
 * order cached in shared preferences, and the merged order is written back. Personal info is
 * wrapped into adapter items and shown. Ads and failures are passed to the view. initModuleList
 * only builds the fixed skeleton of the list. The data callbacks fill it later.
 */
package com.zendavex.mobile.xversion.feature.main.module.personal;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.CryptoUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.entity.TabItem;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.UserCard;
import com.zendavex.mobile.xversion.data.bean.HomepageModuleDataBean;
import com.zendavex.mobile.xversion.feature.main.module.homepage.container.AppVersionParamsInfo;
import com.zendavex.mobile.home.personal.adapter.PersonalBrandAdapter;
import com.zendavex.mobile.home.personal.adapter.PersonalConsumptionAdapter;
import com.zendavex.mobile.home.personal.adapter.PersonalFunctionAdapter;
import com.zendavex.mobile.home.personal.bean.AdvInfoBean;
import com.zendavex.mobile.home.personal.bean.GvipInfoBean;
import com.zendavex.mobile.home.personal.bean.IconBean;
import com.zendavex.mobile.home.personal.bean.PersonalInfoBean;
import com.zendavex.mobile.home.personal.bean.PersonalParamsInfo;
import com.zendavex.mobile.home.personal.bean.PromosBean;
import com.zalteren.agile.data.bean.ErrorInfo;
import com.zalteren.agile.feature.json.JsonManagerProvider;
import com.zalteren.agile.util.AppUtils;
import com.zalteren.agile.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 个人Presenter类
 * </pre>
 */
class PersonalPresenter extends PersonalContract.Presenter<PersonalContract.View<?>, PersonalContract.Model<?>> {

	static final int TYPE_FIRST = 0;
	static final int TYPE_SECOND = 1;
	static final int TYPE_THIRD = 2;
	//标识是否展示内购入口
	private boolean hasInnerCard = false;

    /**
     * Orders fresh modules by the cached order, then appends fresh modules the cache does not
     * know. Example: fresh ids A, B, C and cached ids C, A, D give tabs C, A, B. D is dropped
     * because it has no fresh match. B is appended after the ordered part.
     */
    @NonNull
    private List<TabItem> buildTabItems(@NonNull List<HomepageModuleDataBean> moduleDataBeanList, List<HomepageModuleDataBean> moduleList) {
        List<TabItem> tabItemList = new ArrayList<>();
        List<TabItem> excessList = new ArrayList<>();
        // With no cache, or an empty one, this pass adds nothing and every tab comes from the
        // second pass in server order.
        if(moduleList != null && !moduleList.isEmpty()){
            for(HomepageModuleDataBean resultBean : moduleList){
                if(resultBean != null){
                    for (HomepageModuleDataBean moduleDataBean : moduleDataBeanList) {
                        if (resultBean.getId().equals(moduleDataBean.getId())) {
                            TabItem tabItem = new TabItem.Builder().setName(moduleDataBean.getTitle()).setExtra(moduleDataBean).build();
                            tabItemList.add(tabItem);
                            // Stops at the first fresh module with this id, so each cached entry
                            // yields at most one tab.
                            break;
                        }
                    }
                }
            }
        }
        // Keeps the server's order for modules whose id does not appear anywhere in the cached
        // list.
        for (HomepageModuleDataBean moduleDataBean : moduleDataBeanList) {
            if(moduleDataBean != null){
                boolean isExcess = true;
                if(moduleList != null && !moduleList.isEmpty()){
                    for (HomepageModuleDataBean resultBean : moduleList) {
                        if (moduleDataBean.getId().equals(resultBean.getId())) {
                            isExcess = false;
                            break;
                        }
                    }
                }
                if (isExcess) {
                    TabItem tabItem = new TabItem.Builder().setName(moduleDataBean.getTitle()).setExtra(moduleDataBean).build();
                    excessList.add(tabItem);
                }
            }
        }
        tabItemList.addAll(excessList);
        return tabItemList;
    }

    /**
     * Reads the JSON that saveModuleOrder writes under the same preference file and key. A missing
     * or empty value returns null rather than parsing.
     */
    @Nullable
    private List<HomepageModuleDataBean> getCachedModuleList() {
        String cacheJson = SharedPreferencesUtils.getString(GEApplication.getInstance(), "PREF_homepage_config",
                "MAP_homepage_sorted_module_info", "");
        return !StringUtils.isEmpty(cacheJson) ? JsonManagerProvider.getInstance().getListFromJson(cacheJson, HomepageModuleDataBean.class) : null;
    }

    @Override
    void requestPersonalData(){
		LoginToken loginToken = GEApplication.getInstance().getToken();
		String mobile = "";
        // The member id is the encrypted mobile number, or the empty string when there is no token
        // or the token has no mobile number.
        if(loginToken!=null&&loginToken.getMobile()!=null){
        	mobile = CryptoUtils.encrypt(loginToken.getMobile());
        }
		PersonalParamsInfo paramsInfo = new PersonalParamsInfo();
		paramsInfo.setMemberId(mobile);
		// Same parameters as requestPersonalDataDefault apart from the request type, which is 2
		// here and 0 there.
		paramsInfo.setRequestType(2);
		requestWithParamsInfo(paramsInfo);
	}

	@Override
	void requestPersonalDataDefault(){
        LoginToken loginToken = GEApplication.getInstance().getToken();
        String mobile = "";
        if(loginToken!=null&&loginToken.getMobile()!=null){
            mobile = CryptoUtils.encrypt(loginToken.getMobile());
        }
        PersonalParamsInfo paramsInfo = new PersonalParamsInfo();
        paramsInfo.setMemberId(mobile);
        paramsInfo.setRequestType(0);
        requestWithParamsInfo(paramsInfo);
    }

    @Override
    void requestAdvInfo() {
        // The ad request carries only the app version name and request type 1. It reports through
        // onAdvLoaded or onFailure.
        AppVersionParamsInfo appVersionParamsInfo = new AppVersionParamsInfo();
        appVersionParamsInfo.setAppVersion(AppUtils.getAppVersionName());
        appVersionParamsInfo.setRequestType(1);
        requestWithParamsInfo(appVersionParamsInfo);
    }

	@Override
	void initModuleList(@Nullable RecyclerView rvList) {
		// Returns quietly, leaving the list without an adapter, when there is no list or no
		// context.
		if (rvList == null) return;
		Context context = mViewRef.get().getCurrentContext();
		if (context == null) return;
		rvList.setLayoutManager(new LinearLayoutManager(context));
		List<PersonalModuleAdapter.ModuleItem> list = new ArrayList<>();

		// Eight module slots in a fixed display order. The top item starts with an empty list, so
		// the skeleton shows before any data arrives.
		list.add(new PersonalModuleAdapter.TopModuleItem(new ArrayList<>()));
		list.add(new PersonalModuleAdapter.ServiceModuleItem());
		list.add(new PersonalModuleAdapter.PromoModuleItem());
		list.add(new PersonalModuleAdapter.ConsumptionModuleItem());
		list.add(new PersonalModuleAdapter.UserCardModuleItem());
		list.add(new PersonalModuleAdapter.FunctionModuleItem());
		list.add(new PersonalModuleAdapter.BrandModuleItem());
		list.add(new PersonalModuleAdapter.FootModuleItem());
		rvList.setAdapter(new PersonalModuleAdapter(list));
	}

    @Override
    protected void disconnectNetwork() {
    	//do nothing
    }

    @Override
    protected void release() {
		//do nothing
    }

    @Nullable
    @Override
    public PersonalContract.Model<?> initModel() {
        return new PersonalModel(new PersonalContract.Listener() {

            @Override
            public void onModuleListLoaded(@NonNull List<HomepageModuleDataBean> moduleDataBeanList) {
                // Unlike the other callbacks, this one does not dismiss the status view. It
                // persists the merged order, so the next load uses it as the cache.
                if (checkViewRefIsNull())
                    return;
                List<TabItem> tabItemList = buildTabItems(moduleDataBeanList, getCachedModuleList());
                saveModuleOrder(tabItemList);
            }

            @Override
            public void onPersonalInfoLoaded(@NonNull PersonalInfoBean bean) {
            	// Dismissed ahead of the view check, so it runs even when the view reference is
            	// gone.
            	dismissStatusView();
                if (checkViewRefIsNull())
                    return;
				// Resets the view before showing data so that values from an earlier load do not
				// remain.
				mViewRef.get().resetView();
				GvipInfoBean gvipInfo = bean.getGvip_info();
				List<PersonalConsumptionAdapter.ConsumptionItem> consumptionItems = new ArrayList<>();
				PromosBean promosBean = bean.getPromos();
				List<PersonalFunctionAdapter.FunctionItem> functionItems = new ArrayList<>();
				List<PersonalBrandAdapter.BrandItem> brandItems = new ArrayList<>();
				List<IconBean> consumptions = bean.getMy_deal();
				// Consumption, function and brand items keep the server's order, one adapter item
				// per IconBean.
				for(IconBean iconBean : consumptions){
					consumptionItems.add(new PersonalConsumptionAdapter.ConsumptionItem(iconBean));
				}
				List<IconBean> functions = bean.getMy_service();
				for(IconBean iconBean : functions){
					functionItems.add(new PersonalFunctionAdapter.FunctionItem(iconBean));
				}
				//是否增加内购入口
				hasInnerCard = false;
				if (GEApplication.getInstance().getCardList() != null) {
					for (UserCard card : GEApplication.getInstance().getCardList()) {
						if ("1".equals(card.getHasInner())) {
							hasInnerCard = true;
						}
					}
				}

				// The local purchase-password entry always goes after the server's function items
				// and needs login.
				if (hasInnerCard) {
					IconBean iconBean = new IconBean();
					iconBean.setLocalImg(R.mipmap.icon_purchase_password);
					iconBean.setUrl("https://go.mall.example/user/neigou_reset");
					iconBean.setUrlType("0");
					iconBean.setNeedlogin("1");
					iconBean.setInternalStaff(true);
					iconBean.setName("内购密码");
					functionItems.add(new PersonalFunctionAdapter.FunctionItem(iconBean));
				}

				List<IconBean> brands = bean.getMy_brands();
				for(IconBean iconBean : brands){
					brandItems.add(new PersonalBrandAdapter.BrandItem(iconBean));
				}
				mViewRef.get().showPersonalInfo(gvipInfo, consumptionItems, promosBean, functionItems, brandItems, bean.getFoot_img());
            }

            @Override
            public void onAdvLoaded(@NonNull AdvInfoBean.AdvInfo adv) {
                dismissStatusView();
                if (checkViewRefIsNull()) {
                    return;
                }
                mViewRef.get().showAdvInfo(adv);
            }

            // Failures show a toast only while a view is attached. The status view is cleared
            // either way.
            @Override
            public void onFailure(@NonNull ErrorInfo errorInfo) {
            	dismissStatusView();
            	if (checkViewRefIsNull()) return;
				showToast(errorInfo);
            }
        });
    }

	/**
	 * Tabs whose extra is not a HomepageModuleDataBean are skipped. The rest are stored as JSON in
	 * tab order, replacing the previous order that getCachedModuleList reads.
	 */
	void saveModuleOrder(@NonNull List<TabItem> tabList) {
		List<HomepageModuleDataBean> moduleList = new ArrayList<>(tabList.size());
		for (TabItem item : tabList) {
			if (item.getExtra() instanceof HomepageModuleDataBean)
				moduleList.add((HomepageModuleDataBean) item.getExtra());
		}
		SharedPreferencesUtils.putString(GEApplication.getInstance(), "PREF_homepage_config",
				"MAP_homepage_sorted_module_info", JsonManagerProvider.getInstance().getJsonString(moduleList));
	}
}
