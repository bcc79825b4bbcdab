/*
 * Shared constants for response handling: two-digit code strings, a lowercase ok value, a default
 * count of 10 and uppercase status names.
 */
package com.zendavex.mobile.result;

public interface ApiStatus {
    static final String OK_LOWER = "ok";
    static final String CODE_01 = "01";
    static final String CODE_02 = "02";
    static final String CODE_03 = "03";
    static final String CODE_04 = "04";

    static final String CODE_05 = "05";

    static final String CODE_06 = "06";

    static final String CODE_07 = "07";

    static final String CODE_08 = "08";

    static final String CODE_09 = "09";
    static final String CODE_01_MC01 = "01_MC01";
    static final int DEFAULT_COUNT = 10;

    /**
     * OK_STATUS and OK_LOWER differ only in case, so an exact string comparison treats them as
     * different values.
     */
    static final String OK_STATUS = "OK";
    static final String ZERO_RESULTS_STATUS = "ZERO_RESULTS";
    static final String OVER_QUERY_LIMIT_STATUS = "OVER_QUERY_LIMIT";
    static final String REQUEST_DENIED_STATUS = "REQUEST_DENIED";
    static final String INVALID_REQUEST_STATUS = "INVALID_REQUEST";
}
