/*
 * Shows a pull-to-refresh list of food businesses for the IDs passed in the launch bundle under
 * "FoodIds", and opens a business's URL in a web menu screen when a row is tapped. The base
 * activity's hooks split the setup: init reads the IDs and creates the adapter, findControls
 * attaches that adapter to the list, setListener adds the refresh and click handlers, and onLoad
 * starts a pull-down refresh. Each refresh runs FoodDataTask, which signs and sends the request
 * off the main thread and parses the JSON reply with Gson. It then hands the business list, or
 * null on any failure, to the adapter on the main thread.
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
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.SignUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.ListViewEx;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshBase;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshListView;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.FoodBusinessListResponse;
import com.zendavex.mobile.service.response.entity.FoodBusiness;
import com.zendavex.mobile.v2.ui.adapter.FoodBusinessesAdapter;
import com.zendavex.mobile.webview.WebMenuType3Activity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FoodActivity extends BaseActivity {
  /**
   * Holds this activity so the anonymous listeners and the inner task can use it as a Context.
   */
  private Activity activity = null;

  private ZendavexApiService apiClient = null;
  /**
   * The most recent request; loadFoods replaces it on every refresh after cancelling it if still
   * running.
   */
  private FoodDataTask dataTask = null;

  private PullToRefreshListView refreshListView = null;
  private ListViewEx listView = null;
  private FoodBusinessesAdapter adapter = null;

  /**
   * Formats the "last updated" label as month-day and 24-hour time with no year, in the device's
   * default time zone.
   */
  private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
  /**
   * Stays empty unless the bundle supplies "FoodIds"; it is sent unchanged as business_ids and is
   * part of the signed parameters.
   */
  private String foodIds = "";

  /**
   * Loads the business list in doInBackground and applies it to the list in onPostExecute on the
   * main thread; every failure path ends as a null response.
   */
  private class FoodDataTask extends AsyncTask<Void, Void, FoodBusinessListResponse> {
    @Override
    protected FoodBusinessListResponse doInBackground(Void... arg0) {
      try {
        // This map only feeds the signature; the same business_ids and platform pairs are sent in
        // args below, so both must change together or the signature will not match what is sent.
        Map<String, String> params = new HashMap<String, String>();
        params.put("business_ids", foodIds);
        params.put("platform", "2");
        String signature = SignUtils.makeSignature("YOUR_APP_KEY",
            "YOUR_APP_SECRET", params);

        List<NameValuePair> args = new ArrayList<NameValuePair>();
        args.add(new BasicNameValuePair("appkey", "YOUR_APP_KEY"));
        args.add(new BasicNameValuePair("sign", signature));
        args.add(new BasicNameValuePair("business_ids", foodIds));
        args.add(new BasicNameValuePair("platform", "2"));

        String jsonString = apiClient.findFoodBusinesses(args);
        // An empty reply is turned into null, which onPostExecute reports as a failed lookup.
        if (StringUtils.isEmpty(jsonString)) {
          return null;
        }

        return new Gson().fromJson(jsonString, FoodBusinessListResponse.class);
      } catch (Exception e) {
        // Any exception, such as a network or JSON parse error, is only logged, and the null below
        // makes the screen show the failure toast.
        LogUtils.e(this, "FoodActivity DataTask: " + e.toString());
      }

      return null;
    }

    @Override
    protected void onPostExecute(FoodBusinessListResponse response) {
      super.onPostExecute(response);

      // The refresh indicator is closed and the time label updated whatever the outcome, so a
      // failed load still ends the spinner.
      if (refreshListView != null) {
        refreshListView.onPullDownRefreshComplete();
        updateLastUpdatedLabel();
      }

      // A missing response or empty status shows the generic failure text and clears the list.
      if (response == null || StringUtils.isEmpty(response.getStatus())) {
        Toast.makeText(activity,
            getResources().getString(R.string.tips_find_food_businesses_failed), Toast.LENGTH_SHORT)
            .show();
        updateBusinesses(null);
      } else {
        // The status must equal "OK", ignoring case; any other status text is shown to the user as
        // the message and the list is cleared.
        if (!"OK".equalsIgnoreCase(response.getStatus())) {
          Toast.makeText(activity, response.getStatus(), Toast.LENGTH_SHORT).show();
          updateBusinesses(null);
          return;
        }

        updateBusinesses(response.getBusinesses());
      }
    }
  }

  /**
   * Callers pass null to clear the list after a failure; notifyDataSetChanged is what makes the
   * list redraw with the new data.
   */
  private void updateBusinesses(List<FoodBusiness> businesses) {
    this.adapter.setBusinesses(businesses);
    this.adapter.notifyDataSetChanged();
  }

  /**
   * A zero timestamp gives an empty label; the only caller passes the current time.
   */
  private String formatDateTime(long timestamp) {
    if (0 == timestamp) {
      return "";
    }

    Date date = new Date(timestamp);
    return dateFormat.format(date);
  }

  /**
   * An older task that is still pending or running is cancelled first; AsyncTask skips
   * onPostExecute for a cancelled task, so a stale reply cannot overwrite a newer one.
   */
  private void loadFoods() {
    if (this.dataTask != null && this.dataTask.getStatus() != AsyncTask.Status.FINISHED
        && !this.dataTask.isCancelled()) {
      this.dataTask.cancel(true);
    }

    this.dataTask = new FoodDataTask();
    this.dataTask.execute();
  }

  @Override
  protected void findControls() {
    super.findControls();
    refreshListView = (PullToRefreshListView) findViewById(R.id.plv_food_list);

    if (refreshListView != null) {
      refreshListView.setPullLoadEnabled(false); // 不支持加载更多
      refreshListView.setPullRefreshEnabled(true); // 支持下拉刷新

      // The list view shows this view whenever the adapter has no rows, including after a failed
      // load clears it.
      EmptyView emptyView = (EmptyView) findViewById(R.id.emptyView);

      listView = refreshListView.getRefreshableView();
      listView.setDividerHeight(1);
      listView.setVerticalScrollBarEnabled(true);
      // A transparent cache color hint keeps the list from drawing a solid color behind rows while
      // scrolling.
      listView.setCacheColorHint(getResources().getColor(R.color.transparent));

      listView.setEmptyView(emptyView);
    }

    if (listView != null) {
      listView.setAdapter(this.adapter);
    }
  }

  @Override
  protected void init() {
    super.init();
    activity = this;
    apiClient = ZendavexApiService.getInstance(this);

    if (this.mBundle.containsKey("FoodIds")) {
      this.foodIds = this.mBundle.getString("FoodIds");
    }

    this.adapter = new FoodBusinessesAdapter(this);
  }

  @Override
  protected void onLoad() {
    super.onLoad();
    if (this.refreshListView != null) {
      refreshListView.doPullRefreshing(true, 0);
    }
  }

  @Override
  protected void setContent() {
    super.setContent();
    setContentView(R.layout.activity_food);
  }

  @Override
  protected void setHeader() {
    super.setHeader();

    mHeaderView.setText(R.string.food_title);
    mHeaderLeft.setVisibility(View.VISIBLE);
    mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
    mHeaderRight.setVisibility(View.GONE);
  }

  @Override
  protected void setListener() {
    super.setListener();

    if (refreshListView != null) {
      refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListViewEx>() {
        @Override
        public void onPullDownRefresh(PullToRefreshBase<ListViewEx> refreshView) {
          // Without a network no request is made, and the refresh is ended at once so the
          // indicator does not stay open.
          if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT)
                .show();
            refreshListView.onPullDownRefreshComplete();
            return;
          }

          loadFoods();
        }

        // Left empty because pull-up loading is turned off in findControls.
        @Override
        public void onPullUpRefresh(PullToRefreshBase<ListViewEx> refreshView) {

        }
      });
    }

    if (this.listView != null) {
      this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // The row position is used directly as the index into the adapter's business list.
          FoodBusiness business = (FoodBusiness) adapter.getBusinesses().get(position);

          String targetUrl = business.getBusiness_url();

          // The URL is written into this activity's own bundle, and the whole bundle is copied
          // into the intent, so the next screen also receives FoodIds and any other extras it
          // holds.
          mBundle.putString("MenuUrl", targetUrl);
          Intent intent = new Intent();
          intent.setClass(activity, WebMenuType3Activity.class);
          intent.putExtras(mBundle);
          startActivity(intent);
        }
      });
    }
  }

  /**
   * Only called from onPostExecute after refreshListView has been checked for null.
   */
  protected void updateLastUpdatedLabel() {
    String label = formatDateTime(System.currentTimeMillis());
    refreshListView.setLastUpdatedLabel(label);
  }
}
