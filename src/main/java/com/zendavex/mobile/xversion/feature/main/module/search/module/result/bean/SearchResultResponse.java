/*
 * Holds one page of search results: the goods list, two counts, two request strings, a
 * RecoverError and a SearchResultShopBean. Each element of list has the type that
 * SearchResultGoodsLinearAdapter.AdapterItem wraps.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.result.bean;

import java.util.List;

public class SearchResultResponse {

    /**
     * count and page_count are ints and default to 0, while every other field defaults to null, so
     * a missing list is null rather than empty.
     */
    private int count;
    private String ops_request_misc;
    private int page_count;
    private String request_id;
    private RecoverError qp;
    private SearchResultShopBean brand;
    private List<SearchResultGoodsBean> list;

    public SearchResultShopBean getBrand() {
        return brand;
    }

    public int getCount() {
        return count;
    }

    public List<SearchResultGoodsBean> getList() {
        return list;
    }

    public String getOps_request_misc() {
        return ops_request_misc;
    }

    public int getPage_count() {
        return page_count;
    }

    public RecoverError getQp() {
        return qp;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setBrand(SearchResultShopBean brand) {
        this.brand = brand;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<SearchResultGoodsBean> list) {
        this.list = list;
    }

    public void setOps_request_misc(String ops_request_misc) {
        this.ops_request_misc = ops_request_misc;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public void setQp(RecoverError qp) {
        this.qp = qp;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }
}
