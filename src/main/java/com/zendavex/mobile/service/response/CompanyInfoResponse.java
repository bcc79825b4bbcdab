/*
 * Models a nested company-info reply: a top-level int code, a message and a CompanyInfoData body.
 * That body groups brand sections, a bargain block of goods, coupons and broadcast text entries.
 * Every nested type is a non-static inner class that exposes only getters, so no method here sets
 * any field. Creating an instance of a nested type with new needs an enclosing CompanyInfoResponse
 * instance. Data flows down from datas to the lists of Brand, Coupon and BoBao, and into
 * TeHuiData's goods.
 */
package com.zendavex.mobile.service.response;

import java.util.List;

public class CompanyInfoResponse {
    public class BrandData {

        private String brand_id;
        private String brand_name;
        /**
         * An int, unlike the string fields around it; it is 0 when never filled.
         */
        private int is_bg_brand;
        private String logo;
        private String url;

        public String getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public int getIs_bg_brand() {
            return is_bg_brand;
        }

        public String getLogo() {
            return logo;
        }

        public String getUrl() {
            return url;
        }
    }

    public class Brand {

        private String brand_name;
        /**
         * Each Brand groups a named section with its own list of BrandData entries, which stays
         * null if never filled.
         */
        private List<BrandData> datas;

        public String getBrand_name() {
            return brand_name;
        }

        public List<BrandData> getDatas() {
            return datas;
        }
    }

    public class Good {
        private String goods_id;
        private String goods_name;
        private String img;
        /**
         * Price and sold quantity are strings, so sorting or summing them needs parsing first;
         * compared as text, "9" sorts after "10".
         */
        private String price;
        private String qty_sell;
        private String url;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getImg() {
            return img;
        }

        public String getPrice() {
            return price;
        }

        public String getQty_sell() {
            return qty_sell;
        }

        public String getUrl() {
            return url;
        }
    }

    public class TeHuiData {
        private String more_url;
        private List<Good> goods;

        public List<Good> getGoods() {
            return goods;
        }

        public String getMore_url() {
            return more_url;
        }
    }

    public class Coupon {
        private String id;
        /**
         * Held as plain text; nothing here computes it or checks it against the other fields.
         */
        private String md5;
        private String name;
        private String memo;

        public String getId() {
            return id;
        }

        public String getMd5() {
            return md5;
        }

        public String getMemo() {
            return memo;
        }

        public String getName() {
            return name;
        }
    }

    public class BoBao {
        private String text;
        private String url;


        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }
    }

    public class CompanyInfoData {

        private TeHuiData jr_tehui;
        private String more_brand_url;
        private List<Brand> brands;
        private List<Coupon> coupons;
        private List<BoBao> bobao;

        public List<BoBao> getBobao() {
            return bobao;
        }

        public List<Brand> getBrands() {
            return brands;
        }

        public List<Coupon> getCoupons() {
            return coupons;
        }

        public TeHuiData getJr_tehui() {
            return jr_tehui;
        }

        public String getMore_brand_url() {
            return more_brand_url;
        }
    }

    /**
     * The top-level status is an int rather than a string, so callers compare it numerically.
     */
    private int code;
    private String msg;
    private String more_brand_url;
    private CompanyInfoData datas;

    public int getCode() {
        return code;
    }

    public CompanyInfoData getDatas() {
        return datas;
    }

    public String getMsg() {
        return msg;
    }
}
