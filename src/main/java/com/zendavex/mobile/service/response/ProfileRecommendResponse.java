/*
 * Holds two lists, recommended goods and recommended tags, each read and replaced whole.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.entity.ProfileRecommend;
import com.zendavex.mobile.entity.ProfileRecommendTag;

import java.util.List;

public class ProfileRecommendResponse {

    /**
     * The field is recommend_goods_new while its accessors are getRecommend_goods and
     * setRecommend_goods, so the accessor names do not match this field.
     */
    List<ProfileRecommend> recommend_goods_new;
    List<ProfileRecommendTag> recommend_tag;

    public List<ProfileRecommend> getRecommend_goods() {
        return recommend_goods_new;
    }

    public List<ProfileRecommendTag> getRecommend_tag() {
        return recommend_tag;
    }

    public void setRecommend_goods(List<ProfileRecommend> recommend_goods) {
        this.recommend_goods_new = recommend_goods;
    }

    public void setRecommend_tag(List<ProfileRecommendTag> recommend_tag) {
        this.recommend_tag = recommend_tag;
    }
}
