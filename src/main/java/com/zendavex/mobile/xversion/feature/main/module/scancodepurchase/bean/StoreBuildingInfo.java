/*
 * Immutable holder for the store's building number, set once through the constructor and read back
 * unchanged.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.bean;

/**
 * <pre>
 *   desc  : 扫码购物当前门店的楼栋（区域）信息。
 * </pre>
 */
public class StoreBuildingInfo {

    /**
     * 楼栋编号，下单和查询商品时作为区域号上送
     */
    private String number;

    public StoreBuildingInfo(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
