/*
 * Runs the first account-closure step, where the user must tick the agreement box before
 * confirming. Confirm calls checkLogOff on LogOffPresenter, and onSuccess then drives a chain
 * keyed by type string. TYPE_CHECK_LOG_OFF leads to logOffErp, TYPE_LOG_OFF_ERP to logOff and
 * TYPE_LOG_OFF to LogOffSuccessActivity, each step starting only after the previous reply. When
 * the check forbids closure, the result goes to LogOffCannotActivity instead.
 */
package com.zendavex.mobile.logooff.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendavex.mobile.R;
import com.zendavex.mobile.hotel.bean.LogOffCheckBean;
import com.zendavex.mobile.logoff.LogOffPresenter;
import com.zendavex.mobile.webview.WebViewActivity;
import com.elnorix.framework.analytics.PageTracker;
import com.elnorix.framework.base.BaseMvpActivity;
import com.elnorix.framework.base.MvpView;
import com.elnorix.framework.net.HttpErrorBean;
import com.elnorix.framework.image.DensityUtils;
import com.elnorix.framework.util.StatusBarUtils;
import com.elnorix.framework.util.ToastUtils;
import com.elnorix.framework.widget.CustomToolBar;

public class LogOffFirstActivity extends BaseMvpActivity<MvpView, LogOffPresenter> {


    @BindView(R.id.toolbar)
    CustomToolBar toolbar;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.iv_check)
    ImageView iv_check;

    @Override
    public void initView() {
        super.initView();
        StatusBarUtils.fitStatusBarLayout(this,toolbar);

    }

    @Override
    public LogOffPresenter createPresenter() {
        return new LogOffPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_log_off_first;
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    @Override
    public void onSuccess(String type, Object data) {
        super.onSuccess(type, data);
        switch (type) {
            case "TYPE_CHECK_LOG_OFF":
                LogOffCheckBean bean = (LogOffCheckBean) data;
                // A null result stops the chain with no further request or navigation.
                if (bean == null) {
                    return;
                }
                // Only can_zx equal to 1 continues; any other value routes to the explanation
                // screen.
                if (bean.getCan_zx() == 1) {//可以注销
                    getPresenter().logOffErp();
                }else {//不可注销
                    Intent intent = new Intent();
                    intent.setClass(LogOffFirstActivity.this, LogOffCannotActivity.class);
                    // The bean goes under the key LogOffCannotActivity reads with
                    // getSerializableExtra, so it travels as a Serializable.
                    intent.putExtra("logOffCheckBean",bean );
                    startActivity(intent);
                    // This branch ends the chain, so loading is hidden before the screen is left.
                    hideLoading();
                    finish();
                }
                break;
            case "TYPE_LOG_OFF_ERP":
                // The ERP step must report success before the account logOff call is made.
                getPresenter().logOff();
                break;
            case "TYPE_LOG_OFF":
                Intent intent = new Intent();
                intent.setClass(LogOffFirstActivity.this, LogOffSuccessActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.tv_confirm)
    public void onSubmitClicked() {
        if (DensityUtils.isFastClick(1000)) {
            return;
        }
        // iv_check's selected state is the agreement flag; without it no request is sent and a
        // centred toast asks the user to agree first.
        if (!iv_check.isSelected()){
            ToastUtils.showCenterToast("请先阅读并同意《账号注销须知》");
            return;
        }

        getPresenter().checkLogOff();

    }

    @OnClick(R.id.iv_check)
    public void onCheckClicked() {
        if (DensityUtils.isFastClick(1000)) {
            return;
        }
        // Toggles the agreement flag and mirrors it onto tv_confirm's selected state, along with
        // the checked or unchecked icon.
        if (iv_check.isSelected()){
            iv_check.setBackgroundResource(R.mipmap.icon_logoff_uncheck);
            iv_check.setSelected(false);
            tv_confirm.setSelected(false);
        }else {
            iv_check.setBackgroundResource(R.mipmap.icon_logoff_checked);
            iv_check.setSelected(true);
            tv_confirm.setSelected(true);
        }
    }

    @OnClick(R.id.tv_detail)
    public void onDetailClicked() {
        if (DensityUtils.isFastClick(1000)) {
            return;
        }
        // Opens the closure notice page in WebViewActivity.
        WebViewActivity.JumpToWeb(this, "https://m.shop.example/activity/220507_logout/index.html ");
    }

    @Override
    public void onError(String type, HttpErrorBean error) {
        super.onError(type, error);
        if (error.getCode().equals("2000")){

        }
    }
}
