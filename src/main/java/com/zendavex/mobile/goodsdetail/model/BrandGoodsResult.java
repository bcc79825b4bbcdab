/*
 * One page of brand goods plus paging figures, with a getter and a setter per field and no logic.
 */
package com.zendavex.mobile.goodsdetail.model;

import java.util.List;

public class BrandGoodsResult {

    /**
     * current_page, rows_page and total_count are Strings while total_page is an int, so comparing
     * the current page with total_page means parsing current_page first; for example, "3" becomes
     * 3.
     */
    private String current_page;
    private String rows_page;
    private String total_count;
    private int total_page;
    private List<HotNewGoods> list;

    public String getCurrent_page() {
        return current_page;
    }

    public List<HotNewGoods> getList() {
        return list;
    }

    public String getRows_page() {
        return rows_page;
    }

    public String getTotal_count() {
        return total_count;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setCurrent_page(String current_page) {
        this.current_page = current_page;
    }

    public void setList(List<HotNewGoods> list) {
        this.list = list;
    }

    public void setRows_page(String rows_page) {
        this.rows_page = rows_page;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }
}
