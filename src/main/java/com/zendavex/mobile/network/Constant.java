package com.zendavex.mobile.network;

import android.os.Environment;

import com.zendavex.mobile.comm.core.GEApplication;

/**
 * App-wide path constants. APP_ROOT_PATH joins the external storage root and the package name
 * once, when the class loads, so GEApplication must already have an instance by then.
 */
public class Constant {

    /**
     * APP ROOT路径
     */
    public static final String APP_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + GEApplication.getInstance().getPackageName();

    /**
     * 默认以downlaod形式下载
     */
    public final static String DOWNLOAD_DIR = "/downlaod/";



    public final static String PROPERTY_API = "";
}
