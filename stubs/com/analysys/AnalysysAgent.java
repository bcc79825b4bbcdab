// Stand-in for the Analysys SDK's AnalysysAgent: keeps its settings and uploads nothing.
package com.analysys;

import android.content.Context;

public class AnalysysAgent {

    private static AnalysysConfig config;
    private static int debugMode;
    private static String uploadUrl;

    public static void init(Context context, AnalysysConfig initConfig) {
        config = initConfig;
    }

    public static void setDebugMode(Context context, int mode) {
        debugMode = mode;
    }

    public static void setUploadURL(Context context, String url) {
        uploadUrl = url;
    }
}
