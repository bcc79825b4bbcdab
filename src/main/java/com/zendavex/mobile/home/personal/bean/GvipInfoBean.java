/*
 * Plain data holder for member-card information: one int flag for an outside card plus strings for
 * images, the VIP flag, a description, a jump link and button text. PersonalInfoBean holds one of
 * these; accessors only read and write fields, so unset values stay 0 or null.
 */
package com.zendavex.mobile.home.personal.bean;

/**
 * Description: 会员卡实体类
 */
public class GvipInfoBean {

    /**
     * An int, unlike the String-typed is_vip; 0 when never set.
     */
    int have_out_card;              //是否有外部会员卡
    String img;                     //会员卡图片
    /**
     * Stored as a String; nothing here parses or checks its value.
     */
    String is_vip;                  //是否是会员
    String out_card_desc;           //描述
    String out_vip_img;             //外部会员卡图片
    String url;                     //跳转链接
    String button_label;            //按钮文字

    public String getButton_label() {
        return button_label;
    }

    public int getHave_out_card() {
        return have_out_card;
    }

    public String getImg() {
        return img;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getOut_card_desc() {
        return out_card_desc;
    }

    public String getOut_vip_img() {
        return out_vip_img;
    }

    public String getUrl() {
        return url;
    }

    public void setButton_label(String button_label) {
        this.button_label = button_label;
    }

    public void setHave_out_card(int have_out_card) {
        this.have_out_card = have_out_card;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public void setOut_card_desc(String out_card_desc) {
        this.out_card_desc = out_card_desc;
    }

    public void setOut_vip_img(String out_vip_img) {
        this.out_vip_img = out_vip_img;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
