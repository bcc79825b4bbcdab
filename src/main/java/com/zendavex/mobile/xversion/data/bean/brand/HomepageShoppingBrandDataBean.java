package com.zendavex.mobile.xversion.data.bean.brand;

import java.util.List;
import java.io.Serializable;

public class HomepageShoppingBrandDataBean implements Serializable {
    private String link_type;
    private String link_url;
    private String title;
    private List<List<HomepageShoppingBrandInfoBean>> category_top;
    private List<HomepageShoppingBrandCategoryBean> category_dicts;
    private String index_top;

    public String getLink_type() {
        return link_type;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<List<HomepageShoppingBrandInfoBean>> getCategory_top() {
        return category_top;
    }

    public void setCategory_top(List<List<HomepageShoppingBrandInfoBean>> category_top) {
        this.category_top = category_top;
    }

    public List<HomepageShoppingBrandCategoryBean> getCategory_dicts() {
        return category_dicts;
    }

    public void setCategory_dicts(List<HomepageShoppingBrandCategoryBean> category_dicts) {
        this.category_dicts = category_dicts;
    }

    public String getIndex_top() {
        return index_top;
    }

    public void setIndex_top(String index_top) {
        this.index_top = index_top;
    }
}
