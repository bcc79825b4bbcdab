/*
 * Wraps one private SharedPreferences file, named by RELEASE_PREF_NAME, behind a lazily created
 * singleton. Reads return the stored value or the given default. put picks the typed putter from
 * the value's runtime type, and every write commits its own editor with apply.
 */
package com.elnorix.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnorix.framework.base.BaseApplication;

public class PreferencesHelper {

    private static PreferencesHelper instance;

    private static SharedPreferences preferences;

    public static final String SHARED_PREF_NAME = "com.elnorix.framework.SHARED_PREF";
    /**
     * SharedPreferences 文件名
     */
    public static final String RELEASE_PREF_NAME = "com.elnorix.framework.SHARED_PREF_release";


    public PreferencesHelper() {
        // The file handle is a static field, so constructing another instance reassigns the field
        // that all instances share.
        preferences = BaseApplication.getContext().getSharedPreferences(RELEASE_PREF_NAME, Context.MODE_PRIVATE);
    }

    public static PreferencesHelper getInstance() {
        if (instance == null) {
            synchronized (PreferencesHelper.class) {
                if (instance == null) {
                    instance = new PreferencesHelper();
                }
            }
        }
        return instance;
    }

    public void clear(){
        // apply updates the in-memory values at once and writes them to disk in the background.
        preferences.edit().clear().apply();
    }

    public Boolean getBoolean(String key, Boolean defaultValue) {
        // The default is unboxed to a primitive, so a null defaultValue throws
        // NullPointerException; the same holds for getFloat and getLong.
        return preferences.getBoolean(key, defaultValue);
    }


    public Float getFloat(String key, Float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }


    public Long getLong(String key, Long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }


    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }


    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }


    public void put(String key, Object object) {
        // Values of any other type, and null, match no branch and are dropped without error; a
        // Double, for example, is not stored.
        if (object instanceof String) {
            preferences.edit().putString(key, (String) object).apply();
        } else if (object instanceof Integer) {
            preferences.edit().putInt(key, (Integer) object).apply();
        } else if (object instanceof Boolean) {
            preferences.edit().putBoolean(key, (Boolean) object).apply();
        } else if (object instanceof Float) {
            preferences.edit().putFloat(key, (Float) object).apply();
        } else if (object instanceof Long) {
            preferences.edit().putLong(key, (Long) object).apply();
        }
    }

}
