/*
 * Singleton around one Gson instance that turns objects into JSON and back. Parse failures come
 * back as null instead of being thrown.
 */
package com.zalteren.agile.feature.json;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 基于Gson的JSON转换。
 */
public final class JsonManagerProvider {

    private static final JsonManagerProvider INSTANCE = new JsonManagerProvider();

    private final Gson gson = new Gson();

    private JsonManagerProvider() {
    }

    @NonNull
    public static JsonManagerProvider getInstance() {
        return INSTANCE;
    }

    public String getJsonString(@Nullable Object object) {
        return gson.toJson(object);
    }

    /**
     * @return 解析失败时返回null
     */
    @Nullable
    public <T> T getJsonObject(@Nullable String json, @NonNull Class<T> clazz) {
        try {
            // Gson also returns null for null or empty input, so null does not only mean a parse
            // error.
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * @return 解析失败时返回null
     */
    @Nullable
    public <T> List<T> getListFromJson(@Nullable String json, @NonNull Class<T> clazz) {
        try {
            // TypeToken.getParameterized builds the List-of-clazz type at runtime, which a plain
            // Class cannot express because of erasure.
            return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
