/*
 * Shows a full-screen picker with three wheels that narrows from province to city to area, then
 * passes the chosen names and the area's code to a callback. Loading starts in setLayout, which
 * BaseDialog2.onCreate calls first. A background task fetches the nested list, and on the main
 * thread initWheels fills all three wheels with their first rows selected. Turning the province
 * wheel rebuilds the city and area wheels, and turning the city wheel rebuilds the area wheel.
 * Both keep currentCities, currentAreas and the count fields matched to what is shown, and the
 * header's right button reads the three selections.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.widgets.wheel.WheelView;
import com.zendavex.mobile.comm.widgets.wheel.OnWheelChangedListener;
import com.zendavex.mobile.comm.widgets.wheel.adapters.ArrayWheelAdapter;
import com.zendavex.mobile.service.ZendavexApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AreaPickerDialog extends BaseDialog2 {

    /**
     * Receives a two-element array: first the province, city and area names joined with no
     * separator, then the code stored for that area, which is null if no area map matched.
     */
    public interface AreaSelectCallback {
        void onAreaSelected(String[] areas);
    }


    private Context context = null;

    // areas
    private List<HashMap<String, Object>> provinces = null;
    private Map<String, Map> cityMap = null;
    private Map<String, String> codeMap = null;
    private ArrayWheelAdapter<String> provinceAdapter = null;
    private ArrayWheelAdapter<String> cityAdapter = null;
    private ArrayWheelAdapter<String> areaAdapter = null;

    // wheels
    private WheelView provinceWheel = null;
    private WheelView cityWheel = null;
    private WheelView areaWheel = null;

    private LayoutInflater inflater;

    /**
     * Sizes of provinces, currentCities and currentAreas, refreshed each time one of those lists
     * is replaced; they bound the name searches in the listeners and in onClick.
     */
    int provinceCount;
    int cityCount;
    int areaCount;

    /**
     * Each level is a list of maps keyed by name: a province name maps to its list of city maps, a
     * city name maps to its list of area maps, and an area name maps to its code string.
     * currentCities is the selected province's city list and currentAreas the selected city's area
     * list.
     */
    private ArrayList<HashMap<String, Object>> currentCities = null;
    private ArrayList<HashMap<String, Object>> currentAreas = null;

    // callback
    private AreaSelectCallback callback;

    // task
    private AreaLoadTask loadTask;

    // api
    private ZendavexApiService areaService = null;


    /**
     * The context must be an Activity, because setLayout casts it to one; it is also used to build
     * every wheel adapter.
     */
    public AreaPickerDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    // init
    private void loadAreas() {
        // A task still running from an earlier call is cancelled first; a cancelled AsyncTask runs
        // onCancelled instead of onPostExecute, so its result is never used to fill the wheels.
        if (loadTask != null && AsyncTask.Status.FINISHED != loadTask.getStatus() && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }

        loadTask = new AreaLoadTask();
        // The thread pool executor lets this fetch run alongside other AsyncTasks instead of
        // queueing behind them on the default serial executor.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void setLayout() {
        // setLayout is the first step of BaseDialog2.onCreate, so the wheels are looked up here,
        // before initViews runs.
        setContentView(R.layout.item_area);
        getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        provinceWheel = (WheelView) findViewById(R.id.wheel_province);
        cityWheel = (WheelView) findViewById(R.id.wheel_city);
        areaWheel = (WheelView) findViewById(R.id.wheel_area);

        GEApplication application = (GEApplication) ((Activity)context).getApplication();

        areaService = ZendavexApiService.getInstance(context);
        // onPostExecute is posted to the main thread and cannot run until onCreate returns, so by
        // then initViews has set titleView and headerRightView, which initWheels writes to.
        loadAreas();

    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

        // headerRightView comes from initViews, which BaseDialog2.onCreate runs before
        // bindListeners; its clicks go to onClick below.
        headerRightView.setOnClickListener(this);

        provinceWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Finds the selected province's city list by scanning provinces for the map that
                // has that name as a key.
                String provinceName = (String) provinceAdapter.getItemText(newValue);
                for (int i = 0; i < provinceCount; i++) {
                    HashMap<String, Object> cityList = provinces.get(i);
                    if (cityList.containsKey(provinceName)) {
                        currentCities = (ArrayList<HashMap<String, Object>>) cityList.get(provinceName);
                        break;
                    }
                }
                cityCount = currentCities.size();

                // Each city map contributes its key as the wheel label; if a map held several
                // keys, only the last one iterated would remain.
                String[] cities = new String[cityCount];
                String cityName = null;
                for (int i = 0; i < cityCount; i++) {
                    HashMap<String, Object> areaList = currentCities.get(i);
                    for (Iterator it = areaList.keySet().iterator(); it.hasNext(); ) {
                        cityName = (String) it.next();
                        cities[i] = cityName;
                    }
                }
                // A new adapter replaces the old one and the city wheel returns to its first row,
                // so the area wheel below must follow that first city.
                cityAdapter = new ArrayWheelAdapter<String>(context,
                        cities);
                cityWheel.setViewAdapter(cityAdapter);
                cityWheel.setCurrentItem(0);

                // The areas are rebuilt here from the first city directly, so they match the reset
                // city wheel without depending on the city wheel's own listener.
                String city = (String) cityAdapter.getItemText(0);

                for (int i = 0; i < cityCount; i++) {
                    HashMap<String, Object> areaList = currentCities.get(i);
                    if (areaList.containsKey(city)) {
                        currentAreas = (ArrayList<HashMap<String, Object>>) areaList.get(city);
                        break;
                    }
                }
                areaCount = currentAreas.size();

                String[] areas = new String[areaCount];
                String areaName = null;
                for (int i = 0; i < areaCount; i++) {
                    HashMap<String, Object> areaEntry = currentAreas.get(i);
                    for (Iterator it = areaEntry.keySet().iterator(); it.hasNext(); ) {
                        areaName = (String) it.next();
                        areas[i] = areaName;
                    }
                }
                areaAdapter = new ArrayWheelAdapter<String>(context,
                        areas);
                areaWheel.setViewAdapter(areaAdapter);
                areaWheel.setCurrentItem(0);
            }
        });

        cityWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Same area rebuild as in the province listener, but for the city at the new
                // index; the area wheel returns to row 0.
                String city = (String) cityAdapter.getItemText(newValue);

                for (int i = 0; i < cityCount; i++) {
                    HashMap<String, Object> areaList = currentCities.get(i);
                    if (areaList.containsKey(city)) {
                        currentAreas = (ArrayList<HashMap<String, Object>>) areaList.get(city);
                        break;
                    }
                }
                areaCount = currentAreas.size();

                String[] areas = new String[areaCount];
                String areaName = null;
                for (int i = 0; i < areaCount; i++) {
                    HashMap<String, Object> areaEntry = currentAreas.get(i);
                    for (Iterator it = areaEntry.keySet().iterator(); it.hasNext(); ) {
                        areaName = (String) it.next();
                        areas[i] = areaName;
                    }
                }
                areaAdapter = new ArrayWheelAdapter<String>(context,
                        areas);
                areaWheel.setViewAdapter(areaAdapter);
                areaWheel.setCurrentItem(0);
            }
        });
    }


    @Override
    public void onClick(View v) {

        super.onClick(v);
        int vid = v.getId();
        switch (vid) {

            case R.id.btn_header_right:
                // The adapters stay null until initWheels has run, so if loading failed or
                // returned an empty list, the click gives no result and only dismisses the dialog.
                if (callback != null && provinceAdapter != null && cityAdapter != null && areaAdapter != null) {
                    StringBuilder region = new StringBuilder();
                    // The names are appended with no separator: province "P", city "C" and area
                    // "A" give the region "PCA".
                    region.append(provinceAdapter.getItemText(provinceWheel.getCurrentItem()));
                    region.append(cityAdapter.getItemText(cityWheel.getCurrentItem()));
                    region.append(areaAdapter.getItemText(areaWheel.getCurrentItem()));

                    String area = areaAdapter.getItemText(areaWheel.getCurrentItem()).toString();

                    // The code is looked up by name in currentAreas, which the listeners keep
                    // matched to the area wheel; if no map has that key, areaCode stays null.
                    String areaCode = null;
                    for (int i = 0; i < areaCount; i++) {
                        if (currentAreas.get(i).containsKey(area)) {
                            areaCode = (String) currentAreas.get(i).get(area);
                            break;
                        }
                    }

                    String[] result = {region.toString(), areaCode};

                    callback.onAreaSelected(result);
                }

            // The case has no break and falls through to default; every click, including the back
            // button that super.onClick hides, ends in dismiss.
            default:
                break;
        }
        this.dismiss();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    protected void initWheels() {
        headerRightView.setText(R.string.edit_user_save);
        titleView.setText(context.getString(R.string.exchange_address_title));

        // Each wheel shows five rows at once.
        provinceWheel.setVisibleItems(5);
        cityWheel.setVisibleItems(5);
        areaWheel.setVisibleItems(5);

        // Repeats the province listener's steps for index 0: it lists the province names, selects
        // the first, then loads its cities and the first city's areas.
        provinceCount = provinces.size();
        String[] provincesArray = new String[provinceCount];

        String provinceName = null;
        for (int i = 0; i < provinceCount; i++) {
            HashMap<String, Object> area = provinces.get(i);
            for (Iterator it = area.keySet().iterator(); it.hasNext(); ) {
                provinceName = (String) it.next();
                provincesArray[i] = provinceName;
            }
        }
        provinceAdapter = new ArrayWheelAdapter<String>(context,
                provincesArray);
        provinceWheel.setViewAdapter(provinceAdapter);
        provinceWheel.setCurrentItem(0);

        String selectedProvince = (String) provinceAdapter.getItemText(0);
        for (int i = 0; i < provinceCount; i++) {
            HashMap<String, Object> cityList = provinces.get(i);
            if (cityList.containsKey(selectedProvince)) {
                currentCities = (ArrayList<HashMap<String, Object>>) cityList.get(selectedProvince);
                break;
            }
        }
        cityCount = currentCities.size();

        String[] citiesArray = new String[cityCount];

        String selectedCity = null;
        for (int i = 0; i < cityCount; i++) {
            HashMap<String, Object> city = currentCities.get(i);
            for (Iterator it = city.keySet().iterator(); it.hasNext(); ) {
                selectedCity = (String) it.next();
                citiesArray[i] = selectedCity;
            }
        }
        cityAdapter = new ArrayWheelAdapter<String>(context, citiesArray);
        cityWheel.setViewAdapter(cityAdapter);
        cityWheel.setCurrentItem(0);

        String theFirstCity = (String) cityAdapter.getItemText(0);


        for (int i = 0; i < cityCount; i++) {
            HashMap<String, Object> areaMap = currentCities.get(i);
            if (areaMap.containsKey(theFirstCity)) {
                currentAreas = (ArrayList<HashMap<String, Object>>) areaMap.get(theFirstCity);
                break;
            }
        }
        areaCount = currentAreas.size();

        String[] areasArray = new String[areaCount];

        String selectedArea = null;
        for (int i = 0; i < areaCount; i++) {
            HashMap<String, Object> area = currentAreas.get(i);
            for (Iterator it = area.keySet().iterator(); it.hasNext(); ) {
                selectedArea = (String) it.next();
                areasArray[i] = selectedArea;
            }
        }
        areaAdapter = new ArrayWheelAdapter<String>(context,
                areasArray);
        areaWheel.setViewAdapter(areaAdapter);
        areaWheel.setCurrentItem(0);
    }

    // task
    private class AreaLoadTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Runs on a pool thread; its only output is the provinces field, which onPostExecute reads
         * after this returns.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // A failed fetch is only logged and leaves the wheels empty.
                provinces = areaService.getAreaList();

            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.error(this, "get area failed: " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The wheels are views: they are filled on the main thread.
            if (provinces != null && !provinces.isEmpty()) {
                initWheels();
            }
        }
    }

    /**
     * Must be set before the user confirms; with no callback, the save click only dismisses.
     */
    public void setCallback(AreaSelectCallback callback) {
        this.callback = callback;
    }
}
