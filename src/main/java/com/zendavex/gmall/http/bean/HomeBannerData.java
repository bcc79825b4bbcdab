/*
 * Pairs a list of banner images with one background string. It has plain setters and getters with
 * no checks, so either may be null.
 */
package com.zendavex.gmall.http.bean;

import java.io.Serializable;
import java.util.List;

public class HomeBannerData implements Serializable {
    private List<HomePureImg> bannerImgs;
    private String bannerBg;

    public List<HomePureImg> getBannerImgs() {
        return bannerImgs;
    }

    public void setBannerImgs(List<HomePureImg> bannerImgs) {
        this.bannerImgs = bannerImgs;
    }

    public String getBannerBg() {
        return bannerBg;
    }

    public void setBannerBg(String bannerBg) {
        this.bannerBg = bannerBg;
    }

}
