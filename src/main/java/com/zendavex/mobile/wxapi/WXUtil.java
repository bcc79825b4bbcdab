/*
 * Stores and reloads WeChat login data and the user profile in two private SharedPreferences
 * files, and launches a mini program. Each load builds a fresh object. Its fields default to empty
 * strings, or 0 for the expiry, when nothing was saved. Each save clears its file before writing,
 * so only the latest object's fields remain.
 */
package com.zendavex.mobile.wxapi;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXUtil {

    public static final String PAY_FROM_GIFTCARD = "PayFromGiftCard";

    public static WXAuth loadAuth(Context context) {
        WXAuth weixinAuth = new WXAuth();

        // Reads the "WXAuthParam" file that saveAuth writes. The key names here must match
        // saveAuth's exactly, or values come back as defaults.
        SharedPreferences authParams = context.getSharedPreferences("WXAuthParam", Context.MODE_PRIVATE);
        weixinAuth.setAccess_token(authParams.getString("WXAccessToken", ""));
        weixinAuth.setRefresh_token(authParams.getString("WXRefreshToken", ""));
        weixinAuth.setOpenid(authParams.getString("WXOpenId", ""));
        weixinAuth.setScope(authParams.getString("WXScope", ""));
        weixinAuth.setExpires_in(authParams.getInt("WXExpire", 0));

        return weixinAuth;
    }

    public static void saveAuth(Context context, WXAuth weixinAuth) {
        SharedPreferences authParams = context.getSharedPreferences("WXAuthParam", Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = authParams.edit();
        // Clearing first drops values from an earlier save. A null field passed to putString
        // removes its key, so the next load returns "" for it.
        edit.clear();
        edit.putString("WXAccessToken", weixinAuth.getAccess_token());
        edit.putString("WXRefreshToken", weixinAuth.getRefresh_token());
        edit.putString("WXOpenId", weixinAuth.getOpenid());
        edit.putString("WXScope", weixinAuth.getScope());
        edit.putInt("WXExpire", weixinAuth.getExpires_in());
        // commit writes synchronously before returning, so a load right after sees the new values.
        edit.commit();
    }

    public static WXUserInfo loadUserInfo(Context context) {
        WXUserInfo weixinUserInfo = new WXUserInfo();

        // Uses a separate "WXUserInfo" file, so saving the profile never touches the auth data,
        // and the reverse holds too.
        SharedPreferences userInfo = context.getSharedPreferences("WXUserInfo", Context.MODE_PRIVATE);
        weixinUserInfo.setOpenid(userInfo.getString("WXUserOpenId", ""));
        weixinUserInfo.setNickname(userInfo.getString("WXUserNickName", ""));
        weixinUserInfo.setSex(userInfo.getString("WXUserSex", ""));
        weixinUserInfo.setProvince(userInfo.getString("WXUserProvince", ""));
        weixinUserInfo.setCity(userInfo.getString("WXUserCity", ""));
        weixinUserInfo.setCountry(userInfo.getString("WXUserCountry", ""));
        weixinUserInfo.setHeadimgurl(userInfo.getString("WXUserHeadimgurl", ""));
        weixinUserInfo.setUnionid(userInfo.getString("WXUserUnionid", ""));

        return weixinUserInfo;
    }

    public static void saveUser(Context context, WXUserInfo weixinUserInfo) {
        SharedPreferences userInfo = context.getSharedPreferences("WXUserInfo", Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = userInfo.edit();
        // Same clear-then-write rule as saveAuth: any profile field left null comes back as "" on
        // load.
        edit.clear();
        edit.putString("WXUserOpenId", weixinUserInfo.getOpenid());
        edit.putString("WXUserNickName", weixinUserInfo.getNickname());
        edit.putString("WXUserSex", weixinUserInfo.getSex());
        edit.putString("WXUserProvince", weixinUserInfo.getProvince());
        edit.putString("WXUserCity", weixinUserInfo.getCity());
        edit.putString("WXUserCountry", weixinUserInfo.getCountry());
        edit.putString("WXUserHeadimgurl", weixinUserInfo.getHeadimgurl());
        edit.putString("WXUserUnionid", weixinUserInfo.getUnionid());
        edit.commit();
    }

    /**
     * 启动微信小程序
     *
     * @param userName  小程序原始id
     * @param path      小程序页面的路径
     */
    public static void startToMiniPrograme(final Context context, final String userName, final String path) {
        // Builds a new client from the given context on each call instead of reusing the client in
        // WXShareFunction.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        req.path = path;  // 拉起小程序页面的路径
        // Fixed to the release build. A successful launch response is the case WXEntryActivity
        // forwards on EventBus with its extMsg.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
        api.sendReq(req);
    }
}
