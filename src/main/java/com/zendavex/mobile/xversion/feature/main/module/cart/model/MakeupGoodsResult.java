/*
 * Holds one page of goods entries together with paging values and an optional promotion
 * description. The list carries MakeupGoodsBean entries, while count, hasnext and page_count are
 * stored as set and never derived from the list, so they can disagree with list.size().
 * PromoDetail keeps the promotion's name and its time values as plain strings.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.model;

import java.util.List;

public class MakeupGoodsResult {

    /**
     * count is a string while page_count and hasnext are ints; nothing here ties count to the list
     * size.
     */
    private String count;
    /**
     * An int that is 0 when never set; the meaning of its values is left to callers.
     */
    private int hasnext;
    private int page_count;
    private PromoDetail promo_detail;
    private List<MakeupGoodsBean> list;

    public String getCount() {
        return count;
    }

    public int getHasnext() {
        return hasnext;
    }

    /**
     * Returns the stored list reference, or null if never set; modifying it changes this result's
     * contents.
     */
    public List<MakeupGoodsBean> getList() {
        return list;
    }

    public int getPage_count() {
        return page_count;
    }

    public PromoDetail getPromo_detail() {
        return promo_detail;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setHasnext(int hasnext) {
        this.hasnext = hasnext;
    }

    public void setList(List<MakeupGoodsBean> list) {
        this.list = list;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public void setPromo_detail(PromoDetail promo_detail) {
        this.promo_detail = promo_detail;
    }

    /**
     * Declared static, so it can be created without a MakeupGoodsResult instance.
     */
    public static class PromoDetail {

        /**
         * The fields are package-private, so code in the same package can read or write them
         * directly, bypassing the setters.
         */
        String name;
        /**
         * start_time/end_time and stime/etime form two independent pairs; no parsing or
         * start-before-end check is made.
         */
        String start_time;
        String end_time;
        String stime;
        String etime;

        public String getEnd_time() {
            return end_time;
        }

        public String getEtime() {
            return etime;
        }

        public String getName() {
            return name;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getStime() {
            return stime;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setEtime(String etime) {
            this.etime = etime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }
    }

}
