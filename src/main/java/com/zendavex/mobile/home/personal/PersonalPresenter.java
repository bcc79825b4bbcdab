/*
 * Drives the personal page: it issues three requests as typed params, lets PersonalModel fetch
 * them, and turns each result into calls on the attached view. Personal data becomes consumption,
 * function and brand item lists, with an extra purchase-password entry when a cached user card is
 * marked inner. Homepage modules are not shown here; they are merged with the order stored in
 * shared preferences and saved back. The listener built in initModel is the one path by which
 * results and failures reach the view.
 */
package com.zendavex.mobile.home.personal;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.entity.TabItem;
import com.zendavex.mobile.home.personal.adapter.PersonalBrandAdapter;
import com.zendavex.mobile.home.personal.adapter.PersonalConsumptionAdapter;
import com.zendavex.mobile.home.personal.adapter.PersonalFunctionAdapter;
import com.zendavex.mobile.home.personal.bean.AdvInfoBean;
import com.zendavex.mobile.home.personal.bean.GvipInfoBean;
import com.zendavex.mobile.home.personal.bean.IconBean;
import com.zendavex.mobile.home.personal.bean.PersonalInfoBean;
import com.zendavex.mobile.home.personal.bean.PersonalParamsInfo;
import com.zendavex.mobile.home.personal.bean.PromosBean;
import com.zendavex.mobile.service.response.entity.UserCard;
import com.zendavex.mobile.xversion.data.bean.HomepageModuleDataBean;
import com.zalteren.agile.data.bean.BaseParamsInfo;
import com.zalteren.agile.data.bean.ErrorInfo;
import com.zalteren.agile.feature.json.JsonManagerProvider;
import com.zalteren.agile.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

class PersonalPresenter extends PersonalContract.Presenter<PersonalContract.View<?>, PersonalContract.Model<?>> {

    static final int TYPE_FIRST = 0;

    static final int TYPE_SECOND = TYPE_FIRST + 1;

    static final int TYPE_THIRD = TYPE_SECOND + 1;

    /**
     * Static, so each presenter instance reassigns the same application reference in its
     * constructor.
     */
    protected static GEApplication app;

    /**
     * Recomputed on each personal-data load and read only inside that callback.
     */
    private boolean hasInnerCard = false;

    PersonalPresenter() {
        app = GEApplication.getInstance();
    }

    @Override
    protected void disconnectNetwork() {

    }

    @Override
    protected void release() {

    }

    @Override
    void requestAdvInfo() {
        String memberId = GEApplication.getInstance().getMemberIdSafe();
        PersonalParamsInfo personalParamsInfo = new PersonalParamsInfo();
        personalParamsInfo.setMemberId(memberId);
        // Type 2 selects the advert branch of PersonalModel.doRequest.
        personalParamsInfo.setRequestType(2);
        requestWithParamsInfo(personalParamsInfo);
    }

    @Override
    void requestPersonalInfo() {
        String memberId = GEApplication.getInstance().getMemberIdSafe();
        PersonalParamsInfo personalParamsInfo = new PersonalParamsInfo();
        personalParamsInfo.setMemberId(memberId);
        // Type 0 needs a PersonalParamsInfo because the model casts to it to read the member ID.
        personalParamsInfo.setRequestType(0);
        requestWithParamsInfo(personalParamsInfo);
    }

    @Override
    void requestHomepageModules() {
        BaseParamsInfo baseParamsInfo = new BaseParamsInfo();
        // Type 1 needs no member ID, so a plain BaseParamsInfo is enough; the model adds the app
        // version itself.
        baseParamsInfo.setRequestType(1);
        requestWithParamsInfo(baseParamsInfo);
    }

    @Override
    void initModuleList(@Nullable RecyclerView rvList) {
        if (rvList == null) return;
        // Precondition: a view must be attached, since mViewRef.get() is used here without the
        // checkViewRefIsNull guard the callbacks use.
        Context context = mViewRef.get().getCurrentContext();
        if (context == null) return;
        rvList.setLayoutManager(new LinearLayoutManager(context));
        // The order of this list is the on-screen order; the header starts with an empty list.
        List<PersonalModuleAdapter.ModuleItem> moduleItems = new ArrayList<>();
        moduleItems.add(new PersonalModuleAdapter.HeaderModule(new ArrayList<>()));
        moduleItems.add(new PersonalModuleAdapter.MemberBenefitsModule());
        moduleItems.add(new PersonalModuleAdapter.ConsumptionModule());
        moduleItems.add(new PersonalModuleAdapter.AdvModule());
        moduleItems.add(new PersonalModuleAdapter.PromosModule());
        moduleItems.add(new PersonalModuleAdapter.FunctionModule());
        moduleItems.add(new PersonalModuleAdapter.BrandModule());
        moduleItems.add(new PersonalModuleAdapter.FooterModule());
        rvList.setAdapter(new PersonalModuleAdapter(moduleItems));
    }

    @Nullable
    private List<HomepageModuleDataBean> getCachedModuleList() {
        // Reads the last saved module order as JSON; a missing or empty entry returns null rather
        // than an empty list, and mergeModuleTabs treats null as no cache.
        String result =
                SharedPreferencesUtils.getString(GEApplication.getInstance(), "PREF_homepage_config",
                        "MAP_homepage_sorted_module_info", "");

        if (StringUtils.isEmpty(result)) {
            return null;
        }
        return JsonManagerProvider.getInstance().getListFromJson(result, HomepageModuleDataBean.class);
    }

    /**
     * Tabs whose extra is not a HomepageModuleDataBean are left out. The JSON replaces the
     * previous value under the same preferences key that getCachedModuleList reads.
     */
    void saveTabOrder(@NonNull List<TabItem> tabs) {
        List<HomepageModuleDataBean> bean = new ArrayList<>(tabs.size());
        for (TabItem tab : tabs) {
            Object extra = tab.getExtra();
            if (extra instanceof HomepageModuleDataBean) {
                bean.add((HomepageModuleDataBean) extra);
            }
        }

        SharedPreferencesUtils.putString(GEApplication.getInstance(),
                "PREF_homepage_config",
                "MAP_homepage_sorted_module_info",
                JsonManagerProvider.getInstance().getJsonString(bean));
    }

    /**
     * Keeps the cached order for modules the server still returns, then appends new server modules
     * in server order; cached modules the server no longer lists are dropped. For example, cached
     * [A, B, C] and server [C, D, A] give A and C from the first pass and D from the second, so
     * [A, C, D]. Names and extras always come from the server beans, so titles follow the latest
     * response.
     */
    @NonNull
    private List<TabItem> mergeModuleTabs(@NonNull List<HomepageModuleDataBean> netList,
                                          List<HomepageModuleDataBean> cachedList) {
        List<TabItem> mergeList = new ArrayList<>();
        List<TabItem> netTabList = new ArrayList<>();
        // With no cache this pass adds nothing, and the result is the server list minus its null
        // entries.
        if (cachedList != null) {
            for (HomepageModuleDataBean cacheItem : cachedList) {
                if (cacheItem == null) {
                    continue;
                }
                for (HomepageModuleDataBean item : netList) {
                    if (item != null && cacheItem.getId().equals(item.getId())) {
                        mergeList.add(new TabItem.Builder()
                                .setName(item.getTitle())
                                .setExtra(item)
                                .build());
                        break;
                    }
                }
            }
        }
        for (HomepageModuleDataBean item : netList) {
            if (item == null) {
                continue;
            }
            // Matching is by ID only; this second pass finds ID matches again so modules already
            // placed are skipped.
            boolean exist = false;
            if (cachedList != null) {
                for (HomepageModuleDataBean cacheItem : cachedList) {
                    if (item.getId().equals(cacheItem.getId())) {
                        exist = true;
                        break;
                    }
                }
            }
            if (!exist) {
                netTabList.add(new TabItem.Builder()
                        .setName(item.getTitle())
                        .setExtra(item)
                        .build());
            }
        }
        mergeList.addAll(netTabList);
        return mergeList;
    }

    @Nullable
    @Override
    public PersonalContract.Model<?> initModel() {
        return new PersonalModel(new PersonalContract.Listener() {
            @Override
            public void onPersonalInfoSuccess(@NonNull PersonalInfoBean personalInfoBean) {
                // Dismissed before the view check, so the status view is cleared even when no view
                // is attached.
                dismissStatusView();
                if (checkViewRefIsNull()) {
                    return;
                }
                mViewRef.get().hideLoadingView();
                GvipInfoBean ggoldInfoBean = personalInfoBean.getGvip_info();
                List<PersonalConsumptionAdapter.ConsumptionItem> consumptionItems = new ArrayList<>();
                PromosBean promosBean = personalInfoBean.getPromos();
                List<PersonalFunctionAdapter.FunctionItem> functionItems = new ArrayList<>();
                List<PersonalBrandAdapter.BrandItem> brandItems = new ArrayList<>();
                // Each server list maps one-to-one to adapter items, in the same order.
                List<IconBean> consumptionList = personalInfoBean.getMy_deal();
                for (IconBean item : consumptionList) {
                    PersonalConsumptionAdapter.ConsumptionItem consumptionItem = new PersonalConsumptionAdapter.ConsumptionItem(item);
                    consumptionItems.add(consumptionItem);
                }

                List<IconBean> functionList = personalInfoBean.getMy_service();
                for (IconBean item : functionList) {
                    PersonalFunctionAdapter.FunctionItem functionItem = new PersonalFunctionAdapter.FunctionItem(item);
                    functionItems.add(functionItem);
                }
                //个性化入口：查看个人页面是否展示内购密码重置入口
                List<UserCard> cardList = GEApplication.getInstance().getCardList();
                hasInnerCard = false;
                if (cardList != null) {
                    for (UserCard card : cardList) {
                        // A single card with hasInner "1" is enough. The field is cleared first,
                        // so each load decides from the current card list.
                        if ("1".equals(card.getHasInner())) {
                            hasInnerCard = true;
                        }
                    }
                }
                // The purchase-password entry is built locally with a bundled icon, requires
                // login, and is appended after the server's service items, so it shows last.
                if (hasInnerCard) {
                    IconBean neigouIconBean = new IconBean();
                    neigouIconBean.setLocalImg(R.mipmap.icon_purchase_password);
                    neigouIconBean.setUrl("https://go.mall.example/user/neigou_reset");
                    neigouIconBean.setUrlType("0");
                    neigouIconBean.setNeedlogin("1");
                    neigouIconBean.setInternalStaff(true);
                    neigouIconBean.setName("内购密码");
                    functionItems.add(new PersonalFunctionAdapter.FunctionItem(neigouIconBean));
                }

                List<IconBean> brandList = personalInfoBean.getMy_brands();
                for (IconBean item : brandList) {
                    PersonalBrandAdapter.BrandItem brandItem = new PersonalBrandAdapter.BrandItem(item);
                    brandItems.add(brandItem);
                }
                // The foot image passes straight through from the response.
                mViewRef.get().showPersonalData(ggoldInfoBean,
                        consumptionItems, promosBean, functionItems,
                        brandItems, personalInfoBean.getFoot_img());
            }

            @Override
            public void onHomepageModulesSuccess(@NonNull List<HomepageModuleDataBean> homepageModuleDataBeans) {
                // Only stores the merged order; nothing on screen changes here and the status view
                // is left as it is.
                if (checkViewRefIsNull()) {
                    return;
                }
                // Merging before saving lets server changes add or drop modules while the saved
                // relative order survives.
                List<TabItem> mergeList = mergeModuleTabs(homepageModuleDataBeans, getCachedModuleList());
                saveTabOrder(mergeList);
            }

            @Override
            public void onAdvInfoSuccess(@NonNull AdvInfoBean.AdvInfo advInfo) {
                dismissStatusView();
                if (checkViewRefIsNull()) {
                    return;
                }
                mViewRef.get().showAdvInfo(advInfo);
            }

            @Override
            public void onFailure(@NonNull ErrorInfo errorInfo) {
                dismissStatusView();
                if (checkViewRefIsNull()) {
                    return;
                }
                // Failures from any of the three requests arrive here and surface as a toast.
                showToast(errorInfo);
            }
        });
    }
}
