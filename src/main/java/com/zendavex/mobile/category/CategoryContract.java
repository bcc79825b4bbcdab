package com.zendavex.mobile.category;

import com.zendavex.mobile.category.bean.CategoryLevel1Bean;
import com.elnorix.framework.response.BaseResponse;

import e.a.e1.c.i0;

import java.util.List;

public interface CategoryContract {
    /**
     * Tag passed with onSuccess and onError so the view can tell which request called back.
     */
    String GOODS_CATEGORY_TYPE = "TYPE_GOODS_CATEGORY";

    interface Presenter {
        void loadCategories();
    }

    interface Model {
        i0<BaseResponse<List<CategoryLevel1Bean>>> fetchCategories();
    }
}
