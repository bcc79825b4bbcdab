/*
 * Plain data holder for one tappable entry: text, color, remote image address, login flag, link
 * and link type, plus two locally set fields. PersonalInfoBean's brand, deal and service lists and
 * PromosBean's icon list all hold this type; accessors only store and return values.
 */
package com.zendavex.mobile.home.personal.bean;

public class IconBean {

    String brand_name;
    String color;
    String img;
    String name;
    /**
     * Named needlogin here, while AdvInfo uses is_need_login for its login flag; both are plain
     * Strings.
     */
    String needlogin;
    String url;
    String urlType;

    /**
     * Unlike the package-private fields above, these two are private; isInternalStaff starts
     * false, and localImg stays 0 until setLocalImg is called.
     */
    private boolean isInternalStaff = false;
    private int localImg;// 本地图片资源

    public String getBrand_name() {
        return brand_name;
    }

    public String getColor() {
        return color;
    }

    public String getImg() {
        return img;
    }

    public int getLocalImg() {
        return localImg;
    }

    public String getName() {
        return name;
    }

    public String getNeedlogin() {
        return needlogin;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlType() {
        return urlType;
    }

    public boolean isInternalStaff() {
        return isInternalStaff;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setInternalStaff(boolean internalStaff) {
        isInternalStaff = internalStaff;
    }

    public void setLocalImg(int localImg) {
        this.localImg = localImg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedlogin(String needlogin) {
        this.needlogin = needlogin;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }
}
