/*
 * Builds four kinds of request (goods search, result-click report, suggestion words, hot labels),
 * tags each with one of the request type constants and sends it through requestWithParamsInfo. The
 * model created in initModel reports results to an anonymous listener, which checks the view
 * reference and passes non-empty data to the view. Each goods response stores request_id and
 * ops_request_misc on the presenter, and the item click handlers set up in initModuleList read
 * them, so a click report carries the ids of the most recent result. Searched keywords are kept as
 * a JSON list in SharedPreferences.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.result;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.goodsdetail.GoodsDetailActivity;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.xversion.feature.main.module.search.module.associate.AssociateRequest;
import com.zendavex.mobile.xversion.feature.main.module.search.module.associate.AssociateResponse;
import com.zendavex.mobile.xversion.feature.main.module.search.module.associate.LabelResponse;
import com.zendavex.mobile.xversion.feature.main.module.search.module.associate.Suggestion;
import com.zendavex.mobile.xversion.feature.main.module.search.module.result.adapter.SearchResultGoodsGridAdapter;
import com.zendavex.mobile.xversion.feature.main.module.search.module.result.adapter.SearchResultGoodsLinearAdapter;
import com.zendavex.mobile.xversion.feature.main.module.search.module.result.bean.RecoverError;
import com.zendavex.mobile.xversion.feature.main.module.search.module.result.bean.ReportDataRequest;
import com.zendavex.mobile.xversion.feature.main.module.search.module.result.bean.SearchResultGoodsBean;
import com.zendavex.mobile.xversion.feature.main.module.search.module.result.bean.SearchResultRequest;
import com.zendavex.mobile.xversion.feature.main.module.search.module.result.bean.SearchResultResponse;
import com.zendavex.mobile.xversion.feature.main.module.search.module.result.bean.SearchResultShopBean;
import com.zalteren.agile.data.bean.BaseParamsInfo;
import com.zalteren.agile.data.bean.ErrorInfo;
import com.zalteren.agile.feature.json.JsonManagerProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class SearchResultPresenter extends SearchResultContract.Presenter<SearchResultContract.View<?>, SearchResultContract.Model<?>> {
    /**
     * Each request builder below sets one of these values on its request before sending it, so
     * requests that share the same sending path can be told apart.
     */
    static final int REQUEST_TYPE_SEARCH_RESULT_TYPE = 0;
    static final int REQUEST_TYPE_REPORT_DATA_TYPE = 1;
    static final int REQUEST_TYPE_SEARCH_ASSOCIATE = 2;// 获得联想词类型
    static final int REQUEST_TYPE_SEARCH_LABEL = 3;//获得搜索页面热词

    /**
     * Set from the latest goods result response and read by the click handlers; both stay null
     * until the first goods response arrives.
     */
    String request_id;
    String ops_request_misc;

    @Override
    void requestSearchResultPageData(@NonNull SearchResultRequest request, boolean needUpdateShop) {
        // Without mall info the method returns before anything happens, so neither the history nor
        // the request is touched.
        MallEntity mMallEntity = GEApplication.getInstance().getMallInfo();
        if (mMallEntity == null) {
            return;
        }

        // History is written before the request is sent, so the keyword is recorded even if the
        // search later fails.
        updateSearchHistory(request.getGoods_name());

        // The company number comes from the current mall info, not from the caller.
        request.setCompany_no(mMallEntity.getCompany_no());
        request.setRequestType(REQUEST_TYPE_SEARCH_RESULT_TYPE);
        requestWithParamsInfo(request);
        if (needUpdateShop) {
            // Only reached when needUpdateShop is true, so the view always receives true here
            // together with the searched keyword.
            mViewRef.get().hideShopModule(request.getGoods_name(), needUpdateShop);
        }
    }

    @Override
    @Nullable
    public SearchResultContract.Model<?> initModel() {
        // Every success callback first checks the view reference and returns if it is gone, so
        // responses that arrive after the view is released are dropped.
        return new SearchResultModel(new SearchResultContract.Listener() {
            @Override
            public void onFailure(@NonNull ErrorInfo errorInfo) {

            }

            @Override
            public void onGetSearchResultGoodsDataSuccess(@NonNull SearchResultResponse responseData) {

                if (checkViewRefIsNull()) {
                    return;
                }

                List<SearchResultGoodsGridAdapter.AdapterItem> gridItems = new ArrayList<>();
                List<SearchResultGoodsLinearAdapter.AdapterItem> linearItems = new ArrayList<>();

                // Two lists are built from the same response list in the same order, one per
                // display mode, so position i refers to the same bean in both adapters.
                for (SearchResultGoodsBean entity : responseData.getList()) {
                    gridItems.add(new SearchResultGoodsGridAdapter.AdapterItem(entity));
                }
                for (SearchResultGoodsBean entity : responseData.getList()) {
                    linearItems.add(new SearchResultGoodsLinearAdapter.AdapterItem(entity));
                }
                // Overwritten on every goods response, so clicks always report against the newest
                // result set.
                request_id = responseData.getRequest_id();
                ops_request_misc = responseData.getOps_request_misc();
                mViewRef.get().updateSearchResultGoodsData(gridItems, linearItems);
            }

            @Override
            public void onGetSearchResultShopDataSuccess(@NonNull SearchResultShopBean dataBean) {

                if (checkViewRefIsNull()) {
                    return;
                }

                // An empty shop text means no shop matched; the view is not called at all in that
                // case.
                if (StringUtils.isEmpty(dataBean.getText())) {
                    //无店铺信息
                    return;
                }

                mViewRef.get().updateSearchResultShopData(dataBean);
            }

            @Override
            public void onGetSearchResultRecoverErrorSuccess(@NonNull RecoverError recoverError) {

                if (checkViewRefIsNull()) {
                    return;
                }

                // The correction is shown only when a corrected query is present.
                if (!StringUtils.isEmpty(recoverError.getCorrected_query())) {
                    mViewRef.get().updateSearchResultRecoverErrorData(recoverError);
                }

            }


            @Override
            public void onGetSearchAssociateSuccess(@NonNull AssociateResponse response) {

                if (checkViewRefIsNull()) {
                    return;
                }

                List<Suggestion> suggestions = response.getSuggestions();
                // An empty suggestion list does not call the view.
                if (suggestions.size() > 0) {
                    mViewRef.get().showSearchAssociate(suggestions);
                }

            }

            @Override
            public void onGetSearchLabelSuccess(@NonNull LabelResponse response) {

                if (checkViewRefIsNull()) {
                    return;
                }

                // As with suggestions, an empty label list leaves the view uncalled.
                List<LabelResponse.LabelItem> items = response.getResult();
                if (items.size() > 0) {
                    mViewRef.get().showSearchLabel(items);
                }
            }
        });
    }

    @Override
    void initModuleList(@NonNull RecyclerView rvGoodsPart, @NonNull RecyclerView rvListGoodsPart) {
        Context context = mViewRef.get().getCurrentContext();
        if (checkViewRefIsNull() || context == null) {
            return;
        }
        //小图模式列表
        rvGoodsPart.setLayoutManager(new GridLayoutManager(context, 2));
        rvGoodsPart.setFocusableInTouchMode(false);
        final SearchResultGoodsGridAdapter gridAdapter = new SearchResultGoodsGridAdapter(context, R.layout.item_search_result_goods_grid, new ArrayList<SearchResultGoodsGridAdapter.AdapterItem>());
        // The click is reported first, with the ids of the latest response, and then the detail
        // page opens for the same goods id.
        gridAdapter.setOnItemClickListener((clickedAdapter, view, position) -> {
            requestReportData(gridAdapter.getItem(position).getEntity().getId(), request_id, ops_request_misc);
            GoodsDetailActivity.startMe(context, gridAdapter.getItem(position).getEntity().getId());
        });

        rvGoodsPart.setAdapter(gridAdapter);
        //大图模式列表
        rvListGoodsPart.setLayoutManager(new LinearLayoutManager(context));
        // The large-image mode is a single-column list backed by its own adapter and item list.
        rvListGoodsPart.setFocusableInTouchMode(false);
        final SearchResultGoodsLinearAdapter linearAdapter = new SearchResultGoodsLinearAdapter(context, R.layout.item_search_result_goods_linear, new ArrayList<SearchResultGoodsLinearAdapter.AdapterItem>());
        linearAdapter.setOnItemClickListener((clickedAdapter, view, position) -> {
            requestReportData(linearAdapter.getItem(position).getEntity().getId(), request_id, ops_request_misc);
            GoodsDetailActivity.startMe(context, gridAdapter.getItem(position).getEntity().getId());
        });

        rvListGoodsPart.setAdapter(linearAdapter);
    }

    @Override
    protected void disconnectNetwork() {

    }

    @Override
    protected void release() {

    }

    //上报搜索结果点击
    void requestReportData(@NonNull String id, @NonNull String request_id, @NonNull String ops_request_misc) {
        // Sends the clicked goods id together with the two ids from the result response, using the
        // report request type.
        ReportDataRequest request = new ReportDataRequest();
        request.setId(id);
        request.setRequestId(request_id);
        request.setOpsRequestMisc(ops_request_misc);
        request.setRequestType(REQUEST_TYPE_REPORT_DATA_TYPE);
        requestWithParamsInfo(request);
    }

    //联想词
    @Override
    void requestSearchAssociate(@NonNull String text){
         AssociateRequest request = new AssociateRequest();

         // Only the typed text and the request type are set; no company number is added here.
         request.setGoods_name(text);
         request.setRequestType(REQUEST_TYPE_SEARCH_ASSOCIATE);

         requestWithParamsInfo(request);
    }

    //搜索页热词
    @Override
    void requestSearchLabel(){

        // The hot label request carries nothing but its request type, so a plain BaseParamsInfo is
        // enough.
        BaseParamsInfo info = new BaseParamsInfo();

        info.setRequestType(REQUEST_TYPE_SEARCH_LABEL);

        requestWithParamsInfo(info);
    }
    //更新本地搜索历史
    private void updateSearchHistory(String keyWord){
        // History lives under the "history" key of a private preferences file as a JSON array of
        // strings, oldest first.
        SharedPreferences sharedPreferences = GEApplication.getInstance().getSharedPreferences("SearchHistory", Context.MODE_PRIVATE);
        String his = sharedPreferences.getString("history","");
        List<String> keyList;
        // A missing or empty stored value starts a new list; if parsing stored JSON yields null
        // the method returns without saving.
        if (StringUtils.isEmpty(his)) {
            keyList = new ArrayList<>();
        }else{
            keyList  = JsonManagerProvider.getInstance().getListFromJson(his,String.class);
        }
        if(keyList==null){
            return;
        }
        // Caps the list at ten: with ten stored entries the oldest is dropped before the keyword
        // is appended. If the keyword was already among them, the duplicate is removed too,
        // leaving nine.
        if (keyList.size()>9){
            keyList.remove(0);
        }
        // Removing through the iterator avoids a concurrent modification error and drops every
        // equal entry, so a repeated keyword moves to the end instead of appearing twice.
        Iterator<String> iterator = keyList.iterator();
        while (iterator.hasNext()){
            String history = iterator.next();
            if (history.equals(keyWord)){
                iterator.remove();
            }
        }
        keyList.add(keyWord);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The list is stored back as JSON, and apply writes it asynchronously.
        editor.putString("history",JsonManagerProvider.getInstance().getJsonString(keyList));
        editor.apply();
    }

}
