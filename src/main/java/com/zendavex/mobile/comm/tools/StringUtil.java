/*
 * Forwards isEmpty unchanged to StringUtils.isEmpty, so both share one definition of empty.
 */
package com.zendavex.mobile.comm.tools;

/**
 * 判空，交给{@link StringUtils}。
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(Object obj) { return StringUtils.isEmpty(obj); }
}
