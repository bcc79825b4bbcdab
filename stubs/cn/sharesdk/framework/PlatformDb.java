// Stand-in for ShareSDK's PlatformDb: the stored sign-in of a platform, empty since no one signs in.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    private final Map<String, String> values = new HashMap<>();

    public String getToken() {
        return values.get("token");
    }

    public String getUserId() {
        return values.get("userId");
    }

    public long getExpiresIn() {
        String expires = values.get("expiresIn");
        return expires == null ? 0L : Long.parseLong(expires);
    }

    public String get(String key) {
        return values.get(key);
    }

    void clear() {
        values.clear();
    }
}
