/*
 * Delivery address record: a contact name and tel, an area with its areaId, a street address, a
 * postcode and an isDefault flag, plus two identity-card image fields named up and down. All ten
 * fields are strings that the accessors only store and return.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class AddressInfo implements Serializable {
    private String img_idCardDown;
    private String img_idCardUp;
    /**
     * Kept beside area as separate text; nothing here keeps the two consistent, so setting one
     * leaves the other as it was.
     */
    private String areaId;
    private String id;
    private String name;
    private String tel;
    private String area;
    private String address;
    /**
     * A String rather than a boolean, so any test of it compares text, and a missing value stays
     * null rather than false.
     */
    private String isDefault;
    private String postcode;

    public String getImg_idCardDown() {
        return img_idCardDown;
    }

    public void setImg_idCardDown(String img_idCardDown) {
        this.img_idCardDown = img_idCardDown;
    }

    public String getImg_idCardUp() {
        return img_idCardUp;
    }

    public void setImg_idCardUp(String img_idCardUp) {
        this.img_idCardUp = img_idCardUp;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }
}
