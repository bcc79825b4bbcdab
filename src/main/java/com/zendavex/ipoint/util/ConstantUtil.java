/*
 * Two helpers: whole-string regex matching, where null gives false, and opening the paid-result
 * page in the web view activity by class name before closing the calling activity.
 */
package com.zendavex.ipoint.util;

import android.app.Activity;
import android.content.Intent;

import java.util.regex.Pattern;

/**
 * 常用校验工具
 */
public class ConstantUtil {

    /**
     * 整段文字是否符合给定的正则（如姓名只许汉字："[\\u4E00-\\u9FEA]{1,20}"）
     */
    public static boolean isIdentity(String value, String regex) {
        // Pattern.matches needs the whole string to match, so "ab1" fails "[a-z]+". The regex is
        // compiled again on every call.
        return value != null && Pattern.matches(regex, value);
    }

    /**
     * 支付完成后打开网页给出的支付结果页（jsGetPaidNotifyUrl 存下的地址），并关闭收银台页面
     */
    public static void goToPayResult(Activity activity, String paidUrl) {
        // 按类名打开网页页面，本工具类不依赖网页页面本身
        Intent intent = new Intent().setClassName(activity, "com.zendavex.mobile.webview.WebViewActivity");
        intent.putExtra("url", paidUrl);
        activity.startActivity(intent);
        activity.finish();
    }
}
