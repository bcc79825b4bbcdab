package com.zendavex.gmall.http.bean;

import java.io.Serializable;

/**
 * An image of the home page and the link it opens: what the banners, pictures and tabs share.
 */
public class ImageLinkBean implements Serializable {
    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
