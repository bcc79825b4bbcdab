package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.CouponCategoryEntity;

import java.util.List;

public class CouponCategoryResponse extends MessageCenterBaseResponse {
    /**
     * Package-private. It is null until setData is called, and getData returns this same list.
     */
    List<CouponCategoryEntity> data;

    public List<CouponCategoryEntity> getData() {
        return data;
    }

    public void setData(List<CouponCategoryEntity> data) {
        this.data = data;
    }
}
