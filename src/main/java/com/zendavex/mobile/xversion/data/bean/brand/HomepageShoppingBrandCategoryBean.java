/*
 * One brand category as a display name and a number; HomepageShoppingBrandInfoBean carries a field
 * under the same name category_no.
 */
package com.zendavex.mobile.xversion.data.bean.brand;

import java.io.Serializable;

public class HomepageShoppingBrandCategoryBean implements Serializable {
    private String category_name;
    private String category_no;

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_no() {
        return category_no;
    }

    public void setCategory_no(String category_no) {
        this.category_no = category_no;
    }
}
