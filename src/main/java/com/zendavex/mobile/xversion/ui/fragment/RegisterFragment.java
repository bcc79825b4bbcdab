/*
 * Runs the member registration screen. Setting the company number starts a VIP card query, and the
 * card helper draws its result. Each scanned exchange code starts its own query; a successful
 * result is added to a list and the summed totals update the card. Submitting sends the name,
 * birthday, gender, referrer and the exchange list as JSON to the register call, then shows a done
 * dialog. Three AsyncTask subclasses do the network work, each wrapped in startLoading and
 * finishLoading. Scrolling fades the title bar from translucent to white.
 */
package com.zendavex.mobile.xversion.ui.fragment;

import android.animation.ArgbEvaluator;
import android.content.DialogInterface;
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

import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.zendavex.ipoint.util.ConstantUtil;
import com.zendavex.mobile.R;
import com.zendavex.mobile.constants.PermissionConstants;
import com.zendavex.mobile.comm.tools.CallUtils;
import com.zendavex.mobile.comm.tools.DisplayUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.EmptyUtils;
import com.zendavex.mobile.comm.widgets.ListenScrollView;
import com.zendavex.mobile.home.MainHomeActivity_v2;
import com.zendavex.mobile.login.popup.AgreementPopupWindow;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.ExchangeResponse;
import com.zendavex.mobile.service.response.MessageCenterBaseResponse;
import com.zendavex.mobile.service.response.RegisterVipCardResponse;
import com.zendavex.mobile.service.response.entity.RegisterDoneDialogEntity;
import com.zendavex.mobile.v2.function.RegisterCard;
import com.zendavex.mobile.v2.function.RegisterCardHelper;
import com.zendavex.mobile.v2.ui.GetScanCodeContentActivity;
import com.zendavex.mobile.v2.ui.dialog.RegisterDoneDialog;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;
import com.zendavex.mobile.wxapi.WXAuth;
import com.zendavex.mobile.wxapi.WXUtil;
import com.zendavex.mobile.xversion.ui.activity.RegistActivity_v4;
import com.elnorix.framework.util.PreferencesHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Several methods cast mContext or getActivity() to RegistActivity_v4 to read the mobile number,
 * the WeChat flag and the done-dialog entity, so this fragment only works inside that activity;
 * the service and cardHelper fields are created in init and the views bound in findControls, so
 * both must have run before any listener or task touches them.
 */
public class RegisterFragment extends BaseFragment {

    /**
     * Request code 201, passed to the activity's startActivityForResult in requestScanPermission
     * and returned by getRequestCode; because the activity starts the scanner, the result is
     * delivered to the activity's own onActivityResult.
     */
    private static final int REQUEST_CODE_SCAN = 201;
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
    @BindView(R.id.btn_scan)
    Button btnScan;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_birth)
    EditText etBirth;
    @BindView(R.id.img_man)
    ImageView imgMan;
    @BindView(R.id.img_woman)
    ImageView imgWoman;
    @BindView(R.id.et_recommend)
    EditText etRecommend;
    @BindView(R.id.btn_captcha)
    Button btnCaptcha;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.title_container)
    ConstraintLayout titleContainer;
    @BindView(R.id.my_scrollview)
    ListenScrollView myScrollview;
    @BindView(R.id.img_login_bg)
    ImageView imgLoginBg;
    @BindView(R.id.img_man_check_icon)
    ImageView imgManCheck;
    @BindView(R.id.img_woman_check_icon)
    ImageView imgWomanCheck;
    @BindView(R.id.man_bg)
    View manBg;
    @BindView(R.id.woman_bg)
    View womanBg;
    /**
     * Birthday parts as last picked, with the month 1-based (March is 3); all three stay 0 until a
     * date is picked, and onBirthClick treats that all-zero state as no date and opens the picker
     * on today.
     */
    int birthYear;
    int birthMonth;
    int birthDay;
    TimePickerView pickerView;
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
     * Starts false and is changed only by setGender, so a user who never taps either gender button
     * is submitted as "F".
     */
    private boolean isMale;//false为女，true为男

    /**
     * Calendar.MONTH is 0-based, so one is added before storing: picking 5 March 1990 gives MONTH
     * 2, stored as birthMonth 3, and the three ints are then formatted through the string resource
     * into the birthday field.
     */
    com.bigkoo.pickerview.listener.OnTimeSelectListener timeSelectListener = new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            Calendar temp = Calendar.getInstance();
            temp.setTime(date);
            birthYear = temp.get(Calendar.YEAR);
            birthMonth = temp.get(Calendar.MONTH) + 1;
            birthDay = temp.get(Calendar.DAY_OF_MONTH);
            String time = String.format(getString(R.string.register_user_birthday_format),
                    birthYear, birthMonth, birthDay);
            etBirth.setText(time);

        }
    };
    /**
     * Forwards every scroll event of the scroll view to onScrollChanged, which recolours the title
     * bar and status bar.
     */
    ListenScrollView.OnScrollListener scrollListener = (scrollX, scrollY, oldScrollX, oldScrollY) ->
            onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
    /**
     * Scroll distance in pixels over which the title bar fades to white; it stays 0 until the
     * first layout of the background image sets it in setHeader.
     */
    int titleScrollRange;
    ArgbEvaluator argbEvaluator;
    private ZendavexApiService service;
    private String companyNo;
    private RegisterVipCardTask vipCardTask;
    private ExchangeTask exchangeTask;
    private SubmitRegisterTask submitTask;
    private RegisterCardHelper cardHelper;
    @BindView(R.id.rootview)
    FrameLayout rootView;

    /**
     * Only afterTextChanged does work; the other two callbacks are required by the interface.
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
            // The visibility of imgShadow doubles as the enabled state of the submit button:
            // validateAndSubmit returns early while it is GONE, so an empty name blocks
            // submission.
            if (!TextUtils.isEmpty(s.toString())) {
                btnCaptcha.setBackgroundResource(R.drawable.bg_corner48dp_fe9600_gradient);
                imgShadow.setVisibility(View.VISIBLE);
            } else {
                btnCaptcha.setBackgroundResource(R.drawable.bg_radius50dp_ebebeb);
                imgShadow.setVisibility(View.GONE);
            }
        }
    };


    // 存储场景兑换时填充进来的数据
    private List<ExchangeResponse.ExchangeData> exchangeList = new ArrayList<>();
    /**
     * Wire form of exchangeList (exchange number and total sum only), cleared and rebuilt on every
     * submit and cleared again when a submit finishes.
     */
    private List<ExchangeResponse.RequestExchangeData> requestExchangeList = new ArrayList<>();

    @BindView(R.id.img_shadow)
    ImageView imgShadow;
    private String mallName;
    /**
     * Most recent exchange number handed to startExchangeQuery; each ExchangeTask receives its own
     * copy as an execute argument, so overwriting this later does not affect a running query.
     */
    private String exchangeNo;


    /**
     * Binds the annotated views, builds the birthday picker and pre-creates the done dialog; the
     * picker must exist before onBirthClick calls setDate and show on it.
     */
    @Override
    protected void findControls(View root) {
        ButterKnife.bind(this, root);
        initDatePicker();
        doneDialog = new RegisterDoneDialog(mContext);
    }

    private void onCoverHandClick(View view) {
        hideCoverViews();
    }

    private void onCoverScanClick(View view) {
        hideCoverViews();
    }

    private void onCoverBgClick(View view) {
        hideCoverViews();
    }

    private void onCoverTipClick(View view) {
        hideCoverViews();
    }

    private void onManClick(View view) {
        setGender(true);
    }

    private void onWomanClick(View view) {
        setGender(false);
    }

    private void onCaptchaClick(View view) {
        validateAndSubmit();
    }

    /**
     * The dialog is shown first and then reset and filled; the entity comes from the host
     * activity, so if onRegisterSuccess set no new entity, the one the activity already holds is
     * displayed.
     */
    private void showRegisterDone() {
        if (null == doneDialog) {
            doneDialog = new RegisterDoneDialog(mContext);
        }
        doneDialog.show();
        doneDialog.reset();
        doneDialog.setEntity(((RegistActivity_v4) mContext).getDialogEntity());
        doneDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // On the back key, a broadcast with the action "Destroyregistrationinterface" is
                // sent, the home activity is started and the dialog is dismissed; returning false
                // leaves the event unconsumed, so the dialog's own key handling still runs.
                if (i == keyEvent.KEYCODE_BACK) {
                    //通知关闭注册界面
                    Intent intent = new Intent();
                    intent.setAction("Destroyregistrationinterface");
                    mContext.sendBroadcast(intent);
                    //进入首页
                    Intent intent2 = new Intent(mContext, MainHomeActivity_v2.class);
                    mContext.startActivity(intent2);
                    dialogInterface.dismiss();
                }
                return false;
            }
        });
    }

    private AgreementPopupWindow popup;

    /**
     * The popup is built lazily once with the current mobile number, but its listener is set again
     * on every call, so agreeing always leads to the camera permission check and the scanner.
     */
    private void showPrivacyPopup() {
        if (null == popup) {
            popup = new AgreementPopupWindow(getActivity(), ((RegistActivity_v4) getActivity()).getMobile());
        }
        popup.setListener(new AgreementPopupWindow.OnAgreeListener() {
            @Override
            public void onAgree() {
                requestScanPermission();
            }
        });
        popup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        popup.setRootView(rootView);
    }


    public int getRequestCode() {
        return REQUEST_CODE_SCAN;
    }

    /**
     * 启动vip卡查询任务
     */
    private void startVipCardQuery() {
        // An unfinished earlier card query is cancelled before a new one starts, so only the
        // latest company number's response draws the card.
        if (null != vipCardTask
                && AsyncTask.Status.FINISHED != vipCardTask.getStatus()
                && !vipCardTask.isCancelled()) {
            vipCardTask.cancel(true);
        }
        vipCardTask = new RegisterVipCardTask();
        vipCardTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 启动场景兑换任务
     */
    private void startExchangeQuery() {
        // Earlier queries keep running so that every scanned exchange is kept; each task gets its
        // own exchange number.
        exchangeTask = new ExchangeTask();
        exchangeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, exchangeNo);
    }

    /**
     * 提交注册
     */
    private void submitRegister() {
        // A submit still running is cancelled; AsyncTask does not call onPostExecute for a
        // cancelled task, so only the new submit can show a result.
        if (null != submitTask
                && AsyncTask.Status.FINISHED != submitTask.getStatus()
                && !submitTask.isCancelled()) {
            submitTask.cancel(true);
        }

        // Formats the three ints through the request-format string resource; with no date picked
        // all three are 0 and are sent as such.
        String birthday = mContext.getString(R.string.register_user_birthday_format_request,
                birthYear, birthMonth, birthDay);
        ExchangeResponse.RequestExchangeData requestExchangeData = null;
        // requestExchangeList is rebuilt here on every submit, so a cancelled earlier submit
        // leaves no entries behind.
        requestExchangeList.clear();
        // Each stored exchange is reduced to its exchange number and total sum, in scan order.
        for (ExchangeResponse.ExchangeData exchangeData : exchangeList) {
            requestExchangeData = new ExchangeResponse.RequestExchangeData(
                    exchangeData.getExchangeNo(),
                    exchangeData.getTotalSum());
            requestExchangeList.add(requestExchangeData);
        }
        String requestExchangeJson = null;
        // The JSON is built only when at least one exchange exists; otherwise null is passed as
        // the exchange list.
        if (!EmptyUtils.isEmptyList(requestExchangeList)) {
            Gson gson = new Gson();
            requestExchangeJson = gson.toJson(requestExchangeList);
        }
        // Arguments are captured now, so later edits to the form do not change this request;
        // gender is "M" when isMale is true and "F" otherwise, and the channel is always "1".
        submitTask = new SubmitRegisterTask(
                companyNo,
                ((RegistActivity_v4) mContext).getMobile(),
                etName.getText().toString(),
                birthday,
                isMale ? "M" : "F",
                "1",
                etRecommend.getText().toString(),
                requestExchangeJson);
        // Only a registration opened from WeChat attaches the stored access token and openid;
        // doInBackground uses them only when both are non-empty.
        if (((RegistActivity_v4) mContext).isFromWeiXIn()) {
            WXAuth auth = WXUtil.loadAuth(mContext);
            submitTask.setAccessToken(auth.getAccess_token());
            submitTask.setOpenid(auth.getOpenid());

        }
        submitTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void validateAndSubmit() {
        // GONE means nameWatcher last saw an empty name, so nothing is submitted.
        if (imgShadow.getVisibility() == View.GONE) {
            return;
        }
        // A non-empty name is passed to ConstantUtil.isIdentity with a pattern of 1 to 20
        // characters from U+4E00 to U+9FEA; a false result shows the input tip and stops, while an
        // empty name is already stopped by the shadow check above.
        if (!TextUtils.isEmpty(etName.getText()) && !ConstantUtil.isIdentity(etName.getText().toString(), "[\\u4E00-\\u9FEA]{1,20}")) {
            Toast.makeText(mContext, R.string.register_etname_input_tip, Toast.LENGTH_SHORT).show();
            return;
        }

        submitRegister();
    }

    private void setStatusBarDark(boolean dark) {
        Window window = mContext.getWindow();
        // The translucent status flags are added on every call, so the title container relies on
        // the status-bar padding set in setHeader.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (dark) {
            // LIGHT_STATUS_BAR gives dark status icons over a light title bar, matched by a black
            // title and back arrow; the else branch clears that flag and uses white.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            title.setTextColor(getResources().getColor(R.color.black));
            backImg.setImageResource(R.drawable.icon_arrow_back_black);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            title.setTextColor(getResources().getColor(R.color.white));
            backImg.setImageResource(R.drawable.icon_arrow_back_white);
        }

    }

    private void requestScanPermission() {
        // 必须打开相机权限才能扫描二维码
        if (EasyPermissions.hasPermissions(mContext, PermissionConstants.CAMERA_PERMISSIONS)) {
            Intent intent = new Intent(mContext, GetScanCodeContentActivity.class);
            // Extras tell the scan activity that this is a VIP exchange scan and which mall name
            // to show, taken from setMallName.
            intent.putExtra("ScanVipExchange", true);
            intent.putExtra("ScanCompanyName", mallName);
            mContext.startActivityForResult(intent, REQUEST_CODE_SCAN);
        } else {
            EasyPermissions.requestPermissions(mContext, getString(R.string.tips_camera_permission), 32, PermissionConstants.CAMERA_PERMISSIONS);
        }
    }

    /**
     * Stores the choice and swaps the four images so exactly one figure and one check circle
     * appear selected.
     */
    private void setGender(boolean male) {
        isMale = male;
        if (male) {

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
     * 根据身份证号中的性别位设置性别，奇数为男，偶数为女
     */
    private void setGenderByIdNumber(String idNumber) {
        // Reads the gender digit of an ID number: index 14 for a 15-character number and index 16
        // otherwise; for example a 17th digit of 3 is odd and selects male, while 4 selects
        // female. A non-digit character makes Integer.valueOf throw, and a shorter string makes
        // substring throw.
        int genderDigit = idNumber.length() == 15
                ? Integer.valueOf(idNumber.substring(14, 15))
                : Integer.valueOf(idNumber.substring(16, 17));
        if (genderDigit % 2 == 0) {
            setGender(false);
        } else {
            setGender(true);
        }
    }

    /**
     * Hides all five cover views together; every cover click handler calls this, so a tap on any
     * part of the cover dismisses the whole cover.
     */
    private void hideCoverViews() {
        ivCoverOk.setVisibility(View.GONE);
        ivCoverHand.setVisibility(View.GONE);
        ivCoverScan.setVisibility(View.GONE);
        ivCoverBg.setVisibility(View.GONE);
        tvCoverTip.setVisibility(View.GONE);
    }

    private RegisterDoneDialog doneDialog;

    /**
     * 注册成功
     */
    private void onRegisterSuccess(String nickname) {
        // The submitted name is used as the nickname; a new dialog entity is stored on the
        // activity only when that name is non-empty and the card helper has a selected card, and
        // the dialog is shown in every case.
        RegisterDoneDialogEntity entity;
        String mobile = ((RegistActivity_v4) mContext).getMobile();
        if (!TextUtils.isEmpty(nickname)) {
            RegisterCard card = cardHelper.getSelectedCard();
            if (null != card) {
                entity = new RegisterDoneDialogEntity(nickname, card.getCardTitle(), card.getCardLevel());
                ((RegistActivity_v4) mContext).setDialogEntity(entity);
            }
        }
        showRegisterDone();
    }

    /**
     * 会员卡列表返回处理
     */
    class RegisterVipCardTask extends AsyncTask<String, Void, RegisterVipCardResponse> {

        @Override
        protected RegisterVipCardResponse doInBackground(String... strings) {
            try {
                // Any exception from the request or from JSON parsing is logged and turned into
                // null, which onPostExecute treats as an empty response.
                String result = service.getVipCardRegisterInfo(companyNo);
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
            finishLoading();
            // Only a return code of "SUCCESS" hands the response to the card helper and draws the
            // card; other codes leave the card unchanged without a message.
            if (null == response || EmptyUtils.isEmptyString(response.getReturn_code())) {
                LogUtils.log("*BaseFragment", "empty response or return code");
            } else if (TextUtils.equals("SUCCESS", response.getReturn_code())) {
                cardHelper.setVipCardResponse(response);
                cardHelper.showCard(imgCard, imgCurrency,
                        textCardTitle,
                        textCardLevel,
                        textCardTip,
                        btnScan);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startLoading();
        }
    }

    /**
     * 场景兑换处理
     */
    class ExchangeTask extends AsyncTask<String, Void, ExchangeResponse> {

        @Override
        protected ExchangeResponse doInBackground(String... strings) {
            try {
                // strings[0] is the exchange number passed by startExchangeQuery, so the task must
                // be executed with at least one argument.
                String result = service.getExchangeDetail(companyNo, strings[0]);
                LogUtils.log("*BaseFragment", "result=" + result);
                Gson gson = new Gson();
                ExchangeResponse response = gson.fromJson(result, ExchangeResponse.class);
                return response;
            } catch (Exception e) {
                LogUtils.log("*BaseFragment", "getMessageCategory failed.");
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ExchangeResponse response) {
            /**
             * 注意: 更新主界面信息
             */
            super.onPostExecute(response);
            // Only the newest query is cancelled when the screen goes; an earlier one ends here.
            if (null == cardHelper) {
                return;
            }
            finishLoading();
            // Of the error codes, only "ERROR_GESOP_RETURN" shows the server message; an empty
            // response or any other non-success code is only logged or ignored.
            if (null == response || EmptyUtils.isEmptyString(response.getReturn_code())) {
                LogUtils.log("*BaseFragment", "empty response or return code");
            } else if (TextUtils.equals("ERROR_GESOP_RETURN",
                    response.getReturn_code())) {
                Toast.makeText(mContext, response.getReturn_msg(),
                        Toast.LENGTH_SHORT).show();
            } else if (TextUtils.equals("SUCCESS",
                    response.getReturn_code())) {
                ExchangeResponse.ExchangeData data = response.getData();
                // Repeated exchange numbers are rejected in addExchangeCode before the query
                // starts; one scanned again while its first query ran is kept once.
                for (ExchangeResponse.ExchangeData temp : exchangeList) {
                    // A success whose exchange number is already in the list stops here, so it is
                    // neither added nor counted again in the sum.
                    if (TextUtils.equals(temp.getExchangeNo(), data.getExchangeNo())) {
                        return;
                    }
                }
                exchangeList.add(data);
                // Totals are summed as BigDecimal from their strings to avoid binary rounding:
                // "10.5" and "20" give "30.5", which the card helper uses to update the card. A
                // total that is not a valid decimal string makes the BigDecimal constructor throw.
                BigDecimal sumTemp = new BigDecimal("0");
                for (ExchangeResponse.ExchangeData temp : exchangeList) {
                    sumTemp = sumTemp.add(new BigDecimal(temp.getTotalSum()));
                }

                //update card ui
                cardHelper.updateCardBySum(sumTemp.toString(),
                        imgCurrency,
                        imgCard,
                        textCardTitle,
                        cardHelper.getSelectedCard(),
                        textCardLevel,
                        textCardTip,
                        btnScan);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startLoading();
        }

    }


    /**
     * 提交注册处理
     */
    class SubmitRegisterTask extends AsyncTask<String, Void, MessageCenterBaseResponse> {



        /**
         * Request values fixed at construction; openid and accessToken are set afterwards through
         * their setters, before execute is called.
         */
        private String companyNo;
        private String mobile;
        private String name;

        private String birthday;
        private String gender;
        private String fromChannel;

        private String recommendPerson;
        private String exchangeList;
        String openid;
        String accessToken;

        public SubmitRegisterTask(
                String companyNo,
                String mobile,
                String name,
                String birthday,
                String gender,
                String from_channel,
                String recommend_person,
                String exchange_list
        ) {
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
        protected MessageCenterBaseResponse doInBackground(String... strings) {
            try {
                String result;
                // The WeChat variant is used only when both the token and the openid are
                // non-empty; otherwise the same call is made with null for both.
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openid)) {
                    result= service.registerFirst(companyNo,
                            mobile,
                            name,
                            birthday,
                            gender,
                            fromChannel,

                            recommendPerson,
                            exchangeList,
                            accessToken,
                            openid
                    );
                } else {
                    result = service.registerFirst(companyNo,
                            mobile,
                            name,
                            birthday,
                            gender,
                            fromChannel,

                            recommendPerson,
                            exchangeList, null, null);
                }

                LogUtils.log("*BaseFragment", "result=" + result);
                Gson gson = new Gson();
                // Any exception, including a parse failure, is logged and turned into null, which
                // onPostExecute treats as an empty response.
                return gson.fromJson(result, MessageCenterBaseResponse.class);
            } catch (Exception e) {
                LogUtils.log("*BaseFragment", "getMessageCategory failed.");
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(MessageCenterBaseResponse response) {
            /**
             * 注意: 更新主界面信息
             */
            super.onPostExecute(response);
            // The wire list is cleared whatever the outcome, so the next submit rebuilds it from
            // exchangeList.
            requestExchangeList.clear();
            finishLoading();
            // Any non-empty code other than "SUCCESS" shows the server message as a toast; only
            // "SUCCESS" leads to onRegisterSuccess with the submitted name.
            if (null == response || EmptyUtils.isEmptyString(response.getReturn_code())) {
                LogUtils.log("*BaseFragment", "empty response or return code");
            } else if (!TextUtils.equals("SUCCESS",
                    response.getReturn_code())) {
                Toast.makeText(mContext, response.getReturn_msg(),
                        Toast.LENGTH_SHORT).show();
            } else if (TextUtils.equals("SUCCESS",
                    response.getReturn_code())) {
                // registered success
                onRegisterSuccess(name);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startLoading();
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }
    }


    /**
     * If any part has been picked, the picker reopens on that date, converting back to Calendar's
     * 0-based month; otherwise it opens on today.
     */
    private void onBirthClick(View view) {
        Calendar date = Calendar.getInstance();
        if (birthYear != 0 || birthMonth != 0 || birthDay != 0) {
            date.set(birthYear, birthMonth - 1, birthDay);
        }
        pickerView.setDate(date);
        pickerView.show();
    }

    private void onBackClick(View view) {
        mContext.finish();
    }

    private void onScanButtonClick(View view) {
        // The agreement flag is stored per mobile number under "isReadHYZC" plus the number; until
        // it is true, the agreement popup is shown instead of the scanner.
        boolean isReadHyzcProtocol = PreferencesHelper.getInstance().getBoolean("isReadHYZC" + ((RegistActivity_v4) getActivity()).getMobile(),false);
        if (isReadHyzcProtocol) {
            requestScanPermission();
        } else {
            showPrivacyPopup();
        }

    }

    private void onCoverOkClick(View view) {
        hideCoverViews();
    }


    /**
     * Setting the company number immediately starts a card query, cancelling any unfinished one,
     * so the service must already be created by init.
     */
    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
        startVipCardQuery();
    }

    /**
     * A number already in exchangeList shows a repetition toast and starts no query; a number
     * whose query is still running is not in the list yet, which is why ExchangeTask repeats the
     * check on success.
     */
    public void addExchangeCode(String exchangeNo) {
        if (!EmptyUtils.isEmptyList(exchangeList)) {
            for (ExchangeResponse.ExchangeData data : exchangeList) {
                if (TextUtils.equals(data.getExchangeNo(), exchangeNo)) {
                    Toast.makeText(mContext, mContext.getString(R.string.register_exchange_repetition), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // startExchangeQuery passes this number to a new ExchangeTask; queries still running are
        // kept.
        this.exchangeNo = exchangeNo;
        startExchangeQuery();
    }

    /**
     * The mall name is shown as the screen title and also passed to the scan activity as
     * "ScanCompanyName".
     */
    public void setMallName(String wanted) {
        title.setText(wanted);
        mallName = wanted;
    }

    /**
     * Cancels the unfinished card query and the last exchange and submit tasks; cancelled tasks
     * skip onPostExecute, so their finishLoading does not run. The card helper is released and set
     * to null, which running exchange tasks check before touching the UI.
     */
    @Override
    protected void doRecyle() {
        super.doRecyle();

        if (null != vipCardTask) {
            if (AsyncTask.Status.FINISHED != vipCardTask.getStatus()
                    && !vipCardTask.isCancelled()) {
                vipCardTask.cancel(true);
            }
            vipCardTask = null;
        }
        if (null != exchangeTask) {
            exchangeTask.cancel(true);
            exchangeTask = null;
        }
        if (null != submitTask) {
            submitTask.cancel(true);
            submitTask = null;
        }
        cardHelper.release();
        cardHelper = null;

        // The done dialog is dismissed and dropped only while it is showing; a hidden dialog keeps
        // its reference.
        if (null != doneDialog && doneDialog.isShowing()) {
            doneDialog.dismiss();
            doneDialog = null;
        }
    }

    /**
     * The picker shows year, month and day only, starts on today, and allows dates from 1 January
     * 1900 up to today, so a future birthday cannot be picked.
     */
    private void initDatePicker() {

        //时间选择器
        Calendar selectCalendar = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.set(1900, 0, 1);
        Calendar nowDay = Calendar.getInstance();

        pickerView = new com.bigkoo.pickerview.builder.TimePickerBuilder(mContext, timeSelectListener)
                .setCancelText(getString(R.string.pickerview_cancel))
                .setSubmitText(getString(R.string.quit_confirm))
                .setTitleSize(16)
                .setSubCalSize(16)
                .setContentTextSize(16)
                .setDividerColor(getResources().getColor(R.color.bg_reset))
                .setTextColorCenter(getResources().getColor(R.color.black))
                .setLineSpacingMultiplier(1.6f)
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.eticket_text_yellow))
                .setCancelColor(getResources().getColor(R.color.exchange_text_light_gray)).setDate(selectCalendar)
                .setRangDate(calendar, nowDay)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTextXOffset(-40, 0, 40, 0, 0, 0).build();

    }

    @Override
    protected void setListener(final View root) {
        super.setListener(root);
        etBirth.setOnClickListener(view -> onBirthClick(view));
        myScrollview.setScrollListener(scrollListener);
        etName.addTextChangedListener(nameWatcher);

        // Brings the scan cover button above its siblings so it draws and receives taps on top of
        // the other cover views.
        ivCoverScan.bringToFront();
        ivCoverOk.setOnClickListener(view -> {
            onCoverOkClick(view);
        });
        ivCoverHand.setOnClickListener(view -> {
            onCoverHandClick(view);
        });
        ivCoverScan.setOnClickListener(view -> {
            onCoverScanClick(view);
        });
        ivCoverBg.setOnClickListener(view -> {
            onCoverBgClick(view);
        });
        tvCoverTip.setOnClickListener(view -> {
            onCoverTipClick(view);
        });
        manBg.setOnClickListener(view -> {
            onManClick(view);
        });
        womanBg.setOnClickListener(view -> {
            onWomanClick(view);
        });
        btnCaptcha.setOnClickListener(view -> {
            onCaptchaClick(view);
        });
        backImg.setOnClickListener(view -> {
            onBackClick(view);
        });
        btnScan.setOnClickListener(view -> {
            onScanButtonClick(view);
        });
    }

    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceData) {
        // Creates the API service and card helper that all three tasks and setCompanyNo use.
        View root = inflater.inflate(R.layout.fragment_register, container, false);
        service = ZendavexApiService.getInstance(mContext);
        cardHelper = new RegisterCardHelper(mContext);

        return root;
    }

    @Override
    protected void setHeader(View headerView) {
        super.setHeader(headerView);
        // Pads the title container by the status bar height so its content sits below the
        // translucent status bar, which starts in light mode with a white title.
        int statusBarHeight = CallUtils.getStatusBarHeight(mContext);
        titleContainer.setPadding(0, statusBarHeight, 0, 0);
        setStatusBarDark(false);
        imgLoginBg.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself after the first layout, so titleScrollRange
                        // is computed once, from the first measured height.
                        imgLoginBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // For example, an image 600px high, 30dp equal to 90px at 3x density, and
                        // a 72px status bar give a range of 438px.
                        titleScrollRange = imgLoginBg.getHeight() - DisplayUtils.dpToPx(mContext, 30) - statusBarHeight;
                    }
                });
    }

    /**
     * titleScrollRange is computed in setHeader
     */
    private void onScrollChanged(final int scrollX, final int
            scrollY, final int oldScrollX, final int oldScrollY) {
        // The evaluator is created on the first scroll and reused afterwards.
        if (null == argbEvaluator) {
            argbEvaluator = new ArgbEvaluator();
        }

        // Negative scroll values are ignored, leaving the title bar as it was.
        if (scrollY < 0) {
            return;
        }
        // With a range of 400px, a scrollY of 200 gives 0.5, which turns the status bar dark; 500
        // gives 1.25, which falls into the solid white branch below.
        final float fraction = (float) scrollY / titleScrollRange;
        // change status bar text color
        setStatusBarDark(fraction >= 0.5);
        // Beyond the range, the title background is full white.
        if (fraction > 1.0f) {
            titleContainer.setBackgroundColor(getResources().getColor(R.color.white));
            return;
        }
        // Within the range, the title background is blended linearly from the transparent-white
        // colour to white, so a fraction of 0.5 gives the halfway colour.
        int lower = (int) argbEvaluator.evaluate(fraction,
                getResources().getColor(R.color.transparent_white),
                getResources().getColor(R.color.white));
        titleContainer.setBackgroundColor(lower);
    }
}
