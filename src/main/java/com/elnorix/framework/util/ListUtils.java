/*
 * Forwards a collection to StringUtils.isEmpty, the same check EmptyUtils uses for any object.
 */
package com.elnorix.framework.util;

import com.zendavex.mobile.comm.tools.StringUtils;

/**
 * 判空，交给{@link StringUtils}。
 */
public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(java.util.Collection<?> list) { return StringUtils.isEmpty(list); }
}
