/*
 * Holds the parts of the hotel home data in one object: banner adverts, two FuncBean lists,
 * highlights, hotels, tips and discounted goods. Each part has a plain getter and setter. Nothing
 * is computed or checked, so any list that is never set stays null. Advertisement adapts one
 * banner entry to the XBanner library's SimpleBannerInfo.
 */
package com.zendavex.mobile.hotel.bean;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

import java.util.List;

public class HotelHomeBean {
    private List<Advertisement> advertisement;
    /**
     * func and destination both hold FuncBean items but are separate lists, so setting one leaves
     * the other unchanged.
     */
    private List<FuncBean> func, destination;
    private List<HotelHightLightBean> highlights;
    private List<HotelBean> hotelList;
    private TipsBean tips;
    private List<HotelGoodsBean> discount;

    public List<HotelBean> getHotelList() {
        return hotelList;
    }

    public List<FuncBean> getDestination() {
        return destination;
    }

    public List<HotelHightLightBean> getHighlights() {
        return highlights;
    }

    public List<Advertisement> getAdvertisement() {
        return advertisement;
    }

    public List<FuncBean> getFunc() {
        return func;
    }

    public TipsBean getTips() {
        return tips;
    }

    public List<HotelGoodsBean> getDiscount() {
        return discount;
    }

    public void setFunc(List<FuncBean> func) {
        this.func = func;
    }

    public void setDiscount(List<HotelGoodsBean> discount) {
        this.discount = discount;
    }

    public void setTips(TipsBean tips) {
        this.tips = tips;
    }

    public void setAdvertisement(List<Advertisement> advertisement) {
        this.advertisement = advertisement;
    }

    public void setDestination(List<FuncBean> destination) {
        this.destination = destination;
    }

    public void setHighlights(List<HotelHightLightBean> highlights) {
        this.highlights = highlights;
    }

    public void setHotelList(List<HotelBean> hotelList) {
        this.hotelList = hotelList;
    }

    /**
     * A non-static inner class, so every Advertisement holds a reference to an enclosing
     * HotelHomeBean and can only be created through one.
     */
    public class Advertisement extends SimpleBannerInfo {
        private String image;
        private String subtitle;
        private String title;

        public String getImage() {
            return image;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        /**
         * The banner reads each entry's picture through this method. Returning the image field
         * makes that string the picture source, which is null if no image was set.
         */
        @Override
        public Object getXBannerUrl() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
