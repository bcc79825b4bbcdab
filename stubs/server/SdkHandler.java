// Stand-in shop server: the endpoints the sdk part's code calls (push binding, ...; the sdk part adds the rest here).
package server;

final class SdkHandler {
    private SdkHandler() {
    }

    static void register() {
        ShopServer.route("/api/v2/device/bindjpush", SdkHandler::bindPush);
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
}
