package com.zendavex.mobile.xversion.feature.main.module.search.module.associate;

import com.zalteren.agile.data.bean.BaseParamsInfo;

/**
 * Asks for the words associated with what has been typed.
 */
public class AssociateRequest extends BaseParamsInfo {
    private String goods_name;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }
}
