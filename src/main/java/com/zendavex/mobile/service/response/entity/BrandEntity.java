/*
 * Serializable bean for a single brand, used as the element type by BrandRoot, BrandCategoryEntity
 * and BrandParent for lists, details and activities alike. Alongside its data fields it carries
 * isHeader, a boolean that starts false and changes only through setHeader.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class BrandEntity implements Serializable {

    String begin_at;
    String brand_name;
    String brand_no;
    String business_time;
    String category_name;
    String category_no;
    String company_no;
    String description;
    String end_at;
    /**
     * first_alphabet is stored as given rather than derived from brand_name, so the two can
     * disagree.
     */
    String first_alphabet;
    /**
     * floor_id and type_id are Integer, not int, so they are null when unset; unboxing a null one
     * into an int throws NullPointerException.
     */
    Integer floor_id;
    /**
     * floor_id and floor_name mirror the pair held in BrandFloorEntity, but the two classes keep
     * their own independent copies.
     */
    String floor_name;
    String image;
    String logo;
    String telephone;
    Integer type_id;
    String type_name;
    String updated_at;

    /**
     * Every new instance starts with false here; because the field is not transient, Java
     * serialization also writes it and restores it.
     */
    boolean isHeader = false;

    public String getBegin_at() {
        return begin_at;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getBrand_no() {
        return brand_no;
    }

    public String getBusiness_time() {
        return business_time;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCategory_no() {
        return category_no;
    }

    public String getCompany_no() {
        return company_no;
    }

    public String getDescription() {
        return description;
    }

    public String getEnd_at() {
        return end_at;
    }

    public String getFirst_alphabet() {
        return first_alphabet;
    }

    public Integer getFloor_id() {
        return floor_id;
    }

    public String getFloor_name() {
        return floor_name;
    }

    public String getImage() {
        return image;
    }

    public String getLogo() {
        return logo;
    }

    public String getTelephone() {
        return telephone;
    }

    public Integer getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    /**
     * The getter isHeader and setter setHeader follow the JavaBeans convention for a boolean
     * property named header, so bean-based tools see the property as header.
     */
    public boolean isHeader() {
        return isHeader;
    }

    public void setBegin_at(String begin_at) {
        this.begin_at = begin_at;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setBrand_no(String brand_no) {
        this.brand_no = brand_no;
    }

    public void setBusiness_time(String business_time) {
        this.business_time = business_time;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCategory_no(String category_no) {
        this.category_no = category_no;
    }

    public void setCompany_no(String company_no) {
        this.company_no = company_no;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }

    public void setFirst_alphabet(String first_alphabet) {
        this.first_alphabet = first_alphabet;
    }

    public void setFloor_id(Integer floor_id) {
        this.floor_id = floor_id;
    }

    public void setFloor_name(String floor_name) {
        this.floor_name = floor_name;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setType_id(Integer type_id) {
        this.type_id = type_id;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
