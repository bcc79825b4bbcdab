/*
 * Carries a reply to a spec change on a cart line: a result code, a message, show_type and a
 * ChangeSpecInfo with the line's new spec, price and quantity. All values pass through plain
 * accessors without checks.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.model;

public class ChangeSpecResult {

    private ChangeSpecInfo info;
    private String msg;
    /**
     * A primitive int, so a reply that lacks it reads 0; this class gives no code a meaning.
     */
    private int result;
    private String show_type;

    public ChangeSpecInfo getInfo() {
        return info;
    }

    public void setInfo(ChangeSpecInfo info) {
        this.info = info;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    /**
     * Static nested class, so it can be created without an outer ChangeSpecResult. Its types
     * differ from CartGoodsBean: qty is an int and is_use_vipprice a boolean, where CartGoodsBean
     * holds qty and is_use_vip_price as strings. Its spec id is named speci_id rather than
     * goods_speci_id, so code copying it into a cart bean must map each field by hand.
     */
    public static class ChangeSpecInfo {

        private String cart_id;
        private String goods_id;
        private boolean is_use_vipprice;
        private String price;
        /**
         * Reads 0 when the value was never set, with no lower or upper bound enforced.
         */
        private int qty;
        private String spec1_value;
        private String spec2_value;
        private String speci_id;
        private String vip_discount;
        private String vip_price_type;

        public String getCart_id() {
            return cart_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getPrice() {
            return price;
        }

        public int getQty() {
            return qty;
        }

        public String getSpec1_value() {
            return spec1_value;
        }

        public String getSpec2_value() {
            return spec2_value;
        }

        public String getSpeci_id() {
            return speci_id;
        }

        public String getVip_discount() {
            return vip_discount;
        }

        public String getVip_price_type() {
            return vip_price_type;
        }

        /**
         * The getter keeps the field's is_ prefix, giving isIs_use_vipprice, while the setter is
         * setIs_use_vipprice.
         */
        public boolean isIs_use_vipprice() {
            return is_use_vipprice;
        }

        public void setCart_id(String cart_id) {
            this.cart_id = cart_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setIs_use_vipprice(boolean is_use_vipprice) {
            this.is_use_vipprice = is_use_vipprice;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public void setSpec1_value(String spec1_value) {
            this.spec1_value = spec1_value;
        }

        public void setSpec2_value(String spec2_value) {
            this.spec2_value = spec2_value;
        }

        public void setSpeci_id(String speci_id) {
            this.speci_id = speci_id;
        }

        public void setVip_discount(String vip_discount) {
            this.vip_discount = vip_discount;
        }

        public void setVip_price_type(String vip_price_type) {
            this.vip_price_type = vip_price_type;
        }
    }
}
