// Stand-in for the webank wallet SDK's WeWalletSDK: keeps the wallet's settings; no wallet service can be opened here.
package com.webank.walletsdk;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WeWalletSDK {

    private static final WeWalletSDK INSTANCE = new WeWalletSDK();

    private final ThemeConfig themeConfig = new ThemeConfig();
    private IWXAPI wxApi;
    private String wechatAppId;

    public static WeWalletSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public ThemeConfig getThemeConfig(Context context) {
        return themeConfig;
    }

    public void wxApi(IWXAPI api) {
        wxApi = api;
    }

    public void wechatAppId(String appId) {
        wechatAppId = appId;
    }
}
