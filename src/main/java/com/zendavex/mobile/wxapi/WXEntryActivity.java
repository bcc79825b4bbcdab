/*
 * Receives WeChat SDK callbacks for this app, turns each response into an in-app notification, and
 * then closes the activity. onCreate sets up the SDK client and passes it the starting intent, and
 * onNewIntent sends any later intent through the same handler. A successful login sends the auth
 * code in a local broadcast, and a successful mini-program launch posts its extMsg on the default
 * EventBus. Every other response, including every failed one, sends its error code in a second
 * local broadcast.
 */
package com.zendavex.mobile.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zendavex.mobile.comm.tools.LogUtils;
import com.elnorix.framework.event.EventBusMessage;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent depends on onCreate having run
     * first.
     */
    private IWXAPI api;

    /**
     * Local broadcasts reach only receivers registered inside this app's process.
     */
    private LocalBroadcastManager mLocalBroadcastManager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the intent being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtils.i("WXEntryActivity", "" + "type:" + req.getType());
    }

    @Override
    public void onResp(BaseResp resp) {
        resp.getType();
        LogUtils.i("WXEntryActivity", "" + "type:" + resp.getType());

        // Only successful responses are routed by type. Any error code skips the switch and
        // reaches the generic broadcast below.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            switch (resp.getType()) {
                case ConstantsAPI.COMMAND_SENDAUTH: {
                    String code = ((SendAuth.Resp) resp).code;
                    Intent intent = new Intent("com.zendavex.mobile.weixin_auth_result");
                    intent.putExtra("WeixinAuthResult", code);

                    mLocalBroadcastManager.sendBroadcast(intent);

                    // Each handled branch finishes and returns, so the generic broadcast below is
                    // not sent as well.
                    finish();

                    return;
                }
                case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM: {
                    String extMsg = ((WXLaunchMiniProgram.Resp) resp).extMsg;
                    EventBus.getDefault().post(new EventBusMessage("WeixinPayResult", extMsg));

                    finish();

                    return;
                }
                default:
                    break;
            }
        }

        // Reached by every failed response and by successful responses of other types, such as
        // shares. Receivers get the raw errCode, for example ERR_OK for a completed share.
        Intent intent = new Intent("com.zendavex.mobile.weixin_share_result");
        intent.putExtra("WeixinResult", resp.errCode);

        mLocalBroadcastManager.sendBroadcast(intent);

        finish();
    }

}
