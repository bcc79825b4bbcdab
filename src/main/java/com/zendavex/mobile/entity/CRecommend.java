/*
 * A serializable record of two image URLs, a name and a share amount, all strings, each with a
 * plain getter and setter.
 */
package com.zendavex.mobile.entity;

import java.io.Serializable;

public class CRecommend implements Serializable {
    /**
     * Both image URLs are kept side by side, and nothing here chooses between them or derives one
     * from the other.
     */
    private String smallImageUrl;
    private String imageUrl;
    private String name;
    private String shareAmount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShareAmount() {
        return shareAmount;
    }

    public void setShareAmount(String shareAmount) {
        this.shareAmount = shareAmount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }
}
