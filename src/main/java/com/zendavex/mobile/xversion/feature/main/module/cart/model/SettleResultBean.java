package com.zendavex.mobile.xversion.feature.main.module.cart.model;

import java.util.List;

/**
 * The answer to the check before settling: code 1000 gives the page to open in desc, 1001 a
 * message in desc, 1002 the overseas and domestic goods that must settle apart, 2001 sign in.
 */
public class SettleResultBean {

    private int code;
    private String desc;
    private ConflictGoods guonei;
    private ConflictGoods haiwai;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ConflictGoods getGuonei() {
        return guonei;
    }

    public void setGuonei(ConflictGoods guonei) {
        this.guonei = guonei;
    }

    public ConflictGoods getHaiwai() {
        return haiwai;
    }

    public void setHaiwai(ConflictGoods haiwai) {
        this.haiwai = haiwai;
    }

    /**
     * One group of selected goods that settles on its own.
     */
    public static class ConflictGoods {
        private List<CartGoodsBean> list;

        public List<CartGoodsBean> getList() {
            return list;
        }
    }
}
