/*
 * Supplies the category list by creating ApiService from the shared RetrofitClient and returning
 * its goods-category request as an Observable, which only runs once subscribed.
 */
package com.zendavex.mobile.category;

import com.zendavex.mobile.category.bean.CategoryLevel1Bean;
import com.zendavex.mobile.network.ApiService;
import com.zendavex.mobile.network.RetrofitClient;
import com.elnorix.framework.base.BaseMarker;
import com.elnorix.framework.response.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class CategoryModel extends BaseMarker implements CategoryContract.Model {
    @Override
    public Observable<BaseResponse<List<CategoryLevel1Bean>>> fetchCategories() {
        return RetrofitClient.getInstance().create(ApiService.class)
                .getGoodsCategory();
    }
}
