/*
 * Mall record: company_no and company_name, address, city with city_id, telephone, longitude and
 * latitude, and center_coordinates. All nine fields are strings; every accessor only stores or
 * returns its field, so no format or consistency is checked.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class MallEntity implements Serializable {
    private String company_no;
    private String company_name;
    private String company_address;
    private String city;
    private String telephone;
    /**
     * Coordinates stay as text; numeric use needs parsing, and a null or malformed value passes
     * through unchanged.
     */
    private String longitude;
    private String latitude;
    /**
     * A separate string from longitude and latitude; setting those does not update it, nor the
     * reverse.
     */
    private String center_coordinates;
    /**
     * city and city_id are independent fields, so keeping them matched is up to whoever sets them.
     */
    private String city_id;

    public String getCompany_no() {
        return company_no;
    }

    public void setCompany_no(String company_no) {
        this.company_no = company_no;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getCenter_coordinates() {
        return center_coordinates;
    }

    public void setCenter_coordinates(String center_coordinates) {
        this.center_coordinates = center_coordinates;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }
}
