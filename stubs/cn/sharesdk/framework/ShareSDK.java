// Stand-in for ShareSDK's ShareSDK entry point: hands out one Platform per name; nothing is ever signed in.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<>();
    private static boolean removeCookieOnAuthorize;

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
        synchronized (PLATFORMS) {
            PLATFORMS.clear();
        }
    }

    public static void removeCookieOnAuthorize(boolean remove) {
        removeCookieOnAuthorize = remove;
    }

    /**
     * In this stub any name gets a Platform, made on first request and kept until stopSDK clears
     * the map.
     */
    public static Platform getPlatform(Context context, String name) {
        synchronized (PLATFORMS) {
            Platform platform = PLATFORMS.get(name);
            if (platform == null) {
                platform = new Platform(name);
                PLATFORMS.put(name, platform);
            }
            return platform;
        }
    }
}
