/*
 * Mutable holder for one address record, with one getter and one setter per field and no
 * constructor logic, validation or derived values. Reference fields start as null and the int
 * fields as 0 until a setter runs, so readers must handle absent values. lat and lng are kept as
 * text and seq as a bare Object, so any arithmetic or type-specific use falls to the code that
 * reads them.
 */
package com.zendavex.mobile.goodsdetail.model;

public class AddressBean {

    private String address;
    /**
     * An int flag with no range check here; an unset record reads 0, so 0 is also what a missing
     * value looks like.
     */
    private int is_default;
    /**
     * lat and lng are Strings rather than numbers; a caller needing a numeric value must parse
     * them and first deal with null or blank text.
     */
    private String lat;
    private String lng;
    private String lu;
    private String name;
    private String qu;
    /**
     * selected is an int like is_default, takes any value without checks, and likewise reads 0
     * before it is set.
     */
    private int selected;
    /**
     * Declared as Object, so its runtime type is whatever was stored through setSeq; readers must
     * check the type with instanceof before casting.
     */
    private Object seq;
    private String shen;
    private String shi;
    private String mobile;
    private String user_id;
    private String id;
    private String id_card_no;
    private String id_card_forward_img;
    private String id_card_back_img;



    public String getAddress() {
        return address;
    }

    public String getId() {
        return id;
    }

    public String getId_card_back_img() {
        return id_card_back_img;
    }

    public String getId_card_forward_img() {
        return id_card_forward_img;
    }

    public String getId_card_no() {
        return id_card_no;
    }

    public int getIs_default() {
        return is_default;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getLu() {
        return lu;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getQu() {
        return qu;
    }

    public int getSelected() {
        return selected;
    }

    public Object getSeq() {
        return seq;
    }

    public String getShen() {
        return shen;
    }

    public String getShi() {
        return shi;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setId_card_back_img(String id_card_back_img) {
        this.id_card_back_img = id_card_back_img;
    }

    public void setId_card_forward_img(String id_card_forward_img) {
        this.id_card_forward_img = id_card_forward_img;
    }

    public void setId_card_no(String id_card_no) {
        this.id_card_no = id_card_no;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLu(String lu) {
        this.lu = lu;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQu(String qu) {
        this.qu = qu;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setSeq(Object seq) {
        this.seq = seq;
    }

    public void setShen(String shen) {
        this.shen = shen;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
