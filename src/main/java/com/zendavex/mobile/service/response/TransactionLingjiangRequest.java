/*
 * Holds two string identifiers, exchange_no and group_id, each with a plain getter and setter and
 * no validation, despite sitting in the response package.
 */
package com.zendavex.mobile.service.response;

/**
 * 领奖 request
 */

public class TransactionLingjiangRequest {

    private String exchange_no;
    private String group_id;

    public String getExchange_no() {
        return exchange_no;
    }

    public String getGroup_id(){
        return group_id;
    }

    public void setExchange_no(String exchange_no) {
        this.exchange_no = exchange_no;
    }

    public void setGroup_id(String group_id){
        this.group_id = group_id;
    }
}
