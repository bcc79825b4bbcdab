/*
 * Settings screen whose rows each lead through one shared click listener to another screen, a web
 * page or a confirmation dialog. init creates the broadcast manager, the cache manager and a
 * single TypedAlertDialog that the logout and clear-cache confirmations both reuse. setListener
 * registers a local receiver for login-status changes, and onDestroy unregisters it. Rows that
 * need a login are shown or hidden in findControls depending on whether the application token is
 * null. A later status broadcast can hide the logout button and close the screen, and onLoad fills
 * in the version and cache-size labels.
 */
package com.zendavex.mobile.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ch.ielse.view.SwitchView;

import cn.jpush.android.api.JPushInterface;

import com.zendavex.mobile.R;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.comm.tools.CacheManager;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.LogoutHelper;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.logooff.activity.LogOffFirstActivity;
import com.zendavex.mobile.service.ETicketService;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.v2.ui.BaseActivity;
import com.zendavex.mobile.v2.ui.EditProfileActivity_v2;
import com.zendavex.mobile.v2.ui.dialog.TypedAlertDialog;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;
import com.zendavex.mobile.webview.WebViewActivity;
import com.elnorix.framework.base.BaseApplication;

public class SettingActivity extends BaseActivity implements ReceiverCallback {
    private final static String TAG = "*SettingActivity";

    /**
     * Set to this in init, and used as the context inside the inner listener classes and the
     * dialog handlers.
     */
    private Activity activity = null;

    private LinearLayout updateLayout = null;
    private LinearLayout editLayout = null;
    private LinearLayout helpLayout = null;
    private LinearLayout logOffLayout = null;
    private LinearLayout aboutLayout = null;
    private LinearLayout clearCacheLayout = null;
    private LinearLayout privacyInfoLayout = null;
    private LinearLayout privacySdkLayout = null;

    private LinearLayout bindLayout;
    private SwitchView jpushSwitch;
    private TextView versionText = null;

    private TextView cacheSizeText = null;

    private TextView logoutButton = null;

    private SettingClickListener clickListener = null;

    private ZendavexApiService configService;
    private ETicketService userService;

    /**
     * Built with this activity as its ReceiverCallback, so matching broadcasts arrive in
     * onReceiverCallback. It is registered in setListener and unregistered in onDestroy.
     */
    private UIBroadcaseReceiver statusReceiver = new UIBroadcaseReceiver(this);
    private LocalBroadcastManager broadcastManager = null;

    private CacheManager cacheManager;

    /**
     * One dialog instance serves both confirmations. Each show method overwrites the message and
     * both button listeners, so whichever method ran last decides what the buttons do.
     */
    private TypedAlertDialog confirmDialog;

    /**
     * 注销账号
     */
    private void openLogOff(){
        Intent toLogOff = new Intent(this, LogOffFirstActivity.class);
        startActivity(toLogOff);
    }

    /**
     * 退出登录确认
     */
    private void showLogoutConfirm() {
        // The message and both handlers are set again on every call because showClearCacheConfirm
        // reconfigures the same dialog.
        confirmDialog.setMessageText(getString(R.string.setting_logout_confirm));
        confirmDialog.setNegativeButton(getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.cancel();
                    }
                });
        confirmDialog.setPositiveButton(getString(R.string.ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.cancel();
                        // The dialog is dismissed before LogoutHelper runs; what logging out
                        // changes is left to LogoutHelper.
                        LogoutHelper.logout(activity);
                    }
                });
        confirmDialog.show();
    }

    /**
     * Dispatches by view id for all ten views registered in setListener: the eight option rows,
     * the bind row and the logout button.
     */
    private class SettingClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent intent = null;

            switch (view.getId()) {

                // The update row only writes a log line; no other action follows.
                case R.id.lyt_setting_update:
                    LogUtils.log(this, "update clicked.");
                    break;

                case R.id.lyt_setting_edit:
                    LogUtils.log(this, "edit profile clicked.");
                    openEditProfile();
                    break;

                case R.id.lyt_setting_help:
                    LogUtils.log(this, "help clicked.");

                    intent = new Intent(activity, HelpActivity.class);
                    startActivity(intent);
                    break;

                /* 关于 **/
                case R.id.lyt_setting_about: {

                    LogUtils.log(this, "about clicked.");

                    intent = new Intent(activity, AboutInfoActivity.class);
                    startActivity(intent);
                }
                break;

                case R.id.lyt_setting_log_off:{
                    LogUtils.log(this, "logoff clicked.");
                    openLogOff();
                    break;
                }

                /* 清除缓存 **/
                case R.id.lyt_setting_clear_cache: {

                    LogUtils.log(this, "clear cache clicked.");

                    showClearCacheConfirm();
                }
                break;

                /* 个人信息 */
                case R.id.lyt_setting_privacy_info: {
                    LogUtils.log(this, "privacy info clicked.");
                    WebViewActivity.JumpToWeb(SettingActivity.this, "https://go.mall.example/ac/person.html");
                }
                break;

                /* 信息共享 */
                case R.id.lyt_setting_privacy_sdk: {
                    LogUtils.log(this, "privacy sdk clicked.");
                    WebViewActivity.JumpToWeb(SettingActivity.this, "https://go.mall.example/ac/sdk.html");
                }
                break;

                /* 退出登录*/
                case R.id.btn_setting_logout: {
                    LogUtils.log(this, "logout clicked.");
                    showLogoutConfirm();
                }
                break;

                case R.id.lyt_setting_bind: {
                    Intent intentToBind = new Intent(SettingActivity.this,BindSettingActivity.class);
                    startActivity(intentToBind);
                }
                break;

                // Any id not matched above is only logged, so a newly registered view does nothing
                // until it gets its own case here.
                default: {
                    LogUtils.log(this, "unkown view clicked.");
                }
                break;
            }
        }
    }

    /** 打开编辑资料*/
    private void openEditProfile() {
        // A null token is treated as logged out and sends the user to the login screen. Any
        // non-null token counts as logged in and opens profile editing.
        if (application.getToken() == null) {
            //用户未登录，跳转到登录界面
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity_v3.class);
            startActivity(intent);
        } else {
            startEditProfile();
        }
    }

    private void startEditProfile() {
        Intent intent = new Intent();
        intent.setClass(SettingActivity.this, EditProfileActivity_v2.class);
        startActivity(intent);
    }


    private void updateUI() {
        String version = getString(R.string.about_version_code);
        // The version text is a fixed literal formatted into the about_version_code template, not
        // a value read at runtime.
        String curVersion = String.format(version, "8.189");
        versionText.setVisibility(View.VISIBLE);
        versionText.setText(curVersion);
        // The cache size is read once per onLoad. After a clear, the label is updated from a
        // literal in showClearCacheConfirm instead of being queried again.
        cacheSizeText.setText(cacheManager.getCacheSize(activity));
    }

    /**
     * 清除缓存确认
     */
    private void showClearCacheConfirm() {
        confirmDialog.setMessageText(getString(R.string.setting_clear_cache_confirm));
        confirmDialog.setNegativeButton(getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.cancel();
                    }
                });
        confirmDialog.setPositiveButton(getString(R.string.ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.cancel();
                        cacheManager.clearCache(activity);
                        // Once clearCache returns, the label is set straight to "0MB" without
                        // asking CacheManager for the new size.
                        cacheSizeText.setText("0MB");
                        Toast.makeText(activity,getString(R.string.setting_cache_clear_done),Toast.LENGTH_SHORT).show();
                    }
                });
        confirmDialog.show();
    }

    @Override
    protected void doRecyle() {
        super.doRecyle();
    }

    @Override
    protected void onDestroy() {
        // This matches the registration in setListener; without it the local broadcast manager
        // would keep holding the receiver, and through it this activity, after destroy.
        broadcastManager.unregisterReceiver(statusReceiver);
        super.onDestroy();
    }

    @Override
    protected void findControls() {
        updateLayout = findViewById(R.id.lyt_setting_update);
        editLayout = findViewById(R.id.lyt_setting_edit);
        helpLayout = findViewById(R.id.lyt_setting_help);
        logOffLayout = findViewById(R.id.lyt_setting_log_off);
        aboutLayout = findViewById(R.id.lyt_setting_about);
        clearCacheLayout = findViewById(R.id.lyt_setting_clear_cache);
        privacyInfoLayout = findViewById(R.id.lyt_setting_privacy_info);
        privacySdkLayout = findViewById(R.id.lyt_setting_privacy_sdk);

        versionText = findViewById(R.id.tv_version);

        cacheSizeText = findViewById(R.id.tv_cache_size);

        logoutButton = findViewById(R.id.btn_setting_logout);

        bindLayout = findViewById(R.id.lyt_setting_bind);

        jpushSwitch = findViewById(R.id.sb_jpush);

        // Visibility is decided once from the token here. Later login changes reach only
        // logoutButton, through onReceiverCallback, while the bind and log-off rows keep their
        // state.
        if (application.getToken() == null) {
            logoutButton.setVisibility(View.GONE);
            bindLayout.setVisibility(View.GONE);
            logOffLayout.setVisibility(View.GONE);
        } else {
            logoutButton.setVisibility(View.VISIBLE);
            bindLayout.setVisibility(View.VISIBLE);
            logOffLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void init() {
        // activity must be assigned here, before any listener or dialog handler uses it as a
        // context.
        activity = this;
        userService = ETicketService.getInstance(this);
        configService = ZendavexApiService.getInstance(activity);
        broadcastManager = LocalBroadcastManager.getInstance(activity);

        cacheManager = CacheManager.getInstance();

        // Created once with this activity as its context and shared by both confirmation flows.
        confirmDialog = new TypedAlertDialog(activity);

        BaseApplication.addActivity(this);
    }


    @Override
    protected void onLoad() {
        super.onLoad();
        updateUI();
    }

    @Override
    public void onReceiverCallback(Intent intent) {
        String action = intent.getAction();

        LogUtils.log(this, "setting activity receiver in");
        // Only the login-status action is acted on; any other action is logged on entry and then
        // ignored.
        if ("com.zendavex.mobile.login_status_changed".equals(action)) {
            // A missing MemberStatus extra defaults to -1. Only a status of 1 keeps the logout
            // button visible; for example, 0 or -1 hides it and finishes the screen.
            int status = intent.getIntExtra("MemberStatus", -1);
            LogUtils.log(this, "login status: " + status);
            if (1 == status) {
                logoutButton.setVisibility(View.VISIBLE);
            } else {
                logoutButton.setVisibility(View.GONE);
                finish();
            }
        }
    }

    @Override
    protected void setContent() {
        super.setContent();
        // The layout is set here, and findControls looks up every view from it, so this must run
        // before findControls.
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        mHeaderRoot.setBackgroundColor(getResources().getColor(R.color.gray_F8F9F9));
        mHeaderContainer.setBackgroundColor(getResources().getColor(R.color.gray_F8F9F9));
        mHeaderView.setText(R.string.setting_title);

        mHeaderLeft.setVisibility(View.VISIBLE);
        mHeaderRight.setVisibility(View.GONE);
        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_arrow_back_black));
    }

    @Override
    protected void setListener() {
        super.setListener();

        // The filter carries the single action that onReceiverCallback checks for, so other
        // actions are not delivered to this receiver.
        IntentFilter loginFilter = new IntentFilter();
        loginFilter.addAction("com.zendavex.mobile.login_status_changed");
        broadcastManager.registerReceiver(statusReceiver, loginFilter);

        clickListener = new SettingClickListener();

        updateLayout.setOnClickListener(clickListener);
        editLayout.setOnClickListener(clickListener);
        helpLayout.setOnClickListener(clickListener);
        aboutLayout.setOnClickListener(clickListener);
        logOffLayout.setOnClickListener(clickListener);
        clearCacheLayout.setOnClickListener(clickListener);
        privacyInfoLayout.setOnClickListener(clickListener);
        privacySdkLayout.setOnClickListener(clickListener);
        logoutButton.setOnClickListener(clickListener);
        bindLayout.setOnClickListener(clickListener);

        // The initial switch position mirrors the push state, on when push is not stopped, and it
        // is set before the state listener is attached.
        jpushSwitch.toggleSwitch(!JPushInterface.isPushStopped(this));
        jpushSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            // This callback passes true to toggleSwitch and then resumes push.
            @Override
            public void toggleToOn(SwitchView view) {
                view.toggleSwitch(true);
                JPushInterface.resumePush(SettingActivity.this);
            }

            // This callback passes false to toggleSwitch and then stops push.
            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);

                JPushInterface.stopPush(SettingActivity.this);
            }
        });
    }


}
