/*
 * Wraps one nested UserAddress under data; the nested class holds the address text, a company_no
 * and a pair of coordinates, each set and returned as is.
 */
package com.zendavex.mobile.service.response;

import java.io.Serializable;

/**
 * The shopping site's saved delivery address of the user.
 */
public class MarketUserAddressResponse implements Serializable {
    private UserAddress data;

    public UserAddress getData() {
        return data;
    }

    public void setData(UserAddress data) {
        this.data = data;
    }

    public static class UserAddress implements Serializable {
        private String address;
        private String company_no;
        /**
         * Latitude and longitude are strings, so any numeric use needs parsing, and nothing here
         * checks that a value is present or numeric.
         */
        private String lat;
        private String lng;

        public String getAddress() {
            return address;
        }

        public String getCompany_no() {
            return company_no;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCompany_no(String company_no) {
            this.company_no = company_no;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }
}
