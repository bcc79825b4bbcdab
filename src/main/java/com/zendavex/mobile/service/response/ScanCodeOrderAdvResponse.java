/*
 * Holds an int code, a desc string and one OrderAdv, whose fields cover two image strings, width
 * and height as strings, a double scale, a url and an int is_need_login flag.
 */
package com.zendavex.mobile.service.response;

public class ScanCodeOrderAdvResponse {
    private int code;        // 服务端返回的结果码
    private String desc;
    /**
     * Null when no OrderAdv is assigned; getResult returns it unchecked.
     */
    private OrderAdv result;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public OrderAdv getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setResult(OrderAdv result) {
        this.result = result;
    }

    /**
     * Not a static nested class, so an OrderAdv made with new requires an existing
     * ScanCodeOrderAdvResponse to enclose it.
     */
    public class OrderAdv {
        String a_img;
        /**
         * Width and height are strings while scale is a double, so any size arithmetic needs
         * parsing first.
         */
        String height;
        String img;
        /**
         * Held as int, so an absent value reads as 0 rather than null.
         */
        int is_need_login;
        double scale;
        String url;
        String width;

        public String getA_img() {
            return a_img;
        }

        public String getHeight() {
            return height;
        }

        public String getImg() {
            return img;
        }

        public int getIs_need_login() {
            return is_need_login;
        }

        public double getScale() {
            return scale;
        }

        public String getUrl() {
            return url;
        }

        public String getWidth() {
            return width;
        }

        public void setA_img(String a_img) {
            this.a_img = a_img;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIs_need_login(int is_need_login) {
            this.is_need_login = is_need_login;
        }

        public void setScale(double scale) {
            this.scale = scale;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }
}
