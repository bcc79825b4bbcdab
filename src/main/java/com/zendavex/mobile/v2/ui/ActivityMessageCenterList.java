/*
 * Shows one message category's notifications as a paged pull-to-refresh list. init reads the
 * category id from the launching intent and the mobile number from the login token. onLoad begins
 * a pull refresh, and the refresh listener starts a CategoryLoadTask on the thread pool. The task
 * fetches one page in the background, parses it with Gson, then appends the rows, turns pull-up
 * loading on or off, or shows the empty view. pageUrl is shared state between the listener and the
 * task: empty means build the first-page URL, otherwise it holds the next page's link.
 */
package com.zendavex.mobile.v2.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.callback.ItemClickListener;
import com.zendavex.mobile.comm.tools.DateUtils;
import com.elnorix.framework.image.DensityUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.MenuUtil;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshBase;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshRecyclerView;
import com.zendavex.mobile.service.ETicketService;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.MessageCategoryListResponse;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.MenuEntity;
import com.zendavex.mobile.service.response.entity.MessageCategoryEntity;
import com.zendavex.mobile.service.response.entity.MessageCategoryList;
import com.zendavex.mobile.v2.ui.adapter.MessageCategoryListAdapter;
import com.zendavex.mobile.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityMessageCenterList extends BaseActivity {

    static final String TAG = "*ActivityMessageCenterList";

    /**
     * Holds the two views that the generated binding class fills from the activity's layout when
     * the holder is constructed.
     */
    public class ViewHolder {
        @BindView(R.id.prv_recycler_view)
        PullToRefreshRecyclerView prvRecyclerView;

        @BindView(R.id.emptyView)
        EmptyView emptyView;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

    ViewHolder holder;
    MessageCategoryListAdapter adapter;
    RecyclerView recyclerView;
    ZendavexApiService apiService;
    ETicketService eTicketService;
    CategoryLoadTask categoryTask;
    /**
     * Mobile number from the login token; it keeps its empty default without a token or number. It
     * fills the first placeholder of the first-page URL.
     */
    String mobile = "";
    /**
     * Category id from the intent extra. It chooses the header title and fills the second
     * placeholder of the first-page URL.
     */
    String categoryId = "";
    /**
     * Last successfully parsed page; its next-page URL is what a pull-up load fetches.
     */
    MessageCategoryList categoryList;

    /**
     * URL the next CategoryLoadTask fetches. When it is empty, the task builds the first-page URL
     * from mobile and categoryId and stores it back here.
     */
    String pageUrl= "";
    /**
     * Top offset in pixels and adapter position of the first visible row. They are saved before
     * the adapter refreshes and reapplied after, so appending a page keeps the list where it was.
     */
    int scrollOffset = 0;
    int scrollPosition = 0;

    @Override
    protected void doHeaderRightClick(View v) {
        super.doHeaderRightClick(v);
        Intent intent = new Intent();
        intent.setClass(mContext, ActivityMessageCenterSetting.class);
        startActivity(intent);
    }

    @Override
    protected void findControls() {
        super.findControls();
        holder = new ViewHolder(this);
        // The pull-to-refresh widget wraps a RecyclerView, so the layout manager and adapter go on
        // that inner view.
        recyclerView = holder.prvRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected void init() {
        super.init();
        adapter = new MessageCategoryListAdapter(mContext);
        apiService = ZendavexApiService.getInstance(mContext);
        eTicketService = ETicketService.getInstance(mContext);
        if (getIntent() != null) {
            categoryId = getIntent().getStringExtra("MessageCategoryID");
        }

        // Without a token, or with an empty mobile number, mobile keeps its default.
        LoginToken token = application.getToken();
        if (token != null && !StringUtils.isEmpty(token.getMobile())) {
            mobile = token.getMobile();
        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // Begins a pull refresh on the widget. The refresh listener set in setListener is the only
        // place this activity starts a load.
        holder.prvRecyclerView.doPullRefreshing(true, 0);
    }

    @Override
    protected void onDestroy() {
        // Cancelling a running load stops its onPostExecute from touching the views of a destroyed
        // activity.
        if (categoryTask != null) {
            categoryTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_recommond);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
        mHeaderRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_profile_title_setting_dark));
        mHeaderRight.setVisibility(View.GONE);

        if (mHeaderView != null) {
            // Categories 1 to 4 each map to their own title; any other value, including a missing
            // id, gets the chat title like category 1.
            if (!StringUtils.isEmpty(categoryId) && "1".equals(categoryId)) {
                mHeaderView.setText(R.string.msg_chat_title);
            } else if (!StringUtils.isEmpty(categoryId) && "2".equals(categoryId)) {
                mHeaderView.setText(R.string.msg_activity_title);
            } else if (!StringUtils.isEmpty(categoryId) && "3".equals(categoryId)) {
                mHeaderView.setText(R.string.msg_member_title);
            } else if (!StringUtils.isEmpty(categoryId) && "4".equals(categoryId)) {
                mHeaderView.setText(R.string.msg_system_title);
            } else {
                mHeaderView.setText(R.string.msg_chat_title);
            }
        }
    }

    @Override
    protected void setListener() {
        super.setListener();

        holder.prvRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down restarts from page one. Clearing pageUrl makes the task rebuild the
                // first-page URL, and the adapter's list is emptied in place so the new page is
                // not appended after old rows.
                pageUrl = "";
                holder.prvRecyclerView.resetState();
                List<MessageCategoryEntity> categoryBeanList = adapter.getData();
                if (categoryBeanList != null) {
                    categoryBeanList.clear();
                }
                adapter.notifyDataSetChanged();
                loadCategories();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up fetches the next page using the link from the last parsed page;
                // appendCategories then adds those rows after the current ones.
                pageUrl = categoryList.getNext_page_url();
                loadCategories();
            }
        });

        if (adapter != null) {
            adapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    List<MessageCategoryEntity> list = adapter.getData();
                    // Ignores taps when there is no data, when the position is past the end, or
                    // when the item has no link.
                    if (StringUtils.isEmptyList(list) || position >= list.size()) {
                        return;
                    }

                    MessageCategoryEntity category = list.get(position);
                    if (category == null || StringUtils.isEmpty(category.getLink_url())) {
                        return;
                    }

                    String link = category.getLink_url();
                    handleLink(link);
                }
            });
        }
    }

    /**
     * Fetches one page from pageUrl on a worker thread and applies it on the UI thread. Any
     * exception, from the request or from Gson, leaves the result null, which onPostExecute treats
     * as an empty response.
     */
    public class CategoryLoadTask extends AsyncTask<Void, Void, MessageCategoryListResponse> {
        @Override
        protected MessageCategoryListResponse doInBackground(Void... voids) {
            MessageCategoryListResponse response = null;
            try {
                // For the first page, mobile and categoryId are formatted into the endpoint
                // template and the result is kept in pageUrl.
                if (StringUtils.isEmpty(pageUrl)) {
                    pageUrl = String.format("https://api.shop.example:8888/api/v1/notifications/%1$s/category/%2$s",
                            mobile, categoryId);
                }
                String resp = apiService.getMessageCategoryList(pageUrl);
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
        protected void onPostExecute(MessageCategoryListResponse response) {
            super.onPostExecute(response);
            // On every outcome the empty view is hidden first and the refresh indicator stopped.
            // Each failure branch then calls showEmptyView, which only shows the placeholder if
            // the adapter has no rows.
            hideEmptyView();
            holder.prvRecyclerView.onRefreshComplete();
            if (response == null || response.getData() == null) {
                LogUtils.log(TAG, "empty response");
                showEmptyView();
                return;
            }
            // A missing return code counts as success, as does SUCCESS in any letter case. Any
            // other code shows the server's message as a toast.
            if (response.getReturn_code() == null ||
                "SUCCESS".equalsIgnoreCase(response.getReturn_code())) {
                categoryList = response.getData();
                if (categoryList == null || StringUtils.isEmptyList(categoryList.getData())) {
                    LogUtils.log(TAG, "empty response data list");
                    showEmptyView();
                    return;
                }
                String last = categoryList.getLast_page();
                String next = categoryList.getNext_page_url();
                // Pull-up loading stays on only when both values are present and differ. For
                // example, next "p2" with last "p5" enables it, while equal values, or either
                // value empty, disable it.
                if (StringUtils.isEmpty(next) || StringUtils.isEmpty(last) || next.equals(last)) {
                    holder.prvRecyclerView.setPullLoadEnabled(false);
                } else {
                    holder.prvRecyclerView.setPullLoadEnabled(true);
                }
                // Appends rather than replaces, because a pull-down has already emptied the list.
                appendCategories(categoryList.getData());
                holder.prvRecyclerView.setLastUpdatedLabel(
                        DateUtils.nowDateTime());
            } else {
                LogUtils.log(TAG, "empty response");
                Toast.makeText(mContext, response.getReturn_msg(), Toast.LENGTH_SHORT).show();
                showEmptyView();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // While a load runs, the empty view doubles as a progress indicator.
            showLoading();
        }
    }

    private void showEmptyView() {
        // Shows the placeholder only when the list has no rows, so an empty or failed later page
        // keeps rows already loaded on screen.
        if (!StringUtils.isEmptyList(adapter.getData())) {
            return;
        }
        // The placeholder image is sized 227 by 160 dp, converted to pixels for this screen.
        holder.emptyView.setImageSized(getResources().getDrawable(R.drawable.messagelist_no_content),
                DensityUtils.dp2px(this, 227f), DensityUtils.dp2px(this, 160f));
        holder.emptyView.showMessageText(getString(R.string.message_center_empty_message_list));
        holder.emptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        holder.emptyView.setVisibility(View.GONE);
    }

    private void showLoading() {
        holder.emptyView.showProgress();
        holder.emptyView.setVisibility(View.VISIBLE);
    }

    private void openWebPage(String url) {
        Intent it = new Intent();
        it.setClass(mContext, WebViewActivity.class);
        it.putExtra("url", url);
        startActivity(it);
    }

    /**
     * When offline, this only shows a toast. A still-running earlier task is cancelled before a
     * new one starts, so only the latest request's result reaches the list. Tasks run on the
     * thread pool executor, not the default serial one.
     */
    private void loadCategories() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(
                    R.string.tips_network_invalid),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.categoryTask != null && AsyncTask.Status.FINISHED != categoryTask.getStatus()
                && !categoryTask.isCancelled()) {
            categoryTask.cancel(true);
        }
        categoryTask = new CategoryLoadTask();
        categoryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Adds the page to the adapter's own list, or to a new list if the adapter has none. It then
     * refreshes the adapter between saving and restoring the scroll position.
     */
    private void appendCategories(List<MessageCategoryEntity> categories) {
        List<MessageCategoryEntity> list = adapter.getData();
        if (list == null) {
            list = new ArrayList<>();
        }
        list.addAll(categories);
        saveScrollPosition();
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        restoreScrollPosition();

    }

    /**
     * Web links (http or https, in any case) open in WebViewActivity. Any other string goes to
     * MenuUtil as a menu entry with link type 1 that needs no login.
     */
    private void handleLink(String link) {
        if (link.toLowerCase().startsWith("http:") ||
                link.toLowerCase().startsWith("https:")) {
            openWebPage(link);
            return;
        }
        MenuEntity entity = new MenuEntity();
        entity.setNeed_login(0);
        entity.setLink_type("1");
        entity.setLink_url(link);
        MenuUtil.handleMenuEntity(mContext, entity);
    }

    /**
     * Records the adapter position and the top offset in pixels of the layout manager's first
     * child. With no child, both reset to 0, so a later restore goes to the top.
     */
    private void saveScrollPosition() {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (manager == null) {
            return;
        }
        View topView = manager.getChildAt(0);
        if (topView == null) {
            this.scrollOffset = 0;
            this.scrollPosition = 0;
            return;
        }

        this.scrollOffset = topView.getTop();
        this.scrollPosition = manager.getPosition(topView);
    }

    private void restoreScrollPosition() {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (manager == null) {
            return;
        }
        if (manager != null && this.scrollPosition >= 0) {
            // Puts the saved row back at its saved offset. For example, position 12 with top -40
            // places row 12 forty pixels above the list's top edge, as it was before the refresh.
            manager.scrollToPositionWithOffset(this.scrollPosition, this.scrollOffset);
        }
    }
}
