package com.zendavex.ipoint.util;

import org.json.JSONObject;

/**
 * Reads one value of a JSON object; a missing or mistyped key gives 0 or "".
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    public static int getInt(JSONObject json, String key) {
        return json.optInt(key);
    }

    public static double getDouble(JSONObject json, String key) {
        return json.optDouble(key, 0);
    }

    public static String getString(JSONObject json, String key) {
        return json.optString(key);
    }
}
