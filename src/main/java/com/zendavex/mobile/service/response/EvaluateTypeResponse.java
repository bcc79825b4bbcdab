/*
 * Adds to MessageCenterBaseResponse a data list of EvaluateType entries, read and written by
 * reference; it is null until setData is called.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.EvaluateType;

import java.util.List;

public class EvaluateTypeResponse extends MessageCenterBaseResponse {
    List<EvaluateType> data;

    public List<EvaluateType> getData() {
        return data;
    }

    public void setData(List<EvaluateType> data) {
        this.data = data;
    }
}
