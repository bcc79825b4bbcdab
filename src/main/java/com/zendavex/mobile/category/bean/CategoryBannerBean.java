package com.zendavex.mobile.category.bean;

import com.stx.xhb.androidx.entity.BaseBannerInfo;
import com.zendavex.mobile.goodsdetail.model.AdBean;

/**
 * A banner of a category: its picture and the page it opens.
 */
public class CategoryBannerBean extends AdBean implements BaseBannerInfo {

    @Override
    public Object getXBannerUrl() {
        return getImg();
    }
}
