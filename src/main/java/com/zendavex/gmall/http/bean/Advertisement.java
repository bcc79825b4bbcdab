/*
 * Read-only holder with getters and no setters, so a field that is never filled stays null and les
 * stays 0.
 */
package com.zendavex.gmall.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One channel tile: its title, label, colour, countdown and the goods it shows.
 */
public class Advertisement implements Serializable {
    private String img;
    private String url;
    private String title;
    private String tab;
    private String tab_colour;
    private String is_live;
    private long les;
    /**
     * goods_info holds HomePureImg items, each with its own image, link and type.
     */
    private List<HomePureImg> goods_info;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getTab() {
        return tab;
    }

    public String getTab_colour() {
        return tab_colour;
    }

    public String getIs_live() {
        return is_live;
    }

    public long getLes() {
        return les;
    }

    public List<HomePureImg> getGoods_info() {
        return goods_info;
    }
}
