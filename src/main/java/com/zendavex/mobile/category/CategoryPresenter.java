/*
 * Loads the category list for an attached view. It shows loading, then hands the model's
 * Observable to the base presenter's requestResponse. On either outcome it hides loading before
 * reporting success or error under GOODS_CATEGORY_TYPE.
 */
package com.zendavex.mobile.category;

import com.zendavex.mobile.category.bean.CategoryLevel1Bean;
import com.elnorix.framework.base.BasePresenter;
import com.elnorix.framework.base.MvpView;
import com.elnorix.framework.net.HttpErrorBean;
import com.elnorix.framework.net.ResultListener;
import com.elnorix.framework.response.BaseResponse;

import java.util.List;

public class CategoryPresenter extends BasePresenter<MvpView> implements CategoryContract.Presenter {
    private CategoryContract.Model model;

    public CategoryPresenter() {
        this.model = new CategoryModel();
    }

    @Override
    public void loadCategories() {
        // Returns without making a request when no view is attached, so showLoading is never
        // called on a missing view.
        if (!isViewAttached()) return;
        getView().showLoading();
        requestResponse(model.fetchCategories(), new ResultListener<BaseResponse<List<CategoryLevel1Bean>>>() {
            @Override
            public void onError(HttpErrorBean httpErrorBean) {
                getView().hideLoading();
                getView().onError(CategoryContract.GOODS_CATEGORY_TYPE,httpErrorBean);

            }

            @Override
            public void onResult(BaseResponse<List<CategoryLevel1Bean>> categoryLevel1BeanBaseResponse) {
                getView().hideLoading();
                // Only the response's result list is passed on, and the view receives it as an
                // Object that it must cast back to a list of CategoryLevel1Bean.
                getView().onSuccess(CategoryContract.GOODS_CATEGORY_TYPE,categoryLevel1BeanBaseResponse.getResult());
            }
        });
    }
}
