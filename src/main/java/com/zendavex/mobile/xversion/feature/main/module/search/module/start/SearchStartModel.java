/*
 * Sends request descriptors to a SearchStartDao that is created on first use. Request type 0 loads
 * start-page data, and type 1 turns an associate request into a "suggest" parameter map. The DAO
 * is registered through addDao once and dropped by release, and until doRequest creates it again
 * the public request methods do nothing.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.start;

import androidx.annotation.NonNull;

import com.zendavex.mobile.xversion.feature.main.module.search.module.associate.AssociateRequest;
import com.zalteren.agile.data.bean.BaseParamsInfo;

import java.util.HashMap;
import java.util.Map;

class SearchStartModel extends SearchStartContract.Model<SearchStartContract.Listener> {
    private SearchStartContract.Dao<?> mDao;

    SearchStartModel(SearchStartContract.Listener listener) {
        super(listener);
    }

    @Override
    protected void doRequest(@NonNull BaseParamsInfo baseParamsInfo) {
        // Created only on the first doRequest after construction or release, so addDao runs once
        // per DAO instance.
        if (mDao == null) {
            mDao = new SearchStartDao(this);
            addDao(mDao);
        }
        // Types other than 0 and 1 fall through with no request.
        if (baseParamsInfo.getRequestType() == 0) {
            requestSearchStartData();
        }
        if (baseParamsInfo.getRequestType() == 1) {
            // A type 1 descriptor must be an AssociateRequest. Its goods name is sent with the
            // "suggest" action.
            AssociateRequest associateRequest = (AssociateRequest) asParamsInfo(baseParamsInfo);
            Map<String, String> params = new HashMap<>();
            params.put("do", "suggest");
            params.put("goods_name", associateRequest.getGoods_name());
            requestSearchAssociate(params);
        }
    }

    @Override
    protected void release() {
        mDao = null;
    }

    @Override
    public void requestSearchStartData() {
        // A null DAO, before doRequest or after release, silently drops the call.
        if (mDao != null) {
            mDao.requestSearchStartData();
        }
    }

    @Override
    public void requestSearchAssociate(@NonNull Map<String, String> paramMap) {
        if (mDao != null) {
            mDao.requestSearchAssociate(paramMap);
        }
    }
}
