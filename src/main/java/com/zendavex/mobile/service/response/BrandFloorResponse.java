/*
 * Adds a BrandParent payload to MessageCenterBaseResponse. Because data is package-private,
 * classes in this package can also reach it directly.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.BrandParent;

public class BrandFloorResponse extends MessageCenterBaseResponse{
    BrandParent data;

    public BrandParent getData() {
        return data;
    }

    public void setData(BrandParent data) {
        this.data = data;
    }
}
