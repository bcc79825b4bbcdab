package com.zendavex.mobile.home.company.message;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zendavex.ipoint.util.PermissionUtil;
import com.zendavex.ipoint.view.divider.BottomItemDecoration;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.elnorix.framework.image.DensityUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.callback.ItemClickListener;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.MessageCategoryResponse;
import com.zendavex.mobile.service.response.MessageCenterBaseResponse;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.MessageCenterCategory;
import com.zendavex.mobile.service.response.entity.MessageCenterCategorySet;
import com.zendavex.mobile.service.response.entity.UserInfo;
import com.zendavex.mobile.v2.ui.ActivityMessageCenterList;
import com.zendavex.mobile.v2.ui.ActivityMessageCenterSetting;
import com.zendavex.mobile.v2.ui.EmptyView;
import com.zendavex.mobile.v2.ui.adapter.MessageCenterCategoryAdapter;
import com.zendavex.mobile.v2.ui.dialog.PhoneCallDialog2;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zalteren.agile.util.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息展示类，
 * 将所有消息分类加载并展示
 */
public class MessageFragment extends BaseFragment implements ReceiverCallback {

    /* 主要变量处理 */
    private LocalBroadcastManager broadcastManager = null;//本地广播管理器，
    private UIBroadcaseReceiver uiReceiver = null;
    private PermissionUtil permissionUtil;//权限处理类

    HeaderHolder headerHolder;
    /**
     * 服务类，调用服务器接口功能对象
     */
    ZendavexApiService messageService;

    RecyclerView recyclerView;

    MessageCenterCategoryAdapter categoryAdapter;

    String mobile = "";

    PhoneCallDialog2 callDialog = null;

    /**
     * 下面的两个卡片
     */
    private CardView leftBottomCard, rightBottomCard;

    /**
     * 下面的两个卡片的字
     */
    private TextView rightBottomText, leftBottomText;

    /**
     * 下面的两个卡片的图
     */
    private ImageView leftBottomImage, rightBottomImage;

    private LinearLayout topTipLayout;
    private Button openNotificationButton;


    /**
     * 更新分类为已读
     * @param categoryID
     */
    private void markCategoryRead(String categoryID){
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }
        // An unfinished earlier task is cancelled with cancel(true). A cancelled AsyncTask skips
        // onPostExecute, so its category's count is not zeroed locally and only the latest click's
        // result is applied.
        if (categoryReadTask != null) {
            if (!(AsyncTask.Status.FINISHED == categoryReadTask.getStatus()) && !categoryReadTask.isCancelled())
                //取消前一个线程
                categoryReadTask.cancel(true);
        }
        categoryReadTask = new CategoryReadTask(categoryID);
        categoryReadTask.execute();
    }

    CategoryListTask categoryListTask;
    /**
     * 加载数据
     */
    private void loadCategories(){

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            headerHolder.refreshLayout.finishRefresh();
            return;
        }
        // Cancelling an unfinished load stops an older, slower response from overwriting the newer
        // one in onPostExecute.
        if (categoryListTask != null) {
            if (!(AsyncTask.Status.FINISHED == categoryListTask.getStatus()) && !categoryListTask.isCancelled())
                //取消前一个线程
                categoryListTask.cancel(true);
        }
        categoryListTask = new CategoryListTask();
        categoryListTask.execute();
    }

    /**
     * 隐藏空白页
     */
    private void hideLoadingView() {
        headerHolder.emptyView.setVisibility(View.GONE);
    }
    /**
     * 类中用到的类进行初始化
     *
     * @return 内容视图
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_message_center, container, false);

        permissionUtil = new PermissionUtil();
        messageService = ZendavexApiService.getInstance(activity);
        categoryAdapter = new MessageCenterCategoryAdapter(activity, new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                List<MessageCenterCategory> messageCategory = categoryAdapter.getData();
                if (StringUtils.isEmptyList(messageCategory)) {
                    return;
                }
                // Rows without a category id, or positions past the end of the data, are ignored.
                // markCategoryRead may return early when there is no network, but the list page
                // still opens.
                if (messageCategory.size() > position && !StringUtils.isEmpty(messageCategory.get(position).getCategory_id())) {
                    MessageCenterCategory categoryItem = messageCategory.get(position);
                    if (null != categoryItem) {
                        markCategoryRead(messageCategory.get(position).getCategory_id());
                        // 点击后进入分类的消息列表
                        openMessageList(messageCategory.get(position).getCategory_id());
                    }
                }
            }
        });
        broadcastManager = LocalBroadcastManager.getInstance(getContext());
        uiReceiver = new UIBroadcaseReceiver(this);
        return view;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // loadMobile must run before loadCategories because both tasks send the mobile field.
        // bindBottomCards relies on the card views found in initViews.
        loadMobile();
        loadCategories();
        bindBottomCards();

    }

    public class HeaderHolder {
        LinearLayout customerServiceLayout;
        SmartRefreshLayout refreshLayout;
        EmptyView emptyView;

        HeaderHolder(View contentView) {
            View headerLayout = contentView.findViewById(R.id.lyt_header_container);
            Context context = getContext();
            if (context != null) {
                // The header is padded by the status bar height so its content sits below the
                // status bar. Without a context no padding is applied.
                headerLayout.setPadding(0, ScreenUtils.getStatusBarHeight(context), 0, 0);
            }

            customerServiceLayout = contentView.findViewById(R.id.lyt_customer_service);
            refreshLayout = contentView.findViewById(R.id.smart_refresh_layout);
            emptyView = contentView.findViewById(R.id.empty_view);
        }
    }

    /**
     * 设置底部两个卡片的图标和文字
     */
    private void bindBottomCards() {
        leftBottomImage.setImageResource(R.drawable.icon_message_phone);
        leftBottomText.setText(getString(R.string.message_center_customer_service_mall_label));
        rightBottomImage.setImageResource(R.drawable.icon_message_customer);
        rightBottomText.setText(getString(R.string.customer_service_title));
    }

    /**
     * 当点击分类时跳转到那个分类的列表页
     * @param categoryID
     */
    private void openMessageList(String categoryID){
        Context context = getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, ActivityMessageCenterList.class);
        intent.putExtra("MessageCategoryID", categoryID);
        startActivity(intent);
    }

    /**
     * 隐藏空布局页面
     */
    private void hideEmptyView() {
        headerHolder.emptyView.setVisibility(View.GONE);
    }

    /**
     * 载入中，显示空白布局加载界面
     */
    private void showLoadingView() {
        headerHolder.emptyView.setVisibility(View.VISIBLE);
        headerHolder.emptyView.showProgress();
    }


    /**
     * 类中需要展示的view
     *
     * @param contentView view
     */
    @Override
    protected void initViews(View contentView) {
        if (getActivity() == null) {
            return;
        }

        headerHolder = new HeaderHolder(contentView);

        headerHolder.refreshLayout.setEnableLoadMore(false);
        headerHolder.refreshLayout.setEnableAutoLoadMore(false);
        headerHolder.refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            // A pull to refresh reloads the whole category list.
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                loadCategories();
            }
        });

        recyclerView = contentView.findViewById(R.id.recy);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            /* 防止到顶或到底时还有滚动效果 */
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            recyclerView.setAdapter(categoryAdapter);
            recyclerView.setClipChildren(false);

        }

        leftBottomCard = contentView.findViewById(R.id.card_left_bottom);
        leftBottomImage = contentView.findViewById(R.id.img_left_bottom);
        leftBottomText = contentView.findViewById(R.id.text_left_bottom);
        rightBottomCard = contentView.findViewById(R.id.card_right_bottom);
        rightBottomImage = contentView.findViewById(R.id.img_right_bottom);
        rightBottomText = contentView.findViewById(R.id.text_right_bottom);
        topTipLayout = contentView.findViewById(R.id.ll_top_tip);
        openNotificationButton = contentView.findViewById(R.id.btn_open_notification);
    }

    /**
     * 加载手机号，先从用户信息中取手机号，取不到的话再从登录信息中取。
     */
    private void loadMobile() {
        UserInfo userInfo = GEApplication.getInstance().getUserInfo();
        if(userInfo != null && !StringUtils.isEmpty(userInfo.getMobile())){
            mobile = userInfo.getMobile();
        }else{
            // mobile is reset first so a value from an earlier user is not reused. The login token
            // is only consulted when the user info has no mobile.
            mobile = "";
        }
        if (StringUtils.isEmpty(mobile)) {
            LoginToken loginInfo = messageService.getLoginInfo();
            if(loginInfo != null){
                mobile = loginInfo.getMobile();
            }
        }

    }


    /**
     * 通用头部栏设置，子类按需覆盖
     *
     * @param contentView view
     */
    @Override
    protected void bindViews(View contentView) {
        super.bindViews(contentView);

        headerLeftButton.setBackground(getResources().getDrawable(R.drawable.icon_arrow_back_black));
        headerLeftButton.setVisibility(View.VISIBLE);
        headerRightButton.setBackground(getResources().getDrawable(R.drawable.personal_setting_icon));
        headerRightButton.setVisibility(View.VISIBLE);


        //设置右上角的图标的大小
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerRightButton.getLayoutParams();
        // The right icon becomes a 20dp square and its margins grow by 2dp on the right and 1dp on
        // top, added to whatever the layout set.
        params.width = params.height = DensityUtils.dip2px(activity, 20);
        params.rightMargin += DensityUtils.dip2px(activity, 2);
        params.topMargin += DensityUtils.dip2px(activity, 1);
        headerRightButton.setLayoutParams(params);

        if (headerTitle != null) {
            headerTitle.setText(R.string.msg_center_title);
            headerTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        // These 6 units are raw pixels, not dp. The header moves down 6px and gains 6px on the
        // right, for example right padding 30px becomes 24px.
        headerContainer.setPadding(headerContainer.getPaddingLeft(), headerContainer.getPaddingTop() + 6, headerContainer.getPaddingRight() - 6, headerContainer.getPaddingBottom());
    }


    @Override
    protected void onLeftClick(View view) {
        super.onLeftClick(view);
        // Back finishes the host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    protected void onRightClick(View view) {
        super.onRightClick(view);

        // 转到消息提醒设置界面
        Intent intent = new Intent();
        intent.setClass(activity, ActivityMessageCenterSetting.class);
        startActivity(intent);
    }


    /**
     * 加入监听器
     *
     * @param contentView view
     */
    @Override
    protected void setListeners(View contentView) {
        super.setListeners(contentView);

        IntentFilter intentFilter = new IntentFilter();
        //监听个人资料刷新的广播
        intentFilter.addAction("com.zendavex.mobile.person_data_refresh");
        // This registration is undone in onRecycle, and the two calls must stay paired.
        broadcastManager.registerReceiver(uiReceiver, intentFilter);

        leftBottomCard.setOnClickListener(view -> {
            onCallServiceClicked(view);
        });

        rightBottomCard.setOnClickListener(view -> {
            onCustomerServiceClicked(view);
        });

        openNotificationButton.setOnClickListener(view -> {
            onNotificationSettingClicked(view);
        });
    }

    /**
     * 拨打电话方法
     *
     * @param contentView view
     */
    private void onCallServiceClicked(View contentView) {
        showCallDialog();
    }

    /**
     * 展开通知设置
     *
     * @param contentView view
     */
    private void onNotificationSettingClicked(View contentView) {
        StatusBarUtils.openNotificationSettings(activity);
    }

    /**
     * 在线客服点击事件
     *
     * @param contentView view
     */
    private void onCustomerServiceClicked(View contentView) {
        String url;
        // The configured customer service address is used when present. Otherwise a built-in
        // default address is used.
        if(GEApplication.getInstance().getConfig() != null && !StringUtils.isEmpty(GEApplication.getInstance().getConfig().getiOS_JYGurl_kf())){
            url = GEApplication.getInstance().getConfig().getiOS_JYGurl_kf();
        }else{
            url = "https://go.shop.example/activity/activity_md/customer_service";
        }
        WebViewActivity.JumpToWeb(getActivity(), url);
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        // The opened address is reported with analytics event "0103".
        MobclickAgent.onEventObject(getActivity(), "0103", map);
    }

    /**
     * 拨打电话对话框
     */
    private void showCallDialog() {
        String text = String.format(getString(R.string.menu_service_call_tip), getString(R.string.about_service_mobile));
        // The dialog is reused across clicks. Cancel drops it so the next click builds a new one,
        // while Call only dismisses it.
        if (callDialog == null) {
            callDialog = new PhoneCallDialog2(activity);
        }
        callDialog.setMessageText(text.toString());
        callDialog.setCanceledOnTouchOutside(false);
        callDialog.setPositiveButton("呼叫", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.about_service_mobile).trim()));
                startActivity(intent);
                callDialog.dismiss();

            }
        });
        callDialog.setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callDialog.dismiss();
                callDialog = null;
            }
        });

        callDialog.show();
    }

    /**
     * 其他模块通过广播传值进入到本界面执行相关操作，在这里进行处理
     *
     * @param intent 意图
     */
    @Override
    public void onReceiverCallback(Intent intent) {

        // 在其他界面更新了个人信息，那么在本页面需要重新刷新数据
        if ("com.zendavex.mobile.person_data_refresh".equals(intent.getAction())) {

            // The user may have changed, so mobile is reloaded before the categories are requested
            // again.
            loadMobile();
            loadCategories();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();
        broadcastManager.unregisterReceiver(uiReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This check runs on every resume, so the tip hides as soon as the user returns from
        // enabling notifications in settings.
        if (NotificationManagerCompat.from(this.activity).areNotificationsEnabled()) {
            topTipLayout.setVisibility(View.GONE);
        } else {
            topTipLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载消息分类列表
     */
    private class CategoryListTask extends AsyncTask<Void, Void, MessageCategoryResponse> {

        @Override
        protected MessageCategoryResponse doInBackground(Void... params) {

            // Any failure, including a network error or unparseable JSON, returns null.
            // onPostExecute shows that as an empty list.
            try {
                // mobile is read on the background thread, so it must be set by loadMobile before
                // execute is called.
                String result = messageService.getMessageCategorySet(mobile);
                LogUtils.log("*BaseFragment", "result=" + result);

                Gson gson = new Gson();
                return gson.fromJson(result, MessageCategoryResponse.class);


            } catch (Exception e) {
                LogUtils.log("*BaseFragment", "getMessageCategory failed.");
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(MessageCategoryResponse obj) {


            super.onPostExecute(obj);
            hideLoadingView();
            headerHolder.refreshLayout.finishRefresh();

            List<MessageCenterCategory> categories = null;
            if(obj != null && obj.getData() != null){
                // A missing return_code is treated as success, and "SUCCESS" is compared ignoring
                // case. Any other code leaves categories null.
                if (obj.getReturn_code() == null || "SUCCESS".equalsIgnoreCase(obj.getReturn_code())) {
                    MessageCenterCategorySet temp = obj.getData();
                    categories = mergeCategories(temp.getCategories(), temp.getUnreads(), temp.getLatest_msgs());
                }else{
                    LogUtils.log("*BaseFragment", "empty response 1");
                }
            }else{
                LogUtils.log("*BaseFragment", "empty response");
            }
            // The adapter is always given a list, even an empty one, so a failed or empty load
            // clears the rows shown before.
            if (categories == null) {
                categories = new ArrayList<>();
            }

            categoryAdapter.setData(categories);
            categoryAdapter.notifyDataSetChanged();
            // At most one divider is kept: the one at index 0 is removed before a new one is
            // added, so repeated refreshes do not stack spacing. The new decoration gets the
            // current row count.
            if (recyclerView.getItemDecorationCount() > 0) {
                //如果已存在分割线，先移除
                recyclerView.removeItemDecorationAt(0);
            }
            //展示分割线
            recyclerView.addItemDecoration(new BottomItemDecoration(categories.size(), DensityUtils.dip2px(activity, 7)));

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingView();
        }
    }


    /**
     * 更新分类为已读
     */
    CategoryReadTask categoryReadTask;
    private class CategoryReadTask extends AsyncTask<Void, Void, MessageCenterBaseResponse> {
        private String categoryId;
        public CategoryReadTask(String category_id) {
            this.categoryId = category_id;
        }
        @Override
        protected MessageCenterBaseResponse doInBackground(Void... params) {
            try {
                String result = messageService.clearMessageCategoryUnread(mobile, categoryId);
                LogUtils.log("*BaseFragment", "result=" + result);

                Gson gson = new Gson();
                return gson.fromJson(result, MessageCategoryResponse.class);

            } catch (Exception e) {
                LogUtils.log("*BaseFragment", "getMessageCategory failed.");
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(MessageCenterBaseResponse obj) {
            super.onPostExecute(obj);
            // The read task reuses the loading view, so the list is covered while the mark-read
            // request runs.
            hideLoadingView();
            if (obj == null) {
                LogUtils.log("*BaseFragment", "empty response");
               return;
            }
            // Here too, a null return_code counts as success. Only the first row whose id matches,
            // ignoring case, has its count set to 0.
            if (obj.getReturn_code() != null && !"SUCCESS".equalsIgnoreCase(obj.getReturn_code())) {
                LogUtils.log("*BaseFragment", "empty response");
                return;
            }

            List<MessageCenterCategory> categorys = categoryAdapter.getData();
            if(!StringUtils.isEmptyList(categorys)){
                for (int i = 0; i < categorys.size(); i++) {
                    MessageCenterCategory category = categorys.get(i);
                    if(StringUtils.isEmpty(category.getCategory_id())){
                        continue;
                    }
                    if(category.getCategory_id().equalsIgnoreCase(categoryId)){
                        category.setCount_messages(0);
                        break;
                    }
                }
                // The list is redrawn only when the adapter holds rows.
                categoryAdapter.notifyDataSetChanged();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingView();
        }
    }

    /**
     * 合并categories和unreads，生成完整的分类列表数据
     *
     * @param list
     * @param unReadList
     * @return
     */
    private List<MessageCenterCategory> mergeCategories(List<MessageCenterCategory> list, List<MessageCenterCategory> unReadList, List<MessageCenterCategory> lastMsgList) {
        // A null or empty category list returns null, not an empty list. The caller in
        // CategoryListTask turns that null into an empty list.
        if (StringUtils.isEmptyList(list)) {
            return null;
        }
        List<MessageCenterCategory> categorys = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Each row is a new object holding only id, name, description and icon from the
            // category list, so later changes to the row never touch the parsed response objects.
            MessageCenterCategory category = new MessageCenterCategory();
            MessageCenterCategory temp = list.get(i);
            category.setCategory_id(temp.getCategory_id());
            category.setCategory_name(temp.getCategory_name());
            category.setDescription(temp.getDescription());
            category.setIcon(temp.getIcon());
            if (!StringUtils.isEmptyList(unReadList)) {
                for (int j = 0; j < unReadList.size(); j++) {
                    MessageCenterCategory temp2 = unReadList.get(j);
                    if (temp2 != null && !StringUtils.isEmpty(temp2.getCategory_id())) {
                        // Unread counts are matched to categories by id, ignoring case. There is
                        // no break, so if an id appears twice in unReadList the last entry's count
                        // wins. For example, categories [A, B] with unreads [{a, 3}] gives A a
                        // count of 3, and B keeps the count of a fresh MessageCenterCategory.
                        if(temp2.getCategory_id().equalsIgnoreCase(temp.getCategory_id())){
                            category.setCount_messages(temp2.getCount_messages());
                        }
                    }
                }
            }
            if (!StringUtils.isEmptyList(lastMsgList)) {
                for (int j = 0; j < lastMsgList.size(); j++) {
                    MessageCenterCategory temp2 = lastMsgList.get(j);
                    if (temp2 != null && !StringUtils.isEmpty(temp2.getCategory_id())) {
                        // The same last-match-wins rule applies to the latest message: title and
                        // created_at come from the final entry whose id matches.
                        if(temp2.getCategory_id().equalsIgnoreCase(temp.getCategory_id())){
                            category.setTitle(temp2.getTitle());
                            category.setCreated_at(temp2.getCreated_at());
                        }
                    }
                }
            }
            categorys.add(category);
        }
        return categorys;
    }
}
