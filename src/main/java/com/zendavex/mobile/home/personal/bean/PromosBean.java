/*
 * Promotion block inside PersonalInfoBean: a background image address, a name and a list of
 * IconBean entries, stored and returned as given without copying or checks.
 */
package com.zendavex.mobile.home.personal.bean;

import java.util.List;

public class PromosBean {
    String bg_img;
    List<IconBean> icon;
    String name;

    public String getBg_img() {
        return bg_img;
    }

    public List<IconBean> getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public void setIcon(List<IconBean> icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }
}
