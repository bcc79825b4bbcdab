/*
 * Groups an order's result: a list of key/value detail rows, an OederInfo holding payurl and
 * rsvno, and a sum kept as text.
 */
package com.zendavex.mobile.hotel.bean;

import java.util.List;

public class OrderBean {
    /**
     * Rows keep the order they are given in. The key/value pairs are a list, not a map, so
     * duplicate keys can appear and nothing is looked up by key.
     */
    private List<OederDetail> list;
    private OederInfo order;
    private String sum;

    public List<OederDetail> getList() {
        return list;
    }

    public OederInfo getOrder() {
        return order;
    }

    public String getSum() {
        return sum;
    }

    public void setList(List<OederDetail> list) {
        this.list = list;
    }

    public void setOrder(OederInfo order) {
        this.order = order;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    /**
     * OederDetail and OederInfo are non-static inner classes, so each instance holds a reference
     * to an enclosing OrderBean.
     */
    public class OederDetail {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public class OederInfo {
        private String payurl;
        private String rsvno;

        public String getPayurl() {
            return payurl;
        }

        public String getRsvno() {
            return rsvno;
        }

        public void setPayurl(String payurl) {
            this.payurl = payurl;
        }

        public void setRsvno(String rsvno) {
            this.rsvno = rsvno;
        }
    }

}
