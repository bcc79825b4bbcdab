package com.elnorix.framework.util;

import com.zendavex.mobile.comm.tools.StringUtils2;

/**
 * 判空，交给{@link StringUtils2}。
 */
public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(java.util.Collection<?> list) { return StringUtils2.isEmpty(list); }
}
