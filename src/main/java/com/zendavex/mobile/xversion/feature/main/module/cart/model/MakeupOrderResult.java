/*
 * Wraps a single MyResult, which carries a list of MakeupGoodsBean entries, a memo text and a
 * total kept both as a double and as a separate display string. Nothing keeps total and show_total
 * in step.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.model;

import java.util.List;

public class MakeupOrderResult {

    /**
     * Null until setResult runs, so getResult().getList() throws NullPointerException on an unset
     * wrapper.
     */
    private MyResult result;

    public MyResult getResult() {
        return result;
    }

    public void setResult(MyResult result) {
        this.result = result;
    }

    public static class MyResult {

        private String memo;
        private String show_total;
        /**
         * A primitive double that defaults to 0.0, so an unset total cannot be told apart from a
         * real zero.
         */
        private double total;
        private List<MakeupGoodsBean> list;

        public List<MakeupGoodsBean> getList() {
            return list;
        }

        public String getMemo() {
            return memo;
        }

        public String getShow_total() {
            return show_total;
        }

        public double getTotal() {
            return total;
        }

        public void setList(List<MakeupGoodsBean> list) {
            this.list = list;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public void setShow_total(String show_total) {
            this.show_total = show_total;
        }

        public void setTotal(double total) {
            this.total = total;
        }
    }

}
