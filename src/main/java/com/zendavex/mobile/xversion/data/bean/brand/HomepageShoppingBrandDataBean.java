/*
 * Data of the shopping-brand homepage module, added to what HomepageModuleDataBean holds: brands
 * grouped in nested lists, the category list and one index_top string.
 */
package com.zendavex.mobile.xversion.data.bean.brand;

import com.zendavex.mobile.xversion.data.bean.HomepageModuleDataBean;

import java.util.List;

public class HomepageShoppingBrandDataBean extends HomepageModuleDataBean {
    /**
     * A list of lists: each inner list is one group of brand entries, so
     * category_top.get(0).get(2) is the third brand of the first group.
     */
    private List<List<HomepageShoppingBrandInfoBean>> category_top;
    private List<HomepageShoppingBrandCategoryBean> category_dicts;
    /**
     * A single string, unlike the two list fields beside it.
     */
    private String index_top;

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
