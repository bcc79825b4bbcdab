package com.zendavex.mobile.xversion.feature.main.module.search.module.start.bean;

import java.util.List;

/**
 * A ranking sheet of the search start page: its icon, title picture, name and entries.
 */
public class RankSheetBean {
    private String id;
    private String img;
    private String text_img;
    private String text;
    private List<RankDetailBean> datas;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getText_img() {
        return text_img;
    }

    public String getText() {
        return text;
    }

    public List<RankDetailBean> getDatas() {
        return datas;
    }
}
