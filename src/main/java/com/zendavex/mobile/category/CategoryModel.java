package com.zendavex.mobile.category;

import com.zendavex.mobile.category.bean.CategoryLevel1Bean;
import com.zendavex.mobile.network.ApiService;
import com.zendavex.mobile.network.RetrofitClient;
import com.elnorix.framework.base.BaseMarker;
import com.elnorix.framework.response.BaseResponse;

import e.a.e1.c.i0;

import java.util.List;

/**
 * Creates an ApiService from RetrofitClient.getInstance() on every call and returns its
 * getGoodsCategory request unchanged.
 */
public class CategoryModel extends BaseMarker implements CategoryContract.Model {
    @Override
    public i0<BaseResponse<List<CategoryLevel1Bean>>> fetchCategories() {
        return RetrofitClient.getInstance().create(ApiService.class)
                .getGoodsCategory();
    }
}
