/*
 * Shows one coupon from the coupon center and lets the user claim it. init reads the coupon entity
 * and category index from the launching intent, and onLoad fills the views and sets the action
 * button's state from the receive window, stock, limit type and status code. Tapping the button
 * sends a user without a login token to login. Otherwise a background task posts the claim, and on
 * a SUCCESS return code a one-shot timer queries the claim status after a configured delay. That
 * reply shows a toast or result dialog, and on a pending or done status the screen closes a second
 * later with a refresh flag. The timer, call list and handler fields hold the cancellation state
 * these steps share, and doRecyle clears them.
 */
package com.zendavex.mobile.home.company.coupon.center;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.DateUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.core.data.remote.retrofit.manager.MallRetrofitManager;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.CouponCenterResponse;
import com.zendavex.mobile.service.response.MessageCenterBaseResponse;
import com.zendavex.mobile.service.response.entity.CouponCenterEntity;
import com.zendavex.mobile.service.response.entity.GlobalConfig;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.UserCard;
import com.zendavex.mobile.v2.ui.BaseActivity;
import com.zendavex.mobile.v2.ui.dialog.CouponResultDialog;
import com.zendavex.mobile.xversion.data.bean.QueryCollectCouponStatusBean;
import com.zendavex.mobile.xversion.data.bean.QueryCollectCouponStatusDataBean;
import com.elnorix.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponCenterDetailActivity extends BaseActivity {
    private static final String TAG = "CouponCenterDetailActivity";

    /**
     * Set in init and read by receiveCoupon, openCouponList and the claim task for the token, mall
     * info and card list; it is null until init runs.
     */
    protected GEApplication app = null;
    /**
     * Sends the claim request synchronously from doInBackground, with a full URL chosen by
     * categoryIndex.
     */
    ZendavexApiService apiService;

    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.img_coupon_logo)
    ImageView imgCouponLogo;

    @BindView(R.id.text_coupon_content)
    TextView textCouponContent;

    @BindView(R.id.text_apply_company_content)
    TextView textCompany;

    @BindView(R.id.text_valid_period_content)
    TextView textValidPeriod;

    @BindView(R.id.text_use_description_content)
    TextView textUseDescription;

    @BindView(R.id.text_share)
    TextView textShare;

    /**
     * Main action button: its label, colour, background and clickable flag encode the coupon
     * state, and tapping it starts a claim.
     */
    @BindView(R.id.text_click)
    TextView textClick;

    @BindView(R.id.tv_take_limit_tip)
    TextView tv_take_limit_tip;

    @BindView(R.id.tv_take_limit)
    TextView tv_take_limit;

    /**
     * Use button, shown in place of textClick only for status 1; every other state hides it.
     */
    @BindView(R.id.btn_use)
    Button textClickBtnUse;

    /**
     * Comes from the CouponDetailEntity serializable extra and can be null when the extra is
     * absent, in which case updateUI leaves the views as laid out.
     */
    private CouponCenterEntity couponEntity;

    /**
     * Non-null only while the receive window has not begun; updateUI replaces it and doRecyle
     * cancels it.
     */
    private CountDownTimer countDownTimer;

    /**
     * 0 selects the general coupon endpoints for both the claim and the status query, and any
     * other value selects the park coupon endpoints; it defaults to 0 when the intent lacks the
     * extra.
     */
    private int categoryIndex = 0;

    /**
     * Shown when a claim starts and dismissed on each end of the flow: no network, task failure,
     * status reply or status query failure.
     */
    private CouponCenterLoadingDialogFragment loadingDialog;

    CouponResultDialog resultDialog;

    /**
     * At most one claim task is kept; starting a new one cancels a predecessor that is still
     * running.
     */
    private CouponReceiveTask receiveTask;

    /**
     * Status query calls in flight, kept so cancelCalls can cancel them; the timer task creates
     * the list lazily.
     */
    private List<Call<?>> callList;

    /**
     * One-shot timer and task for the delayed status query; startPolling replaces both together
     * and cancelTimers clears both.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Message 1 closes the screen with RESULT_OK and the CouponListRefresh flag, the same result
     * onBackClick sets; only scheduleFinish posts it.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Intent intent = new Intent();
                intent.putExtra("CouponListRefresh", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    /**
     * Each reference is nulled after cancelling, so a second call does nothing and startPolling
     * always begins with a fresh timer.
     */
    private void cancelTimers() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The loading dialog is shown before the task starts because each outcome of the task path
     * dismisses it; without a token nothing is claimed.
     */
    private void receiveCoupon() {
        if (app.getToken() == null) {
            Intent intent = new Intent();
            intent.setClass(mContext, LoginActivity_v3.class);
            startActivity(intent);
            return;
        }
        showLoadingDialog();
        startReceiveTask(couponEntity);
    }

    private void onUseClick() {
        openCouponList();
    }

    /**
     * Uses the state-loss-tolerant dismiss so it can run from network callbacks after state is
     * saved; before the dialog exists it does nothing.
     */
    private void dismissLoading() {
        if (loadingDialog == null) return;
        loadingDialog.dismissAllowingStateLoss();
    }

    /**
     * Seconds left before the receive window opens. At one day or more only whole days are shown,
     * e.g. 90000 s gives 1 day; below that it shows hours:minutes:seconds, e.g. 3725 s gives
     * 01:02:05.
     */
    private void showCountDown(long seconds) {
        if (seconds >= 60 * 60 * 24) {
            int day = (int) (seconds / 60 / 60 / 24);
            String dayTemplate = mContext.getString(R.string.coupon_center_count_down_format);
            String prefix = mContext.getString(R.string.coupon_center_state_not_begin);
            textClick.setText(prefix + " " + String.format(dayTemplate, day));
        } else {
            int h = (int) (seconds / 3600);
            int m = (int) (seconds % 3600 / 60);
            int s = (int) (seconds % 60);
            String prefix = mContext.getString(R.string.coupon_center_state_not_begin);
            textClick.setText(String.format("%s %s:%s:%s",
                    prefix,
                    String.format("%02d", h),
                    String.format("%02d", m),
                    String.format("%02d", s)));
        }
    }

    /**
     * Status query parameters: the mall's company number, the first card's number when the user
     * has any cards, and the coupon id; with no cards the card_no key is left out.
     */
    @NonNull
    private Map<String, String> buildParams(@NonNull String couponId) {
        Map<String, String> params = new HashMap<>();
        params.put("company_no", GEApplication.getInstance().getMallInfo().getCompany_no());
        List<UserCard> userCards = GEApplication.getInstance().getCardList();
        if (userCards != null && userCards.size() > 0) {
            params.put("card_no", userCards.get(0).getCardNo());
        }
        params.put("coupon_id", couponId);
        return params;
    }

    /**
     * An empty body or missing data counts as failure. Status "0" (still processing) and "1"
     * (claimed) both close the screen a second later, and any other status shows the failure
     * dialog and keeps the screen open.
     */
    private void handleReceiveResponse(@NonNull Response<QueryCollectCouponStatusBean> response) {
        if (response.body() == null) {
            showResultDialog(R.drawable.icon_coupon_center_failed,
                    getString(R.string.coupon_center_receive_failed));
            return;
        }
        QueryCollectCouponStatusDataBean data = response.body().getData();
        if (data == null) {
            showResultDialog(R.drawable.icon_coupon_center_failed,
                    getString(R.string.coupon_center_receive_failed));
            return;
        }
        switch (data.getStatus()) {
            case "0":
                ToastUtils.showGravityToast("领取中，请稍后至停车券中查询",Gravity.CENTER, 0, 0);
                scheduleFinish();
                break;
            case "1":
                showResultDialog(R.drawable.icon_coupon_center_successful,
                        getString(R.string.coupon_center_dialog_content_dong));
                scheduleFinish();
                break;
            default:
                showResultDialog(R.drawable.icon_coupon_center_failed,
                        getString(R.string.coupon_center_receive_failed));
                break;
        }
    }

    private void onBackClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("CouponListRefresh", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onShareClick(View view) {
        Intent intent = new Intent(mContext, CouponShareActivity.class);
        intent.putExtra("CouponDetailEntity", couponEntity);
        startActivity(intent);
    }

    private void onReceiveClick(View view) {
        receiveCoupon();

    }

    private void onUseButtonClick(View view) {
        onUseClick();
    }

    /**
     * Set as the dialog's button action in showResultDialog; it only closes the dialog.
     */
    private void onDialogCancel(View view) {
        resultDialog.cancel();
    }

    /**
     * Removes any pending finish message, cancels the scheduled status query and the calls in
     * flight, and stops the countdown, so no callback touches the screen after teardown. The
     * handler is nulled here, after which scheduleFinish does nothing.
     */
    @Override
    protected void doRecyle() {
        super.doRecyle();
        handler.removeCallbacksAndMessages(null);
        handler = null;
        cancelTimers();
        cancelCalls();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * The one-second delay keeps the toast or result dialog on screen briefly before the activity
     * closes.
     */
    private void scheduleFinish() {
        if (handler == null) return;
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Cancels every tracked call and drops the list, so the next status query starts a fresh one;
     * onFailure checks isCanceled, so these cancellations show no error dialog.
     */
    private void cancelCalls() {
        if (callList != null) {
            for (Call call : callList) {
                call.cancel();
            }
            callList.clear();
            callList = null;
        }
    }

    /**
     * Posts the claim off the main thread and hands over to startPolling on a SUCCESS return code;
     * each failure path dismisses the loading dialog and shows the failure dialog, with the
     * server's message when there is one.
     */
    private class CouponReceiveTask extends AsyncTask<Void, Void, MessageCenterBaseResponse> {

        /**
         * Coupon captured at creation; its id is also the coupon_id of the later status query.
         */
        CouponCenterEntity entity;

        CouponReceiveTask(CouponCenterEntity entity) {
            this.entity = entity;
        }

        /**
         * Returns null, which onPostExecute treats as failure, when no mall info is loaded, when
         * the user has no cards, when the request returns null, or when any exception is thrown. A
         * missing token is sent as empty type and token strings.
         */
        @Override
        protected MessageCenterBaseResponse doInBackground(Void... params) {
            try {
                if (app.getMallInfo() == null)
                    return null;

                LoginToken token = app.getToken();
                String access_token_type = token == null ? "" : token.getToken_type();
                String access_token = token == null ? "" : token.getAccess_token();


                String resultJson = null;

                // The claim is made against the first card; isEmptyList also rejects a non-null
                // empty list.
                if (app.getCardList() != null && !StringUtils.isEmptyList(app.getCardList())) {

                    String cardNo = app.getCardList().get(0).getCardNo();

                    String url;

                    // Category 0 posts to the general coupon receive endpoint, any other category
                    // to the park coupon one.
                    if (categoryIndex == 0) {
                        url = "https://api.mall.example:8888/api/v1/coupon/receive";
                    } else {
                        url = "https://api.mall.example:8888/api/v1/parkcoupon/receive";
                    }

                    resultJson = apiService.getCouponWithUrl(
                        url,
                        access_token_type,
                        access_token,
                        "" + entity.getId(),
                        entity.getCompany_no(),
                        cardNo
                    );

                    LogUtils.debug(TAG, "fileUpdate:" + resultJson);

                    if (resultJson != null) {
                        // Parsed into the concrete response type; afterwards only its return code
                        // and message are read.
                        Gson gson = new Gson();
                        return gson.fromJson(resultJson, CouponCenterResponse.class);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(MessageCenterBaseResponse result) {
            super.onPostExecute(result);

            if (result == null) {
                LogUtils.info(TAG, "receive failed: empty response");
                dismissLoading();
                showResultDialog(R.drawable.icon_coupon_center_failed,
                    getString(R.string.coupon_center_receive_failed));
            } else if (!StringUtils.isEmpty(result.getReturn_code()) && result.getReturn_code().equals("SUCCESS")) {
                // The loading dialog stays up here and is dismissed only when the delayed status
                // query answers or fails.
                startPolling("" + entity.getId());
                LogUtils.info(TAG, "receive ok: " + result.getReturn_msg());
            } else {
                LogUtils.info(TAG, "receive failed: " + result.getReturn_msg());
                dismissLoading();
                if (StringUtils.isEmpty(result.getReturn_msg())) {
                    showResultDialog(R.drawable.icon_coupon_center_failed,
                        getString(R.string.coupon_center_receive_failed));
                } else {
                    showResultDialog(R.drawable.icon_coupon_center_failed, result.getReturn_msg());
                }
            }
        }
    }

    /**
     * Reuses one dialog fragment and skips show while it is added, so repeated taps do not add
     * it twice.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new CouponCenterLoadingDialogFragment();
        }

        if (loadingDialog.isAdded())
            return;

        FragmentManager fm = getSupportFragmentManager();

        // showNow adds the fragment synchronously, so isAdded is true at once and a second call
        // before dismissal returns early.
        if (fm != null)
            loadingDialog.showNow(fm, "CouponCenterLoadingDialogFragment");
    }

    /**
     * Disabled state: the main button becomes non-clickable with grey text and background and the
     * use button is hidden, so only the label shows the state.
     */
    private void setGreyButton(String content) {
        textClick.setVisibility(View.VISIBLE);
        textClick.setClickable(false);
        textClick.setText(content);
        textClick.setTextColor(getResources().getColor(R.color.grey_999999));
        textClick.setBackgroundResource(R.drawable.bg_radius50dp_ebebeb);

        textClickBtnUse.setVisibility(View.GONE);
    }

    /**
     * Used when stock remains and limit type is 1: status 0 shows the grey queue label, and every
     * other status, including 1, offers the claim button again.
     */
    private void updateStatusWithStock(int status, int left_amount, int total_amount) {
        if (status ==0 ) {
            setGreyButton("排队中");
        }else {
            setGetButton(left_amount, total_amount);
        }
    }

    /**
     * Used when no stock is left: 0 and 2 show grey waiting labels, -1 and 3 the sold-out label, 1
     * swaps in the use button, and any other code leaves the buttons as they were.
     */
    private void updateStatusByCode(int status) {
        switch (status) {
            case 0:
                setGreyButton("排队中");
                break;
            case -1:
            case 3:
                setGreyButton("已抢光");
                break;
            case 1:
                textClickBtnUse.setVisibility(View.VISIBLE);
                textClickBtnUse.setText("去使用");
                textClick.setVisibility(View.GONE);
                break;
            case 2:
                setGreyButton("处理中");
                break;
            default:
                break;
        }
    }

    /**
     * Used when stock remains and limit type is not 1; it differs from updateStatusByCode only for
     * -1, which offers the claim button instead of sold out.
     */
    private void updateStatusForLimit(int status, int left_amount, int total_amount) {
        switch (status) {
            case 0:
                setGreyButton("排队中");
                break;
            case -1:
                setGetButton(left_amount, total_amount);
                break;
            case 3:
                setGreyButton("已抢光");
                break;
            case 1:
                textClickBtnUse.setVisibility(View.VISIBLE);
                textClickBtnUse.setText("去使用");
                textClick.setVisibility(View.GONE);
                break;
            case 2:
                setGreyButton("处理中");
                break;
            default:
                break;
        }
    }

    /**
     * Enabled state: clickable, with white text on the gradient background and the use button
     * hidden.
     */
    private void setGetButton(int left_amount, int total_amount) {
        textClick.setVisibility(View.VISIBLE);
        textClick.setClickable(true);
        textClick.setText(mContext.getString(R.string.coupon_center_button_get));
        textClick.setTextColor(getResources().getColor(R.color.white));
        textClick.setBackgroundResource(R.drawable.gradient_corner48_fdda51_fca741);
        textClickBtnUse.setVisibility(View.GONE);
    }

    /**
     * Reuses the dialog made in init and replaces its icon, message and button action on each
     * call, so init must have run first.
     */
    private void showResultDialog(int drawableId, String message) {
        resultDialog.setResult(drawableId, message, view -> {
            onDialogCancel(view);
        });
        resultDialog.show();
    }

    /**
     * Does nothing without cards. It expects the first card's info to contain a "|", whose second
     * field goes as CardNo; the full info goes as CardInfo.
     */
    private void openCouponList() {
        if (app.getCardList() == null)
            return;
        if (StringUtils.isEmptyList(app.getCardList()))
            return;

        mBundle.putString("CardNo", app.getCardList().get(0).getCardInfo().split("\\|")[1]);
        mBundle.putString("CardInfo", app.getCardList().get(0).getCardInfo());
        Intent intent = new Intent();
        intent.putExtras(mBundle);
        intent.setClass(mContext, CouponListActivity.class);
        startActivity(intent);
    }

    // Queries the receive status once after the configured waiting time.
    private void startPolling(@NonNull String couponId) {
        // Cancels any earlier pending query first, so only one delayed query exists at a time.
        cancelTimers();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's thread and cancels calls left from an earlier query before
                // enqueuing this one.
                cancelCalls();
                Call<QueryCollectCouponStatusBean> call;
                if (categoryIndex == 0){
                    call = MallRetrofitManager.getApiService().queryCollectCouponStatus(buildParams(couponId));
                }else {
                    call = MallRetrofitManager.getApiService().queryParkCollectCouponStatus(buildParams(couponId));
                }
                call.enqueue(new Callback<QueryCollectCouponStatusBean>() {
                    @Override
                    public void onFailure(Call<QueryCollectCouponStatusBean> call, Throwable t) {
                        // A call cancelled by cancelCalls or doRecyle ends here silently, with no
                        // failure dialog.
                        if (call.isCanceled()) return;
                        dismissLoading();
                        showResultDialog(R.drawable.icon_coupon_center_failed,
                            getString(R.string.coupon_center_receive_failed));
                    }

                    @Override
                    public void onResponse(Call<QueryCollectCouponStatusBean> call, Response<QueryCollectCouponStatusBean> response) {
                        dismissLoading();
                        handleReceiveResponse(response);
                    }
                });
                if (callList == null) callList = new ArrayList<>();
                callList.add(call);
            }
        };
        // The wait defaults to 3000 ms; the configured value is in seconds, e.g. "5" gives 5000
        // ms.
        final GlobalConfig config = GEApplication.getInstance().getConfig();
        long delay = 3000;
        if (config != null && !TextUtils.isEmpty(config.getGetCoupon_timer_waitingtime())) {
            delay = 1000 * Long.parseLong(config.getGetCoupon_timer_waitingtime());

        }

        timer.schedule(timerTask, delay);
    }

    /**
     * With no network it shows a toast and dismisses the loading dialog that receiveCoupon opened.
     * Otherwise it cancels an earlier task that has neither finished nor been cancelled, then runs
     * a new one on the thread pool so it does not queue behind other AsyncTasks.
     */
    private void startReceiveTask(CouponCenterEntity couponEntity) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            dismissLoading();
            return;
        }

        if ((receiveTask != null) && (AsyncTask.Status.FINISHED != receiveTask.getStatus()) && !receiveTask.isCancelled()) {
            receiveTask.cancel(true);
        }

        receiveTask = new CouponReceiveTask(couponEntity);
        receiveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Does nothing when no entity came with the intent. A non-empty validity_period overwrites the
     * day count in the same view, so a fixed end date wins.
     */
    private void updateUI() {
        if (couponEntity != null) {
            com.bumptech.glide.Glide.with(this)
                .load(couponEntity.getThumbnail())
                .apply(new RequestOptions()
                    .placeholder(R.drawable.bg_activity_bottom)
                    .error(R.drawable.bg_activity_bottom)
                    .fitCenter()).transition(DrawableTransitionOptions.withCrossFade(100))
                    .into(imgCouponLogo);
            textCouponContent.setText(couponEntity.getTitle());
            textCompany.setText(couponEntity.getCons_company_names());

            if (!TextUtils.isEmpty(couponEntity.getDays())) {
                textValidPeriod.setText(couponEntity.getDays() + "天");
            }

            if (!TextUtils.isEmpty(couponEntity.getValidity_period())) {
                String validPeriod = DateUtils.convertDateFormat(couponEntity.getValidity_period(), "yyyy-MM-dd", "yyyy.MM.dd");
                textValidPeriod.setText(validPeriod);
            }
            textUseDescription.setText(couponEntity.getDescription());

            Date currentDate = new Date();
            // The branches below treat a negative diffStart as not yet begun, with its negation as
            // the countdown length, and a positive diffEnd as over.
            long diffStart = DateUtils.diffMillis(currentDate, DateUtils.parseSafe(couponEntity.getReceive_begin_at(), "yyyy-MM-dd HH:mm:ss"));
            long diffEnd = DateUtils.diffMillis(currentDate, DateUtils.parseSafe(couponEntity.getReceive_end_at(), "yyyy-MM-dd HH:mm:ss"));

            couponEntity.getTop_flag();

            //活动未开始
            if (diffStart < 0) {
                textClick.setClickable(false);
                textClick.setText(mContext.getString(R.string.coupon_center_state_not_begin));
                textClick.setTextColor(getResources().getColor(R.color.white));
                textClick.setBackgroundResource(R.drawable.gradient_corner48_fdda51_fca741);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                // Ticks once a second; onFinish turns the main button into the claim button
                // without re-reading stock or status.
                countDownTimer = new CountDownTimer(-diffStart, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        long seconds = millisUntilFinished / 1000;
                        showCountDown(seconds);
                    }

                    @Override
                    public void onFinish() {
                        countDownTimer = null;
                        textClick.setClickable(true);
                        setGetButton(couponEntity.getLeft_amount(), couponEntity.getTotal_amount());
                    }
                }.start();
            }
            //活动已过期
            else if (diffEnd > 0) {
                setGreyButton(getString(R.string.coupon_center_state_done));
            }
            //活动状态有效
            else {
                // A negative left_amount matches neither branch and leaves the button in its
                // current state.
                if (couponEntity.getLeft_amount() == 0) {//无剩余券统一处理
                    updateStatusByCode(couponEntity.getStatus());
                } else if (couponEntity.getLeft_amount() > 0) {//有剩余券处理存在不同
                    if (couponEntity.getLimit_type() == 1) {
                        updateStatusWithStock(couponEntity.getStatus(), couponEntity.getLeft_amount(), couponEntity.getTotal_amount());
                    } else {
                        updateStatusForLimit(couponEntity.getStatus(), couponEntity.getLeft_amount(), couponEntity.getTotal_amount());
                    }
                }
            }

            // An empty level limit hides both the limit label and its value.
            if (TextUtils.isEmpty(couponEntity.getLevel_limit())) {
                // 隐藏Text
                tv_take_limit.setVisibility(View.GONE);
                tv_take_limit_tip.setVisibility(View.GONE);
            } else {
                // 设置Text
                tv_take_limit.setVisibility(View.VISIBLE);
                tv_take_limit_tip.setVisibility(View.VISIBLE);
                tv_take_limit.setText(couponEntity.getLevel_limit());
            }
        }
    }

    @Override
    protected void findControls() {
        ButterKnife.bind(this);
    }

    /**
     * Must run before any load or click: it sets app, apiService, categoryIndex, couponEntity and
     * the result dialog that the later steps rely on.
     */
    @Override
    protected void init() {
        super.init();
        app = (GEApplication) getApplication();
        apiService = ZendavexApiService.getInstance(mContext);
        categoryIndex = getIntent().getIntExtra("categoryIndex", 0);
        Intent intent = getIntent();
        if (intent != null) {
            couponEntity = (CouponCenterEntity) intent.getSerializableExtra("CouponDetailEntity");
        }

        resultDialog = new CouponResultDialog(mContext);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        updateUI();
    }

    @Override
    protected void setContent() {
        setContentView(R.layout.activity_coupon_center_detail);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        StatusBarUtils.setLightStatusBar(false, this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The back arrow returns the same refresh result as handler message 1.
        imgBack.setOnClickListener(view -> onBackClick(view));
        textShare.setOnClickListener(view -> onShareClick(view));
        textClick.setOnClickListener(view -> onReceiveClick(view));
        textClickBtnUse.setOnClickListener(view -> onUseButtonClick(view));
    }

}
