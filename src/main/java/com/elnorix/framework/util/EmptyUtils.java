package com.elnorix.framework.util;

import com.zendavex.mobile.comm.tools.StringUtils2;

/**
 * 判空，交给{@link StringUtils2}。
 */
public final class EmptyUtils {

    private EmptyUtils() {
    }

    public static boolean isEmpty(Object obj) { return StringUtils2.isEmpty(obj); }
}
