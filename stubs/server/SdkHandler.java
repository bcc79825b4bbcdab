// Stand-in shop server: the endpoints the sdk part's code calls (push binding, ...; the sdk part adds the rest here).
package server;

final class SdkHandler {
    private SdkHandler() {
    }

    static void register() {
        ShopServer.route("/api/v2/device/bindjpush", SdkHandler::bindPush);
        ShopServer.route("/ajax_session/interface/vip_right/face_auth", SdkHandler::faceAuth);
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
