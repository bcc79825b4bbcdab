/*
 * Final screen of account cancellation: every exit (toolbar back arrow, system back or the confirm
 * button) runs logOff. logOff drops the stored login and announces the logout through a local
 * broadcast and an EventBus message. It then closes the activity. The presenter it creates is not
 * called by code in this class.
 */
package com.zendavex.mobile.logooff.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.LogoutHelper;
import com.zendavex.mobile.logoff.LogOffPresenter;
import com.elnorix.framework.event.EventBusMessage;
import com.elnorix.framework.event.ResumeTracker;
import com.elnorix.framework.base.BaseMvpActivity;
import com.elnorix.framework.base.MvpView;
import com.elnorix.framework.image.DensityUtils;
import com.elnorix.framework.util.StatusBarUtils;
import com.elnorix.framework.widget.CustomToolBar;

import org.greenrobot.eventbus.EventBus;

public class LogOffSuccessActivity extends BaseMvpActivity<MvpView, LogOffPresenter>  {
    @BindView(R.id.toolbar)
    CustomToolBar toolbar;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    @Override
    public void initView() {
        super.initView();
        StatusBarUtils.fitStatusBarLayout(this,toolbar);
        // The toolbar's back arrow is routed to logOff rather than a plain finish, so leaving this
        // way also signs the user out.
        toolbar.setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logOff();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // The default back handling runs first, then logOff clears the session, so system back
        // signs the user out as well.
        super.onBackPressed();
        logOff();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ResumeTracker.track(this);
    }

    @OnClick(R.id.tv_confirm)
    public void onSubmitClicked() {
        // Taps that DensityUtils.isFastClick(1000) flags are ignored, on top of the binding's own
        // debouncing listener, so the logout steps are not repeated.
        if (DensityUtils.isFastClick(1000)) {
            return;
        }
        logOff();

    }

    @Override
    public void onSuccess(String tag, Object result) {
        super.onSuccess(tag, result);
        // Both branches only break, so no tag, TYPE_CHECK_LOG_OFF included, gets any handling here
        // beyond the superclass call.
        switch (tag) {
            case "TYPE_CHECK_LOG_OFF":
                break;
            default:
                break;
        }
    }

    private void logOff() {
        // Stored login info is cleared first. The local broadcast then carries MemberStatus 0 to
        // receivers registered with LocalBroadcastManager, and the EventBus message reaches
        // subscribers of EVENT_BUS_LOGIN_OUT.
        LogoutHelper.clearLoginInfo(GEApplication.mInstance);
        LocalBroadcastManager.getInstance(GEApplication.mInstance)
                .sendBroadcast(new Intent("com.zendavex.mobile.login_status_changed").putExtra("MemberStatus",0));
        EventBus.getDefault().post(
                new EventBusMessage("EVENT_BUS_LOGIN_OUT", null));
        finish();
    }

    @Override
    public LogOffPresenter createPresenter() {
        return new LogOffPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_log_off_success;
    }
}
