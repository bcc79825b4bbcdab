/*
 * Fragment that receives a second-level category list through its arguments and shows the first
 * entry's name in a text view. newInstance stores the list under GOODS_PARAMS_KEY and initView
 * reads it back, so the fragment must be created through newInstance for the text to appear. It
 * creates a CategoryPresenter but does nothing with success results.
 */
package com.zendavex.mobile.category;

import android.os.Bundle;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.category.bean.CategoryLevel2Bean;
import com.elnorix.framework.base.BaseMvpFragment;
import com.elnorix.framework.base.MvpView;
import com.stx.xhb.androidx.XBanner;

import java.io.Serializable;
import java.util.List;

public class CategoryProductFragment extends BaseMvpFragment<MvpView, CategoryPresenter> {
    private static final String GOODS_PARAMS_KEY = "goodsParams";
    private static final String FROM_GOODS_FRAGMENT = "fromGoodsFragment";
    @BindView(R.id.xbanner)
    XBanner xbanner;
    @BindView(R.id.tablayout)
    TableLayout tablayout;
    @BindView(R.id.test_tv)
    TextView testTv;

    private List<CategoryLevel2Bean> categories;

    public static CategoryProductFragment newInstance(List<CategoryLevel2Bean> goodsParams) {
        CategoryProductFragment fragment = new CategoryProductFragment();
        Bundle bundle = new Bundle();
        // The cast throws ClassCastException at runtime unless the list's concrete class is
        // Serializable, as ArrayList is.
        bundle.putSerializable(GOODS_PARAMS_KEY, (Serializable) goodsParams);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        Bundle bundle = getArguments();
        if (bundle!=null){
            categories= (List<CategoryLevel2Bean>) bundle.getSerializable(GOODS_PARAMS_KEY);
        }
        // The list must hold at least one entry, since get(0) is read directly. Prefixing "" turns
        // a null name into the text "null".
        if (categories!=null){
            testTv.setText(""+categories.get(0).getName());
        }

    }

    @Override
    public CategoryPresenter createPresenter() {
        return new CategoryPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category_product;
    }

    @Override
    public void onSuccess(String type, Object result) {

    }

}
