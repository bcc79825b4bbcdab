/*
 * Forwards any object to StringUtils.isEmpty; what counts as empty is decided there.
 */
package com.elnorix.framework.util;

import com.zendavex.mobile.comm.tools.StringUtils;

/**
 * 判空，交给{@link StringUtils}。
 */
public final class EmptyUtils {

    private EmptyUtils() {
    }

    public static boolean isEmpty(Object obj) { return StringUtils.isEmpty(obj); }
}
