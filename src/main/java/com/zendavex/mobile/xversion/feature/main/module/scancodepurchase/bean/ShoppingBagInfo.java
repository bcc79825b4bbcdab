/*
 * Holds a shopping bag's store code and bag type as plain strings, both null until their setters
 * are called.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.bean;

/**
 * 用于描述购物袋信息
 */

public class ShoppingBagInfo {
    private String companyNo;
    private String bagType;

    public String getBagType() {
        return bagType;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public void setBagType(String bagType) {
        this.bagType = bagType;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }
}
