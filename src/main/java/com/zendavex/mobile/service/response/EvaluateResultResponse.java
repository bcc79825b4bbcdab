/*
 * Extends MessageCenterBaseResponse with a data list of EvaluateResult entries, stored by
 * reference in setData and null until then.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.EvaluateResult;

import java.util.List;

public class EvaluateResultResponse extends MessageCenterBaseResponse {
    List<EvaluateResult> data;

    public List<EvaluateResult> getData() {
        return data;
    }

    public void setData(List<EvaluateResult> data) {
        this.data = data;
    }
}
