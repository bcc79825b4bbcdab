/*
 * Lets the user view and toggle per-category notification subscriptions and open the system
 * notification settings. init gets the API service and the mobile number from the login token.
 * onLoad starts a SubscribesLoadTask, which fetches and parses the subscription list in the
 * background and hands it to the adapter. Flipping a row's SwitchView starts a SubscribeTask that
 * sends the category id with 1 or 0 to the server. onResume checks again whether the app's
 * notifications are enabled, so the label and bubble stay current.
 */
package com.zendavex.mobile.v2.ui;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.ielse.view.SwitchView;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.callback.ItemClickListener;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.MessageCategoryListResponse;
import com.zendavex.mobile.service.response.MessageCenterBaseResponse;
import com.zendavex.mobile.service.response.MessageCenterNotificationSubscribeResponse;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.MessageCenterNotificationSubscribe;
import com.zendavex.mobile.v2.ui.adapter.MessageCenterNotificationSubscribeAdapter;
import com.zendavex.mobile.v2.ui.decoration.ListDecoration;

import java.util.List;

public class ActivityMessageCenterSetting extends BaseActivity {
  static final String TAG = "*ActivityMessageCenterSetting";

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  @BindView(R.id.empty_view)
  EmptyView emptyView;

  @BindView(R.id.lyt_notification_permission)
  LinearLayout lytNotificationPermission;

  @BindView(R.id.tv_is_notification_op)
  TextView tvNotificationOp;

  /**
   * Marker that is visible only while notifications are disabled; onResume sets it.
   */
  @BindView(R.id.v_bubble)
  View vBubble;

  MessageCenterNotificationSubscribeAdapter adapter;
  ZendavexApiService messageService = null;
  SubscribesLoadTask loadTask = null;
  SubscribeTask subscribeTask = null;
  /**
   * Mobile number from the login token, kept empty when there is no token. Both the load request
   * and the subscribe request send it.
   */
  String mobile = "";

  @Override
  protected void findControls() {
    super.findControls();
    // setListener dereferences these bound fields, so they must be bound before it runs.
    ButterKnife.bind(this);
  }

  @Override
  protected void init() {
    super.init();
    messageService = ZendavexApiService.getInstance(mContext);
    adapter = new MessageCenterNotificationSubscribeAdapter(mContext);
    LoginToken token = application.getToken();
    if (token != null) {
      mobile = token.getMobile();
    }
  }

  @Override
  protected void onLoad() {
    super.onLoad();
    loadSubscribes();
  }

  /**
   * Runs on every resume, so coming back from the system settings screen updates the label and
   * bubble to the current permission state.
   */
  @RequiresApi(api = Build.VERSION_CODES.KITKAT)
  @Override
  protected void onResume() {
    super.onResume();
    NotificationManagerCompat manager = NotificationManagerCompat.from(mContext);
    if (manager.areNotificationsEnabled()) {
      vBubble.setVisibility(View.GONE);
      tvNotificationOp.setText(R.string.message_center_setting_open_label_yes);
    } else {
      vBubble.setVisibility(View.VISIBLE);
      tvNotificationOp.setText(R.string.message_center_setting_open_label_no);
    }
  }

  @Override
  protected void setContent() {
    super.setContent();
    setContentView(R.layout.activity_message_center_setting);
  }

  @Override
  protected void setHeader() {
    super.setHeader();
    mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_arrow_back_black));
    mHeaderLeft.setVisibility(View.VISIBLE);
    mHeaderRight.setVisibility(View.GONE);

    if (mHeaderView != null) {
      mHeaderView.setText(R.string.msg_setting_title);
    }
  }

  @Override
  protected void setListener() {
    super.setListener();

    lytNotificationPermission.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Whatever the user changes there is picked up by the check in onResume.
        StatusBarUtils.openNotificationSettings(mContext);
      }
    });

    adapter.setOnItemClickListener(new ItemClickListener() {
      @Override
      public void onItemClick(View v, int position) {
        MessageCenterNotificationSubscribe subscribe = adapter.getItemAt(position);
        if (subscribe == null) {
          return;
        }

        // Only taps on the switch itself change a subscription. The status sent is the switch's
        // current state: 1 when opened, 0 when closed.
        if (v instanceof SwitchView) {
          String categoryId = subscribe.getCategory_id();
          String status = ((SwitchView) v).isOpened() ? "1" : "0";
          updateSubscribe(categoryId, status);
        }
      }
    });

    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    recyclerView.addItemDecoration(new ListDecoration(mContext, R.dimen.divider_size));
  }

  /**
   * Fetches the subscriptions for mobile on a worker thread. An exception from the request or from
   * Gson parsing leaves the result null.
   */
  private class SubscribesLoadTask extends AsyncTask<Void, Void, MessageCenterNotificationSubscribeResponse> {
    @Override
    protected MessageCenterNotificationSubscribeResponse doInBackground(Void... voids) {
      MessageCenterNotificationSubscribeResponse response = null;
      try {
        String resp = messageService.getNotificationSubscribe(mobile);
        LogUtils.log(TAG, "result=" + resp);
        Gson gson = new Gson();
        response = gson.fromJson(resp, MessageCenterNotificationSubscribeResponse.class);
      } catch (Exception e) {
        LogUtils.log(TAG, "getMessageCategory failed.");
        e.printStackTrace();
      }

      return response;
    }

    @Override
    protected void onPostExecute(MessageCenterNotificationSubscribeResponse response) {
      super.onPostExecute(response);
      // The progress view is hidden on every outcome. An empty or failed load shows no placeholder
      // and leaves the adapter's rows as they were.
      hideEmptyView();
      if (response == null || response.getData() == null ||
          StringUtils.isEmptyList(response.getData().getSubscribes())) {
        LogUtils.log(TAG, "empty response");
        return;
      }
      // A missing return code counts as success. Any other code that is not SUCCESS shows the
      // server message as a toast instead of updating the list.
      if (response.getReturn_code() == null ||
          "SUCCESS".equalsIgnoreCase(response.getReturn_code())) {
        setSubscribes(response.getData().getSubscribes());
      } else {
        LogUtils.log(TAG, "empty response");
        Toast.makeText(mContext, response.getReturn_msg(), Toast.LENGTH_SHORT).show();
      }
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      showEmptyView();
    }
  }

  /**
   * Sends one category's new subscription status. The private constructor is the only way to set
   * the category and status, so each toggle creates its own task.
   */
  private class SubscribeTask extends AsyncTask<Void, Void, MessageCenterBaseResponse> {
    String categoryId;
    String status;
    @Override
    protected MessageCenterBaseResponse doInBackground(Void... voids) {
      MessageCenterBaseResponse response = null;
      try {
        String resp = messageService.setNotificationSubscribe(mobile, categoryId, status);
        LogUtils.log(TAG, "result=" + resp);
        Gson gson = new Gson();
        response = gson.fromJson(resp, MessageCategoryListResponse.class);
      } catch (Exception e) {
        LogUtils.log(TAG, "getMessageCategory failed.");
        e.printStackTrace();
      }

      return response;
    }

    @Override
    protected void onPostExecute(MessageCenterBaseResponse response) {
      super.onPostExecute(response);
      // A null response is only logged. The user sees a toast only when a return code is present
      // and is not SUCCESS.
      if (response == null) {
        LogUtils.log(TAG, "empty response");
        return;
      }
      if (response.getReturn_code() != null &&
          !"SUCCESS".equalsIgnoreCase(response.getReturn_code())) {
        LogUtils.log(TAG, "empty response");
        Toast.makeText(mContext, response.getReturn_msg(), Toast.LENGTH_SHORT).show();
      }
    }

    private SubscribeTask(String categoryId, String status) {
      this.categoryId = categoryId;
      this.status = status;
    }
  }

  private void hideEmptyView() {
    emptyView.setVisibility(View.GONE);
  }

  /**
   * Shows the empty view as a loading spinner, with no empty-state message.
   */
  private void showEmptyView() {
    emptyView.setVisibility(View.VISIBLE);
    emptyView.showProgress();
  }

  /**
   * When offline, this only shows a toast. An unfinished earlier load is cancelled before a new
   * one starts on the default executor.
   */
  private void loadSubscribes() {
    if (!NetworkUtils.isNetworkAvailable(mContext)) {
      Toast.makeText(mContext, getString(
          R.string.tips_network_invalid),
          Toast.LENGTH_SHORT).show();
      return;
    }
    if (this.loadTask != null && AsyncTask.Status.FINISHED != loadTask.getStatus()
        && !loadTask.isCancelled()) {
      loadTask.cancel(true);
    }
    loadTask = new SubscribesLoadTask();
    loadTask.execute();
  }

  private void updateSubscribe(String categoryId, String status) {
    if (!NetworkUtils.isNetworkAvailable(mContext)) {
      Toast.makeText(mContext, getString(
          R.string.tips_network_invalid),
          Toast.LENGTH_SHORT).show();
      return;
    }
    // Each toggle runs as its own task on the thread pool executor, independent of other toggles
    // and of the list load.
    new SubscribeTask(categoryId, status).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  private void setSubscribes(List<MessageCenterNotificationSubscribe> subscribes) {
    // Replaces the adapter's data with the server's list and redraws every row.
    adapter.setData(subscribes);
    adapter.notifyDataSetChanged();
  }
}
