/*
 * Extends MessageCenterBaseResponse with one BrandRoot payload, which is null until setData runs.
 * The field has package access as well as its getter.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.BrandRoot;

public class BrandListResponse extends MessageCenterBaseResponse{
    BrandRoot data;

    public BrandRoot getData() {
        return data;
    }

    public void setData(BrandRoot data) {
        this.data = data;
    }
}
