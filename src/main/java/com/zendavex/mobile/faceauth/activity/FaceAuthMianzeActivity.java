/*
 * Shows a static page in the face-auth flow whose only action is closing itself. It fits the
 * toolbar below the status bar when the views are set up, and it finishes when the tv_close view
 * is tapped. Data loading, resume and result callbacks add nothing beyond the base class.
 */
package com.zendavex.mobile.faceauth.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendavex.mobile.R;
import com.zendavex.mobile.faceauth.FaceAuthPresenter;
import com.elnorix.framework.base.BaseMvpActivity;
import com.elnorix.framework.base.MvpView;
import com.elnorix.framework.net.HttpErrorBean;
import com.elnorix.framework.util.StatusBarUtils;
import com.elnorix.framework.widget.CustomToolBar;

public class FaceAuthMianzeActivity extends BaseMvpActivity<MvpView, FaceAuthPresenter> {
    @BindView(R.id.toolbar)
    CustomToolBar toolbar;

    @Override
    public FaceAuthPresenter createPresenter() {
        return new FaceAuthPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_face_auth_mianze;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        StatusBarUtils.fitStatusBarMargin(this, toolbar);
    }

    @OnClick(R.id.tv_close)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onError(String type, HttpErrorBean errorBean) {
        super.onError(type, errorBean);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onSuccess(String type, Object object) {
        super.onSuccess(type, object);
        // The only case breaks at once, so every result type is handled by the base class call
        // alone.
        switch (type) {
            case "TYPE_ALL_VIP_RIGHT":
                break;
        }
    }
}
