/*
 * Screen that shows two images whose URLs startMe passes as the "img1" and "img2" extras. initView
 * fits the toolbar under the status bar and loads each URL into its ImageView through
 * ImageLoader.loadUrlDefault. A GoodsDetailPresenterImpl is created for the base class, but
 * nothing here calls it.
 */
package com.zendavex.mobile.goodsdetail;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import butterknife.BindView;

import com.zendavex.mobile.R;
import com.elnorix.framework.base.BaseMvpActivity;
import com.elnorix.framework.base.MvpView;
import com.elnorix.framework.image.ImageLoader;
import com.elnorix.framework.util.StatusBarUtils;
import com.elnorix.framework.widget.CustomToolBar;

public class GoodsDetailZiZhiActivity extends BaseMvpActivity<MvpView,GoodsDetailPresenterImpl> {

    @BindView(R.id.toolbar)
    CustomToolBar toolbar;
    @BindView(R.id.iv_img1)
    ImageView iv_img1;
    @BindView(R.id.iv_img2)
    ImageView iv_img2;
    /**
     * The extra keys must match those read in initView; either URL may be null, and it is passed
     * to the loader as it is.
     */
    public static void startMe(Context context,String img1,String img2) {
        Intent mIntent = new Intent(context, GoodsDetailZiZhiActivity.class);
        mIntent.putExtra("img1", img1);
        mIntent.putExtra("img2", img2);
        context.startActivity(mIntent);
    }

    @Override
    public GoodsDetailPresenterImpl createPresenter() {
        return new GoodsDetailPresenterImpl();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_goods_detail_zizhi;
    }


    @Override
    public void initView() {
        StatusBarUtils.fitStatusBarLayout(GoodsDetailZiZhiActivity.this, toolbar);
        // Both values are read from the launching intent each time the view is set up.
        String img1 = getIntent().getStringExtra("img1");
        String img2 = getIntent().getStringExtra("img2");
        ImageLoader.loadUrlDefault(this,img1,iv_img1);
        ImageLoader.loadUrlDefault(this,img2,iv_img2);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
