/*
 * Collects the user's name, sex and birthday during registration and submits them. The date fields
 * start at today in init, feed the picker and the birthday label, and are overwritten when the
 * picker confirms a date. Name edits and sex taps decide whether next is enabled. Next starts a
 * background task that snapshots the inputs and posts them with the host's mobile number.
 * Depending on the reply code it then finishes the activity or asks it for the next step. The host
 * must be a RegistActivity_v3, and doRecyle cancels any task still in flight.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.CheckUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.MessageCenterBaseResponse;
import com.zendavex.mobile.v2.ui.RegistActivity_v3;

import java.util.Calendar;
import java.util.Date;

public class RegisterSexFragment extends BaseFragment {

    ViewHolder holder;
    RegisterSexTask registerTask;
    ZendavexApiService service;
    /**
     * Birthday parts, with month kept 1-based (1 to 12); each place that builds a Calendar from
     * them subtracts one.
     */
    int year;
    int month;
    int day;
    TimePickerView timePicker;
    /**
     * Runs when the picker's confirm is pressed. It stores the chosen date in the fields and shows
     * it on the label, so a later submit sends that date.
     */
    OnTimeSelectListener timeSelectListener = new OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is 0-based, so a March pick reads as 2 and is stored as 3.
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
            String birthday = String.format(getString(R.string.register_user_birthday_format), year, month, day);
            holder.tvUserBirthday.setText(birthday);
        }
    };


    /**
     * Next is enabled only with a non-empty name and one sex chosen. For example, name "A" with
     * neither option selected stays disabled.
     */
    private void updateNextButton() {
        if (CheckUtils.isEmptyString(holder.etName.getText().toString())) {
            holder.tvNext.setEnabled(false);
        } else if (holder.tvSexMale.isSelected() || holder.tvSexFemale.isSelected()) {
            holder.tvNext.setEnabled(true);
        } else {
            holder.tvNext.setEnabled(false);
        }
    }

    /**
     * Builds the picker once from the current fields. It opens on that date, shows only year,
     * month and day columns, and limits choices from 1 January 1900 up to now, since endDate is
     * left at the current time.
     */
    private void setupDatePicker() {
        Calendar selectedDate = Calendar.getInstance();
        // Subtracting one turns the stored 1-based month back into Calendar's 0-based form.
        selectedDate.set(year, month - 1, day);
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        //时间选择器
        timePicker = new TimePickerBuilder(mContext, timeSelectListener)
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
                .setCancelColor(getResources().getColor(R.color.exchange_text_light_gray))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTextXOffset(-40, 0, 40, 0, 0, 0).build();
    }

    /**
     * Without a network it only shows a toast. Otherwise it cancels any unfinished earlier task
     * and starts a fresh one, so only the latest submission reaches onPostExecute.
     */
    public void submit() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        if (registerTask != null && AsyncTask.Status.FINISHED != registerTask.getStatus()
                && !registerTask.isCancelled()) {
            registerTask.cancel(true);
        }
        registerTask = new RegisterSexTask();
        registerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void doViewClick(View v) {
        super.doViewClick(v);
        switch (v.getId()) {
            // Selecting one sex clears the other, so at most one is selected and the task sends a
            // single gender.
            case R.id.tv_sex_male:
                holder.tvSexMale.setSelected(true);
                holder.tvSexFemale.setSelected(false);
                updateNextButton();
                break;
            case R.id.tv_sex_female:
                holder.tvSexMale.setSelected(false);
                holder.tvSexFemale.setSelected(true);
                updateNextButton();
                break;
            case R.id.tv_user_birthday:
                // The picker is reset to the stored date before it is shown, so reopening it
                // starts from the last confirmed pick.
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month-1, day);
                timePicker.setDate(calendar);
                timePicker.show();
                break;
            case R.id.tv_next:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void findControls(View v) {
        // Binds against mRoot rather than v, so mRoot must already hold the inflated layout;
        // setListener and updateUI read holder afterwards.
        holder = new ViewHolder(mRoot);
    }

    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_register_sex, container, false);
        service = ZendavexApiService.getInstance(mContext);
        // The fields are seeded with today before setupDatePicker, which reads them for the
        // picker's starting date.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        setupDatePicker();
        return v;
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        updateUI();
    }

    @Override
    protected void setListener(View v) {
        super.setListener(v);
        holder.tvSexMale.setOnClickListener(this);
        holder.tvSexFemale.setOnClickListener(this);
        holder.tvNext.setOnClickListener(this);
        holder.tvUserBirthday.setOnClickListener(this);
        // Filters typed text. beforeTextChanged records where the cursor was, and afterTextChanged
        // records where it ended up. If the text then holds a disallowed character, the span
        // between the two is removed. For example, with the cursor at 3 and two characters pasted,
        // start is 3, end is 5, and delete(3,5) removes the paste. The deletion is itself an edit
        // and fires the watcher again.
        holder.etName.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                updateNextButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                // Captured before the edit, this is where the incoming text begins.
                selectionStart = holder.etName.getSelectionStart();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // drop the just-entered text if the name now contains characters that are not allowed
                selectionEnd = holder.etName.getSelectionEnd();
                if (StringUtils.containsInvalidChars(s.toString())) {
                    s.delete(selectionStart, selectionEnd);
                }
            }
        });
    }

    @Override
    public void updateUI() {
        super.updateUI();
        // Redraws the label from the fields and clears both sex options, so after each load the
        // user picks a sex again.
        String birthday = String.format(getString(R.string.register_user_birthday_format), year, month, day);
        holder.tvUserBirthday.setText(birthday);
        holder.tvSexMale.setSelected(false);
        holder.tvSexFemale.setSelected(false);
    }

    @Override
    protected void doRecyle() {
        super.doRecyle();
        // A submission still running when the view goes gets no onPostExecute.
        if (registerTask != null) {
            registerTask.cancel(true);
        }
    }

    class ViewHolder {
        @BindView(R.id.et_name)
        EditText etName;
        @BindView(R.id.tv_sex_male)
        TextView tvSexMale;
        @BindView(R.id.tv_sex_female)
        TextView tvSexFemale;
        @BindView(R.id.tv_user_birthday)
        TextView tvUserBirthday;
        @BindView(R.id.tv_next)
        TextView tvNext;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Sends the name, birthday, gender and mobile number off the UI thread and routes the reply to
     * the host activity.
     */
    private class RegisterSexTask extends AsyncTask<Void, Void, MessageCenterBaseResponse> {
        String name;
        String birthday;
        String gender;
        String mobile;

        public RegisterSexTask() {
            // Every input is read here on the UI thread, so doInBackground never touches views and
            // later edits don't alter a request already in flight.
            name = holder.etName.getText().toString();
            mobile = ((RegistActivity_v3) mContext).getMobile();
            // Uses the request format string, separate from the display format, with the same
            // 1-based year, month and day.
            birthday = String.format(getString(R.string.register_user_birthday_format_request), year, month, day);
            // Stays empty when neither option is selected; otherwise it is "M" or "F".
            gender = "";
            if (holder.tvSexMale.isSelected()) {
                gender = "M";
            } else if (holder.tvSexFemale.isSelected()) {
                gender = "F";
            }
        }

        @Override
        protected MessageCenterBaseResponse doInBackground(Void... param) {
            // Any exception, such as a network error or malformed JSON, is logged and becomes
            // null, so onPostExecute just returns.
            try {
                String result = service.registerUserInfo(mobile, name, birthday, gender);
                LogUtils.log("*BaseFragment", "result=" + result);
                Gson gson = new Gson();
                return gson.fromJson(result, MessageCenterBaseResponse.class);
            } catch (Exception e) {
                LogUtils.log("*BaseFragment", "getMessageCategory failed.");
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(MessageCenterBaseResponse response) {
            super.onPostExecute(response);
            if (null == response) {
                LogUtils.log("*BaseFragment", "empty response");
                return;
            }
            // The match ignores case; a finished registration shows the repeat toast and closes
            // the activity.
            if (null != response.getReturn_code()
                    && "REGISTER_FINISHED".equalsIgnoreCase(response.getReturn_code())) {
                LogUtils.log("*BaseFragment", "already register");
                Toast.makeText(mContext, getString(R.string.register_done_repeat), Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }

            // Any non-null code other than REGISTER_UNFINISHED keeps this screen; a null code
            // skips both checks and advances to the next step.
            if (null != response.getReturn_code()
                    && !"REGISTER_UNFINISHED".equalsIgnoreCase(response.getReturn_code())) {
                LogUtils.log("*BaseFragment", "empty response");
                return;
            }

            ((RegistActivity_v3) mContext).showNextFragment();
        }
    }

}
