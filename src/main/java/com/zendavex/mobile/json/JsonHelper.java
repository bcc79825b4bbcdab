/*
 * Reads one typed value from a JSONObject by key and returns a fixed default instead of throwing.
 * Each getter returns its default ("", 0.0, 0 or null) when src is null, when the key is absent or
 * JSON null, or when the stored value is not exactly the requested type. No value is converted
 * between types.
 */
package com.zendavex.mobile.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {


    /**
     * A number or boolean value gives "" here, since only a stored String is returned.
     */
    public static String getString(JSONObject src, String key) {
        String s = "";
        if (src != null) {
            if (!src.isNull(key)) {
                try {
                    Object obj = src.get(key);
                    if (obj instanceof String) {
                        s = (String) obj;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return s;
    }

    public static double getDouble(JSONObject src, String key) {
        double value = 0.0D;
        if (src != null && !src.isNull(key)) {
            try {
                Object obj = src.get(key);
                // Only a stored Double passes; org.json holds a parsed value such as 3 as an
                // Integer, so this returns 0.0 for it.
                if (obj instanceof Double) {
                    value = (Double) obj;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static int getInt(JSONObject src, String key) {
        int value = 0;
        if (src != null) {
            if (!src.isNull(key)) {
                try {
                    Object obj = src.get(key);
                    // A Double such as 3.5, or a Long too big for int such as 3000000000, is not
                    // an Integer and gives 0.
                    if (obj instanceof Integer) {
                        value = (Integer) obj;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * Returns null, not an empty array, when nothing matches, so callers must check before use.
     */
    public static JSONArray getJSONArray(JSONObject src, String key) {
        JSONArray array = null;
        if (src != null) {
            try {
                if (!src.isNull(key)) {
                    Object obj = src.get(key);
                    if (obj != null && obj instanceof JSONArray) {
                        array = (JSONArray) obj;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array;
    }

    /**
     * Gives the same null result as getJSONArray when the value is absent or is not an object.
     */
    public static JSONObject getJSONObject(JSONObject src, String key) {
        JSONObject json = null;
        if (src != null) {
            try {
                if (!src.isNull(key)) {
                    Object obj = src.get(key);
                    if (obj != null && obj instanceof JSONObject) {
                        json = (JSONObject) obj;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }


}
