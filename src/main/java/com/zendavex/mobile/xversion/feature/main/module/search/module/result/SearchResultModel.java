/*
 * Picks which search request to send from a BaseParamsInfo request type, converts the typed
 * request bean into a string parameter map, and forwards it to a lazily created SearchResultDao.
 * The model passes itself as the DAO's callback. release clears the DAO, after which the
 * forwarding methods do nothing until doRequest creates a new one.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.result;

import androidx.annotation.NonNull;

import com.zendavex.mobile.xversion.feature.main.module.search.module.associate.AssociateRequest;
import com.zendavex.mobile.xversion.feature.main.module.search.module.result.bean.ReportDataRequest;
import com.zendavex.mobile.xversion.feature.main.module.search.module.result.bean.SearchResultRequest;
import com.zalteren.agile.data.bean.BaseParamsInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索结果Model层实现类
 */
public class SearchResultModel extends SearchResultContract.Model<SearchResultContract.Listener> {

    /**
     * Created on the first doRequest and cleared by release. While it is null, every forwarding
     * method skips its request.
     */
    private SearchResultContract.Dao<?> mDao;

    SearchResultModel(SearchResultContract.Listener listener) {
        super(listener);
    }

    @Override
    protected void doRequest(@NonNull BaseParamsInfo paramsInfo) {
        // Creating and registering the DAO before dispatching guarantees that the forwarding
        // methods called below find a non-null mDao in this same call.
        if (mDao == null) {
            mDao = new SearchResultDao(this);
            addDao(mDao);
        }
        // 0: search result goods, 1: report data, 2: search associate, 3: search label
        if (paramsInfo.getRequestType() == 0) {
            // The bean type comes from the assigned variable, so a caller using type 0 must supply
            // a SearchResultRequest.
            SearchResultRequest data = asParamsInfo(paramsInfo);
            // HashMap accepts null values, so a getter that returns null puts a null entry into
            // the map instead of leaving the key out.
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("do", "index");
            paramMap.put("goods_name", data.getGoods_name());
            paramMap.put("sort", data.getSort());
            paramMap.put("sr", data.getSr());
            paramMap.put("page", data.getPage());
            paramMap.put("low_price", data.getLow_price());
            paramMap.put("high_price", data.getHigh_price());
            paramMap.put("low_point", data.getLow_point());
            paramMap.put("high_point", data.getHigh_point());
            paramMap.put("company_no", data.getCompany_no());
            paramMap.put("disable", data.getDisable());
            paramMap.put("is_gemart", data.getIs_gemart());
            paramMap.put("gemart_company_no", data.getGemart_company_no());
            requestSearchResultData(paramMap);
        }
        // These are separate ifs rather than else-if, but a request type matches at most one
        // branch. A type outside 0 to 3 sends nothing, although the DAO has still been created.
        if (paramsInfo.getRequestType() == 1) {
            ReportDataRequest data = asParamsInfo(paramsInfo);
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("do", "collect");
            paramMap.put("id", data.getId());
            paramMap.put("request_id", data.getRequestId());
            paramMap.put("ops_request_misc", data.getOpsRequestMisc());
            requestReportData(paramMap);
        }
        // For example, an AssociateRequest whose goods_name is "shoe" becomes {do=suggest,
        // goods_name=shoe} and goes to requestSearchAssociate.
        if (paramsInfo.getRequestType() == 2) {
            AssociateRequest data = asParamsInfo(paramsInfo);
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("do", "suggest");
            paramMap.put("goods_name", data.getGoods_name());
            requestSearchAssociate(paramMap);
        }

        // The label request needs no bean, so paramsInfo is read only for its type.
        if (paramsInfo.getRequestType() == 3) {
            requestSearchLabel();
        }
    }

    /**
     * Only this model's reference to the DAO is dropped here. A later doRequest creates and adds a
     * fresh one.
     */
    @Override
    protected void release() {
        mDao = null;
    }

    /**
     * Each forwarding method silently skips the request when mDao is null, for example after
     * release or when called directly before any doRequest.
     */
    @Override
    public void requestSearchResultData(@NonNull Map<String, String> paramMap) {
        if (mDao != null) {
            mDao.requestSearchResultData(paramMap);
        }
    }

    @Override
    public void requestReportData(@NonNull Map<String, String> paramMap) {
        if (mDao != null) {
            mDao.requestReportData(paramMap);
        }
    }

    @Override
    public void requestSearchAssociate(@NonNull Map<String, String> paramMap) {
        if (mDao != null) {
            mDao.requestSearchAssociate(paramMap);
        }
    }

    @Override
    public void requestSearchLabel() {
        if (mDao != null) {
            mDao.requestSearchLabel();
        }
    }
}
