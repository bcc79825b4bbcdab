/*
 * Shows a pull-to-refresh list of food businesses for one mall and opens detail screens for them.
 * init reads a mall id and a link prefix from the activity bundle. onLoad starts a refresh, whose
 * listener runs DelicacyListTask to fetch and parse the list, and updateUI then passes it to the
 * adapter or shows the empty view. Tapping a row opens DelicacyDetailActivity with that row's
 * fields. The adapter's link callback opens FoodDetailActivity, either straight from the dpUrl
 * prefix or, when there is no prefix, after BusinessDetailTask fetches the business by id with a
 * signed request.
 */
package com.zendavex.mobile.v2.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.SignUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.widgets.ListViewEx;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshBase;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshListView;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.DelicacyBusinessesResponse;
import com.zendavex.mobile.service.response.FoodBusinessListResponse;
import com.zendavex.mobile.service.response.entity.DelicacyBusiness;
import com.zendavex.mobile.service.response.entity.DelicacyBusinessesList;
import com.zendavex.mobile.service.response.entity.FoodBusiness;
import com.zendavex.mobile.v2.ui.adapter.DelicacyBusinessesAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 美食列表
 */

public class DelicacyActivity extends BaseActivity {
    /**
     * Lets the inner tasks and listeners pass the activity as a context.
     */
    private Activity activity = this;

    private ZendavexApiService apiService = null;

    private PullToRefreshListView pullListView = null;
    private ListViewEx listView = null;
    private EmptyView emptyView = null;

    private ItemClickListener itemClickListener = new ItemClickListener();
    private DelicacyListTask delicacyListTask = null;
    private BusinessDetailTask businessDetailTask = null;

    private DelicacyBusinessesAdapter adapter = null;

    /**
     * Holds the last list from a successful fetch; a later failed fetch leaves it in place, and
     * updateUI draws from it.
     */
    private List<DelicacyBusiness> businesses = null;

    private BusinessClickListener businessClickListener = new BusinessClickListener();

    /**
     * mallId and dpUrl come from the DelicacyMall and DelicacyDPUrl bundle keys, and both stay
     * null when the bundle is empty.
     */
    private String mallId;
    private String dpUrl;

    /**
     * A null business, or one without an id, gets a toast instead of a detail screen.
     * DelicacyTitle and DelicacyName both receive the name, while score and average price are
     * passed in their string forms.
     */
    private void openDelicacyDetail(DelicacyBusiness delicacyBusiness) {
        if (delicacyBusiness == null || StringUtils.isEmpty(delicacyBusiness.getId())) {
            Toast.makeText(activity, getString(R.string.tips_empty_single_business_failed), Toast.LENGTH_SHORT).show();
            return;
        }

        // Writes into the shared activity bundle. Keys left from earlier opens, such as MenuUrl,
        // go with this intent too unless overwritten.
        mBundle.putString("DelicacyId", delicacyBusiness.getId());
        mBundle.putString("DelicacyTitle", delicacyBusiness.getName());
        mBundle.putString("DelicacyName", delicacyBusiness.getName());
        mBundle.putString("DelicacyLogo", delicacyBusiness.getLogo());
        mBundle.putString("DelicacyRate",
                delicacyBusiness.getScore() + "");
        mBundle.putString("DelicacyPrice", delicacyBusiness.getAvg() + "");
        mBundle.putString("DelicacyCategory", delicacyBusiness.getStyle());

        Intent intent = new Intent();
        intent.setClass(activity, DelicacyDetailActivity.class);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    private void showEmptyView() {
        LogUtils.debug(this, "showEmptyView");
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showError(getString(R.string.delicacy_business_empty_data));
        }
    }

    /**
     * Needs a business URL. The URL goes under MenuUrl and the name under DelicacyTitle, and the
     * rest of the shared bundle, including Delicacy keys from earlier opens, goes along too.
     */
    private void openFoodDetail(FoodBusiness business) {
        if (business == null || StringUtils.isEmpty(business.getBusiness_url())) {
            Toast.makeText(activity, getString(R.string.tips_empty_single_business_failed), Toast.LENGTH_SHORT).show();
            return;
        }

        mBundle.putString("MenuUrl", business.getBusiness_url());
        mBundle.putString("DelicacyTitle", business.getName());

        Intent intent = new Intent();
        intent.setClass(activity, FoodDetailActivity.class);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    /**
     * detailId is the adapter's item id. It is boxed and handed to BusinessDetailTask, which is
     * started with execute rather than on the thread-pool executor.
     */
    private void loadBusinessDetail(int detailId) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this,
                    getString(R.string.tips_network_invalid),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (businessDetailTask != null
                && AsyncTask.Status.FINISHED != businessDetailTask.getStatus()
                && !businessDetailTask.isCancelled()) {
            businessDetailTask.cancel(true);
        }

        businessDetailTask = new BusinessDetailTask();
        businessDetailTask.execute(detailId);
    }

    /**
     * Runs from the pull-refresh listener. When offline it ends the refresh indicator itself,
     * because no task will reach onPostExecute to do so.
     */
    private void loadDelicacyList() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this,
                    getString(R.string.tips_network_invalid),
                    Toast.LENGTH_SHORT).show();
            pullListView.onRefreshComplete();
            return;
        }

        if (delicacyListTask != null
                && AsyncTask.Status.FINISHED != delicacyListTask.getStatus()
                && !delicacyListTask.isCancelled()) {
            delicacyListTask.cancel(true);
        }

        delicacyListTask = new DelicacyListTask();
        delicacyListTask.execute();
    }

    /**
     * A null or empty list shows the empty view and clears the adapter's earlier rows.
     */
    private void updateUI() {
        if (StringUtils.isEmptyList(businesses)) {
            adapter.setBusinesses(new ArrayList<DelicacyBusiness>());
            adapter.notifyDataSetChanged();
            showEmptyView();
        } else {
            adapter.setBusinesses(businesses);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets up the list inside the pull-to-refresh wrapper with no dividers, no scroll bar, a
     * transparent cache color, the pressed-state selector, and emptyView as its empty view. If the
     * wrapper or the inner list is missing, listView stays null and setListener skips it.
     */
    @Override
    protected void findControls() {
        super.findControls();

        emptyView = (EmptyView) findViewById(R.id.emptyView);

        pullListView = (PullToRefreshListView) findViewById(R.id.plv_delicacy);
        if (pullListView != null) {
            listView = pullListView.getRefreshableView();
            if (listView != null) {
                listView.setDividerHeight(0);
                listView.setVerticalScrollBarEnabled(false);
                listView.setCacheColorHint(getResources().getColor(
                        R.color.transparent));
                listView.setEmptyView(emptyView);
                listView.setDivider(null);
                listView.setSelector(getResources().getDrawable(
                        R.drawable.list_selector));
            }
        }
    }

    @Override
    protected void init() {
        super.init();

        // The adapter is created here because setListener sets its callback. The mall id and link
        // prefix are read only when the bundle holds entries.
        apiService = ZendavexApiService.getInstance(this);

        adapter = new DelicacyBusinessesAdapter(this);
        if (mBundle != null && mBundle.size() > 0) {
            mallId = mBundle.getString("DelicacyMall");
            dpUrl = mBundle.getString("DelicacyDPUrl");
        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // Starts the list load through the pull view with no delay, rather than calling
        // loadDelicacyList directly.
        pullListView.startRefresh(true, 0L);
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_delicacy);
    }

    @Override
    protected void setHeader() {
        super.setHeader();

        mHeaderView.setText(R.string.delicacy_main_title);
        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
        mHeaderRight.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        super.setListener();

        adapter.setCallback(businessClickListener);

        if (listView != null) {
            listView.setOnItemClickListener(itemClickListener);
            listView.setAdapter(adapter);
        }

        if (pullListView != null) {
            // Pull-up loading is disabled and onLoadMore is empty, so the list is only ever
            // fetched as a whole on pull-down refresh.
            pullListView.setPullLoadEnabled(false);
            pullListView.setPullRefreshEnabled(true);

            pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListViewEx>() {

                @Override
                public void onRefresh(PullToRefreshBase<ListViewEx> refreshView) {
                    loadDelicacyList();
                }

                @Override
                public void onLoadMore(PullToRefreshBase<ListViewEx> refreshView) {
                }
            });
        }
    }

    /**
     * arg2 is the row position and is used directly as the index into businesses. The bound check
     * ignores positions at or past the end of that list.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
            if (StringUtils.isEmptyList(businesses) || arg2 >= businesses.size()) {
                return;
            }

            DelicacyBusiness delicacyBusiness = businesses.get(arg2);
            openDelicacyDetail(delicacyBusiness);
        }
    }

    /**
     * With a dpUrl prefix, the item id is appended to it to form the page URL; for example, a
     * prefix ending in /shop/ and id 42 gives a URL ending in /shop/42. Without a prefix, the
     * business is looked up over the network first.
     */
    private class BusinessClickListener implements DelicacyBusinessesAdapter.DianpingCallback {

        @Override
        public void onDianpingClick(String name, int itemId) {
            if (!StringUtils.isEmpty(dpUrl)) {
                mBundle.putString("MenuUrl", dpUrl + itemId);
                mBundle.putString("DelicacyTitle", name);

                Intent intent = new Intent();
                intent.setClass(activity, FoodDetailActivity.class);
                intent.putExtras(mBundle);
                startActivity(intent);
            } else {
                loadBusinessDetail(itemId);
            }
        }
    }

    private class DelicacyListTask extends
            AsyncTask<Void, Integer, DelicacyBusinessesResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Returns null when there is no mall id or the reply is empty. A network or parse
         * exception is printed and also leaves null, which onPostExecute reports with the generic
         * failure toast.
         */
        @Override
        protected DelicacyBusinessesResponse doInBackground(
                Void... arg0) {
            DelicacyBusinessesResponse response = null;
            try {
                if (StringUtils.isEmpty(mallId)) {
                    return null;
                }

                String result = apiService.getQueueNear(mallId);
                if (StringUtils.isEmpty(result)) {
                    return null;
                }

                Gson gson = new Gson();

                response = gson.fromJson(result,
                        DelicacyBusinessesResponse.class);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return response;
        }

        /**
         * The refresh indicator is ended first, so it stops on every outcome.
         */
        @Override
        protected void onPostExecute(DelicacyBusinessesResponse result) {
            super.onPostExecute(result);
            pullListView.onRefreshComplete();
            if (result == null) {
                Toast.makeText(activity,
                        getString(R.string.tips_find_food_businesses_failed),
                        Toast.LENGTH_SHORT).show();
            } else if (result.getErrno() != 0) {
                // A nonzero errno shows the server's errmsg, or the generic failure text when
                // errmsg is empty.
                if (StringUtils.isEmpty(result.getErrmsg())) {
                    Toast.makeText(
                            activity,
                            getString(R.string.tips_find_food_businesses_failed),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, result.getErrmsg(),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                DelicacyBusinessesList delicacyBusinessesList = result
                        .getResult();
                // businesses is replaced only when the result holds a shop list. updateUI runs on
                // every path, so a failure redraws the previous list or the empty view.
                if (delicacyBusinessesList != null) {
                    businesses = delicacyBusinessesList.getShops();
                }
            }

            updateUI();
        }
    }

    private class BusinessDetailTask extends
            AsyncTask<Integer, Void, FoodBusinessListResponse> {

        /**
         * Signs a map of business_id and platform with SignUtils, using the app key and secret. It
         * then sends the app key, the resulting sign and the same business_id and platform values
         * as name-value pairs, so the sent values repeat the signed ones.
         */
        @Override
        protected FoodBusinessListResponse doInBackground(Integer... params) {
            try {
                Map<String, String> dpParams = new HashMap<String, String>();
                dpParams.put("business_id", params[0] + "");
                dpParams.put("platform", "2");

                String dpSign = SignUtils.sign("YOUR_APP_KEY",
                        "YOUR_APP_SECRET", dpParams);
                List<NameValuePair> dpNameValuePairs = new ArrayList<NameValuePair>();
                dpNameValuePairs
                        .add(new BasicNameValuePair("appkey", "YOUR_APP_KEY"));
                dpNameValuePairs.add(new BasicNameValuePair("sign", dpSign));
                dpNameValuePairs.add(new BasicNameValuePair("business_id", params[0] + ""));
                dpNameValuePairs.add(new BasicNameValuePair("platform", "2"));

                String result = apiService.findBusinessSingle(dpNameValuePairs);
                if (StringUtils.isEmpty(result)) {
                    return null;
                }
                Gson gson = new Gson();

                return gson.fromJson(result, FoodBusinessListResponse.class);

            } catch (Exception ex) {
                // An exception is logged and null is returned, which onPostExecute shows as the
                // generic failure toast.
                LogUtils.warn(this, "FoodActivity DataTask: " + ex.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(FoodBusinessListResponse result) {
            super.onPostExecute(result);

            // A null result or a blank status gives the generic failure toast, and a status other
            // than OK in any case is shown as the toast text itself.
            if (result == null || StringUtils.isEmpty(result.getStatus())) {
                Toast.makeText(activity, getResources().getString(R.string.tips_find_food_businesses_failed), Toast.LENGTH_SHORT).show();
                return;
            }

            if (!"OK".equalsIgnoreCase(result.getStatus())) {
                Toast.makeText(activity, result.getStatus(), Toast.LENGTH_SHORT).show();
                return;
            }

            // On OK only the first business is used. An empty list passes null to openFoodDetail,
            // which then shows its own failure toast.
            FoodBusiness business = StringUtils.isEmptyList(result.getBusinesses()) ? null : result.getBusinesses().get(0);
            openFoodDetail(business);
        }
    }
}
