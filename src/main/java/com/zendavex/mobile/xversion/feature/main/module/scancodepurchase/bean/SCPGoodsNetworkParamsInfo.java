/*
 * Holds the parameters of an order request: the cart goods as barcode and quantity pairs, the
 * store and region codes, a src value and whether a coupon is used. Every field has a plain getter
 * and setter with no checks. The list and strings stay null until set, and the coupon flag stays
 * false.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.bean;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * <p/>
 * <p>Title: SCPGoodsNetworkParamsInfo.java</p>
 * <p>
 * <p>Description: 下单接口参数</p>
 */

public class SCPGoodsNetworkParamsInfo {

    /**
     * The setter stores the caller's list reference, so later changes to that list show through
     * here.
     */
    private List<GoodsInfo> cart_goods;//商品列表详情
    private String company_no;//门店代码
    private String regionNo;//区域代码
    private String src;
    private boolean is_use_coupon;

    public List<GoodsInfo> getCart_goods() {
        return cart_goods;
    }

    public String getCompany_no() {
        return company_no;
    }

    public boolean isIs_use_coupon() {
        return is_use_coupon;
    }

    public String getRegionNo() {
        return regionNo;
    }

    public String getSrc() {
        return src;
    }

    public void setCart_goods(List<GoodsInfo> cart_goods) {
        this.cart_goods = cart_goods;
    }

    public void setCompany_no(String company_no) {
        this.company_no = company_no;
    }

    public void setIs_use_coupon(boolean is_use_coupon) {
        this.is_use_coupon = is_use_coupon;
    }

    public void setRegionNo(String regionNo) {
        this.regionNo = regionNo;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public static class GoodsInfo {
        private String barcode;
        /**
         * Stored as given with no range check, so zero or negative quantities pass through.
         */
        private int qty;

        public GoodsInfo(@NonNull String barcode, int qty) {
            this.barcode = barcode;
            this.qty = qty;
        }

        public String getBarcode() {
            return barcode;
        }

        public int getQty() {
            return qty;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }
    }
}
