package com.zendavex.mobile.xversion.feature.main.module.message;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zendavex.ipoint.util.JXPermissionUtil;
import com.zendavex.ipoint.view.divider.BottomItemDecoration;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.CallUtils;
import com.elnorix.framework.image.DensityUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.EmptyUtils;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.MessageCategoryResponse;
import com.zendavex.mobile.service.response.MessageCenterBaseResponse;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.MessageCenterCategory;
import com.zendavex.mobile.service.response.entity.MessageCenterCategorySet;
import com.zendavex.mobile.service.response.entity.UserInfo;
import com.zendavex.mobile.v2.function.FragmentCallback;
import com.zendavex.mobile.v2.function.OnItemClickListener;
import com.zendavex.mobile.v2.ui.ActivityMessageCenterList;
import com.zendavex.mobile.v2.ui.ActivityMessageCenterSetting;
import com.zendavex.mobile.v2.ui.EmptyView;
import com.zendavex.mobile.v2.ui.adapter.MessageCenterCategoryAdapter;
import com.zendavex.mobile.v2.ui.dialog.ConfirmDialog;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;
import com.jxccp.ui.view.JXInitActivity;
import com.zalteren.agile.util.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment implements JXPermissionUtil.OnPermissionCallback, FragmentCallback {

    MessageViews views;

    RecyclerView recyclerView;
    MessageCenterCategoryAdapter categoryAdapter;

    MarkReadTask markReadTask;
    LoadCategoriesTask loadCategoriesTask;

    ZendavexApiService messageApi;
    ZendavexApiService commonService;

    private JXPermissionUtil permissionUtil;// 动态权限绑定客服

    private CardView leftCard;
    private ImageView leftIcon;
    private TextView leftText;
    private CardView rightCard;
    private ImageView rightIcon;
    private TextView rightText;

    private LinearLayout tipLayout;
    private Button notificationButton;

    private LocalBroadcastManager broadcastManager = null;

    private UIBroadcaseReceiver updateReceiver = null;

    String userMobile = "";
    String serviceNumber = "";
    ConfirmDialog callDialog = null;

    final String firstFixedCategoryId = "9999";
    final String secondFixedCategoryId = "9998";

    private void hideEmptyView() {
        views.emptyView.setVisibility(View.GONE);
    }

    /**
     * The mobile from the user profile wins. The login token is only a fallback, and userMobile
     * may still be empty if neither has one.
     */
    private void loadUserMobile() {
        UserInfo userInfo = GEApplication.getInstance().getUserInfo();
        if (userInfo == null || EmptyUtils.isEmpty(userInfo.getMobile())) {
            userMobile = "";
        } else {
            userMobile = userInfo.getMobile();
        }
        if (EmptyUtils.isEmpty(userMobile)) {

            LoginToken loginToken = messageApi.getLoginInfo();
            if (loginToken != null) {
                userMobile = loginToken.getMobile();
            }
        }
    }

    private void onPhoneClicked(View v) {
        showServiceCall();
    }

    private void onCustomerClicked(View view) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // From Android 6.0 the customer-service screen opens only after runtime permissions are
        // granted. Request code 2 comes back through onRequestPermissionsResult, which hands it to
        // permissionUtil, and that calls onGranted or onDenied. Older versions grant at install
        // time, so the screen opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String arrays[] = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
            };
            permissionUtil.requestPermissions(context, 2, arrays, this);
        } else {
            Intent intent = new Intent(context, JXInitActivity.class);
            startActivity(intent);
        }
    }

    private void onNotificationClicked(View view) {
        CallUtils.openNotificationSettings(mContext);
    }

    /**
     * Returns null, not an empty list, when there are no categories; the caller replaces null with
     * an empty list. Each entry is a new object, so the server's category objects are never
     * changed here.
     */
    private List<MessageCenterCategory> mergeCategoryLists(List<MessageCenterCategory> categories, List<MessageCenterCategory> unreads, List<MessageCenterCategory> latest_msgs) {
        if (EmptyUtils.isEmptyList(categories)) {
            return null;
        }

        List<MessageCenterCategory> mergedCategories = new ArrayList<>();
        for (int i = 0; i < categories.size(); i ++) {
            MessageCenterCategory oldCategory = categories.get(i);
            MessageCenterCategory newCategory = new MessageCenterCategory();
            newCategory.setCategory_id(oldCategory.getCategory_id());
            newCategory.setCategory_name(oldCategory.getCategory_name());
            newCategory.setDescription(oldCategory.getDescription());
            newCategory.setIcon(oldCategory.getIcon());

            if (!EmptyUtils.isEmptyList(unreads)) {
                for (int j = 0; j < unreads.size(); j ++) {
                    MessageCenterCategory categoryUnread = unreads.get(j);
                    if (categoryUnread != null && !EmptyUtils.isEmpty(categoryUnread.getCategory_id())) {
                        // Ids are matched ignoring case. If several unread entries share an id,
                        // the last one wins. A category with no match keeps the default count of a
                        // new object.
                        if (categoryUnread.getCategory_id().equalsIgnoreCase(oldCategory.getCategory_id())) {
                            newCategory.setCount_messages(categoryUnread.getCount_messages());
                        }
                    }
                }
            }

            if (!EmptyUtils.isEmptyList(latest_msgs)) {
                for (int j = 0; j < latest_msgs.size(); j ++) {
                    MessageCenterCategory category = latest_msgs.get(j);
                    if (category != null && !EmptyUtils.isEmpty(category.getCategory_id())) {
                        // Title and time come from the latest message with the same id, and the
                        // last match wins. A category with no latest message is left without them.
                        if (category.getCategory_id().equalsIgnoreCase(oldCategory.getCategory_id())) {
                            newCategory.setTitle(category.getTitle());
                            newCategory.setCreated_at(category.getCreated_at());
                        }
                    }
                }
            }
            mergedCategories.add(newCategory);
        }
        return mergedCategories;
    }

    private void bindBottomCards() {
        leftIcon.setImageResource(R.drawable.icon_message_phone);
        leftText.setText(getString(R.string.message_center_customer_service_mall_label));

        rightIcon.setImageResource(R.drawable.icon_message_customer);
        rightText.setText(getString(R.string.customer_service_title));
    }

    private void showServiceCall() {
        showCallDialog(getString(R.string.about_service_mobile));
    }

    private void hideLoadingView() {
        views.emptyView.setVisibility(View.GONE);
    }

    private void showLoadingView() {
        views.emptyView.setVisibility(View.VISIBLE);
        views.emptyView.startLoading();
    }

    private void openCategoryList(String categoryId) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, ActivityMessageCenterList.class);
        intent.putExtra("MessageCategoryID", categoryId);
        startActivity(intent);
    }

    private class LoadCategoriesTask extends AsyncTask<Void, Void, MessageCategoryResponse> {

        @Override
        protected MessageCategoryResponse doInBackground(Void... voids) {
            try {
                String result = messageApi.getMessageCategorySet(userMobile);
                LogUtils.log("*BaseFragment", "result=" + result);
                return new Gson().fromJson(result, MessageCategoryResponse.class);
            } catch (Exception e) {
                LogUtils.log("*BaseFragment", "getMessageCategory failed.");
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(MessageCategoryResponse categoryResponse) {
            super.onPostExecute(categoryResponse);

            hideEmptyView();

            views.refreshLayout.finishRefresh();

            List<MessageCenterCategory> mergedCategories = null;
            // A null return code counts as success, the same as "SUCCESS" in any letter case. Any
            // other code, or a missing body, leaves an empty list.
            if (categoryResponse == null || categoryResponse.getData() == null) {
                LogUtils.log("*BaseFragment", "empty response");
            } else if (categoryResponse.getReturn_code() == null
                    || "SUCCESS".equalsIgnoreCase(categoryResponse.getReturn_code())) {
                MessageCenterCategorySet categorySet = categoryResponse.getData();
                mergedCategories = mergeCategoryLists(categorySet.getCategories(), categorySet.getUnreads(), categorySet.getLatest_msgs());
            } else {
                LogUtils.log("*BaseFragment", "empty response 1");
            }

            // The adapter and the item decoration below always get a list, never null. A failed
            // load therefore clears any categories shown before.
            if (mergedCategories == null) {
                mergedCategories = new ArrayList<>();
            }
            categoryAdapter.setData(mergedCategories);
            categoryAdapter.notifyDataSetChanged();

            // Every load adds a decoration, so the old one at index 0 must go first. Without this,
            // decorations would pile up, one per refresh, and the spacing would grow each time.
            if (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
            // The decoration is given the item count, so it must be rebuilt whenever the list size
            // changes.
            recyclerView.addItemDecoration(new BottomItemDecoration(mergedCategories.size(), DensityUtils.dp2px(mContext, 7f)));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingView();
        }
    }

    private void showCallDialog(String num) {
        String dialogText;
        // An empty number still fills the format argument, so the tip text never shows a raw
        // placeholder.
        if (!StringUtils.isEmpty(num)) {
            dialogText = String.format(getString(R.string.menu_service_call_tip), num);
        } else {
            dialogText = String.format(getString(R.string.menu_service_call_tip), "");
        }
        // The dialog is reused across clicks, but the message and both buttons are set again each
        // time.
        if (callDialog == null) {
            callDialog = new ConfirmDialog(mContext);
        }
        callDialog.setMessage(dialogText.toString());
        callDialog.setCanceledOnTouchOutside(false);
        callDialog.setPositiveButton("呼叫", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 用intent启动拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serviceNumber));
                startActivity(intent);
                callDialog.dismiss();
            }
        });
        callDialog.setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callDialog.dismiss();
                // Cancel drops the instance, so the next click builds a new dialog. The call
                // button only dismisses it and keeps it for reuse.
                callDialog = null;
            }
        });
        callDialog.show();
    }

    @Override
    protected void doHeaderLeftClick(View v) {
        super.doHeaderLeftClick(v);
        getActivity().finish();
    }

    @Override
    protected void doHeaderRightClick(View v) {
        super.doHeaderRightClick(v);
        Intent intent = new Intent();
        intent.setClass(mContext, ActivityMessageCenterSetting.class);
        startActivity(intent);
    }

    @Override
    protected void doRecyle() {
        super.doRecyle();
        // Pairs with the registration in setListener, so the receiver does not outlive the
        // fragment.
        broadcastManager.unregisterReceiver(updateReceiver);
    }

    @Override
    protected void findControls(View viewContainer) {
        if (getActivity() == null) {
            return;
        }

        views = new MessageViews(viewContainer);
        views.refreshLayout.setEnableLoadMore(false);
        views.refreshLayout.setEnableAutoLoadMore(false);
        views.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadCategories();
            }
        });

        recyclerView = (RecyclerView) viewContainer.findViewById(R.id.recy);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            recyclerView.setAdapter(categoryAdapter);
            recyclerView.setClipChildren(false);
        }
        leftCard = viewContainer.findViewById(R.id.card_left_bottom);
        leftIcon = viewContainer.findViewById(R.id.img_left_bottom);
        leftText = viewContainer.findViewById(R.id.text_left_bottom);
        rightCard = viewContainer.findViewById(R.id.card_right_bottom);
        rightIcon = viewContainer.findViewById(R.id.img_right_bottom);
        rightText = viewContainer.findViewById(R.id.text_right_bottom);

        tipLayout = viewContainer.findViewById(R.id.ll_top_tip);
        notificationButton = viewContainer.findViewById(R.id.btn_open_notification);
    }

    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_message_center, container, false);

        permissionUtil = new JXPermissionUtil();
        messageApi = ZendavexApiService.getInstance(mContext);
        commonService = ZendavexApiService.getInstance(mContext);
        serviceNumber = getString(R.string.about_service_mobile).trim();

        categoryAdapter = new MessageCenterCategoryAdapter(mContext, new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                List<MessageCenterCategory> totalList = categoryAdapter.getData();
                if (EmptyUtils.isEmptyList(totalList)) {
                    return;
                }
                // The bounds check guards against stale positions when the list has been replaced.
                // The click marks the category read and opens its message list at the same time,
                // without waiting for the read call.
                if (totalList.size() > position && !EmptyUtils.isEmpty(totalList.get(position).getCategory_id()) && totalList.get(position) != null) {
                    markCategoryRead(totalList.get(position).getCategory_id());
                    openCategoryList(totalList.get(position).getCategory_id());
                }
            }
        });

        broadcastManager = LocalBroadcastManager.getInstance(getContext());
        updateReceiver = new UIBroadcaseReceiver(this);
        return view;
    }

    @Override
    public void onDenied() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Toast.makeText(context, "无法获取权限，请允许权限后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGranted() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, JXInitActivity.class);
        startActivity(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Another screen may have changed the status bar flags while this fragment was hidden,
            // so they are applied again when it shows.
            setLightStatusBar();
        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        setLightStatusBar();
        // Must run before loadCategories, because the background task reads userMobile when it
        // runs.
        loadUserMobile();
        loadCategories();
        bindBottomCards();
    }

    @Override
    public void onReceiverCallback(Intent intent) {
        if ("com.zendavex.mobile.person_data_refresh".equals(intent.getAction())) {
            // Profile data changed, so the mobile is read again before the reload uses it.
            loadUserMobile();
            loadCategories();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, onGranted and onDenied would never be called.
        permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the tip hides once the user comes back from the settings
        // screen with notifications turned on.
        NotificationManagerCompat manager = NotificationManagerCompat.from(mContext);
        if (manager.areNotificationsEnabled()) {
            tipLayout.setVisibility(View.GONE);
        } else {
            tipLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setHeader(View viewContainer) {
        super.setHeader(viewContainer);
        mHeaderLeft.setBackground(getResources().getDrawable(R.drawable.icon_arrow_back_black));
        mHeaderLeft.setVisibility(View.VISIBLE);
        mHeaderRight.setBackground(getResources().getDrawable(R.drawable.personal_setting_icon));
        mHeaderRight.setVisibility(View.VISIBLE);

        // The cast needs the right header view to sit in a LinearLayout; any other parent would
        // throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHeaderRight.getLayoutParams();
        layoutParams.width = layoutParams.height = DensityUtils.dp2px(mContext, 20);
        layoutParams.rightMargin += DensityUtils.dp2px(mContext, 2);
        layoutParams.topMargin += DensityUtils.dp2px(mContext, 1);
        mHeaderRight.setLayoutParams(layoutParams);

        if (mHeaderView != null) {
            mHeaderView.setText(R.string.msg_center_title);
            mHeaderView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // These are raw pixels, not dp. For example, a top padding of 10 becomes 16 and a right
        // padding of 16 becomes 10.
        mHeaderContainer.setPadding(
                mHeaderContainer.getPaddingLeft(),
                mHeaderContainer.getPaddingTop() + 6,
                mHeaderContainer.getPaddingRight() - 6,
                mHeaderContainer.getPaddingBottom());
    }

    @Override
    protected void setLightStatusBar() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            // The light flag gives dark status bar icons. LAYOUT_FULLSCREEN lets the layout draw
            // under the status bar, which is why MessageViews pads the header by the status bar
            // height.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    protected void setListener(View viewContainer) {
        super.setListener(viewContainer);

        IntentFilter updateFilter = new IntentFilter();
        updateFilter.addAction("com.zendavex.mobile.person_data_refresh");
        // Only the profile refresh action is listened for; onReceiverCallback checks the same
        // action string.
        broadcastManager.registerReceiver(updateReceiver, updateFilter);
        leftCard.setOnClickListener(view -> onPhoneClicked(view));
        rightCard.setOnClickListener(view -> onCustomerClicked(view));
        notificationButton.setOnClickListener(view -> onNotificationClicked(view));
    }

    private void markCategoryRead(String categoryId) {
        if (!NetworkUtils.isConnected(mContext)) {
            Toast.makeText(mContext, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        // A task that is still pending or running is cancelled before a new one starts. AsyncTask
        // then calls onCancelled instead of onPostExecute, so an older mark-read result never
        // touches the list after a newer click.
        if (markReadTask != null && !((AsyncTask.Status.FINISHED == markReadTask.getStatus()) || markReadTask.isCancelled())) {
            markReadTask.cancel(true);
        }
        markReadTask = new MarkReadTask(categoryId);
        markReadTask.execute();
    }

    public class MessageViews {

        LinearLayout customerServiceLayout;
        SmartRefreshLayout refreshLayout;
        EmptyView emptyView;

        MessageViews(View rootView) {
            View headerContainer = rootView.findViewById(R.id.lyt_header_container);

            Context context = getContext();
            if (context != null) {
                // The top padding equals the status bar height, so the header sits below the bar
                // instead of under it.
                headerContainer.setPadding(
                        0,
                        ScreenUtils.getStatusBarHeight(context),
                        0,
                        0);
            }

            customerServiceLayout = rootView.findViewById(R.id.lyt_customer_service);
            refreshLayout = rootView.findViewById(R.id.smart_refresh_layout);
            emptyView = rootView.findViewById(R.id.empty_view);
        }
    }

    private void loadCategories() {
        if (!NetworkUtils.isConnected(mContext)) {
            Toast.makeText(mContext, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            views.refreshLayout.finishRefresh();
            return;
        }

        // Same rule as for mark-read: only the newest load may deliver its result. Pull-to-refresh
        // and the profile broadcast can both start a load while one is still running.
        if (loadCategoriesTask != null && !((AsyncTask.Status.FINISHED == loadCategoriesTask.getStatus()) || loadCategoriesTask.isCancelled())) {
            loadCategoriesTask.cancel(true);
        }
        loadCategoriesTask = new LoadCategoriesTask();
        loadCategoriesTask.execute();
    }

    private class MarkReadTask extends AsyncTask<Void, Void, MessageCenterBaseResponse> {

        private String categoryId;

        public MarkReadTask(String categoryId) {
            this.categoryId = categoryId;
        }

        @Override
        protected MessageCenterBaseResponse doInBackground(Void... voids) {
            try {
                String result = messageApi.clearMessageCategoryUnread(userMobile, categoryId);
                LogUtils.log("*BaseFragment", "result=" + result);
                // The body is parsed as MessageCategoryResponse and handed back as its base type.
                // Only the return code is read afterwards.
                return new Gson().fromJson(result, MessageCategoryResponse.class);
            } catch (Exception e) {
                LogUtils.log("*BaseFragment", "getMessageCategory failed.");
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(MessageCenterBaseResponse categoryResponse) {
            super.onPostExecute(categoryResponse);

            hideEmptyView();

            // A failed mark-read leaves the unread count as it was. The category list was already
            // opened by the click.
            if (categoryResponse == null) {
                LogUtils.log("*BaseFragment", "empty response");
            } else if (categoryResponse.getReturn_code() == null
                    || "SUCCESS".equalsIgnoreCase(categoryResponse.getReturn_code())) {
                List<MessageCenterCategory> totalList = categoryAdapter.getData();
                if (!EmptyUtils.isEmptyList(totalList)) {
                    for (int i = 0; i < totalList.size(); i ++) {
                        // Only the first category with a matching id is set to zero. The local
                        // change shows the new unread count without reloading every category.
                        if (!EmptyUtils.isEmpty(totalList.get(i).getCategory_id()) && totalList.get(i).getCategory_id().equalsIgnoreCase(categoryId)) {
                            totalList.get(i).setCount_messages(0);
                            break;
                        }
                    }
                    categoryAdapter.notifyDataSetChanged();
                }
            } else {
                LogUtils.log("*BaseFragment", "empty response");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The same empty view serves as the loading indicator for both tasks, and each task's
            // onPostExecute hides it again.
            showLoadingView();
        }
    }

}
