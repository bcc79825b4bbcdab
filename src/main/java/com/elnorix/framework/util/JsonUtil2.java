/*
 * Converts between JSON strings and objects through the shared JsonManagerProvider instance,
 * fetched on every call; the parsing rules belong to that provider.
 */
package com.elnorix.framework.util;

import com.zalteren.agile.feature.json.JsonManagerProvider;

/**
 * JSON转换，交给{@link JsonManagerProvider}。
 */
public final class JsonUtil2 {

    private JsonUtil2() {
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JsonManagerProvider.getInstance().getJsonObject(json, clazz);
    }

    public static String toJson(Object object) {
        return JsonManagerProvider.getInstance().getJsonString(object);
    }
}
