/*
 * Pairs an offline activity's name with its number, both strings that the accessors store and
 * return unchanged.
 */
package com.zendavex.mobile.goodsdetail.model;

/**
 * 线下活动Bean
 */
public class OfflineActionBean {
    private String actionName;
    /**
     * Held as a string, so any leading zeros are kept as given.
     */
    private String actionNo; //线下活动编号

    public String getActionName() {
        return actionName;
    }

    public String getActionNo() {
        return actionNo;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setActionNo(String actionNo) {
        this.actionNo = actionNo;
    }
}
