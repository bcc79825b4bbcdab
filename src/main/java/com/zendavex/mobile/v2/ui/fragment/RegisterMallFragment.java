/*
 * Lets the user choose malls during registration and sends the choice to the server, showing at
 * most three of them. The list starts from the app's followed malls and is replaced by whatever
 * the chooser activity returns. updateUI redraws the rows and the button state from it after load
 * and after each return. The next button starts a background task that posts the list with the
 * host's mobile number. A REGISTER_FINISHED reply finishes the activity; REGISTER_UNFINISHED or a
 * null code asks it for the next step. The host must be a RegistActivity_v3, since the task casts
 * mContext to it.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.CheckUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.MessageCenterBaseResponse;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.v2.ui.ChooseMallActivity_v2;
import com.zendavex.mobile.v2.ui.RegistActivity_v3;

import java.io.Serializable;
import java.util.List;

public class RegisterMallFragment extends BaseFragment {

    /**
     * Tags the chooser launch so that onActivityResult ignores results meant for other requests.
     */
    static final int SELECT_MALL_REQUEST_CODE = 0x0099;
    /**
     * Shared by the chooser launch, updateUI and the task. A null or empty list means nothing is
     * chosen yet and keeps next disabled.
     */
    List<MallEntity> selectedMalls;
    ViewHolder holder;
    RegisterMallTask registerTask;
    ZendavexApiService service;

    /**
     * Sends the current selection and a source flag to the chooser; its answer comes back through
     * onActivityResult under SELECT_MALL_REQUEST_CODE.
     */
    private void openMallChooser() {
        Intent intent = new Intent();
        intent.setClass(mContext, ChooseMallActivity_v2.class);
        intent.putExtra("RegisterMallSource", true);
        intent.putExtra("RegisterSelectedMall", (Serializable) selectedMalls);
        startActivityForResult(intent, SELECT_MALL_REQUEST_CODE);
    }

    /**
     * Without a network it only shows a toast. Otherwise it cancels any task still pending or
     * running and starts a fresh one, so only the latest submission reaches onPostExecute.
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
        registerTask = new RegisterMallTask();
        // The thread-pool executor lets this task run alongside other AsyncTasks instead of
        // queueing behind them on the default serial executor.
        registerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void doViewClick(View v) {
        super.doViewClick(v);
        switch (v.getId()) {
            // Tapping any mall row, or the select entry, reopens the chooser with the whole
            // current list.
            case R.id.tv_select_mall:
            case R.id.tv_current_mall_1:
            case R.id.tv_current_mall_2:
            case R.id.tv_current_mall_3:
                openMallChooser();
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
        // Binds against mRoot rather than the v argument, so mRoot must already hold the inflated
        // layout.
        holder = new ViewHolder(mRoot);
    }

    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_register_mall, container, false);
        // The service and the starting selection are set before any view is bound, and updateUI
        // later reads that selection.
        service = ZendavexApiService.getInstance(mContext);
        selectedMalls = mApp.getConcernMalls();
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a chooser closed without RESULT_OK, leaves the current
        // selection untouched.
        if (SELECT_MALL_REQUEST_CODE != requestCode || Activity.RESULT_OK != resultCode) {
            return;
        }

        // The chooser's list replaces the selection wholesale, and then the rows are redrawn.
        selectedMalls = (List<MallEntity>) data.getSerializableExtra("RegisterMallCallback");
        updateUI();
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        updateUI();
    }

    @Override
    protected void setListener(View v) {
        super.setListener(v);
        holder.tvSelectMall.setOnClickListener(this);
        holder.tvCurrentMallFirst.setOnClickListener(this);
        holder.tvCurrentMallSecond.setOnClickListener(this);
        holder.tvCurrentMallThird.setOnClickListener(this);
        holder.tvNext.setOnClickListener(this);
    }

    @Override
    public void updateUI() {
        super.updateUI();
        holder.tvSelectMall.setVisibility(View.GONE);
        holder.tvCurrentMallFirst.setVisibility(View.GONE);
        holder.tvCurrentMallSecond.setVisibility(View.GONE);
        holder.tvCurrentMallThird.setVisibility(View.GONE);
        holder.tvNext.setEnabled(false);

        if (CheckUtils.isEmptyList(selectedMalls)) {
            holder.tvSelectMall.setText(getString(R.string.register_mall_select_tip));
            holder.tvSelectMall.setVisibility(View.VISIBLE);
        } else {
            holder.tvSelectMall.setText(getString(R.string.register_mall_select_add));
            holder.tvSelectMall.setVisibility(View.VISIBLE);
            holder.tvNext.setEnabled(true);
            if (0 < selectedMalls.size()) {
                holder.tvCurrentMallFirst.setVisibility(View.VISIBLE);
                holder.tvCurrentMallFirst.setText(selectedMalls.get(0).getCompany_name());
            }
            if (1 < selectedMalls.size()) {
                holder.tvCurrentMallSecond.setVisibility(View.VISIBLE);
                holder.tvCurrentMallSecond.setText(selectedMalls.get(1).getCompany_name());
            }
            if (2 < selectedMalls.size()) {
                holder.tvCurrentMallThird.setVisibility(View.VISIBLE);
                holder.tvCurrentMallThird.setText(selectedMalls.get(2).getCompany_name());
                // With all three rows filled, the add entry is hidden.
                holder.tvSelectMall.setVisibility(View.GONE);
            }
        }
    }

    class ViewHolder {
        @BindView(R.id.tv_current_mall_1)
        TextView tvCurrentMallFirst;
        @BindView(R.id.tv_current_mall_2)
        TextView tvCurrentMallSecond;
        @BindView(R.id.tv_current_mall_3)
        TextView tvCurrentMallThird;
        @BindView(R.id.tv_select_mall)
        TextView tvSelectMall;
        @BindView(R.id.tv_next)
        TextView tvNext;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Runs the mall registration call off the UI thread and routes the reply to the host activity.
     */
    private class RegisterMallTask extends AsyncTask<Void, Void, MessageCenterBaseResponse> {
        String mobile;

        public RegisterMallTask() {
            // The mobile number is read in the constructor, which runs on the UI thread via
            // submit. This requires the host to be a RegistActivity_v3.
            mobile = ((RegistActivity_v3) mContext).getMobile();
        }

        @Override
        protected MessageCenterBaseResponse doInBackground(Void... param) {
            // Any exception, such as a network error or malformed JSON, is logged and becomes
            // null, so onPostExecute just returns.
            try {
                String result = service.registerMalls(mobile, selectedMalls);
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
            // The match ignores case, so "register_finished" also shows the repeat toast and
            // closes the activity.
            if (null != response.getReturn_code()
                    && "REGISTER_FINISHED".equalsIgnoreCase(response.getReturn_code())) {
                LogUtils.log("*BaseFragment", "already register");
                Toast.makeText(mContext, getString(R.string.register_done_repeat), Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }

            // Any non-null code other than REGISTER_UNFINISHED stops here. For example, "ERROR"
            // keeps this screen, while a null code skips both checks and advances to the next
            // step.
            if (null != response.getReturn_code()
                    && !"REGISTER_UNFINISHED".equalsIgnoreCase(response.getReturn_code())) {
                LogUtils.log("*BaseFragment", "empty response");
                return;
            }

            ((RegistActivity_v3) mContext).showNextFragment();
        }
    }

}
