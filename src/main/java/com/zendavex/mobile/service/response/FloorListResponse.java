/*
 * Extends MessageCenterBaseResponse with one FloorRoot in data, null until setData stores it.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.FloorRoot;

public class FloorListResponse extends MessageCenterBaseResponse {
    FloorRoot data;

    public FloorRoot getData() {
        return data;
    }

    public void setData(FloorRoot data) {
        this.data = data;
    }
}
