package com.zendavex.mobile.goodsdetail.model;

import java.io.Serializable;

/**
 * The advert picture of the goods detail and the page it opens.
 */
public class AdBean implements Serializable {

    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
