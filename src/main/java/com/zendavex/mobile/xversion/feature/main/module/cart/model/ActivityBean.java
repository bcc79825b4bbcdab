/*
 * Serializable group that ties an activity id and its ActivityDesc to the list of CartGoodsBean
 * items under it; accessors store and return references as given, with no null or empty checks.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.model;

import java.io.Serializable;
import java.util.List;

public class ActivityBean implements Serializable {
    private String activityId;
    private ActivityDesc desc;
    private List<CartGoodsBean> list;

    public String getActivityId() {
        return activityId;
    }

    public ActivityDesc getDesc() {
        return desc;
    }

    public List<CartGoodsBean> getList() {
        return list;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setDesc(ActivityDesc desc) {
        this.desc = desc;
    }

    public void setList(List<CartGoodsBean> list) {
        this.list = list;
    }
}
