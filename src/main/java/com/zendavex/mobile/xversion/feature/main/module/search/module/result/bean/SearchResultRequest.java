/*
 * Carries the parameters of one search request as twelve String fields, on top of whatever
 * BaseParamsInfo adds. The only constructor takes all twelve at once, so every instance has each
 * field assigned, possibly to null, and the setters then change single values. Prices, points and
 * the page number stay text; nothing here parses them or checks them against each other.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.result.bean;

import com.zalteren.agile.data.bean.BaseParamsInfo;

public class SearchResultRequest extends BaseParamsInfo {

    private String goods_name;
    private String sort;
    private String sr;
    private String page;
    /**
     * The low and high bounds are stored as given: a range such as low "50" and high "20" is kept
     * unchanged, and null leaves that field null.
     */
    private String low_price;
    private String high_price;
    private String low_point;
    private String high_point;
    private String company_no;
    private String disable;
    private String is_gemart;
    private String gemart_company_no;

    /**
     * All twelve parameters are Strings, so passing two in the wrong order still compiles:
     * swapping low_price and high_price, say "100" and "10", silently stores the range reversed.
     * The order is goods_name, sort, sr, page, the price pair, the point pair, company_no,
     * disable, is_gemart, gemart_company_no.
     */
    public SearchResultRequest(String goods_name,
                               String sort,
                               String sr,
                               String page,
                               String low_price,
                               String high_price,
                               String low_point,
                               String high_point,
                               String company_no,
                               String disable,
                               String is_gemart,
                               String gemart_company_no) {
        this.goods_name = goods_name;
        this.sort = sort;
        this.sr = sr;
        this.page = page;
        this.low_price = low_price;
        this.high_price = high_price;
        this.low_point = low_point;
        this.high_point = high_point;
        this.company_no = company_no;
        this.disable = disable;
        this.is_gemart = is_gemart;
        this.gemart_company_no = gemart_company_no;
    }

    /**
     * Getters and setters are listed alphabetically, not in constructor order, and each reads or
     * writes one field with no other effect.
     */
    public String getCompany_no() {
        return company_no;
    }

    public String getDisable() {
        return disable;
    }

    public String getGemart_company_no() {
        return gemart_company_no;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getHigh_point() {
        return high_point;
    }

    public String getHigh_price() {
        return high_price;
    }

    public String getIs_gemart() {
        return is_gemart;
    }

    public String getLow_point() {
        return low_point;
    }

    public String getLow_price() {
        return low_price;
    }

    public String getPage() {
        return page;
    }

    public String getSort() {
        return sort;
    }

    public String getSr() {
        return sr;
    }

    public void setCompany_no(String company_no) {
        this.company_no = company_no;
    }

    public void setDisable(String disable) {
        this.disable = disable;
    }

    public void setGemart_company_no(String gemart_company_no) {
        this.gemart_company_no = gemart_company_no;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setHigh_point(String high_point) {
        this.high_point = high_point;
    }

    public void setHigh_price(String high_price) {
        this.high_price = high_price;
    }

    public void setIs_gemart(String is_gemart) {
        this.is_gemart = is_gemart;
    }

    public void setLow_point(String low_point) {
        this.low_point = low_point;
    }

    public void setLow_price(String low_price) {
        this.low_price = low_price;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }
}
