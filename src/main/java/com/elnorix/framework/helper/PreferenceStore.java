/*
 * Stores and reads values in one named, app-private SharedPreferences file, choosing the typed
 * getter or setter from the runtime class of the value passed. The constructor keeps a single
 * Editor that all write methods reuse, and each write commits synchronously before returning.
 */
package com.elnorix.framework.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * preferences
 */
public class PreferenceStore {

    private SharedPreferences prefs;
    /**
     * Reused by every write method; each one commits at once, so no edit stays pending between
     * calls.
     */
    private SharedPreferences.Editor editor;

    /**
     * 構造方法
     *
     * @param name    存儲文件名稱
     */
    public PreferenceStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * 清空所有
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }

    /**
     * 是否含有此key
     */
    public Boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * 獲取所有
     */
    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    /**
     * 根據key獲取值
     *
     * @param obj 根據obj的類型來自動獲取
     */
    public Object get(String key, Object obj) {
        // The default's class picks the getter, so get("n", 0) reads an int and returns an
        // Integer, while a Double or null default reads a string with null as its default.
        if (obj instanceof String) {
            return prefs.getString(key, (String) obj);
        } else if (obj instanceof Integer) {
            return prefs.getInt(key, (Integer) obj);
        } else if (obj instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) obj);
        } else if (obj instanceof Float) {
            return prefs.getFloat(key, (Float) obj);
        } else if (obj instanceof Long) {
            return prefs.getLong(key, (Long) obj);
        } else {
            return prefs.getString(key, null);
        }
    }

    /**
     * 存儲鍵值
     *
     * @param obj 傳什麼類型存什麼類型
     */
    public void put(String key, Object obj) {
        if (obj instanceof String) {
            editor.putString(key, (String) obj);
        } else if (obj instanceof Integer) {
            editor.putInt(key, (Integer) obj);
        } else if (obj instanceof Boolean) {
            editor.putBoolean(key, (Boolean) obj);
        } else if (obj instanceof Float) {
            editor.putFloat(key, (Float) obj);
        } else if (obj instanceof Long) {
            editor.putLong(key, (Long) obj);
        } else {
            // Other types are saved as text, so a Double 1.5 is stored as "1.5"; a null value
            // throws here because it matches no instanceof check.
            editor.putString(key, obj.toString());
        }
        editor.commit();
    }

    /**
     * 移除指定key的鍵值
     */
    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }
}
