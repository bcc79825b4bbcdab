/*
 * Presenter for the suggestion form: initData asks the model for suggestion types, bindAdapter
 * fills a RecyclerView with five fixed rows (phone, store picker, types, text, picture), and child
 * clicks are routed to the view through its reference. The store row is built from two JSON lists
 * cached in shared preferences and joined on group type. Submissions are validated here, then sent
 * with a request type of 1, while the type query uses 0. Model results return through the listener
 * created in initModel, which clears the loading view and then updates the view if it is still
 * held.
 */
package com.zendavex.mobile.xversion.feature.main.module.suggestion;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.xversion.data.bean.HomepageModuleDataBean;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleCityStoreBean;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreDataBean;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreInfoBean;
import com.zendavex.mobile.xversion.feature.main.module.suggestion.adapter.SuggestionTypeAdapter;
import com.zendavex.mobile.xversion.feature.main.module.suggestion.bean.SuggestionSubmitParamsBean;
import com.zendavex.mobile.xversion.feature.main.module.suggestion.bean.SuggestionTypeDataBean;
import com.zendavex.mobile.xversion.feature.main.module.suggestion.bean.SuggestionTypeInfoParamsBean;
import com.zalteren.agile.data.bean.ErrorInfo;
import com.zalteren.agile.feature.json.JsonManagerProvider;
import com.zalteren.agile.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见建议相关请求结果的处理实现类
 */
public class SuggestionPresenter extends SuggestionContract.Presenter<SuggestionContract.View<?>, SuggestionContract.Model<?>> {

    static final int   FIRST_KIND = 0;
    static final int   SECOND_KIND = 1;

    @Override
    void initData() {
        loadTypeData();
    }

    @Override
    protected void disconnectNetwork() {

    }

    @Override
    protected void release() {

    }

    /**
     * Builds four index-aligned lists: for each group i, names[i] is the module title,
     * groupTypes[i] its group type, and the two nested lists hold that group's company names and
     * numbers in the same order.
     */
    private SuggestionInfoAdapter.StoreItem createStoreSection(){
        SuggestionInfoAdapter.StoreItem item = new SuggestionInfoAdapter.StoreItem("");
        String storeInfo = SharedPreferencesUtils.getString(GEApplication.getInstance(), "PREF_homepage_config", "MAP_homepage_module_store_info", "");
        List<HomepageModuleStoreDataBean> beans;
        if (TextUtils.isEmpty(storeInfo)) {
            beans = new ArrayList<>();
        } else {
            // Either preference value may be absent; an empty store string gives an empty list and
            // an empty module string leaves modulesDataList null, and in both cases the store row
            // ends up with empty lists.
            beans = JsonManagerProvider.getInstance().getListFromJson(storeInfo, HomepageModuleStoreDataBean.class);
        }
        String modulesJson = SharedPreferencesUtils.getString(GEApplication.getInstance(), "PREF_homepage_config", "MAP_homepage_sorted_module_info", "");
        List<HomepageModuleDataBean> modulesDataList = null;
        if(!StringUtils.isEmpty(modulesJson)) {
            modulesDataList = JsonManagerProvider.getInstance().getListFromJson(modulesJson, HomepageModuleDataBean.class);
        }
        List<String> listNames = new ArrayList<>();
        List<String> listGroupTypes = new ArrayList<>();
        List<List<String>> listsCompanyName = new ArrayList<>();
        List<List<String>> listsCompanyNo = new ArrayList<>();
        if (beans != null && modulesDataList != null) {
            // Modules are walked in their stored sorted order, and only the first module seen for
            // each group type supplies the title.
            for(HomepageModuleDataBean moduleDataBean : modulesDataList){
                boolean hasGroupType = false;
                for(String groupType : listGroupTypes){
                    if(TextUtils.equals(groupType, moduleDataBean.getGroup_type())){
                        hasGroupType = true;
                        break;
                    }
                }
                if(!hasGroupType){
                    List<String> companyNames = new ArrayList<>();
                    List<String> companyNos = new ArrayList<>();
                    for(HomepageModuleStoreDataBean storeDataBean : beans){
                        if(TextUtils.equals(moduleDataBean.getGroup_type(), storeDataBean.getGroup_type())){
                            // Companies are gathered from every store entry with the same group
                            // type, across all of its cities.
                            List<HomepageModuleCityStoreBean> storeBeans = storeDataBean.getCity_companys();
                            for(HomepageModuleCityStoreBean store: storeBeans){
                                List<HomepageModuleStoreInfoBean> infoBeans = store.getCompany_list();
                                for(HomepageModuleStoreInfoBean info : infoBeans){
                                    companyNames.add(info.getCompany_name());
                                    companyNos.add(info.getCompany_no());
                                }
                            }
                        }
                    }
                    // A group with no companies is skipped and its type is not recorded, so a
                    // later module with the same type scans again. Example: modules A (type 1), B
                    // (type 1), C (type 2), with two companies under type 1 and none under 2, give
                    // one entry titled A with two companies.
                    if(companyNames.size() == 0){
                        continue;
                    }else{
                        listsCompanyName.add(companyNames);
                        listsCompanyNo.add(companyNos);
                        listNames.add(moduleDataBean.getTitle());
                        listGroupTypes.add(moduleDataBean.getGroup_type());
                    }
                }
            }
        }
        item.setCompanyList(listsCompanyName);
        item.setCompanyNoList(listsCompanyNo);
        item.setNames(listNames);
        item.setGroupTypes(listGroupTypes);
        return item;
    }


    @Override
    void bindAdapter(RecyclerView recyclerView, Activity form) {
        // Any missing view, context or resources leaves the RecyclerView without an adapter.
        if (recyclerView == null || checkViewRefIsNull()) {
            return;
        }
        Context context = mViewRef.get().getCurrentContext();
        if(context == null){
            return;
        }
        Resources resources = context.getResources();
        if(resources == null){
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Row order fixes positions 0 to 4, with the picture row last and starting with no file
        // and deletion off; the type row starts empty and is filled by initTypeAdapter after the
        // types load.
        List<SuggestionInfoAdapter.BaseItem> list = new ArrayList<>();
        list.add(new SuggestionInfoAdapter.TelItem());
        list.add(createStoreSection());
        list.add(new SuggestionInfoAdapter.TypeItem(new ArrayList<>()));
        list.add(new SuggestionInfoAdapter.WordItem());
        list.add(new SuggestionInfoAdapter.PicItem(null, false, false));

        SuggestionInfoAdapter adapter = new SuggestionInfoAdapter(list);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            if (null == view || checkViewRefIsNull()) {
                return;
            }
            handleItemChildClick(adapter, baseQuickAdapter, view, position);
        });
        recyclerView.setAdapter(adapter);
    }


    /**
     * Clicks on the picture and delete ids must come from a PicItem row, because getItem(position) is
     * cast without a type check.
     */
    private void handleItemChildClick(SuggestionInfoAdapter adapter, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Shop name and its arrow both open the company picker.
        if (view.getId() == R.id.tv_suggestion_shop_name || view.getId() == R.id.iv_suggestion_choose_shop) {
            mViewRef.get().showCompanyConfigurePicker();
        }
        if(view.getId() == R.id.iv_suggestion_pic) {
            mViewRef.get().startChoosePic();
            // canDelete is set from the file the row holds at the moment of this click.
            SuggestionInfoAdapter.PicItem item = (SuggestionInfoAdapter.PicItem) adapter.getItem(position);
            if(item != null) {
                if (item.getFile() != null) {
                    item.setCanDelete(true);
                } else {
                    item.setCanDelete(false);
                }
            }
        }

        if(view.getId() == R.id.iv_suggestion_del){
            SuggestionInfoAdapter.PicItem item = (SuggestionInfoAdapter.PicItem) adapter.getItem(position);
            if(item != null) {
                // Deletion clears both the row's file and the view's copy, so a later submission
                // does not carry the removed picture.
                if(item.getCanDelete()) {
                    item.setFile(null);
                    mViewRef.get().setPicFileNull();
                    item.setCanDelete(false);
                }
            }
        }

        // The clicked row is redrawn after every child click, including clicks that open the shop picker.
        adapter.notifyItemChanged(position);
    }

    private void initList(@Nullable Context context, @Nullable RecyclerView rvList) {

    }

    @Override
    void loadTypeData() {
        // Request type 0 marks the type query; submitParams sets 1 on its bean.
        SuggestionTypeInfoParamsBean bean = new SuggestionTypeInfoParamsBean();
        bean.setRequestType(0);
        requestWithParamsInfo(bean);
    }

    @Override
    void submitParams(@NonNull SuggestionSubmitParamsBean bean) {
        new SuggestionSubmitParamsBean();
        // The type is set on the caller's bean before validation, so a rejected bean still carries
        // 1.
        bean.setRequestType(1);
        // Checks run in order and only the first failure is shown; contents are only checked for
        // null, so empty text passes, and a group type of 0 counts as not chosen.
        if(bean.getContents() == null){
            showToast("请填写意见");
            return;
        }
        if(bean.getGroup_type() == 0){
            showToast("请选择业态类型");
            return;
        }
        if(bean.getCompany_no() == null){
            showToast("请选择门店");
            return;
        }
        // The loading view is shown only once validation passes and is dismissed by each listener
        // callback.
        showLoadingStatusView("正在提交...", false);
        requestWithParamsInfo(bean);

    }

    @Nullable
    @Override
    public SuggestionContract.Model<?> initModel() {
        return new SuggestionModel(new SuggestionContract.Listener() {
            @Override
            public void onTypesLoaded(@NonNull List<SuggestionTypeDataBean> beanList) {
                // Each callback dismisses the status view before checking the view reference, and
                // returns early if the view is gone.
                dismissStatusView();
                if (checkViewRefIsNull()) {
                    return;
                }
                List<SuggestionTypeAdapter.SuggestionTypeItem> suggestionTypeItems = new ArrayList<>();
                // Every loaded type starts unselected.
                for (SuggestionTypeDataBean bean : beanList) {
                    suggestionTypeItems.add(new SuggestionTypeAdapter.SuggestionTypeItem(bean, false));
                }
                mViewRef.get().initTypeAdapter(suggestionTypeItems);

            }

            @Override
            public void onShopNoLoaded(@NonNull String shopNo) {
                dismissStatusView();
                if (checkViewRefIsNull()) {
                    return;
                }
                // The returned string is shown as a toast and the page closes.
                showToast(shopNo);
                mViewRef.get().closePage();
            }

            @Override
            public void onFailure(@NonNull ErrorInfo info) {
                dismissStatusView();
                if (checkViewRefIsNull()) {
                    return;
                }
                // Failures keep the page open and show the error as a toast.
                showToast(info);
            }
        });
    }

}
