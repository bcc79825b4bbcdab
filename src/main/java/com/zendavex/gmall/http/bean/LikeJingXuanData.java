package com.zendavex.gmall.http.bean;

import com.zendavex.mobile.service.response.entity.MenuEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The selected row: the mall's and the market's menus under their names, and the selected images.
 */
public class LikeJingXuanData implements Serializable {

    /**
     * Which of the three lists a menu entry came from.
     */
    public enum JingXuanType {
        COMPANY, MARKET, JINGXUAN
    }

    private String companyName;
    private String marketName;
    private List<MenuEntity> companyMenuList;
    private List<MenuEntity> marketMenuList;
    private List<MenuEntity> jingxuanList;

    public String getCompanyName() {
        return companyName;
    }

    public String getMarketName() {
        return marketName;
    }

    public List<MenuEntity> getCompanyMenuList() {
        return companyMenuList;
    }

    public List<MenuEntity> getMarketMenuList() {
        return marketMenuList;
    }

    public List<MenuEntity> getJingxuanList() {
        return jingxuanList;
    }
}
