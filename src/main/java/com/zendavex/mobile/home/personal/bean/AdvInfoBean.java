/*
 * Plain data holder for an advertisement response: an int status code and a description wrap one
 * nested AdvInfo, whose strings carry two image addresses, a login flag and a jump path. Getters
 * and setters only read and store fields, with no checks or conversion.
 */
package com.zendavex.mobile.home.personal.bean;

public class AdvInfoBean {

    /**
     * An int here, whereas PersonalBean keeps its code as a String.
     */
    int code;
    String desc;
    AdvInfo result;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public AdvInfo getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setResult(AdvInfo result) {
        this.result = result;
    }

    public static class AdvInfo{
        String a_img;                   // 点击按钮图片地址
        String img;                     // 会员广告页图片地址
        /**
         * Kept as a String; this class defines no accepted values and does not interpret it.
         */
        String is_need_login;           // 是否需要登录
        String url;                     // 跳转路径

        public String getA_img() {
            return a_img;
        }

        public String getImg() {
            return img;
        }

        public String getIs_need_login() {
            return is_need_login;
        }

        public String getUrl() {
            return url;
        }

        public void setA_img(String a_img) {
            this.a_img = a_img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIs_need_login(String is_need_login) {
            this.is_need_login = is_need_login;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
