/*
 * One brand entry; it holds only the category number it belongs to.
 */
package com.zendavex.mobile.xversion.data.bean.brand;

import java.io.Serializable;

public class HomepageShoppingBrandInfoBean implements Serializable {
    private String category_no;

    public String getCategory_no() {
        return category_no;
    }

    public void setCategory_no(String category_no) {
        this.category_no = category_no;
    }
}
