/*
 * Models a reply whose payload sits two levels deep: data holds a SevenElevenOrderDetailBean,
 * whose results holds a single TransactionDetailSevenEleven, next to a string statusCode and
 * message. Fields are package-private and stay null until set.
 */
package com.zendavex.mobile.xversion.feature.main.module.allorder.fragment.bean;

import com.zendavex.mobile.service.response.entity.TransactionDetailSevenEleven;

public class SevenElevenOrderDetailResponse {

    SevenElevenOrderDetailBean data;
    String statusCode;
    String message;

    public SevenElevenOrderDetailBean getData() {
        return this.data;
    }

    public String getMessage() {
        return this.message;
    }

    public String getStatusCode() {
        return this.statusCode;
    }

    public void setData(SevenElevenOrderDetailBean data) {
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
     * SevenElevenOrderDetailResponse instance.
     */
    public class SevenElevenOrderDetailBean {
        TransactionDetailSevenEleven results;

        public TransactionDetailSevenEleven getResults() {
            return results;
        }

        public void setResults(TransactionDetailSevenEleven results) {
            this.results = results;
        }
    }
}
