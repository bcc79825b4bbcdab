/*
 * Adds one GlobalConfig in a private data field to MessageCenterBaseResponse; it is null until
 * setData runs.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.GlobalConfig;

public class GlobalConfigResponse extends MessageCenterBaseResponse {
    private GlobalConfig data;

    public GlobalConfig getData() {
        return data;
    }

    public void setData(GlobalConfig data) {
        this.data = data;
    }
}
