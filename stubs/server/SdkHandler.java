// Stand-in shop server: the endpoints the sdk part's code calls (push binding, ...; the sdk part adds the rest here).
package server;

import java.text.SimpleDateFormat;
import java.util.Date;

final class SdkHandler {
    private SdkHandler() {
    }

    static void register() {
        ShopServer.route("/api/v2/device/bindjpush", SdkHandler::bindPush);
        ShopServer.route("/ajax_session/interface/vip_right/face_auth", SdkHandler::faceAuth);
        // DataService (MSERVER_URL): the share page's send
        ShopServer.route("/mserver/m/mall/share.do", SdkHandler::share);
        // HomePageApi (go.mall.example): the VIP-right partner's token the home page keeps
        ShopServer.route("/ajax_session/interface/sanxi/token", SdkHandler::sanxiToken);
        // Baidu push's bind (MyPushMessageReceiver.onBind)
        ShopServer.route("/mserver/m/mall/bindAppNotification.do", SdkHandler::bindBaiduPush);
    }

    /** BaseResponse of SanxiBean: the signed-in member's partner access token, made on first asking and kept. */
    static Object sanxiToken(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.signInFirst(req);
        }
        String token = ShopState.partnerTokens.computeIfAbsent(u.memberId, id -> ShopState.newToken());
        return ShopReply.map("code", "1000", "msg", "ok", "result", ShopReply.map("accessToken", token));
    }

    /** Binds the Baidu push user and channel to the member of the token: {code: ok} or a refusal. */
    static Object bindBaiduPush(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.map("code", "nologin", "msg", "请先登录");
        }
        if (req.param("userId") == null || req.param("userId").isEmpty() || req.param("channelId") == null || req.param("channelId").isEmpty()) {
            return ShopReply.map("code", "param", "msg", "缺少设备号");
        }
        ShopState.data().baiduChannels.put(u.memberId, req.param("userId") + "/" + req.param("channelId"));
        return ShopReply.map("code", "ok", "msg", "绑定成功");
    }

    /**
     * ResultInfoResponse: keeps the signed-in member's share (ActivityShareEdit's send): its
     * source type and id, the platform, the picture and the text as sent.
     */
    static Object share(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.signInFirst(req);
        }
        ShopState.Share s = new ShopState.Share();
        s.id = ShopState.nextId();
        s.memberId = u.memberId;
        s.source = req.param("share_source");
        s.sourceId = req.param("sourceId");
        s.snsSource = req.param("sns_source");
        s.url = req.param("url");
        s.content = req.param("content");
        s.createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        ShopState.data().shares.add(s);
        return CardsHandler.resultInfo("OK", "分享成功", String.valueOf(s.id));
    }

    /** Binds the push registration id to the member's mobile (PATCH mobile, registration_id, device_type). */
    static Object bindPush(ShopRequest req) {
        String mobile = req.param("mobile");
        String regId = req.param("registration_id");
        if (ShopState.userByMobile(mobile) == null) {
            return ShopReply.fail("NO_USER", "该手机号尚未注册");
        }
        if (regId == null || regId.isEmpty()) {
            return ShopReply.fail("PARAM_ERROR", "缺少设备号");
        }
        ShopState.data().pushDevices.put(mobile, regId);
        return ShopReply.ok(null);
    }

    /**
     * Face (do=rldb) or face-and-ID-card (do=rzhs) authentication of the signed-in member. No
     * verification service stands behind this server, so a complete request is answered as not
     * verified, with the reason the result screen shows.
     */
    static Object faceAuth(ShopRequest req) {
        if (req.user() == null) {
            return ShopReply.signInFirst(req);
        }
        String func = req.param("do");
        if (!"rldb".equals(func) && !"rzhs".equals(func)) {
            return ShopReply.fail("PARAM_ERROR", "未知的认证方式");
        }
        return ShopReply.fail("FACE_AUTH_UNAVAILABLE", "人脸核验服务暂不可用，认证未通过");
    }
}
