/*
 * Shows the result of a face authentication and lets the user leave or retry. initView reads the
 * outcome, reason and flow extras from the launching intent. When result is 0 it switches the
 * text, icon and confirm label to the failure form. On failure the confirm handler relaunches
 * FaceAuthIndexActivity with the same renzhengType, from and rand, and the page finishes in every
 * case.
 */
package com.zendavex.mobile.faceauth.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendavex.mobile.R;
import com.zendavex.mobile.faceauth.FaceAuthPresenter;
import com.elnorix.framework.base.BaseMvpActivity;
import com.elnorix.framework.base.MvpView;
import com.elnorix.framework.net.HttpErrorBean;
import com.elnorix.framework.util.StatusBarUtils;
import com.elnorix.framework.widget.CustomToolBar;

public class FaceAuthResultActivity extends BaseMvpActivity<MvpView, FaceAuthPresenter> {
    @BindView(R.id.toolbar)
    CustomToolBar toolbar;

    @BindView(R.id.tv_result)
    TextView tv_result;

    @BindView(R.id.iv_result)
    ImageView iv_result;

    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    private int resultType;
    private String fromPage;
    private String rand;
    /**
     * Overwritten from the intent in initView and kept so that a retry passes the same value back
     * to FaceAuthIndexActivity.
     */
    private int renzhengType = 1;

    @Override
    public FaceAuthPresenter createPresenter() {
        return new FaceAuthPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_face_auth_result;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        StatusBarUtils.fitStatusBarMargin(this, toolbar);
        // A missing result extra reads as 1. FaceAuthVideoActivity's success path omits it, so the
        // layout's default success view stays untouched.
        resultType = getIntent().getIntExtra("result", 1);
        renzhengType = getIntent().getIntExtra("renzhengType", 1);
        String message = getIntent().getStringExtra("reason");
        fromPage = getIntent().getStringExtra("from");
        rand = getIntent().getStringExtra("rand");
        if (resultType == 0) {
            tv_result.setText("身份认证失败\n" + message);
            iv_result.setBackgroundResource(R.mipmap.icon_face_auth_fail);
            tv_confirm.setText("重新认证");
        }
    }

    @OnClick(R.id.tv_cancel)
    public void onCancelClick(View view) {
        finish();
    }


    @OnClick(R.id.tv_confirm)
    public void onConfirmClick(View view) {
        // 如果是0，则为失败，需要重新认证
        if (resultType == 0) {
            Intent intent = new Intent(this, FaceAuthIndexActivity.class);
            intent.putExtra("renzhengType", renzhengType);
            intent.putExtra("from", fromPage);
            intent.putExtra("rand", rand);
            startActivity(intent);
        }
        // Finishing after the retry starts removes this page from the back stack, so going back
        // from the new attempt skips it.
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
        switch (type) {
            case "TYPE_ALL_VIP_RIGHT":
                break;
        }
    }
}
