/*
 * Holds one entry of the 你可能需要 list that GoodsDetailBean keeps in pre_use, with ids, a title,
 * names, three image paths and three link strings. Every field is a String, and each accessor
 * passes its value through unchanged.
 */
package com.zendavex.mobile.goodsdetail.model;

public class PreUseCommentBean {

    /**
     * id : 8371
     * goods_id : 257786
     * title : APM_商务
     */

    private String id;
    /**
     * goods_id is a string like id, so the sample values above stay text and no field here is
     * parsed.
     */
    private String goods_id;
    private String head_img;
    private String img;
    private String title;
    /**
     * detail_url, list_url and more_url are three separate links; the bean neither derives one
     * from another nor checks that any is set.
     */
    private String detail_url;
    private String list_url;
    private String more_url;
    /**
     * nike_name and name are distinct fields with their own accessors; setting one leaves the
     * other null.
     */
    private String nike_name;
    /**
     * Separate from img and head_img, so a caller choosing which image to show must pick this one
     * by name.
     */
    private String pre_use_img;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public String getList_url() {
        return list_url;
    }

    public void setList_url(String list_url) {
        this.list_url = list_url;
    }

    public String getMore_url() {
        return more_url;
    }

    public void setMore_url(String more_url) {
        this.more_url = more_url;
    }

    public String getNike_name() {
        return nike_name;
    }

    public void setNike_name(String nike_name) {
        this.nike_name = nike_name;
    }

    public String getPre_use_img() {
        return pre_use_img;
    }

    public void setPre_use_img(String pre_use_img) {
        this.pre_use_img = pre_use_img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


}
