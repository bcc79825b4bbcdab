/*
 * Wraps a BrandSearchRoot payload on top of MessageCenterBaseResponse. getData returns whatever
 * setData last stored, or null before that.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.BrandSearchRoot;

public class BrandSearchResponse extends MessageCenterBaseResponse{
    BrandSearchRoot data;

    public BrandSearchRoot getData() {
        return data;
    }

    public void setData(BrandSearchRoot data) {
        this.data = data;
    }
}
