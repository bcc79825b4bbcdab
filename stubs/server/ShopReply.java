// Stand-in shop server: the answer envelopes the app's beans read.
package server;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ShopReply {
    private ShopReply() {
    }

    /** The mobile services' envelope (MessageCenterBaseResponse): return_code SUCCESS, return_msg, data. */
    public static Map<String, Object> ok(Object data) {
        return map("return_code", "SUCCESS", "return_msg", "成功", "data", data);
    }

    /** A refusal in the same envelope, with the code the callers check and a message they show. */
    public static Map<String, Object> fail(String code, String msg) {
        return map("return_code", code, "return_msg", msg, "code", code, "msg", msg);
    }

    /** The refusal of a request that needs a signed-in member and names none (HTTP 401). */
    public static Map<String, Object> signInFirst(ShopRequest req) {
        req.status(401);
        return fail("TOKEN_INVALID", "登录已失效，请重新登录");
    }

    /** The shop pages' envelope (gmall beans): code 1000, msg "ok", datas. */
    public static Map<String, Object> datas(Object datas) {
        return map("code", 1000, "msg", "ok", "datas", datas);
    }

    /** A refusal in the shop pages' envelope. */
    public static Map<String, Object> datasFail(int code, String msg) {
        return map("code", code, "msg", msg);
    }

    /** A small map from key/value pairs, for answers built field by field. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }
}
