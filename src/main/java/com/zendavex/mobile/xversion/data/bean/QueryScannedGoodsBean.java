/*
 * Wraps a scanned-goods query reply. Its data field is read and written through getResult and
 * setResult, while the return code and message have getters only.
 */
package com.zendavex.mobile.xversion.data.bean;

public class QueryScannedGoodsBean {

    private QueryScannedGoodsDataBean data;
    private String return_code;
    private String return_msg;


    public QueryScannedGoodsDataBean getResult() {
        return data;
    }

    public void setResult(QueryScannedGoodsDataBean result) {
        this.data = result;
    }

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

}
