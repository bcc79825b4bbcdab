/*
 * Declares the presenter and model roles for the category screen, plus the type key that tags
 * category results passed to the view's success and error callbacks.
 */
package com.zendavex.mobile.category;

import com.zendavex.mobile.category.bean.CategoryLevel1Bean;
import com.elnorix.framework.response.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface CategoryContract {
    String GOODS_CATEGORY_TYPE = "TYPE_GOODS_CATEGORY";

    interface Presenter {
        void loadCategories();
    }

    interface Model {
        Observable<BaseResponse<List<CategoryLevel1Bean>>> fetchCategories();
    }
}
