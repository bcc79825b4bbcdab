/*
 * Input filter that keeps an edit field to an unsigned decimal amount with at most scale digits
 * after the point. Each edit is judged from the inserted text and the current field text.
 * Returning the source accepts the edit, an empty string rejects it, and "0", "0." or "." replace
 * it so that a leading zero stays before the point. Any exception logs a warning and falls back to
 * the replaced span plus the source.
 */
package com.zendavex.mobile.comm.tools;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 限制输入框金额数字
 */
public class DecimalInputFilter implements InputFilter {
    Pattern pattern;
    private static final String ZERO = "0";
    private static final String DOT = ".";
    private int scale = 2;//小数点后允许的位数
    String lastValue;

    public DecimalInputFilter(int scale) {
        this.scale = scale;
        // Allows only digits and dots, and matches() requires the whole inserted text to fit.
        pattern = Pattern.compile("([0-9]|\\.)*");
    }

    public void setLastValue(String lastValue) {
        this.lastValue = lastValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        // 验证删除等按键
        try {
            if (TextUtils.isEmpty(sourceText)) {
                // A deletion that removes the first character of text such as 5.2 puts a 0 in its
                // place, giving 0.2 rather than .2.
                if (dstart == 0 && destText.indexOf(DOT) == 1) {
                    return ZERO;//第一位小数点后面 变成 零点
                } else {
                    return "";
                }
            }
            Matcher matcher = pattern.matcher(source);
            if (destText.contains(DOT)) {//限制小数点后的位数
                if (!matcher.matches()) {
                    return "";
                } else {
                    if (DOT.equals(sourceText)) { // 已经存在小数点的情况下，不能再输入小数点
                        return "";
                    }
                    //获取小数的长度
                    int index = destText.indexOf(DOT);
                    // len includes the point. With scale 2, 1.2 gives 2 and still accepts one more
                    // digit after the point, while 1.23 gives 3 and rejects further digits there;
                    // inserts before the point are not limited.
                    int len = destText.trim().length() - index;
                    // 验证小数点精度
                    if (len > scale && dstart > index) {
                        return "";
                    }
                }
            } else {
                if (!matcher.matches()) {
                    return "";
                } else {

                    if (DOT.equals(sourceText) && TextUtils.isEmpty(destText)) { // 首字符为.，自动补0
                        return "0.";
                    }
                    if (ZERO.equals(sourceText) && TextUtils.isEmpty(destText)) { // 首字符为0，其后显示小数点
                        return "0.";
                    }
                    // Once the field is just 0, any non-dot input is replaced by the point, so
                    // typing 5 yields 0. rather than 05.
                    if (!DOT.equals(sourceText) && ZERO.equals(destText)) { // 首字符为0，其后显示小数点
                        return ".";
                    }
                }

            }
            return sourceText;
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("DecimalInputFilter", e.toString());
        }
        // Fallback after an exception: the span being replaced followed by the new text.
        return dest.subSequence(dstart, dend) + sourceText;
    }
}
