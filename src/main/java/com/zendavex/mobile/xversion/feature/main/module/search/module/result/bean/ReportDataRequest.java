/*
 * Carries three String values, requestId, id and opsRequestMisc, on top of whatever BaseParamsInfo
 * provides. It has only the implicit no-argument constructor, so each value stays null until its
 * setter is called.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.result.bean;

import com.zalteren.agile.data.bean.BaseParamsInfo;

public class ReportDataRequest extends BaseParamsInfo {

    private String requestId;
    private String id;
    private String opsRequestMisc;

    public String getId() {
        return id;
    }

    public String getOpsRequestMisc() {
        return opsRequestMisc;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOpsRequestMisc(String opsRequestMisc) {
        this.opsRequestMisc = opsRequestMisc;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
