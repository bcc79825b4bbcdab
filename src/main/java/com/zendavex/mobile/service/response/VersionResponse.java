/*
 * Extends MessageCenterBaseResponse with a single Version payload in data, read and replaced
 * through getData and setData.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.Version;

public class VersionResponse extends MessageCenterBaseResponse {
    Version data;

    public Version getData() {
        return data;
    }

    public void setData(Version data) {
        this.data = data;
    }
}
