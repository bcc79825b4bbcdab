/*
 * Shows one dining business's queue details and lets the signed-in user take a queue number. A
 * pull-down refresh runs DetailTask, whose result is stored in business and pushed by updateUI to
 * the header, footer tip, queue input area and list adapter. Submitting the entered number checks
 * it against each queue's upper bound, then either offers a choice of queue types or joins
 * directly through JoinQueueTask, which opens the user's queue screen on success. Dialing,
 * validation, filtering and joining all read the shared business field, so they rely on a detail
 * load having set it.
 */
package com.zendavex.mobile.v2.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.ListViewEx;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshBase;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshListView;
import com.zendavex.mobile.image.ImageLoader;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.DelicacyBusinessDetailResponse;
import com.zendavex.mobile.service.response.DelicacyJoinQueueResponse;
import com.zendavex.mobile.service.response.entity.DelicacyBusiness;
import com.zendavex.mobile.service.response.entity.DelicacyBusinessQueue;
import com.zendavex.mobile.service.response.entity.DelicacyJoinQueue;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.v2.ui.adapter.DelicacyBusinessDetailAdapter;
import com.zendavex.mobile.v2.ui.dialog.PhoneCallDialog;
import com.zendavex.mobile.v2.ui.dialog.PhoneSelectDialog;
import com.zendavex.mobile.v2.ui.dialog.TableSelectDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 美食详情
 */
public class DelicacyDetailActivity extends BaseActivity {
    /**
     * Kept so that inner tasks and callbacks can pass the activity as a Context without qualifying
     * this.
     */
    private Activity activity = this;
    private ZendavexApiService service = null;
    private LayoutInflater inflater = null;
    /**
     * Holds the latest detail request so that loadDetail can cancel one still running before it
     * starts another.
     */
    private DetailTask detailTask = null;
    /**
     * Same role as detailTask, but for join requests started by joinQueue.
     */
    private JoinQueueTask joinTask = null;

    private ImageLoader imageLoader = null;

    /** 下拉列表 */
    private PullToRefreshListView refreshListView = null;
    /** 列表控件 */
    private ListViewEx listView = null;

    /** 排队说明 */
    private TextView tipView = null;
    /** 排队视图 */
    private RelativeLayout queueLayout = null;
    /** 排队号码输入 */
    private EditText numberInput = null;
    /** 排队按钮 */
    private Button queueButton = null;

    private DelicacyBusinessDetailAdapter adapter = null;
    /** 头视图 */
    private LinearLayout headerLayout = null;
    /** LOGO */
    private ImageView logoView = null;
    /** 电话 */
    private ImageView callView = null;
    /** 标题 */
    private TextView titleView = null;
    /** 评分 */
    private TextView rateView = null;
    /** 价格 */
    private TextView priceView = null;
    /** 类型 */
    private TextView categoryView = null;
    /** 说明 */
    private TextView noticeView = null;
    /** 更新时间 */
    private TextView updateTimeView = null;
    /** 脚视图 */
    private LinearLayout footerLayout = null;
    /** 取号提示 */
    private TextView footerTipView = null;

    /** 电话选择 */
    protected PhoneSelectDialog phoneDialog = null;
    /** 桌号对话框 */
    protected TableSelectDialog tableDialog = null;

    /**
     * Filled by filterQueuesByNumber with one queue per distinct type that accepts the entered
     * number, then handed to the table dialog by showTableDialog.
     */
    private List<DelicacyBusinessQueue> queues = null;

    /** 企业ID编号 */
    private String delicacyId = null;

    /**
     * These bundle values are read once in init and shown in the header; bindHeader prefers some
     * of them over the server entity.
     */
    private String delicacyTitle = null;
    private String delicacyLogo = null;
    private String delicacyName = null;
    private String delicacyRate = null;
    private String delicacyPrice = null;
    private String delicacyCategory = null;

    /**
     * Formats the "updated at" time, e.g. 2 seconds past 14:05 on the 1st of March 2024 becomes
     * 2024-03-01 14:05:02.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Last detail result, or null when the latest load failed; each completed DetailTask replaces
     * it.
     */
    private DelicacyBusiness business = null;

    /**
     * Single callback instances, reused every time the phone or table dialog is shown.
     */
    private PhoneCallCallback phoneCallback = new PhoneCallCallback();
    private TableSelectCallback queueCallback = new TableSelectCallback();

    /**
     * Created lazily by showInvalidNumberDialog and set back to null when either of its buttons is
     * handled, so the next invalid entry builds a new dialog.
     */
    private PhoneCallDialog inputDialog = null;

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_delicacy_detail);
    }

    @Override
    protected void setHeader() {
        super.setHeader();

        // delicacyTitle is only set in init, so the header shows null unless init ran before this.
        mHeaderView.setText(delicacyTitle);
        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
        mHeaderRight.setVisibility(View.GONE);
    }

    @Override
    protected void findControls() {
        // inflater is assigned only in init, so init must run before findControls or this line has
        // no inflater to use.
        headerLayout = (LinearLayout) inflater.inflate(R.layout.item_delicacy_detail_header, null);
        if (null != headerLayout) {
            logoView = (ImageView) headerLayout.findViewById(R.id.iv_delicacy_logo);
            callView = (ImageView) headerLayout.findViewById(R.id.iv_delicacy_call);

            titleView = (TextView) headerLayout.findViewById(R.id.tv_delicacy_title);
            rateView = (TextView) headerLayout.findViewById(R.id.tv_delicacy_rate);
            priceView = (TextView) headerLayout.findViewById(R.id.tv_delicacy_price);
            categoryView = (TextView) headerLayout.findViewById(R.id.tv_delicacy_category);
            noticeView = (TextView) headerLayout.findViewById(R.id.tv_notice);
            updateTimeView = (TextView) headerLayout.findViewById(R.id.tv_update_time);
        }

        footerLayout = (LinearLayout) inflater.inflate(R.layout.item_delicacy_detail_footer, null);
        if (null != footerLayout) {
            footerTipView = (TextView) footerLayout.findViewById(R.id.tv_delicacy_tip);
        }

        // Unlike the header and footer rows above, these views come from the activity's own
        // layout, not from the list.
        tipView = (TextView) findViewById(R.id.tv_delicacy_detail_tip);
        queueLayout = (RelativeLayout) findViewById(R.id.tv_delicacy_detail_queue);

        numberInput = (EditText) findViewById(R.id.et_delicacy_number);
        queueButton = (Button) findViewById(R.id.btn_delicacy_queue);

        refreshListView = (PullToRefreshListView) findViewById(R.id.plv_delicacy);
        if (null != refreshListView) {
            listView = refreshListView.getRefreshableView();
            if (null != listView) {
                listView.setDividerHeight(0);
                listView.setVerticalScrollBarEnabled(false);
                listView.setCacheColorHint(getResources().getColor(R.color.transparent));
                listView.setDivider(null);
                listView.setSelector(getResources().getDrawable(R.drawable.list_selector));
            }
        }
    }

    @Override
    protected void init() {
        super.init();

        // The bundle is read only when it holds at least one entry; otherwise every delicacy*
        // field stays null and loadDetail requests a null id.
        service = ZendavexApiService.getInstance(this);
        adapter = new DelicacyBusinessDetailAdapter(this);
        inflater = getLayoutInflater();
        imageLoader = new ImageLoader();
        phoneDialog = new PhoneSelectDialog(this);
        tableDialog = new TableSelectDialog(this);

        if (null != mBundle && 0 < mBundle.size()) {
            delicacyId = mBundle.getString("DelicacyId");
            delicacyTitle = mBundle.getString("DelicacyTitle");
            delicacyName = mBundle.getString("DelicacyName");
            delicacyLogo = mBundle.getString("DelicacyLogo");
            delicacyRate = mBundle.getString("DelicacyRate");
            delicacyPrice = mBundle.getString("DelicacyPrice");
            delicacyCategory = mBundle.getString("DelicacyCategory");
        }
    }

    @Override
    protected void setListener() {
        super.setListener();

        // The activity itself is the click listener; clicks are routed through doViewClick by view
        // id.
        if (null != callView) callView.setOnClickListener(this);

        if (null != listView) {
            // The header is added with isSelectable false so it does not react like a row, and
            // both header and footer go in before setAdapter, which older ListView versions
            // require.
            listView.addHeaderView(headerLayout, null, false);
            listView.addFooterView(footerLayout);
            listView.setAdapter(adapter);
        }

        if (null != refreshListView) {
            // Only pull-down refresh is on; the pull-up callback below is left empty because
            // paging is not used.
            refreshListView.setPullLoadEnabled(false);
            refreshListView.setPullRefreshEnabled(true);
            refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListViewEx>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListViewEx> refreshView) {
                    // Every pull-down refresh, including the one started in onLoad, ends up here
                    // and reloads the whole detail.
                    loadDetail();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListViewEx> refreshView) {
                }
            });
        }

        if (null != queueButton) queueButton.setOnClickListener(this);
    }

    @Override
    protected void doViewClick(View v) {
        super.doViewClick(v);

        // The two dialog button ids below are reached because showInvalidNumberDialog registers
        // this activity as the listener of both buttons.
        switch (v.getId()) {
        case R.id.btn_delicacy_queue:
            submitQueue();
            break;
        case R.id.iv_delicacy_call:
            dialPhone();
            break;
        // "Give up": hide the keyboard and drop the dialog, so a later invalid entry builds a new
        // one.
        case R.id.btn_dialog_negative:
            HideKeyboard(numberInput);
            inputDialog.dismiss();
            inputDialog = null;
            break;

        // "Re-enter": clear the bad number and bring the keyboard back for a fresh attempt.
        case R.id.btn_dialog_positive:
            numberInput.setText("");
            ShowKeyboard(numberInput);
            inputDialog.dismiss();
            inputDialog = null;
            break;
        }
    }

    /**
     * 弹出软键盘
     * @param v
     */
    public void ShowKeyboard(View v) {
        // 使EditText触发一次获取焦点事件
        v.requestFocus();
        // The keyboard is requested 300 ms later on a Timer thread, giving the focus change time
        // to take effect first; the task always targets numberInput, whatever view was passed in.
        new java.util.Timer().schedule(new java.util.TimerTask() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) numberInput.getContext().getSystemService(INPUT_METHOD_SERVICE);
                        imm.showSoftInput(numberInput, InputMethodManager.SHOW_FORCED);
                    }
                }, 300);
    }

    /**
     * 隐藏软键盘
     * @param view
     */
    public void HideKeyboard(final View view) {
        // Hiding also waits 300 ms on a Timer thread, and uses the passed view's window token
        // rather than numberInput's.
        new java.util.Timer().schedule(new java.util.TimerTask() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager)
                            view.getContext().getSystemService(INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                        }
                    }
                }, 300);
    }

    @Override
    protected void onLoad() {
        super.onLoad();

        // Starts the list's pull-down refresh at load time; the actual request comes from
        // loadDetail via the refresh listener set in setListener.
        refreshListView.doPullRefreshing(true, 0);
    }

    private void submitQueue() {
        // Joining needs the login token, because JoinQueueTask sends the token's mobile number;
        // without one the user only sees a toast.
        if (null == application.getToken()) {
            Toast.makeText(activity, getString(R.string.tips_delicacy_join_queue_empty_mobile), Toast.LENGTH_LONG).show();
            return;
        }

        // All spaces are removed before checking, so an input of "1 2" is treated as "12".
        String number = this.numberInput.getText().toString().replace(" ", "").trim();
        if (StringUtils.isEmpty(number)) {
            // The error text is wrapped in a black foreground span covering its full length before
            // being set on the input.
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.black));
            String placeHolder = getString(R.string.tips_empty_mobile);
            SpannableStringBuilder ssb = new SpannableStringBuilder(placeHolder);
            ssb.setSpan(span, 0, placeHolder.length(), 0);
            this.numberInput.setError(ssb);
            this.numberInput.requestFocus();
            return;
        }

        // Validation runs before filtering; a number that no queue accepts shows the re-enter
        // dialog instead of joining.
        if (isNumberValid(number)) {
            HideKeyboard(numberInput);

            // More than one matching queue type means the user must pick one in the table dialog;
            // otherwise the join goes ahead without a dialog.
            if (filterQueuesByNumber(number)) {
                showTableDialog();
            } else {
                // In this branch the join uses the type of the first queue in the business's full
                // list, not a filtered match; nothing is sent if that list is empty or its first
                // element is null.
                List<DelicacyBusinessQueue> entities = business.getQueues();
                if (StringUtils.isEmpty(entities)) return;

                DelicacyBusinessQueue entity = entities.get(0);
                if (null == entity) return;

                joinQueue(number, entity.getType());
            }
        } else {
            // Reached when every queue has a non-zero upper bound below the number, or the number
            // is not positive.
            showInvalidNumberDialog();
        }
    }

    private void dialPhone() {
        // No business loaded yet, or no phone text, ends here with a short toast.
        if (null == business || StringUtils.isEmpty(business.getTel())) {
            Toast.makeText(activity, getString(R.string.tips_delicacy_empty_phone_number), Toast.LENGTH_SHORT).show();
            return;
        }

        ArrayList<String> phones = new ArrayList<String>();
        String tel = business.getTel();
        LogUtils.d(this, "tel: " + tel);

        // The phone text is split on single spaces and blank pieces are dropped: "123  456" splits
        // into "123", "" and "456", leaving two numbers, so the select dialog is shown.
        String[] items = tel.split(" ");
        String phone = null;
        for (int i = 0; i < items.length; i++) {
            phone = items[i].trim();
            if (StringUtils.isEmpty(phone)) continue;

            phones.add(phone);
        }

        // With two or more numbers the user picks one in phoneDialog and PhoneCallCallback dials
        // it; with exactly one it is dialed at once.
        if (1 < phones.size()) {
            phoneDialog.setTitle(getString(R.string.delicacy_select_phone));
            phoneDialog.setItems(phones);
            phoneDialog.setCallback(phoneCallback);
            phoneDialog.show();
        } else {
            // The CALL action places the call directly instead of opening the dialer, so it needs
            // the call-phone permission.
            Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phones.get(0)));
            startActivity(intent);
        }
    }

    private void showQnotice(DelicacyBusiness entity) {
        // Fills the footer row under the list with the business's Qnotice text.
        if (null == entity) return;

        if (null != footerTipView) {
            footerTipView.setText(entity.getQnotice());
        }
    }

    /**
     * Title, price and category come from the launch bundle, not from entity. The rate is entity's
     * score, or the bundle rate when entity has none. The logo falls back to the bundle logo when
     * entity has none. The update time shown is the device clock at binding.
     */
    private void bindHeader(DelicacyBusiness entity) {
        if (null == entity) return;

        // This fixed text is replaced by showEmptyView when the business has no queues.
        if (null != this.noticeView) {
            this.noticeView.setText(getString(R.string.delicacy_wait_sum));
        }

        // The time shown is the device clock at binding, so it shows when the screen last
        // refreshed, not a server time.
        if (null != updateTimeView) {
            String text = String.format(getString(R.string.delicacy_update_time),
                            formatDateTime(System.currentTimeMillis()));
            updateTimeView.setText(text);
        }

        // The default image is set as background first, so a placeholder shows while the logo
        // loads or if it fails.
        if (null != logoView) {
            logoView.setBackgroundResource(R.drawable.icon_none_default);
            if (!StringUtils.isEmpty(entity.getLogo())) {
                ImageLoader.load(activity, logoView, entity.getLogo(), imageLoader);
            } else {
                ImageLoader.load(activity, logoView, delicacyLogo, imageLoader);
            }
        }

        if (null != titleView) {
            titleView.setText(delicacyName);
        }

        if (null != rateView) {
            String rate = null;
            // A score of exactly 0.0 counts as no score: e.g. score 4.5 shows the server value,
            // while 0.0 shows the rate string from the launch bundle.
            if (0.0F == entity.getScore()) {
                rate = String.format(activity.getString(R.string.delicacy_rate_format), delicacyRate);
            } else {
                rate = String.format(activity.getString(R.string.delicacy_rate_format), entity.getScore());
            }
            rateView.setText(rate);
        }

        if (null != priceView) {
            // The price always comes from the launch bundle; the entity's own fields are not used
            // here.
            String price = String.format(activity.getString(R.string.delicacy_price_format), delicacyPrice);
            priceView.setText(price);
        }

        if (null != categoryView) {
            categoryView.setText(delicacyCategory);
        }
    }

    private void bindBusinessState(DelicacyBusiness entity) {

    }

    /**
     * Decides between the plain notice text and the number-entry area: with no business both are
     * hidden, and with no queues only the notice shows.
     */
    private void updateQueueVisibility(DelicacyBusiness entity) {
        if (null == entity) {
            this.tipView.setVisibility(View.GONE);
            this.queueLayout.setVisibility(View.GONE);
            return;
        }

        List<DelicacyBusinessQueue> entities = entity.getQueues();
        if (StringUtils.isEmpty(entities)) {
            this.tipView.setText(entity.getNotice());
            this.tipView.setVisibility(View.VISIBLE);
            this.queueLayout.setVisibility(View.GONE);
        } else {
            this.tipView.setText(entity.getNotice());
            // The waits of all queues are added up: waits 0 and 3 give 3, so number entry is shown
            // and the tip hidden; all zero waits show the tip and hide number entry.
            int sum = 0;
            for (DelicacyBusinessQueue queue : entities) {
                sum += queue.getWait();
            }
            if (0 < sum) {
                this.tipView.setVisibility(View.GONE);
                this.queueLayout.setVisibility(View.VISIBLE);
            } else {
                this.tipView.setVisibility(View.VISIBLE);
                this.queueLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A number is valid as soon as one queue accepts it: an upper bound of 0 accepts any number,
     * otherwise the number must be in 1..to. With bounds 4 and 8, "6" fails the first and passes
     * the second, so it is valid; "0" passes only a queue whose bound is 0.
     */
    private boolean isNumberValid(String number) {
        boolean valid = false;

        // The input has already had its spaces removed and been checked as non-empty in
        // submitQueue.
        int num = Integer.valueOf(number);
        List<DelicacyBusinessQueue> entities = business.getQueues();
        for (DelicacyBusinessQueue entity : entities) {
            int to = entity.getTo();
            if (0 == to) {
                valid = true;
                break;
            } else if (0 < num && num <= to) {
                valid = true;
                break;
            }
        }
        return valid;
    }

    /**
     * Returns true when more than one distinct queue type accepts the number, and always rebuilds
     * queues as a side effect.
     */
    private boolean filterQueuesByNumber(String number) {
        boolean refresh = false;

        int num = Integer.valueOf(number);
        Map<Integer, DelicacyBusinessQueue> map = new HashMap<Integer, DelicacyBusinessQueue>();
        // A new list is made on every call, so the table dialog never shows choices left over from
        // an earlier number.
        queues = new ArrayList<DelicacyBusinessQueue>();

        int count = 0;
        List<DelicacyBusinessQueue> entities = business.getQueues();
        for (DelicacyBusinessQueue entity : entities) {
            int to = entity.getTo();
            // Same acceptance rule as isNumberValid; the map keeps only the first queue of each
            // type. E.g. number 3 with queues (type 1, to 4), (type 2, to 8), (type 2, to 0) keeps
            // two entries, count is 2, and the result is true.
            if (0 == to || (0 < num && num <= to)) {
                if (!map.containsKey(entity.getType())) {
                    map.put(entity.getType(), entity);
                    queues.add(entity);
                    count++;
                }
            }
        }

        if (1 < count) {
            refresh = true;
        }

        return refresh;
    }

    private void showInvalidNumberDialog() {
        // Reuses an existing dialog if one is still open, otherwise builds a new one.
        if (null == inputDialog) {
            inputDialog = new PhoneCallDialog(activity);
        }

        inputDialog.setMessageText(getString(R.string.delicacy_invailable_number));
        inputDialog.setCanceledOnTouchOutside(false);

        // Both buttons report to this activity, and doViewClick tells them apart by their view
        // ids.
        inputDialog.setPositiveButton("重新输入", this);
        inputDialog.setNegativeButton("放弃", this);

        inputDialog.show();
    }

    /**
     * Binds the current business to every part of the screen in turn; each step handles a null
     * business on its own.
     */
    private void updateUI() {
        bindBusinessState(business);
        bindHeader(business);
        showQnotice(business);
        updateQueueVisibility(business);

        // The adapter is updated only when there are queues; otherwise it keeps its previous rows
        // and showEmptyView sets the header notice instead.
        if (null != business && !StringUtils.isEmpty(business.getQueues())) {
            adapter.setQueues(business.getQueues());
            adapter.notifyDataSetChanged();
        } else {
            showEmptyView(business);
        }
    }

    /**
     * Chooses the header notice: a fixed no-queue text when the load failed, the business's own
     * notice when it has no queues, and the wait-sum text otherwise.
     */
    private void showEmptyView(DelicacyBusiness entity) {
        LogUtils.d(this, "showEmptyView");
        if (null == noticeView) return;

        String notice = null;
        if (null == entity) {
            notice = getString(R.string.delicacy_no_queue);
        } else if (StringUtils.isEmpty(entity.getQueues())) {
            notice = entity.getNotice();
        } else {
            notice = getString(R.string.delicacy_wait_sum);
        }

        noticeView.setText(notice);
    }

    private void openMyQueue() {
        Intent intent = new Intent();
        intent.setClass(activity, DelicacyMyQueueActivity.class);
        startActivity(intent);
    }

    private void showTableDialog() {
        tableDialog.setTitle(getString(R.string.delicacy_select_table));
        tableDialog.setItems((ArrayList<DelicacyBusinessQueue>) queues);
        tableDialog.setCallback(this.queueCallback);
        tableDialog.show();
    }

    /**
     * Without a network connection the pull-down refresh is marked complete at once, so the list
     * does not stay in its refreshing state.
     */
    private void loadDetail() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            refreshListView.onPullDownRefreshComplete();
            return;
        }

        // Cancelling a task that is still running keeps its onPostExecute from running, so an
        // older response cannot overwrite business after a newer request starts.
        if (null != detailTask && AsyncTask.Status.FINISHED != detailTask.getStatus() && !detailTask.isCancelled()) {
            detailTask.cancel(true);
        }

        detailTask = new DetailTask();
        detailTask.execute(delicacyId);
    }

    /**
     * The type travels as a string together with the number: e.g. number "12" and type 3 run the
     * task with "12" and "3".
     */
    private void joinQueue(String number, int type) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        // As in loadDetail, an unfinished earlier join is cancelled so only the latest request
        // reports back.
        if (null != joinTask && AsyncTask.Status.FINISHED != joinTask.getStatus() && !joinTask.isCancelled()) {
            joinTask.cancel(true);
        }

        joinTask = new JoinQueueTask();
        joinTask.execute(number, "" + type);
    }

    private String formatDateTime(long timeInMillis) {
        // A zero time gives an empty string instead of the epoch date.
        if (0 == timeInMillis) return "";

        return dateFormat.format(new Date(timeInMillis));
    }

    /**
     *  获取排队信息
     * @name DetailTask
     */
    private class DetailTask extends AsyncTask<String, Integer, DelicacyBusinessDetailResponse> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected DelicacyBusinessDetailResponse doInBackground(String... params) {
            // Returns null when the service gives empty text or when fetching or parsing throws;
            // onPostExecute treats null as a failed load.
            DelicacyBusinessDetailResponse response = null;
            try {
                String json = service.getQueueDetail(params[0]);
                if (StringUtils.isEmpty(json)) return null;

                Gson gson = new Gson();
                response = gson.fromJson(json, DelicacyBusinessDetailResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(DelicacyBusinessDetailResponse result) {
            super.onPostExecute(result);

            // The refresh state is ended first, whatever the outcome.
            refreshListView.onPullDownRefreshComplete();
            if (null == result) {
                Toast.makeText(activity, getString(R.string.tips_find_food_businesses_detail_failed),
                        Toast.LENGTH_SHORT).show();
            } else {
                // A non-zero errno shows the server's message, or a generic failure text when the
                // message is empty.
                if (0 != result.getErrno()) {
                    if (StringUtils.isEmpty(result.getErrmsg())) {
                        Toast.makeText(activity, getString(R.string.tips_find_food_businesses_detail_failed),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, result.getErrmsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Even with a non-zero errno the response's result is still stored and bound; only a
            // null response clears business.
            business = null == result ? null : result.getResult();
            updateUI();
        }
    }

    /**
     * 加入排队
     * @name JoinQueueTask
     */
    private class JoinQueueTask extends AsyncTask<String, Integer, DelicacyJoinQueueResponse> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // startLoading here and finishLoading in onPostExecute bracket the request.
            startLoading();
        }

        @Override
        protected DelicacyJoinQueueResponse doInBackground(String... params) {
            DelicacyJoinQueueResponse response = null;
            try {
                LoginToken token = application.getToken();

                // Sends the loaded business's sid, the entered number, the login token's mobile
                // and the chosen queue type as given by params.
                String json = service.requestQueue(business.getSid(), params[0], token.getMobile(), params[1]);
                if (StringUtils.isEmpty(json)) return null;

                Gson gson = new Gson();
                response = gson.fromJson(json, DelicacyJoinQueueResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(DelicacyJoinQueueResponse result) {
            super.onPostExecute(result);

            // The loading state is ended before any result check, so each early return below still
            // leaves it finished.
            finishLoading();

            if (null == result) {
                Toast.makeText(activity, getString(R.string.tips_delicacy_join_queue_failed), Toast.LENGTH_SHORT).show();
                return;
            }

            if (0 != result.getErrno()) {
                if (StringUtils.isEmpty(result.getErrmsg())) {
                    Toast.makeText(activity, getString(R.string.tips_delicacy_join_queue_failed), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, result.getErrmsg(), Toast.LENGTH_SHORT).show();
                }
                return;
            }

            // A success message from the server is preferred; when it is missing or empty, a
            // generic success text is shown.
            DelicacyJoinQueue info = result.getResult();
            if (null != info && !StringUtils.isEmpty(info.getMsg())) {
                Toast.makeText(activity, info.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, getString(R.string.tips_delicacy_join_queue_successful), Toast.LENGTH_SHORT).show();
            }
            if (null != numberInput) {
                numberInput.setText("");
            }

            // After a successful join the input is cleared and the user's queue screen is opened.
            openMyQueue();
        }
    }

    /**
     * 排队事件
     * @name TableSelectCallback
     */
    private class TableSelectCallback implements TableSelectDialog.TableSelectCallback {

        @Override
        public void onSelect(DelicacyBusinessQueue entity) {
            // The number is read again at selection time, so any edit made while the dialog was
            // open is used.
            String number = numberInput.getText().toString().replace(" ", "").trim();
            if (StringUtils.isEmpty(number)) {
                ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.black));
                String placeHolder = getString(R.string.tips_empty_mobile);
                SpannableStringBuilder ssb = new SpannableStringBuilder(placeHolder);
                ssb.setSpan(span, 0, placeHolder.length(), 0);
                numberInput.setError(ssb);
                numberInput.requestFocus();
                return;
            }

            // The dialog is dismissed only for a non-empty number; with an empty input it stays
            // open and the input shows the error.
            tableDialog.dismiss();
            // The chosen queue's type is what gets sent, unlike the direct path in submitQueue,
            // which uses the first queue's type.
            joinQueue(number, entity.getType());
        }
    }

    /**
     * 电话拨打事件
     * @name PhoneCallCallback
     */
    private class PhoneCallCallback implements PhoneSelectDialog.PhoneSelectCallback {

        @Override
        public void onSelect(String phone) {
            LogUtils.d(this, "onPhoneClickCallback: " + phone);
            // An empty selection is ignored and the dialog stays open.
            if (StringUtils.isEmpty(phone)) return;

            // The selected number is dialed directly with the CALL action, then the selection
            // dialog is closed.
            Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
            startActivity(intent);
            phoneDialog.dismiss();
        }

    }
}
