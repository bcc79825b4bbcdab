// Stand-in shop server: the endpoints the framework part's code calls (analytics reports, ...; the framework part adds the rest here).
package server;

import java.util.LinkedHashMap;

final class FrameworkHandler {
    private FrameworkHandler() {
    }

    static void register() {
        ShopServer.route("/mserver/m/bi/biActionAnalysis.do", FrameworkHandler::biAction);
    }

    /** Keeps an analytics event (companyNo, action, type, ...) the app reports; an action is required. */
    static Object biAction(ShopRequest req) {
        if (req.param("action") == null || req.param("action").isEmpty()) {
            return ShopReply.fail("PARAM_ERROR", "缺少action");
        }
        ShopState.data().events.add(new LinkedHashMap<>(req.params()));
        return ShopReply.ok(null);
    }
}
