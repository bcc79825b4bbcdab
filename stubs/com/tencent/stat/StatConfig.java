// Stand-in for Tencent MTA's StatConfig: statistics settings; nothing is reported from here.
package com.tencent.stat;

public class StatConfig {

    private static boolean debugEnable;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }
}
