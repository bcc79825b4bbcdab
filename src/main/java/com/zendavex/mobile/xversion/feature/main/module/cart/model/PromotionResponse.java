/*
 * Holds a response made of an int status code, a description text and a list of PromotionBean
 * entries, each pairing an action number with an action name. Values are stored as set, and code
 * reads as 0 when never set.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.model;

import java.util.List;

public class PromotionResponse {

    private int code;
    private String desc;
    private List<PromotionBean> result;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public List<PromotionBean> getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setResult(List<PromotionBean> result) {
        this.result = result;
    }

    /**
     * Declared without static, so creating one directly needs an enclosing PromotionResponse
     * instance, as in response.new PromotionBean().
     */
    public class PromotionBean {

        /**
         * Kept as a string, so leading zeros or non-numeric numbers survive unchanged.
         */
        private String actionNo;
        private String actionName;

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
}
