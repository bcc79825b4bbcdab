/*
 * Drives the search start screen: it builds the model with a listener that turns responses into
 * calls on the view, and it sends the page-data and associate requests. initModuleList fills the
 * list with two empty sections, hot first and rank second, which fixes their order on screen. The
 * request methods tag each request object with one of the two request-type constants before
 * passing it to requestWithParamsInfo. Each success callback returns early when the view reference
 * is gone, and failures still dismiss the status view before that check.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.start;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.home.personal.bean.PersonalParamsInfo;
import com.zendavex.mobile.xversion.feature.main.module.search.module.associate.AssociateRequest;
import com.zendavex.mobile.xversion.feature.main.module.search.module.associate.AssociateResponse;
import com.zendavex.mobile.xversion.feature.main.module.search.module.associate.Suggestion;
import com.zendavex.mobile.xversion.feature.main.module.search.module.start.adapter.SearchStartRankListAdapter;
import com.zendavex.mobile.xversion.feature.main.module.search.module.start.adapter.SearchStartRecordAdapter;
import com.zendavex.mobile.xversion.feature.main.module.search.module.start.bean.HotSearchBean;
import com.zendavex.mobile.xversion.feature.main.module.search.module.start.bean.RankSheetBean;
import com.zendavex.mobile.xversion.feature.main.module.search.module.start.bean.SearchStartBean;
import com.zalteren.agile.data.bean.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

class SearchStartPresenter extends SearchStartContract.Presenter<SearchStartContract.View<?>, SearchStartContract.Model<?>> {

    /**
     * Request-type tags set on outgoing request objects so the two requests can be told apart.
     */
    static final int REQUEST_TYPE_SEARCH_START_TYPE = 0;
    static final int REQUEST_TYPE_SEARCH_ASSOCIATE = 1;

    @Override
    @Nullable
    public SearchStartContract.Model<?> initModel() {
        return new SearchStartModel(new SearchStartContract.Listener() {
            @Override
            public void onGetSearchAssociateSuccess(@NonNull AssociateResponse response) {
                if (checkViewRefIsNull()) return;
                List<Suggestion> list = response.getSuggestions();
                // An empty suggestion list leaves whatever the view already shows, and the list
                // itself is assumed to be non-null.
                if (list.size() > 0) {
                    mViewRef.get().showSearchAssociate(list);
                }
            }


            @Override
            public void onGetSearchStartPageDataSuccess(@NonNull SearchStartBean result) {
                if (checkViewRefIsNull()) return;
               // Each HotSearchBean becomes one record item and each RankSheetBean one rank item,
               // keeping their order, so three hot terms and two ranks yield lists of size three
               // and two.
               List<HotSearchBean> hotSearch =  result.getHot_search();
                List<SearchStartRecordAdapter.AdapterItem> localeRecordList = new ArrayList<>();
                List<RankSheetBean> rankList = result.getRanks();
                List<SearchStartRankListAdapter.AdapterItem> localeRankList = new ArrayList<>();
                //将热搜数据，放进要显示的记录列表中
                for (HotSearchBean data : hotSearch) {
                    localeRecordList.add(new SearchStartRecordAdapter.AdapterItem(data));
                }
                for (RankSheetBean data : rankList) {
                    localeRankList.add(new SearchStartRankListAdapter.AdapterItem(data.getId(), data.getImg(), data.getText_img(), data.getText(), data.getDatas()));
                }

                // The search hint changes only when the response carries a gjc value, and
                // otherwise the current hint stays.
                if (result.getGjc() != null) {
                    mViewRef.get().updateSearchHint(result.getGjc());
                }

                // Both lists are passed even when empty, so the view gets one call per successful
                // response.
                mViewRef.get().initSearchStartData(localeRecordList,localeRankList);
            }

            @Override
            public void onFailure(@NonNull ErrorInfo info) {
                // Runs before the view check, so the status view is dismissed even if the toast is
                // then skipped.
                dismissStatusView();
                if (checkViewRefIsNull()) {
                    return;
                }
                showToast(info);
            }
        });
    }

    @Override
    protected void disconnectNetwork() {

    }

    @Override
    protected void release() {

    }

    @Override
    void initModuleList(@Nullable RecyclerView rvList) {
        // With no RecyclerView or no context, nothing is attached and the list stays without an
        // adapter.
        if (rvList == null) {
            return;
        }
        Context context = mViewRef.get().getCurrentContext();
        if (context == null) {
            return;
        }
        rvList.setLayoutManager(new LinearLayoutManager(context));
        List<SearchStartModuleAdapter.AdapterItem> adapterItemList = new ArrayList<>();
        // The sections start with no menu lists, so both handlers hide their nested lists until
        // data arrives.
        adapterItemList.add(new SearchStartModuleAdapter.SearchHotAdapterItem());
        adapterItemList.add(new SearchStartModuleAdapter.RankListAdapterItem());
        rvList.setAdapter(new SearchStartModuleAdapter(adapterItemList));
    }

    @Override
    void requestSearchAssociate(@NonNull String keyWord) {
        AssociateRequest request = new AssociateRequest();
        // The keyword goes into the goods_name field, and the request is tagged with type 1.
        request.setGoods_name(keyWord);
        request.setRequestType(REQUEST_TYPE_SEARCH_ASSOCIATE);
        requestWithParamsInfo(request);
    }

    @Override
    void requestSearchStartPageData() {
        // The member id is set to the literal "get_func", and the request is tagged with type 0.
        PersonalParamsInfo info = new PersonalParamsInfo();
        info.setMemberId("get_func");
        info.setRequestType(REQUEST_TYPE_SEARCH_START_TYPE);
        requestWithParamsInfo(info);
    }
}
