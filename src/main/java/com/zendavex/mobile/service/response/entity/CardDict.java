/*
 * Read-only card entry with an image, a name and a card_sample_image, each a string with only a
 * getter.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class CardDict implements Serializable {
    private String image;
    private String name;
    private String card_sample_image;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getCard_sample_image() {
        return card_sample_image;
    }
}
