package com.zendavex.mobile.category.bean;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

import java.io.Serializable;

/**
 * A banner of a category: its picture and the page it opens.
 */
public class CategoryBannerBean implements Serializable, BaseBannerInfo {
    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public Object getXBannerUrl() {
        return img;
    }
}
