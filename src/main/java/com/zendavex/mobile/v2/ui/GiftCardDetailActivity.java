/*
 * Shows the details of one gift card. A background task fetches the card by number using the
 * stored login token and parses the JSON reply with Gson. On success, onPostExecute stores the
 * card in giftCard, and updateUI then fills the views from it. Pulling down to refresh reruns the
 * same load after cancelling any task still running. The send and barcode actions first check the
 * application's gift-card password flag; when the flag is empty or "0", they offer to open the
 * password setup screen instead. A local broadcast with action gift_card_update closes the screen;
 * setListener registers that receiver and onDestroy unregisters it.
 */
package com.zendavex.mobile.v2.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.PwdDialogListener;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshBase;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshScrollView;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.GiftCardDetailResponse;
import com.zendavex.mobile.service.response.entity.GiftCard;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.v2.ui.dialog.TypedAlertDialog;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;
import com.zendavex.mobile.webview.WebMenuActivity;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GiftCardDetailActivity extends BaseActivity implements ReceiverCallback, PwdDialogListener {

    /**
     * One shared instance dispatches clicks by view id for every view that setListener wires to
     * clickListener; an id with no case falls to default and does nothing.
     */
    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_goto_send:
                    openSendPage();
                    break;
                case R.id.tv_card_send:
                    sendCard();
                    break;
                case R.id.tv_show_barcode:
                    showBarcode();
                    break;
                case R.id.lyt_gift_card_use_info:
                    openUseInfo();
                    break;
                default:
                    break;
            }
        }
    }

    private class DetailLoadTask extends AsyncTask<Void, Void, GiftCardDetailResponse> {

        /*
         * 在后台线程中请求卡详情并解析结果
         */
        @Override
        protected GiftCardDetailResponse doInBackground(Void... arg0) {
            // Stays null when no token is stored, when parsing yields nothing, or when any
            // exception is thrown, because the catch block drops it; onPostExecute treats null as
            // a load error.
            GiftCardDetailResponse response = null;
            try {
                LoginToken token = application.getToken();
                if (null != token) {
                    String result = service.getGiftCardDetail(token.getToken_type(),
                            token.getAccess_token(), giftCardNo);
                    Gson gson = new Gson();
                    response = gson.fromJson(result, GiftCardDetailResponse.class);
                }
            } catch (Exception e) {

            }
            return response;
        }

        @Override
        protected void onPostExecute(GiftCardDetailResponse result) {
            super.onPostExecute(result);
            // Runs on the UI thread after every load, successful or not, so the refresh spinner
            // always stops; the label shows the current time as month-day hour:minute.
            pullToRefreshScrollView.onRefreshComplete();
            pullToRefreshScrollView.setLastUpdatedLabel(formatDateTime(System.currentTimeMillis()));
            dismissDialog();
            // Success needs all three of these: a non-null response, non-null data, and a return
            // code equal to SUCCESS ignoring case. On any failure giftCard keeps its earlier
            // value, so a failed refresh still redraws the last card loaded behind the error view.
            if (null != result && null != result.getData()) {
                if (!"SUCCESS".equalsIgnoreCase(result.getReturn_code())) {
                    emptyView.showError(getString(R.string.tips_err_gift_card_info));
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    giftCard = result.getData();
                    emptyView.setVisibility(View.GONE);
                }
            } else {
                /*
                 * 出错
                 */
                emptyView.showError(getString(R.string.tips_err_gift_card_info));
                emptyView.setVisibility(View.VISIBLE);
            }
            // Called on every path; updateUI returns at once when no card has ever loaded.
            updateUI();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog opens on the UI thread before the request starts and closes in
            // onPostExecute.
            showDialog();
        }

    }

    /**
     * Holds this activity once init runs; it serves as the context for inflation, dialogs, intents
     * and Glide.
     */
    private Activity activity = null;
    /**
     * Card number read from the launch bundle under "GiftCardNo"; it is sent with the detail
     * request and forwarded to the send page.
     */
    private String giftCardNo = null;
    /**
     * Last card loaded successfully; while it is null, sendCard stops with a toast and the barcode
     * screen opens without content.
     */
    private GiftCard giftCard = null;
    private TypedAlertDialog passwordDialog = null;
    private ZendavexApiService service = null;

    /**
     * Most recent load task, kept so loadDetail can cancel it before starting another.
     */
    private DetailLoadTask detailTask = null;
    private ScrollView scrollView = null;
    private ButtonClickListener clickListener = new ButtonClickListener();

    @BindView(R.id.pull_to_refresh_scroll_view)
    PullToRefreshScrollView pullToRefreshScrollView;
    @BindView(R.id.iv_card_icon)
    ImageView ivCardIcon;
    @BindView(R.id.text_card_name)
    TextView tvCardNameTop;
    @BindView(R.id.tv_card_no_top)
    TextView tvCardNo;
    @BindView(R.id.text_send_user)
    TextView tvSendUser;
    @BindView(R.id.tv_card_sum_top)
    TextView tvCardSumTop;
    @BindView(R.id.tv_show_barcode)
    TextView tvShowBarcode;

    @BindView(R.id.tv_goto_send)
    TextView tvGotoSend;
    @BindView(R.id.cl_tip)
    ConstraintLayout clTip;
    @BindView(R.id.text_tip)
    TextView textTip;
    @BindView(R.id.tv_giftcard_sum)
    TextView tvGiftcardSum;
    @BindView(R.id.tv_giftcard_from)
    TextView tvGiftcardFrom;
    @BindView(R.id.tv_card_accept_label)
    TextView tvCardAcceptLabel;
    @BindView(R.id.tv_giftcard_buy_date)
    TextView tvGiftcardBuyDate;
    @BindView(R.id.tv_giftcard_expire_date)
    TextView tvGiftcardExpireDate;
    @BindView(R.id.lyt_gift_card_use_info)
    LinearLayout lytGiftCardUseInfo;
    @BindView(R.id.tv_card_send)
    TextView tvCardSend;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    @BindView(R.id.lyt_bless)
    LinearLayout lytBless;
    @BindView(R.id.tv_giftcard_bless_content)
    TextView tvGiftCardBless;
    @BindView(R.id.send_img)
    ImageView sendImg;

    private LocalBroadcastManager localBroadcastManager = null;
    private UIBroadcaseReceiver receiver = new UIBroadcaseReceiver(this);
    private List<String> greetings = null;
    private Handler handler = new Handler();
    /**
     * Used only by formatDateTime, which is called only from onPostExecute on the UI thread.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    public void errPwdCancel() {

    }

    @Override
    public void errPwdOk() {

    }

    @Override
    protected void findControls() {
        super.findControls();
        // Inflated with no parent so the layout can be added to the scroll view below.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(
                R.layout.view_gift_card_detail, null);

        pullToRefreshScrollView = findViewById(R.id.pull_to_refresh_scroll_view);
        scrollView = pullToRefreshScrollView.getRefreshableView();
        // Turns off the overscroll glow and both scrollbars on the inner ScrollView that the
        // pull-to-refresh wrapper manages.
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.addView(layout);

        // Binding runs after the detail layout is added to the scroll view, so the lookup from the
        // window's decor view can reach views inside that layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        super.init();
        activity = this;
        // Both values come from the launch bundle; giftCardNo stays null when the key is absent.
        giftCardNo = mBundle.getString("GiftCardNo");
        greetings = mBundle.getStringArrayList("GiftCardGreetings");
        service = ZendavexApiService.getInstance(this);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    public void inputPwdCancel() {

    }

    @Override
    public void inputPwdOk(String payPwd) {

    }

    @Override
    protected void onLoad() {
        super.onLoad();
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        localBroadcastManager.unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onReceiverCallback(Intent intent) {
        LogUtils.debug(this, "giftcard detail receiver");
        // Any other action on this receiver is logged and ignored.
        if ("gift_card_update".equals(intent.getAction())) {
            finish();
        }
    }

    /*
     * 设置取消
     */
    @Override
    public void setPwdCancel() {

    }

    /*
     * 设置OK
     */
    @Override
    public void setPwdOk(String password) {

    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_gift_card_detail);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        LogUtils.info(this, "setHeader");
        mHeaderView.setText(getString(R.string.gift_card_main_title));
        mHeaderView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        mHeaderLeft.setVisibility(View.VISIBLE);
        mHeaderRight.setVisibility(View.GONE);
        // The right header button is hidden above but still gets the share icon.
        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_arrow_back_black));
        mHeaderRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_share));
    }

    @Override
    protected void setListener() {
        super.setListener();
        IntentFilter filter = new IntentFilter();
        filter.addAction("gift_card_update");
        // Registration happens here and unregistration in onDestroy, so the two must stay paired.
        localBroadcastManager.registerReceiver(receiver, filter);

        tvCardSend.setOnClickListener(clickListener);
        tvShowBarcode.setOnClickListener(clickListener);
        lytGiftCardUseInfo.setOnClickListener(clickListener);
        lytBless.setOnClickListener(clickListener);
        tvGotoSend.setOnClickListener(clickListener);

        // Only pulling down reloads; the pull-up callback is empty.
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadDetail();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

        });
    }

    private void showBarcode() {
        LogUtils.debug(this, "showBarcode in");
        // A password counts as unset when the flag is empty or exactly "0"; that check is repeated
        // in sendCard.
        if (StringUtils.isEmpty(application.getGiftCardPwdFlag())
                || "0".equals(application.getGiftCardPwdFlag())) {
            passwordDialog = new TypedAlertDialog(activity);
            passwordDialog.setTitleText(getString(R.string.setpwd_title));
            passwordDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    passwordDialog.cancel();
                }
            });
            passwordDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    passwordDialog.cancel();
                    openSetPassword();
                }
            });
            passwordDialog.show();
        } else {
            Intent intent = new Intent(activity, GiftCardBarcodeActivity.class);
            if (null != giftCard) {
                // If no card has loaded, the barcode screen is started without the
                // "GiftCardBarcodeContent" extra.
                intent.putExtra("GiftCardBarcodeContent", giftCard.getQrCodeStr());
            }
            startActivity(intent);
        }
    }

    private void openSendPage() {
        Intent intent = new Intent();
        intent.setClass(activity, GiftCardSendActivity_v2.class);
        intent.putExtra("IsFromGiftCardDetail", true);
        intent.putExtra("GiftCardNo", giftCardNo);
        startActivity(intent);
    }

    private void openSetPassword() {
        Intent intent = new Intent();
        intent.setClass(activity, SetPasswordActivity.class);
        startActivity(intent);
    }

    private void sendCard() {
        // Guards against a click that arrives before any load succeeds.
        if (null == giftCard) {
            LogUtils.info(this, "card info empty");
            Toast.makeText(this, "金喜卡信息初始化失败，请重新打开页面进行操作", Toast.LENGTH_LONG).show();
            return;
        }
        if (StringUtils.isEmpty(application.getGiftCardPwdFlag())
                || "0".equals(application.getGiftCardPwdFlag())) {
            passwordDialog = new TypedAlertDialog(activity);

            passwordDialog.setTitleText(getString(R.string.setpwd_title));

            passwordDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    passwordDialog.cancel();
                }
            });

            passwordDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    passwordDialog.cancel();
                    openSetPassword();
                }
            });
            passwordDialog.show();
        } else {
            // Only number, name, image and remaining sum are copied into a fresh card. It goes in
            // a one-element list passed as a parcelable list under "GiftCardSentList"; the cast is
            // valid because the list was created as an ArrayList.
            GiftCard card = new GiftCard();
            card.setCardNo(giftCard.getCardNo());
            card.setCardName(giftCard.getCardName());
            card.setImg(giftCard.getImg());
            card.setRemainSum(giftCard.getRemainSum());
            List<GiftCard> cards = new ArrayList<GiftCard>(1);
            cards.add(card);
            Intent intent = new Intent();
            intent.setClass(this, GiftCardSentActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putParcelableArrayListExtra("GiftCardSentList", (ArrayList<GiftCard>) cards);
            startActivity(intent);
        }
    }

    private void bindCardHeader() {
        // Corner radius is the common_space_16 dimension in pixels, applied to all four corners
        // with zero margin, together with centerCrop.
        int radius = activity.getResources().getDimensionPixelOffset(R.dimen.common_space_16);
        com.bumptech.glide.Glide.with(activity)
                .load(giftCard.getImg())
                .apply(new com.bumptech.glide.request.RequestOptions().transform(new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL)).centerCrop())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(ivCardIcon);
        tvCardNameTop.setText(getString(R.string.gift_card_name_and_quotation,
                giftCard.getCardName()));
        tvCardNo.setText(giftCard.getCardNo());
        tvSendUser.setText(getString(R.string.gift_card_send_user, giftCard.getChineseName()));
        // The sender avatar falls back to a fixed image when the card has no image URL; both paths
        // crop it to a circle.
        if (StringUtils.isEmpty(giftCard.getImgUrl())) {
            com.bumptech.glide.Glide.with(this).load("http://m.giftshop.example/geapp/images/200819_1.jpg")
                    .apply(new com.bumptech.glide.request.RequestOptions().circleCrop())
                    .into(sendImg);
        } else {
            com.bumptech.glide.Glide.with(this).load(giftCard.getImgUrl())
                    .apply(new com.bumptech.glide.request.RequestOptions().circleCrop())
                    .into(sendImg);
        }
    }

    private void openUseInfo() {

        Intent intent = new Intent(activity, WebMenuActivity.class);
        intent.putExtra("MenuUrl", "http://m.giftshop.example/h5/giftcard/index.html");
        startActivity(intent);
    }

    private void loadDetail() {

        // Cancels only a task that is neither finished nor already cancelled; a cancelled
        // AsyncTask skips onPostExecute, so only the newest load updates the screen.
        if (null != detailTask) {
            if (AsyncTask.Status.FINISHED != detailTask.getStatus() && !detailTask.isCancelled()) {
                detailTask.cancel(true);
            }
        }
        detailTask = new DetailLoadTask();
        // Uses the thread-pool executor so the load is not queued behind other AsyncTasks on the
        // serial default executor.
        detailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private String formatDateTime(long timeMillis) {
        // Zero means no time and yields an empty label.
        if (0 == timeMillis) {
            return "";
        }
        return dateFormat.format(new Date(timeMillis));
    }

    private void updateUI() {
        if (null == giftCard) {
            return;
        }
        String makeSum;
        // An empty face value or remaining sum shows as "0" instead of a blank field.
        if (!StringUtils.isEmpty(giftCard.getMakeSum())) {
            makeSum = giftCard.getMakeSum();
        } else {
            makeSum = "0";
        }
        tvGiftcardSum.setText(makeSum);
        String remainSum;
        if (!StringUtils.isEmpty(giftCard.getRemainSum())) {
            remainSum = giftCard.getRemainSum();
        } else {
            remainSum = "0";
        }
        tvCardSumTop.setText(remainSum);

        /*
         * 如果是赠送得来的卡，则显示祝福信息
         */
        if (!StringUtils.isEmpty(giftCard.getCardFrom())
                && getString(R.string.gift_card_from_send).equals(giftCard.getCardFrom())) {
            /*
             * 添加了祝福语
             */
            lytBless.setVisibility(View.VISIBLE);
            // Inside the received-card branch, the blessing text hides itself when the message is
            // empty, while the rest of the section stays visible.
            if (StringUtils.isEmpty(giftCard.getMessage())) {
                tvGiftCardBless.setVisibility(View.GONE);
            } else {
                tvGiftCardBless.setVisibility(View.VISIBLE);
                tvGiftCardBless.setText(giftCard.getMessage());
            }
            // Only the label changes between the two branches; the date view below always shows
            // the purchase date.
            tvCardAcceptLabel.setText(getString(R.string.gift_card_accept_get_date));
        } else {
            /*
             * 没有添加祝福语
             */
            lytBless.setVisibility(View.GONE);
            tvCardAcceptLabel.setText(getString(R.string.gift_card_detail_buy_date));
        }
        tvGiftcardFrom.setText(giftCard.getCardFrom());

        tvGiftcardBuyDate.setText(giftCard.getPurchaseDate());
        tvGiftcardExpireDate.setText(giftCard.getExpireDate());
        // The remark row appears only when the card carries a non-empty user remark.
        if (StringUtils.isEmpty(giftCard.getUserRemark())) {
            clTip.setVisibility(View.GONE);
        } else {
            clTip.setVisibility(View.VISIBLE);
            textTip.setText(giftCard.getUserRemark());
        }

        // Header image, name, number and sender are bound last, from the same non-null card.
        bindCardHeader();
    }
}
