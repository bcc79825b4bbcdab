/*
 * Models a reply whose data holds a SevenElevenOrderListBean, whose results holds the list of
 * TransactionEntity orders, next to a string statusCode and message. Nothing is checked, so every
 * level can be null.
 */
package com.zendavex.mobile.xversion.feature.main.module.allorder.fragment.bean;

import com.zendavex.mobile.service.response.entity.TransactionEntity;

import java.util.List;

public class SevenElevenOrderListResponse {

    SevenElevenOrderListBean data;
    String statusCode;
    String message;

    public SevenElevenOrderListBean getData() {
        return this.data;
    }

    public String getMessage() {
        return this.message;
    }

    public String getStatusCode() {
        return this.statusCode;
    }

    public void setData(SevenElevenOrderListBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Declared as a non-static inner class, so creating one needs an enclosing
     * SevenElevenOrderListResponse instance.
     */
    public class SevenElevenOrderListBean {
        List<TransactionEntity> results;

        public List<TransactionEntity> getResults() {
            return results;
        }

        public void setResults(List<TransactionEntity> results) {
            this.results = results;
        }
    }
}
