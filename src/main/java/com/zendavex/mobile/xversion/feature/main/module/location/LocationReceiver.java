/*
 * Receives location broadcasts and forwards them to the single listener given at construction. For
 * the GPS action it reads the live GPS provider state from the system location service and passes
 * it on, while another action string triggers the app-status callback. Other actions, a null
 * intent, or a missing location service are ignored.
 */
package com.zendavex.mobile.xversion.feature.main.module.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import androidx.annotation.NonNull;

import com.zendavex.mobile.comm.core.GEApplication;

/**
 * 描述：位置信息状态监听广播
 */
public class LocationReceiver extends BroadcastReceiver {

    public static final String LOCATION_ACTION = "com.zendavex.mobile.location";
    private LocationStatusListener listener;

    public LocationReceiver(@NonNull LocationStatusListener listener){
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || listener == null) {
            return;
        }
        // A null action becomes an empty string because switching on a null String throws
        // NullPointerException; the empty string matches no case.
        String action = intent.getAction() == null ? "" : intent.getAction();
        switch (action) {
            case LOCATION_ACTION://GPS状态发生变化
                LocationManager locationManager = (LocationManager) GEApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
                if (locationManager == null) {
                    return;
                }
                listener.onGpsStatusChanged(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
                break;
            case "com.zendavex.mobile.gps_status_change"://APP控制状态变化
                listener.onAppStatusChanged();
                break;
        }
    }

    /**
     * 回调接口
     */
    public interface LocationStatusListener {
        /**
         * GPS状态发生变化
         * @param isOpen true：打开，false：关闭
         */
        void onGpsStatusChanged(boolean isOpen);

        /**
         * APP控制状态变化回调
         */
        void onAppStatusChanged();
    }
}
