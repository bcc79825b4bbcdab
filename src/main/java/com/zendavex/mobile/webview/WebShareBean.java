/*
 * Holds nine values, eight strings and one nested Extra record, each behind a plain getter and
 * setter with no checks, defaults or conversion. Any field never set stays null, and nothing else
 * happens when a value is read or written.
 */
package com.zendavex.mobile.webview;

public class WebShareBean {

    String description;
    /**
     * May be null when no Extra record was set.
     */
    Extra extra;
    String fimg;
    String miniprogramType;
    String path;
    /**
     * Kept as text, not bytes; no decoding happens in this class.
     */
    String thumbData;
    String title;
    String userName;
    String webpageUrl;

    public String getDescription() {
        return description;
    }

    public Extra getExtra() {
        return extra;
    }

    public String getFimg() {
        return fimg;
    }

    public String getMiniprogramType() {
        return miniprogramType;
    }

    public String getPath() {
        return path;
    }

    public String getThumbData() {
        return thumbData;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public void setFimg(String fimg) {
        this.fimg = fimg;
    }

    public void setMiniprogramType(String miniprogramType) {
        this.miniprogramType = miniprogramType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setThumbData(String thumbData) {
        this.thumbData = thumbData;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    /**
     * As a private inner class, Extra cannot be named outside WebShareBean, and each instance
     * belongs to an enclosing WebShareBean. All nine of its fields are strings.
     */
    private class Extra {
        /**
         * bottom : 测试测试
         * goods_name : 测试
         * logo : 现价
         * price : 100
         * show_price : 是否显示
         * tag : 标签
         * type : type
         */


        String bottom;
        String goods_name;
        String logo;
        /**
         * photo and qrcode are missing from the key list above but are read and written like the
         * rest.
         */
        String photo;
        /**
         * Kept as text, so a value such as "100" is never parsed as a number here.
         */
        String price;
        String qrcode;
        /**
         * A string rather than a boolean; no caller in this class reads it as a flag.
         */
        String show_price;
        String tag;
        String type;

        public String getBottom() {
            return bottom;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getLogo() {
            return logo;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPrice() {
            return price;
        }

        public String getQrcode() {
            return qrcode;
        }

        public String getShow_price() {
            return show_price;
        }

        public String getTag() {
            return tag;
        }

        public String getType() {
            return type;
        }

        public void setBottom(String bottom) {
            this.bottom = bottom;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public void setShow_price(String show_price) {
            this.show_price = show_price;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
