/*
 * A plain parameter holder that extends BaseParamsInfo with four string fields: mobile phone
 * number, company number, commodity code and building number. Each field has a getter and a setter
 * with no validation, so any field stays null until it is set and accepts null or empty values.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.dao.query;

import com.zalteren.agile.data.bean.BaseParamsInfo;

public class ScanCodeQueryParamsInfo extends BaseParamsInfo {

    private String mobilePhoneNumber;
    private String companyNumber;
    private String commodityCode;
    private String buildingNumber;

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public String getCompanyNumber() {
        return companyNumber;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public void setCompanyNumber(String companyNumber) {
        this.companyNumber = companyNumber;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }
}
