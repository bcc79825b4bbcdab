/*
 * Mutable holder for four filter bounds, a minimum and maximum price and a minimum and maximum
 * point, each kept as a string. Nothing here parses the values or checks their ranges, so a
 * minimum larger than its maximum is stored as given.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.filter;

public class SearchFilterBean {
    /**
     * The presenter stores "" for an open upper bound, and the dialog turns an empty preset bound
     * into "0" on confirm.
     */
    private String minPrice;
    private String maxPrice;
    private String minPoint;
    private String maxPoint;

    public SearchFilterBean(String minPrice, String maxPrice, String minPoint, String maxPoint) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.minPoint = minPoint;
        this.maxPoint = maxPoint;
    }

    public String getMaxPoint() {
        return maxPoint;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getMinPoint() {
        return minPoint;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMaxPoint(String maxPoint) {
        this.maxPoint = maxPoint;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPoint(String minPoint) {
        this.minPoint = minPoint;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }
}
