/*
 * Drives a membership sign-up screen: it loads a member card for the chosen company, takes the
 * user's name, gender, birth date and referrer, and collects scanned exchange numbers whose totals
 * update the shown card. Background AsyncTasks do every server call: setCompanyNo loads the card,
 * addExchangeNo queries one exchange at a time into exchangeDataList, and the captcha button
 * submits everything in one request. A successful submit fills a done dialog from data kept on the
 * hosting RegistActivity_v4, which also supplies the mobile number and a flag for sign-in through
 * WXAuth. Scrolling fades the title bar from transparent to white and swaps the status bar and
 * title colours at the halfway point.
 */
package com.zendavex.mobile.login.register;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.zendavex.ipoint.util.ConstantUtil;
import com.zendavex.mobile.R;
import com.zendavex.mobile.callback.CardType;
import com.zendavex.mobile.callback.VipCardManager;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.elnorix.framework.image.DensityUtils;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.ListenScrollView;
import com.zendavex.mobile.constants.PermissionConstants;
import com.zendavex.mobile.home.MainHomeActivity_v2;
import com.zendavex.mobile.login.popup.MembershipAgreementPopup;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.ExchangeResponse;
import com.zendavex.mobile.service.response.MessageCenterBaseResponse;
import com.zendavex.mobile.service.response.RegisterVipCardResponse;
import com.zendavex.mobile.service.response.entity.RegisterDoneDialogEntity;
import com.zendavex.mobile.v2.ui.GetScanCodeContentActivity;
import com.zendavex.mobile.v2.ui.dialog.RegisterDoneDialog;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;
import com.zendavex.mobile.wxapi.WXAuth;
import com.zendavex.mobile.wxapi.WXUtil;
import com.elnorix.framework.util.PreferencesHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class RegisterFragment extends BaseFragment {

    /**
     * Request code for the scan screen; the hosting activity starts that screen, so the result
     * comes back there and getScanRequestCode exposes this value for matching.
     */
    private static final int REQUEST_SCAN_CODE = 201;
    private String companyNo;
    private ZendavexApiService apiService;
    private RegisterVipCardTask vipCardTask;
    private ExchangeQueryTask exchangeTask;
    private RegisterSubmitTask submitTask;
    /**
     * Scroll distance in pixels over which the title fades fully to white; it stays 0 until the
     * first layout pass sets it in bindViews.
     */
    int scrollThreshold;
    /**
     * Created lazily on the first scroll event and reused for every colour blend after that.
     */
    ArgbEvaluator argbEvaluator;
    private VipCardManager cardHelper;
    private String mallName;
    /**
     * Holds the number most recently accepted by addExchangeNo; queryExchange hands it to its task
     * as a parameter, so a later scan cannot change a query already started.
     */
    private String exchangeNo;
    private RegisterDoneDialog doneDialog;
    private MembershipAgreementPopup agreementPopup;

    @BindView(R.id.title_container)
    ConstraintLayout titleContainer;

    @BindView(R.id.back_img)
    ImageView backImg;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.my_scrollview)
    ListenScrollView myScrollview;

    @BindView(R.id.btn_scan)
    Button btnScan;

    @BindView(R.id.img_login_bg)
    ImageView imgLoginBg;

    @BindView(R.id.img_man)
    ImageView imgMan;

    @BindView(R.id.img_woman)
    ImageView imgWoman;

    @BindView(R.id.et_birth)
    EditText etBirth;

    @BindView(R.id.et_name)
    EditText etName;

    @BindView(R.id.et_recommend)
    EditText etRecommend;

    @BindView(R.id.img_register_card)
    ImageView imgCard;

    @BindView(R.id.img_currency)
    ImageView imgCurrency;

    @BindView(R.id.text_card_title)
    TextView textCardTitle;

    @BindView(R.id.text_card_level)
    TextView textCardLevel;

    @BindView(R.id.text_card_tip)
    TextView textCardTip;

    @BindView(R.id.btn_captcha)
    Button btnCaptcha;

    @BindView(R.id.rootview)
    FrameLayout rootView;

    @BindView(R.id.woman_bg)
    View womanBg;

    @BindView(R.id.man_bg)
    View manBg;

    @BindView(R.id.img_man_check_icon)
    ImageView imgManCheck;

    @BindView(R.id.img_woman_check_icon)
    ImageView imgWomanCheck;

    @BindView(R.id.img_shadow)
    ImageView imgShadow;

    @BindView(R.id.iv_cover_ok)
    AppCompatImageView ivCoverOk;

    @BindView(R.id.iv_cover_hand)
    AppCompatImageView ivCoverHand;

    @BindView(R.id.iv_cover_scan)
    Button ivCoverScan;

    @BindView(R.id.iv_cover_bg)
    AppCompatImageView ivCoverBg;

    @BindView(R.id.tv_cover_tip)
    AppCompatTextView tvCoverTip;

    /**
     * Starts false and is set only by setGender, so a user who never taps a gender is submitted as
     * "F".
     */
    private boolean male;

    // 出生年月日相关
    int birthYear;
    /**
     * All three birth fields at 0 mean no date has been picked yet; birthMonth is kept 1-based (1
     * to 12), unlike Calendar.
     */
    int birthMonth;
    int birthDay;
    /**
     * Built once in initTimePicker, so showBirthPicker depends on initViews having run first.
     */
    TimePickerView timePicker;
    /**
     * Copies the picked date into the three birth fields and shows it in etBirth; Calendar.MONTH
     * counts from 0, so a pick in March gives cal.get(MONTH) = 2 and birthMonth = 3.
     */
    OnTimeSelectListener birthdayPickListener = new OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            birthYear = cal.get(Calendar.YEAR);
            birthMonth = cal.get(Calendar.MONTH) + 1;
            birthDay = cal.get(Calendar.DAY_OF_MONTH);
            String birthday = String.format(getString(R.string.register_user_birthday_format), birthYear, birthMonth, birthDay);
            etBirth.setText(birthday);
        }
    };

    /**
     * Forwards scroll events from the custom scroll view to the fragment's private
     * onScrollChanged.
     */
    ListenScrollView.OnScrollListener scrollListener = (scrollX, scrollY, oldScrollX, oldScrollY) -> RegisterFragment.this.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);

    /**
     * Exchange records the server has confirmed, in arrival order; their totals are summed for the
     * card display and they are sent with the registration.
     */
    private List<ExchangeResponse.ExchangeData> exchangeDataList = new ArrayList<>();
    /**
     * Scratch list that submitRegister rebuilds from exchangeDataList right before each submit and
     * RegisterSubmitTask clears when its response arrives.
     */
    private List<ExchangeResponse.RequestExchangeData> requestExchangeList = new ArrayList<>();

    /**
     * Maps the vertical scroll offset t to a title colour and a status bar style. For example,
     * with scrollThreshold 600, t = 300 gives fraction 0.5, which turns on dark status bar icons
     * and blends halfway between the two colours, while t = 900 gives 1.5 and jumps straight to
     * plain white.
     */
    private void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (argbEvaluator == null) {
            argbEvaluator = new ArgbEvaluator();
        }
        // Overscroll can report negative offsets; they are ignored so the bar keeps its last
        // state.
        if (t < 0) {
            return;
        }
        float fraction = (float) t / scrollThreshold;
        // The style flips at half the threshold, the point where the background has turned light
        // enough that dark icons and text read better.
        setStatusBarDark(fraction >= 0.5);

        // Beyond the threshold the title background is full white.
        if (fraction > 1) {
            titleContainer.setBackgroundColor(getResources().getColor(R.color.white));
            return;
        }
        // 渐变
        int titleBgColor = (int) argbEvaluator.evaluate(fraction, getResources().getColor(R.color.transparent_white),
                getResources().getColor(R.color.white));
        titleContainer.setBackgroundColor(titleBgColor);
    }

    /**
     * Uses the name field to turn the submit button on and off: the button gets a grey background
     * with no shadow while the field is empty and an orange gradient with a visible shadow
     * otherwise. validateAndSubmit later treats the shadow's visibility as the enabled flag.
     */
    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString())) {
                btnCaptcha.setBackgroundResource(R.drawable.bg_radius50dp_ebebeb);
                imgShadow.setVisibility(View.GONE);
            } else {
                btnCaptcha.setBackgroundResource(R.drawable.bg_corner48dp_fe9600_gradient);
                imgShadow.setVisibility(View.VISIBLE);

            }
        }
    };

    /**
     * Opens the date picker on the saved birth date, or on today when nothing has been picked yet.
     */
    private void showBirthPicker(View view) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.set needs a 0-based month, so the stored 1-based month is moved back by one
        // here.
        if (!(birthYear == 0 && birthMonth == 0 && birthDay == 0)) {
            calendar.set(birthYear, birthMonth - 1, birthDay);
        }
        timePicker.setDate(calendar);
        timePicker.show();
    }

    private void onBackClicked(View view) {
        activity.finish();
    }

    /**
     * The agreement has to be accepted before scanning; acceptance is tracked per mobile number
     * under a preference key made from a fixed prefix plus the number the activity holds.
     */
    private void onScanClicked(View view) {
        boolean hasRead = PreferencesHelper.getInstance().getBoolean("isReadHYZC" + ((RegistActivity_v4) getActivity()).getMobile(), Boolean.FALSE);
        if (hasRead) {
            startScanCode();
        } else {
            showAgreement();
        }
    }

    private void onCoverOkClicked(View view) {
        hideCoverViews();
    }

    private void onCoverHandClicked(View view) {
        hideCoverViews();
    }

    private void onCoverScanClicked(View view) {
        hideCoverViews();
    }

    private void onCoverBgClicked(View view) {
        hideCoverViews();
    }

    private void onCoverTipClicked(View view) {
        hideCoverViews();
    }

    private void onManClicked(View view) {
        setGender(true);
    }

    private void onWomanClicked(View view) {
        setGender(false);
    }

    private void onCaptchaClicked(View view) {
        validateAndSubmit();
    }

    /**
     * The dialog is created in initViews and again here if onRecycle has dropped it. Its content
     * is read from the activity, which onRegisterSuccess fills only when a name and a card type
     * exist; if either is missing, whatever the activity held before is shown.
     */
    private void showRegisterDone() {
        if (doneDialog == null) {
            doneDialog = new RegisterDoneDialog(activity);
        }
        doneDialog.show();
        // Fitting and filling happen after show(), once the dialog has a window to size.
        doneDialog.fitWindowToScreen();
        doneDialog.setRegisterEntity(((RegistActivity_v4) activity).getDialogEntity());
        // 返回键：通知关闭注册页并进入首页
        doneDialog.setOnKeyListener((dialog, keyCode, event) -> {
            // On back, the dialog broadcasts the "Destroyregistrationinterface" action, opens the
            // home screen and closes itself. The listener returns false, so the key event is not
            // consumed.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Intent destroyintent = new Intent();
                destroyintent.setAction("Destroyregistrationinterface");
                activity.sendBroadcast(destroyintent);
                Intent intent2 = new Intent(activity, MainHomeActivity_v2.class);
                activity.startActivity(intent2);
                dialog.dismiss();
            }
            return false;
        });
    }

    //开启会员协议
    private void showAgreement() {
        // The popup is created once with the mobile number known at that time, and later calls
        // reuse it.
        if (agreementPopup == null) {
            agreementPopup = new MembershipAgreementPopup(getActivity(), ((RegistActivity_v4) getActivity()).getMobile());
        }
        // The listener is set on every call, and accepting the agreement goes straight on to the
        // scan flow.
        agreementPopup.setListener(new MembershipAgreementPopup.AgreementListener() {
            @Override
            public void onAgree() {
                startScanCode();
            }
        });
        //显示窗口
        agreementPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置
        // Dims the screen behind the popup, which is centred on the fragment's root view.
        agreementPopup.dimBackground(rootView);
    }

    /**
     * Stops background work and releases the card helper when the fragment is torn down. The vip
     * card task is cancelled only if it is still running, while the exchange and submit tasks are
     * always cancelled. Only the newest exchange task is referenced, so earlier ones finish and
     * stop on the cardHelper null check in their onPostExecute.
     */
    @Override
    protected void onRecycle() {
        super.onRecycle();
        if (vipCardTask != null) {
            if (AsyncTask.Status.FINISHED != vipCardTask.getStatus() && !vipCardTask.isCancelled()) {
                vipCardTask.cancel(true);
            }
            vipCardTask = null;
        }
        if (exchangeTask != null) {
            exchangeTask.cancel(true);
            exchangeTask = null;
        }
        if (submitTask != null) {
            submitTask.cancel(true);
            submitTask = null;
        }
        cardHelper.release();
        cardHelper = null;
        // The done dialog is released only if it is still showing; a hidden one keeps its
        // reference.
        if (doneDialog != null && doneDialog.isShowing()) {
            doneDialog.dismiss();
            doneDialog = null;
        }
    }

    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);
        initTimePicker();
        doneDialog = new RegisterDoneDialog(activity);
    }

    /**
     * Inflates the layout and creates the API client and the card helper; every task and callback
     * below uses these two objects.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_register, container, false);
        apiService = ZendavexApiService.getInstance(activity);
        cardHelper = new VipCardManager(activity);
        return view;
    }

    /**
     * Pushes the title below the translucent status bar, starts with light status bar content, and
     * measures the scroll threshold once the background image has been laid out.
     */
    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        final int statusBarHeight = StatusBarUtils.getStatusBarHeight(activity);
        titleContainer.setPadding(0, statusBarHeight, 0, 0);
        setStatusBarDark(false);
        imgLoginBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                imgLoginBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Threshold = image height − 30dp − status bar height. For example, 900 px − 90 px
                // (30dp at density 3) − 72 px = 738 px, so the title is fully white once the image
                // has scrolled up under the bar. The listener removes itself first, so the value
                // is computed once.
                scrollThreshold = imgLoginBg.getHeight() - DensityUtils.dp2px(activity, 30.0F) - statusBarHeight;
            }
        });
    }

    /**
     * Depends on the views bound in initViews.
     */
    @Override
    protected void setListeners(View view) {
        super.setListeners(view);
        etBirth.setOnClickListener(v -> showBirthPicker(v));
        myScrollview.setScrollListener(scrollListener);
        etName.addTextChangedListener(nameWatcher);
        // Raises the cover scan button above its siblings so it draws over the rest of the cover
        // overlay and can take taps.
        ivCoverScan.bringToFront();
        ivCoverOk.setOnClickListener(v -> onCoverOkClicked(v));
        ivCoverHand.setOnClickListener(v -> onCoverHandClicked(v));
        ivCoverScan.setOnClickListener(v -> onCoverScanClicked(v));
        ivCoverBg.setOnClickListener(v -> onCoverBgClicked(v));
        tvCoverTip.setOnClickListener(v -> onCoverTipClicked(v));
        manBg.setOnClickListener(v -> onManClicked(v));
        womanBg.setOnClickListener(v -> onWomanClicked(v));
        btnCaptcha.setOnClickListener(v -> onCaptchaClicked(v));
        backImg.setOnClickListener(v -> onBackClicked(v));
        btnScan.setOnClickListener(v -> onScanClicked(v));
    }

    /**
     * The window flags are added on every call, and setSystemUiVisibility replaces the whole flag
     * set. The light-status-bar flag makes the system icons dark, to match the black title and
     * black back arrow used on a white title bar.
     */
    private void setStatusBarDark(boolean dark) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (dark) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            title.setTextColor(getResources().getColor(R.color.black));
            backImg.setImageResource(R.drawable.icon_arrow_back_black);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            title.setTextColor(getResources().getColor(R.color.white));
            backImg.setImageResource(R.drawable.icon_arrow_back_white);
        }
    }

    /**
     * Opens the scanner in exchange mode with the mall name only when camera permission is held;
     * otherwise it asks for the permission with request code 32, and the user must tap scan again
     * after granting it.
     */
    private void startScanCode() {
        if (EasyPermissions.hasPermissions(activity, PermissionConstants.CAMERA_PERMISSIONS)) {
            Intent intent = new Intent(activity, GetScanCodeContentActivity.class);
            intent.putExtra("ScanVipExchange", true);
            intent.putExtra("ScanCompanyName", mallName);
            activity.startActivityForResult(intent, REQUEST_SCAN_CODE);
        } else {
            EasyPermissions.requestPermissions(activity, getString(R.string.tips_camera_permission), 32, PermissionConstants.CAMERA_PERMISSIONS);
        }
    }

    /**
     * Stores the choice and swaps both gender images and both check icons, so exactly one side
     * looks selected.
     */
    private void setGender(boolean man) {
        male = man;
        if (man) {
            imgMan.setImageResource(R.drawable.man_chose);
            imgWoman.setImageResource(R.drawable.woman_unchose);
            imgManCheck.setImageResource(R.drawable.circle_chose);
            imgWomanCheck.setImageResource(R.drawable.circle_unchose);
        } else {
            imgMan.setImageResource(R.drawable.man_unchose);
            imgWoman.setImageResource(R.drawable.woman_chose);
            imgManCheck.setImageResource(R.drawable.circle_unchose);
            imgWomanCheck.setImageResource(R.drawable.circle_chose);
        }
    }

    /**
     * Each of the five cover views calls this when tapped, so any tap on the overlay hides all of
     * it at once.
     */
    private void hideCoverViews() {
        ivCoverOk.setVisibility(View.GONE);
        ivCoverHand.setVisibility(View.GONE);
        ivCoverScan.setVisibility(View.GONE);
        ivCoverBg.setVisibility(View.GONE);
        tvCoverTip.setVisibility(View.GONE);
    }

    /**
     * Setting the company reloads its card at once; each call replaces any card load still
     * running.
     */
    public void setCompanyNo(String company_no) {
        this.companyNo = company_no;
        loadVipCard();
    }

    class RegisterVipCardTask extends AsyncTask<String, Void, RegisterVipCardResponse> {

        @Override
        protected RegisterVipCardResponse doInBackground(String... params) {
            try {
                // Reads the companyNo field when the task runs rather than when it is created. Any
                // exception in the call or in parsing is logged and becomes a null result.
                String result = apiService.getVipCardRegisterInfo(companyNo);
                LogUtils.log("*BaseFragment", "result=" + result);
                Gson gson = new Gson();
                return gson.fromJson(result, RegisterVipCardResponse.class);
            } catch (Exception e) {
                LogUtils.log("*BaseFragment", "getMessageCategory failed.");
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(RegisterVipCardResponse response) {
            super.onPostExecute(response);
            hideLoading2();
            if (response == null || StringUtils.isEmptyText(response.getReturn_code())) {
                LogUtils.log("*BaseFragment", "empty response or return code");
                return;
            }
            // Only SUCCESS updates the card. The response is applied to the helper before the
            // views are bound, and other codes leave the card as it was.
            if (TextUtils.equals("SUCCESS", response.getReturn_code())) {
                cardHelper.applyResponse(response);
                cardHelper.bindCardViews(imgCard, imgCurrency, textCardTitle, textCardLevel, textCardTip, btnScan);
            }
            return;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading2();
        }
    }

    private void loadVipCard() {
        // An unfinished earlier load is cancelled so that its result cannot land after the newer
        // one.
        if (vipCardTask != null) {
            if (AsyncTask.Status.FINISHED != vipCardTask.getStatus() && !vipCardTask.isCancelled()) {
                vipCardTask.cancel(true);
            }
        }
        vipCardTask = new RegisterVipCardTask();
        vipCardTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    class ExchangeQueryTask extends AsyncTask<String, Void, ExchangeResponse> {

        @Override
        protected ExchangeResponse doInBackground(String... params) {
            try {
                // companyNo is read when the task runs; the exchange number is the one passed to
                // this task.
                String result = apiService.getExchangeDetail(companyNo, params[0]);
                LogUtils.log("*BaseFragment", "result=" + result);
                Gson gson = new Gson();
                return gson.fromJson(result, ExchangeResponse.class);
            } catch (Exception e) {
                LogUtils.log("*BaseFragment", "getMessageCategory failed.");
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Once the query succeeds, the exchange is stored and the card is redrawn for the new
         * running total; ERROR_GESOP_RETURN shows the server's message, and any other code is
         * ignored.
         */
        @Override
        protected void onPostExecute(ExchangeResponse response) {
            super.onPostExecute(response);
            // Only the newest query is cancelled when the screen goes; an earlier one ends here.
            if (cardHelper == null) {
                return;
            }
            // Sits after the null check, so a query that ends after teardown also leaves the
            // loading indicator alone.
            hideLoading2();
            if (response == null || StringUtils.isEmptyText(response.getReturn_code())) {
                LogUtils.log("*BaseFragment", "empty response or return code");
                return;
            }
            if (TextUtils.equals("ERROR_GESOP_RETURN", response.getReturn_code())) {
                Toast.makeText(activity, response.getReturn_msg(), Toast.LENGTH_SHORT).show();
            } else if (TextUtils.equals("SUCCESS", response.getReturn_code())) {
                // 添加到集合里
                ExchangeResponse.ExchangeData data = response.getData();
                // A number scanned again while its first query ran is kept once.
                for (ExchangeResponse.ExchangeData added : exchangeDataList) {
                    if (TextUtils.equals(added.getExchangeNo(), data.getExchangeNo())) {
                        return;
                    }
                }
                exchangeDataList.add(data);
                // Adds the totals exactly with BigDecimal. For example, totals of 12.5 and 7.5
                // give "20.0", which showCard receives as a string along with the current card
                // type.
                BigDecimal sum = new BigDecimal("0");
                for (ExchangeResponse.ExchangeData exchangeData : exchangeDataList) {
                    BigDecimal decimal = new BigDecimal(exchangeData.getTotalSum());
                    sum = sum.add(decimal);
                }
                cardHelper.showCard(sum.toString(), imgCurrency, imgCard, textCardTitle, cardHelper.getCurrentCardType(), textCardLevel, textCardTip, btnScan);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading2();
        }
    }

    /**
     * Starts a query for the number just stored in exchangeNo.
     */
    private void queryExchange() {
        // Earlier queries keep running so that every scanned number is kept; each task gets its
        // own number.
        exchangeTask = new ExchangeQueryTask();
        exchangeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, exchangeNo);
    }

    /**
     * Holds a registration request. All form values are copied in the constructor, so edits made
     * after submit do not change the request in flight, and the companyNo field here shadows the
     * fragment's field.
     */
    class RegisterSubmitTask extends AsyncTask<String, Void, MessageCenterBaseResponse> {
        private String companyNo;
        private String mobile;
        private String name;
        private String birthday;
        private String gender;
        private String fromChannel;
        private String recommendPerson;
        private String exchangeList;
        /**
         * Both WeChat values are set only for WeChat sign-in and are sent only when both are
         * non-empty.
         */
        String openId;
        String accessToken;

        public RegisterSubmitTask(String companyNo, String mobile, String name,
                                  String birthday, String gender,
                                  String from_channel, String recommend_person, String exchange_list) {
            this.companyNo = companyNo;
            this.mobile = mobile;
            this.name = name;
            this.birthday = birthday;
            this.gender = gender;
            this.fromChannel = from_channel;
            this.recommendPerson = recommend_person;
            this.exchangeList = exchange_list;
        }

        @Override
        protected MessageCenterBaseResponse doInBackground(String... params) {
            try {
                String result;
                // With either value missing, nulls are sent for both, so a partial credential is
                // never passed.
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)) {
                    result = apiService.registerFirst(companyNo, mobile, name, birthday, gender, fromChannel,
                            recommendPerson, exchangeList, accessToken, openId);
                } else {
                    result = apiService.registerFirst(companyNo, mobile, name, birthday, gender, fromChannel,
                            recommendPerson, exchangeList, null, null);
                }
                LogUtils.log("*BaseFragment", "result=" + result);
                Gson gson = new Gson();
                return gson.fromJson(result, MessageCenterBaseResponse.class);
            } catch (Exception e) {
                LogUtils.log("*BaseFragment", "getMessageCategory failed.");
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(MessageCenterBaseResponse response) {
            super.onPostExecute(response);
            // Clears the scratch list whatever the outcome; exchangeDataList keeps its entries, so
            // a retry resends the same exchanges.
            requestExchangeList.clear();
            hideLoading2();
            if (response == null || StringUtils.isEmptyText(response.getReturn_code())) {
                LogUtils.log("*BaseFragment", "empty response or return code");
                return;
            }
            // Any code other than SUCCESS shows the server's message. SUCCESS passes on the name
            // that was captured for this request, not the current field text.
            if (!TextUtils.equals("SUCCESS", response.getReturn_code())) {
                Toast.makeText(activity, response.getReturn_msg(), Toast.LENGTH_SHORT).show();
            } else if (TextUtils.equals("SUCCESS", response.getReturn_code())) {
                onRegisterSuccess(name);
            }
            return;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading2();
        }

        public void setAccessToken(String access_token) {
            this.accessToken = access_token;
        }

        public void setOpenId(String openid) {
            this.openId = openid;
        }
    }

    public int getScanRequestCode() {
        return REQUEST_SCAN_CODE;
    }

    /**
     * Rejects a number already confirmed in exchangeDataList with a toast; a number that is still
     * being queried is caught later in ExchangeQueryTask.onPostExecute.
     */
    public void addExchangeNo(String exchange) {
        if (!StringUtils.isEmptyList(exchangeDataList)) {
            for (ExchangeResponse.ExchangeData data : exchangeDataList) {
                if (TextUtils.equals(data.getExchangeNo(), exchange)) {
                    Toast.makeText(activity, activity.getString(R.string.register_exchange_repetition), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        exchangeNo = exchange;
        queryExchange();
    }

    /**
     * The mall name is both shown as the screen title and passed to the scanner as an extra.
     */
    public void setMallName(String selecteMallName) {
        title.setText(selecteMallName);
        mallName = selecteMallName;
    }

    /**
     * Builds and starts the registration request, cancelling any submit still running first.
     */
    private void submitRegister() {
        if (submitTask != null) {
            if (AsyncTask.Status.FINISHED != submitTask.getStatus() && !submitTask.isCancelled()) {
                submitTask.cancel(true);
            }
        }
        // Uses the request format resource, which differs from the display format in etBirth. If
        // no date was picked, the zero birth fields are formatted as they are.
        String birthday = activity.getString(R.string.register_user_birthday_format_request, birthYear, birthMonth, birthDay);
        requestExchangeList.clear();
        for (ExchangeResponse.ExchangeData data : exchangeDataList) {
            ExchangeResponse.RequestExchangeData newData = new ExchangeResponse.RequestExchangeData(data.getExchangeNo(), data.getTotalSum());
            requestExchangeList.add(newData);
        }
        // Stays null when no exchange was scanned; otherwise it is a JSON array of exchange number
        // and total pairs built from the confirmed records.
        String exchange_list = null;
        if (!StringUtils.isEmptyList(requestExchangeList)) {
            Gson gson = new Gson();
            exchange_list = gson.toJson(requestExchangeList);
        }
        String mobile = ((RegistActivity_v4) activity).getMobile();
        submitTask = new RegisterSubmitTask(companyNo,
                mobile,
                etName.getText().toString(),
                birthday,
                male ? "M" : "F",
                "1",
                etRecommend.getText().toString(),
                exchange_list);
        // For WeChat sign-in, the saved auth supplies the access token and open id; the request
        // stays valid without them.
        if (((RegistActivity_v4) activity).isFromWeiXIn()) {
            WXAuth auth = WXUtil.loadAuth(activity);
            submitTask.setAccessToken(auth.getAccess_token());
            submitTask.setOpenId(auth.getOpenid());
        }
        submitTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Submits only when the button looks enabled, meaning the name field has text according to
     * nameWatcher.
     */
    private void validateAndSubmit() {
        if (imgShadow.getVisibility() == View.GONE) {
            return;
        }
        // A non-empty name must pass ConstantUtil.isIdentity with a pattern of one to twenty
        // characters from the CJK ideograph range U+4E00 to U+9FEA; a failure shows the input tip
        // and nothing is sent.
        if (!TextUtils.isEmpty(etName.getText()) &&
                !ConstantUtil.isIdentity(etName.getText().toString(), "[\\u4E00-\\u9FEA]{1,20}")) {
            Toast.makeText(activity, R.string.register_etname_input_tip, Toast.LENGTH_SHORT).show();
            return;
        }
        submitRegister();
    }

    /**
     * Stores the name together with the current card's name and sample image on the activity so
     * that showRegisterDone can display them.
     */
    private void onRegisterSuccess(String name) {
        String mobile = ((RegistActivity_v4) activity).getMobile();
        if (!TextUtils.isEmpty(name)) {
            CardType type = cardHelper.getCurrentCardType();
            if (type != null) {
                ((RegistActivity_v4) activity).setDialogEntity(new RegisterDoneDialogEntity(name, type.getCardName(), type.getSampleImage()));
            }
        }
        showRegisterDone();
    }


    /**
     * Sets up a year-month-day picker whose range runs from 1 January 1900 to the moment of setup,
     * so future dates cannot be picked.
     */
    private void initTimePicker() {
        //时间选择器
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // The six flags show only the year, month and day columns, the labels and offsets match
        // those columns, and the initial date is today.
        timePicker = new TimePickerBuilder(activity, birthdayPickListener)
                .setCancelText(getString(R.string.pickerview_cancel))
                .setSubmitText(getString(R.string.quit_confirm))
                .setTitleSize(16)
                .setSubCalSize(16)
                .setContentTextSize(16)
                .setDividerColor(getResources().getColor(R.color.bg_reset))
                .setTextColorCenter(getResources().getColor(R.color.black))
                .setLineSpacingMultiplier((float) 1.6)
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.eticket_text_yellow))
                .setCancelColor(getResources().getColor(R.color.exchange_text_light_gray))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTextXOffset(-40, 0, 40, 0, 0, 0)
                .build();
    }

}
