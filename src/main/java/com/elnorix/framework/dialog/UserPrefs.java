/*
 * Stores the user JSON string and the first-launch flag through PreferencesHelper. The keys are
 * built from SHARED_PREF_NAME, but the values land in the file that PreferencesHelper opens.
 */
package com.elnorix.framework.dialog;

import com.elnorix.framework.util.PreferencesHelper;

/**
 * 用户相关工具类
 */
public class UserPrefs {
    /**
     * 用户信息values (String)
     */
    private static final String USER_KEY = PreferencesHelper.SHARED_PREF_NAME + ".USER";
    /**
     * 是否第一次打开 (Boolean)
     */
    private static final String IS_FIRST_OPEN_KEY = PreferencesHelper.SHARED_PREF_NAME + ".IS_FIRST_OPEN";

    /**
     * @desc: 清除用户信息
     */
    public static void clearUser(){
        PreferencesHelper.getInstance().remove(USER_KEY);
    }

    /**
     * @return 是否第一次打开
     */
    public static Boolean isFirstOpen(){
        // Defaults to TRUE until setFirstOpen stores a value.
        return PreferencesHelper.getInstance().getBoolean(IS_FIRST_OPEN_KEY,Boolean.TRUE);
    }

    /**
     * @desc: 设置是否是第一次打开app
     */
    public static void setFirstOpen(Boolean isFirest){
        // A null argument is not stored, because PreferencesHelper.put matches no type for it.
        PreferencesHelper.getInstance().put(IS_FIRST_OPEN_KEY,isFirest);
    }


    /**
     *
     * @param json  用户信息
     */
    public static void setUser(String json) {
        PreferencesHelper.getInstance().put(USER_KEY, json);
    }

}
