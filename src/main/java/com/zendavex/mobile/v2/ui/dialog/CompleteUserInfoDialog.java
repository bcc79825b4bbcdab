/*
 * Shows a full-screen form for name, birthday and gender, fills it in from the given UserInfo, and
 * posts the values to the server in a background task. BaseDialog2 hooks supply the layout
 * (setLayout), the view binding and date picker (initViews), and the tap handlers (bindListeners);
 * show then sizes the window and fills the fields. Gender state lives in two flags and the picked
 * date in three ints, but the value actually submitted is the text of the birthday field. A tap on
 * the submit button validates the input, checks the network, cancels any running request and
 * starts a new SubmitUserInfoTask.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.zendavex.ipoint.util.ConstantUtil;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.DateUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.MessageCenterBaseResponse;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.UserInfo;

import java.util.Calendar;
import java.util.Date;

/**
 * Full-screen dialog that cannot be cancelled by back or outside touch. It collects name, birthday
 * and gender and posts them through ZendavexApiService. The listener from setCallBack fires only when the
 * server answers SUCCESS.
 */
public class CompleteUserInfoDialog extends BaseDialog2 {

    /**
     * Log tag for the request result messages written by SubmitUserInfoTask.
     */
    static final String TAG = "CompleteInfoDialog";

    @BindView(R.id.et_name)
    EditText etName;

    @BindView(R.id.et_birth)
    EditText etBirth;

    @BindView(R.id.man_bg)
    View manBg;

    @BindView(R.id.woman_bg)
    View womanBg;

    @BindView(R.id.img_man)
    ImageView imgMan;

    @BindView(R.id.img_woman)
    ImageView imgWoman;

    // 男性勾选图标
    @BindView(R.id.img_man_check_icon)
    ImageView imgManCheck;
    // 女性勾选图标
    @BindView(R.id.img_woman_check_icon)
    ImageView imgWomanCheck;

    /**
     * Submit button; a tap on it runs validateAndSubmit.
     */
    @BindView(R.id.btn_captcha)
    Button btnCaptcha;

    //性别是否女
    private boolean isFemale;
    //性别是否男
    private boolean isMale;

    //提交用户数据线程
    private SubmitUserInfoTask submitTask;

    /**
     * Supplied by the caller and read by SubmitUserInfoTask; a null token makes the request
     * produce no result, which is reported with the failure toast.
     */
    private final ZendavexApiService dataService;
    private final LoginToken token;

    /**
     * Source for the prefilled values; null leaves every field blank and the date picker enabled.
     */
    private UserInfo userInfo;
    /**
     * 日期选择器
     */
    TimePickerView pickerView;

    /**
     * 日期选择器回调
     */
    OnTimeSelectListener dateListener = new OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            // Splits the picked Date into year, month and day. For example, 5 March 1990 has
            // Calendar.MONTH 2 and is stored as birthMonth 3; onBirthClick subtracts the 1 again
            // to reopen the picker on that date.
            Calendar birth = Calendar.getInstance();
            birth.setTime(date);
            birthYear = birth.get(Calendar.YEAR);
            birthMonth = birth.get(Calendar.MONTH) + 1;
            //这里注意一定要+1
            birthDay = birth.get(Calendar.DATE);
            // submitUserInfo later parses this text with the pattern yyyy年MM月dd日, so the format
            // resource has to produce text of that shape.
            String birthdayStr = String.format(context.getString(R.string.register_user_birthday_format), birthYear, birthMonth, birthDay);
            etBirth.setText(birthdayStr);
        }
    };

    /**
     * 生日信息
     * 之前用户选择的日期将会保存在这里
     */
    int birthYear;
    /**
     * All three values stay 0 until a date is picked, and onBirthClick treats all-zero as "nothing
     * chosen yet".
     */
    int birthMonth;
    int birthDay;

    /**
     * Notified once the server confirms the update, just before the dialog dismisses itself.
     */
    public interface OnCompleteListener {
        void onSuccess();
    }

    /**
     * May stay null; the task checks it before calling.
     */
    OnCompleteListener callBack;

    public void setCallBack(OnCompleteListener callBack) {
        this.callBack = callBack;
    }

    Activity context;

    /**
     * The Activity is kept so adjustWindowSize can read its display, and so the picker and toasts
     * have a context; info may be null.
     */
    public CompleteUserInfoDialog(Activity context, ZendavexApiService dataService, LoginToken token, UserInfo info) {
        super(context, R.style.dialog);
        this.context = context;
        this.userInfo = info;
        this.dataService = dataService;
        this.token = token;
    }

    @Override
    protected void initViews() {
        // Binding fills the @BindView fields that every other method in the class reads.
        ButterKnife.bind(this);
        initDatePicker();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.dialog_complete_user_info);
        // Neither the back key nor an outside tap closes the dialog; the class itself calls
        // dismiss after a successful submit.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        manBg.setOnClickListener(this::onManClick);
        womanBg.setOnClickListener(this::onWomanClick);
        // fillUserInfo replaces this listener with a no-op when the user already has a birthday,
        // which locks the field.
        etBirth.setOnClickListener(this::onBirthClick);
        btnCaptcha.setOnClickListener(this::onCaptchaClick);
    }

    @Override
    public void show() {
        // Sizing and prefill run after super.show() and again on every later show, so reopening
        // rewrites each field that userInfo has a value for.
        super.show();
        adjustWindowSize();
        fillUserInfo();
    }

    public void adjustWindowSize() {
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.dialog);
        Display d = context.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Width and height both take the full display size, so the dialog covers the screen.
        p.height = d.getHeight(); // 高度设置为屏幕的1.0
        p.width = d.getWidth();
        dialogWindow.setAttributes(p); // 设置生效
    }

    /**
     * 将用户信息显示到界面
     */
    private void fillUserInfo() {
        if (userInfo == null) return;
        //填充生日
        if (!TextUtils.isEmpty(userInfo.getBirthday())) {
            // 生日已设置，点击不再弹出日期选择器
            etBirth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // A stored birthday such as 19900305 is shown as 1990年03月05日, the same shape
            // submitUserInfo parses. The three birth ints stay 0 here because the picker is not
            // used.
            etBirth.setText(DateUtils.convertDateFormat(userInfo.getBirthday(), "yyyyMMdd", "yyyy年MM月dd日"));
        }
        etName.setText(userInfo.getName());

        // Gender codes compare case-insensitively; any other value leaves both flags false, so
        // validation will require a tap.
        if ("M".equalsIgnoreCase(userInfo.getGender())) {
            setGender(true);
        } else if ("F".equalsIgnoreCase(userInfo.getGender())) {
            setGender(false);
        }
    }

    /**
     * Dims what lies behind the window from pvDate.getDialog() to 0.65 and anchors it at the bottom. It
     * runs after every request to show the picker.
     */
    private void setupPickerWindow(TimePickerView pvDate) {
        // 调整窗口位置
        Window win = pvDate.getDialog().getWindow();
        WindowManager.LayoutParams lp;
        lp = win.getAttributes();
        lp.dimAmount = .65f;//设置灰度效果
        win.setAttributes(lp);
        // dimAmount takes effect only while FLAG_DIM_BEHIND is set.
        win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        win.setGravity(Gravity.BOTTOM);
    }

    /**
     * Keeps isMale and isFemale mutually exclusive and switches both icon pairs to match the
     * choice.
     */
    private void setGender(boolean isMan) {
        if (isMan) {
            isMale = true;
            isFemale = false;
            imgMan.setImageResource(R.drawable.man_chose);
            imgWoman.setImageResource(R.drawable.woman_unchose);
            imgManCheck.setImageResource(R.drawable.circle_chose);
            imgWomanCheck.setImageResource(R.drawable.circle_unchose);
        } else {
            isMale = false;
            isFemale = true;
            imgMan.setImageResource(R.drawable.man_unchose);
            imgWoman.setImageResource(R.drawable.woman_chose);
            imgManCheck.setImageResource(R.drawable.circle_unchose);
            imgWomanCheck.setImageResource(R.drawable.circle_chose);
        }
    }


    /**
     * 校验输入并提交用户信息
     */
    private void validateAndSubmit() {
        // The checks run in order and stop at the first failure, each with its own toast; nothing
        // is sent until all of them pass.
        if (TextUtils.isEmpty(etName.getText())) {
            Toast.makeText(context, "姓名不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(etBirth.getText())) {
            Toast.makeText(context, "生日不可为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!isFemale && !isMale) {
            Toast.makeText(context, "性别未勾选", Toast.LENGTH_SHORT).show();
            return;
        }

        // The name must match 1 to 20 characters in the range U+4E00 to U+9FEA, as tested by
        // ConstantUtil.isIdentity.
        if (!ConstantUtil.isIdentity(etName.getText().toString(), "[\\u4E00-\\u9FEA]{1,20}")) {
            Toast.makeText(context, R.string.register_etname_input_tip, Toast.LENGTH_SHORT).show();
            return;
        }

        submitUserInfo();
    }

    /**
     * An inner class, so it can read token, dataService, context and callBack; it sends the values
     * captured in its constructor, not the live fields.
     */
    private class SubmitUserInfoTask extends AsyncTask<String, Integer, MessageCenterBaseResponse> {

        private String birthday;
        private String gender;

        public SubmitUserInfoTask(String name, String birthday, String gender) {
            this.birthday = birthday;
            this.gender = gender;
            this.name = name;
        }

        private String name;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected MessageCenterBaseResponse doInBackground(String... params) {
            try {
                // A missing token, or an exception from the service call or from JSON parsing, all
                // end as null, which onPostExecute reports as a failed update.
                if (token != null) {
                    String result = dataService.updatePersonalInfo(token.getToken_type(), token.getAccess_token(), name, birthday, gender);
                    LogUtils.debug(TAG, "updateUserInfoV2:" + result);
                    Gson gson = new Gson();
                    return gson.fromJson(result, MessageCenterBaseResponse.class);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(MessageCenterBaseResponse result) {
            super.onPostExecute(result);

            // Null shows the failure toast, a code other than SUCCESS is only logged, and SUCCESS
            // shows the server message and closes the dialog.
            if (result == null) {
                LogUtils.error(TAG, "MemberTask failed empty response or data");
                Toast.makeText(context, context.getString(R.string.profile_setting_update_failed), Toast.LENGTH_SHORT).show();
            } else if (!result.getReturn_code().equals("SUCCESS")) {
                LogUtils.error(TAG, "MemberTask failed: " + result.getReturn_msg());
            } else {
                // The listener runs before dismiss, while the dialog is still showing.
                if (callBack != null) {
                    callBack.onSuccess();
                }
                Toast.makeText(context, result.getReturn_msg(), Toast.LENGTH_SHORT).show();
                dismiss();
            }
        }
    }

    private void submitUserInfo() {

        // Without a network, no task is created and any earlier task keeps running.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, context.getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        // An unfinished earlier request is cancelled, and under AsyncTask rules a cancelled task
        // skips onPostExecute, so its reply is never shown.
        if (submitTask != null && AsyncTask.Status.FINISHED != submitTask.getStatus() && !submitTask.isCancelled()) {
            submitTask.cancel(true);
        }

        // Example: 1990年03月05日 is sent as 1990-03-05.
        String birthday = DateUtils.convertDateFormat(etBirth.getText().toString(), "yyyy年MM月dd日", "yyyy-MM-dd");
        String gender = "";

        // This method is reached only from validateAndSubmit after the gender check, so gender
        // ends up as M or F here.
        if (isMale)
            gender = "M";
        else if (isFemale)
            gender = "F";
        submitTask = new SubmitUserInfoTask(etName.getText().toString(), birthday, gender);

        // The thread-pool executor lets this run alongside other AsyncTasks instead of waiting
        // behind them on the default serial executor.
        submitTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void initDatePicker() {
        // The picker opens on today and allows dates from 1 January 1900 up to now, so a future
        // birthday cannot be chosen; the type array shows only the year, month and day wheels.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        //时间选择器
        pickerView = new TimePickerBuilder(context, dateListener)
                .setCancelText(context.getString(R.string.pickerview_cancel))//取消按钮文字
                .setSubmitText(context.getString(R.string.quit_confirm))//确认按钮文字
                .setTitleSize(16)
                .setSubCalSize(16)
                .setContentTextSize(16)
                .setDividerColor(context.getResources().getColor(R.color.bg_reset))
                .setTextColorCenter(context.getResources().getColor(R.color.black))
                .setLineSpacingMultiplier(1.6f)
                .setTitleBgColor(context.getResources().getColor(R.color.white))
                .setBgColor(context.getResources().getColor(R.color.white))
                .setSubmitColor(context.getResources().getColor(R.color.eticket_text_yellow))
                .setCancelColor(context.getResources().getColor(R.color.exchange_text_light_gray))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")//滑轮单位
                .setTextXOffset(-40, 0, 40, 0, 0, 0)
                .isDialog(true)
                .build();
    }

    private void onManClick(View v) {
        setGender(true);
    }

    private void onWomanClick(View v) {
        setGender(false);
    }

    private void onBirthClick(View v) {
        Calendar calendar = Calendar.getInstance();

        // If nothing has been picked yet, the picker opens on today; otherwise the month goes back
        // to Calendar's 0-based form, so stored 3 becomes 2.
        if (birthYear != 0 || birthMonth != 0 || birthDay != 0) {
            calendar.set(birthYear, birthMonth - 1, birthDay);
        }
        pickerView.setDate(calendar);

        pickerView.show(etBirth);
        setupPickerWindow(pickerView);
    }

    private void onCaptchaClick(View v) {
        validateAndSubmit();
    }
}
