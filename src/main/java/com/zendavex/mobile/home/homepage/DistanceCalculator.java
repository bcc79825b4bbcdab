/*
 * A singleton that computes great-circle distances, reads cached store modules by group type from
 * shared preferences, and saves a chosen store before telling registered listeners. The only state
 * is the static listener list, which the nested LocationNotifier fills and drains through static
 * methods. Its static helpers forward to INSTANCE. saveSelectedStore calls the listeners
 * synchronously on the caller's thread over a copy of the list.
 */
package com.zendavex.mobile.home.homepage;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleCityStoreBean;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreDataBean;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreInfoBean;
import com.elnorix.framework.util.PreferencesHelper;
import com.zalteren.agile.feature.json.JsonManagerProvider;
import com.zalteren.agile.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Distances between coordinates, the cached store modules by group type, and the selected store:
 * saving it and telling the registered listeners.
 */
public final class DistanceCalculator {

    /**
     * The constructor is private, so this is the only instance.
     */
    public static final DistanceCalculator INSTANCE = new DistanceCalculator();
    public static final LocationNotifier locationNotifier = new LocationNotifier();

    /**
     * The Earth's equatorial radius in metres, so calculateDistance returns metres on a sphere of
     * this radius.
     */
    private static final double EARTH_RADIUS = 6378137.0;
    /**
     * Static and shared by every caller. addOnLocationListener keeps duplicates out.
     */
    private static final List<OnLocationListener> listeners = new ArrayList<>();

    private DistanceCalculator() {
    }

    public interface OnLocationListener {
        void onLocationComplete(@NonNull String position, @NonNull String type, @NonNull HomepageModuleStoreInfoBean locationOnComplete);
    }

    /**
     * Great-circle distance in metres between two latitude/longitude points.
     */
    public double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        // Haversine formula. From (0,0) to (0,1), a=0 and b≈0.0174533 rad, so s≈0.0174533 and the
        // distance ≈ 111,319 m.
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }

    /**
     * The cities of the cached store module whose group_type equals moduleType; empty when there
     * is none.
     */
    @NonNull
    public List<HomepageModuleCityStoreBean> getCityStoreList(String moduleType) {
        // The empty default makes a missing key take the early empty-list return.
        String json = SharedPreferencesUtils.getString(GEApplication.getInstance(), "PREF_homepage_config", "MAP_homepage_module_store_info", "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // The parser may return null, and the check below then falls through to an empty list.
        List<HomepageModuleStoreDataBean> modules = JsonManagerProvider.getInstance().getListFromJson(json, HomepageModuleStoreDataBean.class);
        if (modules != null) {
            for (HomepageModuleStoreDataBean module : modules) {
                // The first module whose group_type matches and whose city list is non-null wins.
                // A match with a null list is skipped and the search goes on. TextUtils.equals
                // lets a null moduleType match a null group_type.
                if (TextUtils.equals(module.getGroup_type(), moduleType) && module.getCity_companys() != null) {
                    return module.getCity_companys();
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * Keeps the current mall and the chosen store for the next start, then tells every listener.
     */
    public void saveSelectedStore(@NonNull String moduleId, @NonNull String moduleType, HomepageModuleStoreInfoBean store) {
        Gson gson = new Gson();
        // Mall info is written only when present, so a null mall leaves any earlier saved value in
        // place.
        if (GEApplication.getInstance().getMallInfo() != null) {
            PreferencesHelper.getInstance().put("MallInfo", gson.toJson(GEApplication.getInstance().getMallInfo()));
        }
        // A null store saves no store and notifies no one, although the mall info above may
        // already have been saved.
        if (store != null) {
            PreferencesHelper.getInstance().put("CurrentStore", gson.toJson(store));
            // Iterating over a copy lets listeners add or remove themselves during the callback
            // without a ConcurrentModificationException.
            for (OnLocationListener listener : new ArrayList<>(listeners)) {
                listener.onLocationComplete(moduleId, moduleType, store);
            }
        }
    }

    /**
     * Delegates with no extra steps.
     */
    public void onStoreSelected(@NonNull String moduleId, @NonNull String moduleType, HomepageModuleStoreInfoBean store) {
        saveSelectedStore(moduleId, moduleType, store);
    }

    public static final class LocationNotifier {

        public static void addOnLocationListener(OnLocationListener listener) {
            // Null is ignored, and contains() uses equals, so registering the same listener twice
            // still gets it called only once.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public static void removeOnLocationListener(OnLocationListener listener) {
            // Removing a listener that is not registered, or null, leaves the list unchanged.
            listeners.remove(listener);
        }

        public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
            return INSTANCE.calculateDistance(lat1, lng1, lat2, lng2);
        }

        @NonNull
        public static List<HomepageModuleCityStoreBean> getCityStoreList(String moduleType) {
            return INSTANCE.getCityStoreList(moduleType);
        }
    }
}
