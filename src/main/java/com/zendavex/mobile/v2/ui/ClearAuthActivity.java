/*
 * Screen for removing stored authorization from the SinaWeibo and TencentWeibo share platforms.
 * init sets the layout, starts ShareSDK and looks up both platforms. findControls marks the button
 * of each platform that holds a valid authorization. A click removes that platform's account and
 * reports the result in a toast, and doRecyle stops ShareSDK.
 */
package com.zendavex.mobile.v2.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.TraceLog;
import com.zendavex.mobile.service.DataService;

/**
 * 清除authtoken界面
 */
public class ClearAuthActivity extends BaseActivity {

    /**
     * 服务类实例
     */
    private DataService shareService = null;

    /**
     * 新浪按钮
     */
    private Button sinaButton = null;

    /**
     * QQ按钮
     */
    private Button qqButton = null;

    /**
     * 新浪管理实例
     */
    private Platform sinaPlatform = null;

    /**
     * QQ管理实例
     */
    private Platform tencentPlatform = null;

    /**
     * Pairs with the initSDK call in init.
     */
    @Override
    protected void doRecyle() {
        super.doRecyle();

        ShareSDK.stopSDK(this);
    }

    @Override
    protected void doViewClick(View v) {
        super.doViewClick(v);

        switch (v.getId()) {

            // The account is removed only while the authorization is valid, and the button goes
            // back to the confirm background. In either case the SDK is told to remove cookies on
            // the next authorization.
            case R.id.bt_clear_sina_auth:
                // 清除新浪token
                if( sinaPlatform != null && sinaPlatform.isValid()){
                    sinaButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.res_button_confirm));
                    sinaPlatform.removeAccount();
                    Toast.makeText(this, getString(R.string.tips_clear_sina_token_ok), Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(this, getString(R.string.tips_empty_sina_token), Toast.LENGTH_SHORT).show();
                }

                ShareSDK.removeCookieOnAuthorize(true);
                break;
            case R.id.bt_clear_qq_auth:
                // 清除QQtoken
                if( tencentPlatform != null && tencentPlatform.isValid()){
                    qqButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.res_button_confirm));
                    tencentPlatform.removeAccount();
                    Toast.makeText(this, getString(R.string.tips_clear_tencent_token_ok), Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(this, getString(R.string.tips_empty_tencent_token), Toast.LENGTH_SHORT).show();
                }

                ShareSDK.removeCookieOnAuthorize(true);
                break;

        }
    }

    @Override
    protected void findControls() {
        super.findControls();

        sinaButton = (Button)findViewById(R.id.bt_clear_sina_auth);
        qqButton = (Button)findViewById(R.id.bt_clear_qq_auth);

        try {
            // The platform fields are set in init; if this runs before init, both are null and
            // neither button is marked.
            if( sinaPlatform != null && sinaPlatform.isValid()){
                TraceLog.info(this, "has sina token");

                Drawable d = getResources().getDrawable(R.drawable.select_press_down);
                sinaButton.setBackgroundDrawable(d);
            }

            if( tencentPlatform != null && tencentPlatform.isValid()){
                TraceLog.info(this, "has sina token");

                Drawable d = getResources().getDrawable(R.drawable.select_press_down);
                qqButton.setBackgroundDrawable(d);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void init() {
        super.init();

        // The layout is set here, which is why setContent only calls super.
        setContentView(R.layout.activity_clear_auth);

        // 初始化服务
        shareService = DataService.getInstance(this);

        ShareSDK.initSDK(this);
        sinaPlatform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        tencentPlatform = ShareSDK.getPlatform(this, TencentWeibo.NAME);
    }

    @Override
    protected void setContent() {
        super.setContent();
    }

    @Override
    protected void setHeader() {
        super.setHeader();

        mHeaderView.setText(getString(R.string.setting_clear_weibo_auth));

        mHeaderLeft.setVisibility(View.VISIBLE);
        mHeaderRight.setVisibility(View.GONE);

        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

}
