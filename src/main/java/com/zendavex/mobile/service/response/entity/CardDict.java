package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class CardDict implements Serializable {
    private String image;
    private String name;
    private String card_sample_image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCard_sample_image() {
        return card_sample_image;
    }

    public void setCard_sample_image(String card_sample_image) {
        this.card_sample_image = card_sample_image;
    }
}
