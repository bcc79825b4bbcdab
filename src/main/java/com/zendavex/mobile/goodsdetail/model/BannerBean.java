/*
 * Holds a count plus a list of banner entries. Each entry carries three image fields, a text and a
 * url, and exposes the url to the XBanner library through the SimpleBannerInfo contract.
 */
package com.zendavex.mobile.goodsdetail.model;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

import java.io.Serializable;
import java.util.List;

public class BannerBean implements Serializable{

    /**
     * total is stored independently of detail; nothing here keeps it equal to detail.size(), and
     * detail stays null until setDetail runs.
     */
    private int total;
    private List<BannerItemBean> detail;

    public List<BannerItemBean> getDetail() {
        return detail;
    }

    public int getTotal() {
        return total;
    }

    public void setDetail(List<BannerItemBean> detail) {
        this.detail = detail;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class BannerItemBean extends SimpleBannerInfo {

        private String b_img;
        private String m_img;
        private String s_img;
        private String text;
        private String url;

        public String getB_img() {
            return b_img;
        }

        public String getM_img() {
            return m_img;
        }

        public String getS_img() {
            return s_img;
        }

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }

        public void setB_img(String b_img) {
            this.b_img = b_img;
        }

        public void setM_img(String m_img) {
            this.m_img = m_img;
        }

        public void setS_img(String s_img) {
            this.s_img = s_img;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * The banner library reads this value for the item, so it receives the url field, not any
         * of the three image fields; a null url is passed through unchanged.
         */
        @Override
        public Object getXBannerUrl() {
            return url;
        }
    }
}
