/*
 * Collects the response codes the server sends back: string codes from B1001 upward, a few status
 * and MC strings, and two int results for success and failure. Callers compare a received code
 * with these constants, so each comparison is by exact string value, and two constants with the
 * same string cannot be told apart.
 */
package com.zendavex.mobile.constants;

/**
 * 服务器返回给客户端的Response Code
 */
public class ResponseCodes {

    /**
     * Each constant's value is its own name after CODE_, so CODE_B1001 holds B1001, and a received
     * code matches only if it has the same letter case and digits.
     */
    public static final String CODE_B1001 = "B1001";

    public static final String CODE_B1002 = "B1002";

    public static final String CODE_B1003 = "B1003";

    public static final String CODE_B1004 = "B1004";

    public static final String CODE_B1005 = "B1005";

    public static final String CODE_B1006 = "B1006";

    public static final String CODE_B1007 = "B1007";

    public static final String CODE_B1008 = "B1008";

    public static final String CODE_B1009 = "B1009";

    public static final String CODE_B1010 = "B1010";

    public static final String CODE_B1011 = "B1011";

    public static final String CODE_B1012 = "B1012";

    public static final String CODE_B1013 = "B1013";

    public static final String CODE_B1014 = "B1014";
    public static final String CODE_B1015 = "B1015";
    public static final String CODE_B1016 = "B1016";
    public static final String CODE_B1017 = "B1017";
    public static final String CODE_B1018 = "B1018";
    public static final String CODE_B1019 = "B1019";
    public static final String CODE_B1020 = "B1020";
    public static final String CODE_B1021 = "B1021";
    public static final String CODE_B1022 = "B1022";
    public static final String CODE_B1023 = "B1023";
    public static final String CODE_B1024 = "B1024";
    public static final String CODE_B1025 = "B1025";
    public static final String CODE_B1026 = "B1026";
    public static final String CODE_B1027 = "B1027";
    public static final String CODE_B1028 = "B1028";
    public static final String CODE_B1029 = "B1029";
    public static final String CODE_B1030 = "B1030";
    public static final String CODE_B1031 = "B1031";
    public static final String CODE_B1032 = "B1032";
    public static final String CODE_B1033 = "B1033";
    public static final String CODE_B1034 = "B1034";
    public static final String CODE_B1035 = "B1035";
    public static final String CODE_B1036 = "B1036";
    public static final String CODE_B1037 = "B1037";
    public static final String CODE_B1038 = "B1038";
    public static final String CODE_B1039 = "B1039";

    public static final String CODE_B1040 = "B1040";
    public static final String CODE_B1041 = "B1041";
    public static final String CODE_B1042 = "B1042";
    public static final String CODE_B1043 = "B1043";
    public static final String CODE_B1044 = "B1044";

    /**
     * These integer results are kept apart from the string codes: 0 for success and -1 for
     * failure.
     */
    public static final int SUCCESS_CODE_INT = 0;
    public static final int FAILURE_CODE_INT = -1;

    /**
     * These compound codes have different prefixes: MC01 goes with 01_, while MC02 and MC03 go
     * with ok_, so the prefix must be compared too.
     */
    public static final String MC01_CODE = "01_MC01";
    public static final String MC02_CODE = "ok_MC02";
    public static final String MC03_CODE = "ok_MC03";

    /**
     * Status values are kept as strings. 03 keeps its leading zero, so comparing a received 3
     * against STATUS_ZERO_THREE is false, and ok is lowercase.
     */
    public static final String STATUS_FOUR = "4";
    public static final String STATUS_ZERO_THREE = "03";
    public static final String STATUS_OK = "ok";

    public static final String CODE_B1045 = "B1045";

    public static final String CODE_B1046 = "B1046";

    public static final String CODE_B1047 = "B1047";

    public static final String CODE_B1048 = "B1048";

    public static final String CODE_B1049 = "B1049";

    public static final String CODE_B1050 = "B1050";

    public static final String CODE_B1051 = "B1051";

    public static final String CODE_B1052 = "B1052";

    public static final String CODE_B1053 = "B1053";

    /**
     * The value is B1060, and CODE_B1060_ALT2 holds the same string. A response of B1060 therefore
     * equals both, and a string switch cannot use both as case labels.
     */
    public static final String CODE_B1060_ALT = "B1060";

    public static final String CODE_B1055 = "B1055";

    public static final String CODE_B1056 = "B1056";

    public static final String CODE_B1057 = "B1057";

    public static final String CODE_B1058 = "B1058";

    public static final String CODE_B1059 = "B1059";

    /**
     * This has the same value as CODE_B1060_ALT, so equals() between the two is true and either
     * can be used to test for B1060.
     */
    public static final String CODE_B1060_ALT2 = "B1060";

    public static final String CODE_B1061 = "B1061";

    public static final String CODE_B1062 = "B1062";

    public static final String CODE_B1063 = "B1063";

    public static final String CODE_B1064 = "B1064";

    public static final String CODE_B1065 = "B1065";

    public static final String CODE_B1066 = "B1066";

    public static final String CODE_B1067 = "B1067";

}
