/*
 * True only for a null reference, so an empty string or collection counts as not null.
 */
package com.elnorix.framework.util;

/**
 * 对象判空。
 */
public final class ObjectUtil {

    private ObjectUtil() {
    }

    public static boolean isNull(Object obj) { return obj == null; }
}
