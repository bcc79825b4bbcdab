/*
 * Converts non-negative ints to Chinese numeral text, and offers two BigDecimal helpers for
 * comparing and multiplying decimals. toChinese cuts the number into four-digit groups from the
 * low end and has toChineseSection spell each group with the 十/百/千 units. It then adds 万 or 亿
 * after each non-zero group and inserts 零 where a gap needs it. Finally, a leading 一十 is shortened
 * to 十.
 */
package com.elnorix.framework.util;

import java.math.BigDecimal;

/**
 * 数字转汉字工具类
 */
public class ChineseNumberUtils {

    //汉字对应的数字
    private static String[] digits = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    //小单位（个、十、百、千）
    private static String[] smallUnits = {"", "十", "百", "千"};
    //大单位
    private static String[] largeUnits = {"", "万", "亿"};

    /**
     * Compares by value, so "1.0" and "1.00" give 0; text that is not a decimal number makes the
     * BigDecimal constructor throw.
     */
    public static int compareDecimal(String m1, String m2) {
        return new BigDecimal(m1).compareTo(new BigDecimal(m2));
    }

    public static BigDecimal multiplyDecimal(double x, double y) {
        // Going through String.valueOf keeps the short decimal form of each double, so 0.1 times 3
        // gives exactly 0.3.
        BigDecimal d1 = new BigDecimal(String.valueOf(x));
        BigDecimal d2 = new BigDecimal(String.valueOf(y));
        return d1.multiply(d2);
    }

    /**
     * 传进去一个数字返回字符串
     * 按照单位，分段转换
     *
     * @param roundedValue 数字
     */
    public static String toChinese(int roundedValue) {
        String result = "";
        if (roundedValue == 0) {
            return "零";
        }
        // count indexes largeUnits for the group being read; flag marks that the next higher group
        // needs 零 before the text built so far.
        int count = 0;
        int flag = 0;
        // A negative input never enters the loop and returns an empty string.
        while (roundedValue > 0) {
            int section = roundedValue % 10000;
            // For 10005 the low group gives 五 and sets flag, so the next pass prepends 零, and the
            // 一万 group makes 一万零五.
            if (flag != 0) {
                result = digits[0] + result;
            }
            String sectionToChinese = toChineseSection(section);
            if (section != 0) {
                sectionToChinese += largeUnits[count]; //尾部追加大单位
            }
            result = sectionToChinese + result;
            // 此段不足四位，或此段为零而低位非零且尚未补零时，需在它前面补零
            flag = ((section < 1000) && (section > 0 || (flag == 0 && !result.isEmpty()))) ? 1 : 0;
            //去掉当前4位
            roundedValue = roundedValue / 10000;
            count++;
        }
        // 10 and 15 come out as 一十 and 一十五 and are cut to 十 and 十五; for 100000 the zero low group
        // adds nothing, so 一十万 becomes 十万.
        if ((result.length() == 2 || result.length() == 3) && result.contains("一十")) {
            result = result.substring(1, result.length());
        }
        // Longer results such as 一十五万 for 150000 lose the leading 一 here.
        if (result.indexOf("一十") == 0) {
            result = result.replaceFirst("一十", "十");
        }
        return result;
    }

    /**
     * 将四位以内的数字转换为汉字
     */
    public static String toChineseSection(int section) {
        StringBuilder sectionToChinese = new StringBuilder();
        int unitIndex = 0, digit = 0;
        // 用于加零的flag
        boolean isZero = true;
        // For 1001 the digits are read right to left: 一, then a single 零 for both zeros, then 一千,
        // giving 一千零一. Trailing zeros add nothing, and 0 returns an empty string.
        while (section > 0) {
            digit = section % 10;
            if (digit == 0) { //0不用读出来 ，且不能重复加零
                if (!isZero) {
                    sectionToChinese.insert(0, digits[0]);
                    isZero = true;
                }
            } else { //在前面插入数字和小单位
                sectionToChinese.insert(0, smallUnits[unitIndex]);
                sectionToChinese.insert(0, digits[digit]);
                isZero = false;
            }
            section /= 10;
            unitIndex++;
        }
        return sectionToChinese.toString();
    }

}
