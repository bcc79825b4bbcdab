/*
 * Lets the user review and change the concern malls stored on the application object, showing up
 * to three selected mall names and sending the new list to the server. init copies the
 * application's concern list into selectedMalls, and onLoad starts LoadConcernTask, which
 * refreshes that list from the server and fills in names and locations from the application's mall
 * groups before updateUI redraws the rows. Tapping the select text or any mall row opens
 * ChooseMallActivity_v2 with the current selection, and onActivityResult takes back the list the
 * chooser returns. The next button runs SubmitConcernTask, which posts selectedMalls and, on a
 * SUCCESS return code, stores them on the application and closes the screen.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.MallConcernListResponse;
import com.zendavex.mobile.service.response.MessageCenterBaseResponse;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.service.response.entity.MallGroup;

import java.io.Serializable;
import java.util.List;

public class ConcernMallChangeActivity extends BaseActivity {
    static final String TAG = "*ConcernMallChangeActivity";
    /**
     * onActivityResult matches this request code to recognise the mall chooser's reply and ignores
     * replies with any other code.
     */
    static final int REQUEST_CODE_CHOOSE_MALL = 0x99;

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
    @BindView(R.id.lyt_loading)
    LinearLayout lytLoading;

    ZendavexApiService apiService = null;

    /**
     * Working selection that updateUI draws and SubmitConcernTask sends; the load task and the
     * chooser result each replace it as a whole rather than editing it.
     */
    List<MallEntity> selectedMalls;

    /**
     * Kept so that a repeated load or submit can cancel an earlier task that is still running
     * before it starts a new one.
     */
    LoadConcernTask loadConcernTask = null;
    SubmitConcernTask submitConcernTask = null;

    /**
     * Copies name, address, city, phone and coordinates onto each concern mall from every
     * mall-group entry with the same company_no, so a bare list from the server can be shown by
     * name. It walks every group, every company and every concern mall, so its cost grows with the
     * product of their sizes. If several group entries match one concern mall, the last match
     * wins.
     */
    private void updateConcernMallInfo() {
        List<MallEntity> concernMalls = application.getConcernMalls();
        if (StringUtils.isEmptyList(concernMalls)) {
            //未设置
            return;
        }

        List<MallGroup> mallGroup = application.getMallGroup();
        for (int i = 0; i < mallGroup.size(); i++) {
            List<MallEntity> company_list = mallGroup.get(i).getCompany_list();
            for (int j = 0; j < company_list.size(); j++) {
                MallEntity mall = company_list.get(j);
                for (int k = 0; k < concernMalls.size(); k++) {
                    MallEntity concernMall = concernMalls.get(k);
                    // Only the descriptive fields are copied; company_no and any other field of
                    // the concern entry stay as they were.
                    if (mall.getCompany_no().equals(concernMall.getCompany_no())) {
                        concernMall.setCompany_name(mall.getCompany_name());
                        concernMall.setLongitude(mall.getLongitude());
                        concernMall.setCity(mall.getCity());
                        concernMall.setTelephone(mall.getTelephone());
                        concernMall.setLatitude(mall.getLatitude());
                        concernMall.setCompany_address(mall.getCompany_address());
                    }
                }
            }
        }
    }

    /**
     * Passes the current selection so the chooser can show it, along with the RegisterMallSource
     * flag set to true. The chosen list comes back under RegisterMallCallback in onActivityResult.
     */
    private void openChooseMall() {
        Intent intent = new Intent();
        intent.setClass(mContext, ChooseMallActivity_v2.class);
        intent.putExtra("RegisterMallSource", true);
        intent.putExtra("RegisterSelectedMall", (Serializable) selectedMalls);
        startActivityForResult(intent, REQUEST_CODE_CHOOSE_MALL);
    }

    /**
     * With no network it shows a toast and returns without calling updateUI. Otherwise it cancels
     * any earlier load still running and starts a new one on the thread-pool executor, so it does
     * not queue behind serial tasks.
     */
    private void loadConcernMalls() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        // A task that has finished or was already cancelled is left alone; cancel(true) also
        // interrupts the worker thread of a task that is still running.
        if (loadConcernTask != null && AsyncTask.Status.FINISHED != loadConcernTask.getStatus()
                && !loadConcernTask.isCancelled()) {
            loadConcernTask.cancel(true);
        }

        loadConcernTask = new LoadConcernTask();
        loadConcernTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fetches the concern list off the main thread, then redraws in onPostExecute whether or not
     * the fetch changed the selection. A cancelled task does not reach onPostExecute.
     */
    private class LoadConcernTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                Gson gson = new Gson();
                LogUtils.info(TAG, "ConcernTask begin");
                LoginToken token = application.getToken();
                // Without a login token no request is made, and the selection held before is drawn
                // unchanged.
                if (token != null) {
                    String result = apiService.getCompanyList(
                            token.getToken_type(), token.getAccess_token());
                    LogUtils.warn(TAG, "result=" + result);
                    MallConcernListResponse mallInfo = gson.fromJson(result,
                            MallConcernListResponse.class);

                    // The server list replaces the stored one only when these all hold: a concern
                    // list was already stored, the reply parsed and has data, and its return code
                    // is SUCCESS in any letter case. Otherwise selectedMalls keeps its earlier
                    // value.
                    if (!StringUtils.isEmptyList(application.getConcernMalls())
                            && mallInfo != null && mallInfo.getData() != null
                            && !StringUtils.isEmptyString(mallInfo.getReturn_code())
                            && "SUCCESS".equalsIgnoreCase(mallInfo.getReturn_code())) {
                        // The order matters: the new list is stored first so updateConcernMallInfo
                        // fills in these entries, and selectedMalls is read back only after that.
                        application.setConcernMalls(mallInfo.getData());
                        updateConcernMallInfo();
                        selectedMalls = application.getConcernMalls();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.warn(TAG, "ConcernTask failed: " + e.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void val) {
            super.onPostExecute(val);
            updateUI();
        }
    }

    /**
     * Hides every row, then shows one row for each selected mall, up to three. With no malls
     * chosen it shows the select tip and leaves next disabled. With one or two it shows the add
     * text and enables next, and at three the select text is hidden. For example, two malls show
     * rows one and two plus the add text, with next enabled.
     */
    private void updateUI() {
        tvSelectMall.setVisibility(View.GONE);
        tvCurrentMallFirst.setVisibility(View.GONE);
        tvCurrentMallSecond.setVisibility(View.GONE);
        tvCurrentMallThird.setVisibility(View.GONE);

        tvNext.setEnabled(false);
        if (StringUtils.isEmptyList(selectedMalls)) {
            tvSelectMall.setText(getString(R.string.register_mall_select_tip));
            tvSelectMall.setVisibility(View.VISIBLE);
        } else {
            tvSelectMall.setText(getString(R.string.register_mall_select_add));
            tvSelectMall.setVisibility(View.VISIBLE);

            tvNext.setEnabled(true);

            // Entries past the third get no row and are not shown, though SubmitConcernTask still
            // sends them.
            if (0 < selectedMalls.size()) {
                tvCurrentMallFirst.setVisibility(View.VISIBLE);
                tvCurrentMallFirst.setText(selectedMalls.get(0).getCompany_name());
            }

            if (1 < selectedMalls.size()) {
                tvCurrentMallSecond.setVisibility(View.VISIBLE);
                tvCurrentMallSecond.setText(selectedMalls.get(1).getCompany_name());
            }

            if (2 < selectedMalls.size()) {
                tvCurrentMallThird.setVisibility(View.VISIBLE);
                tvCurrentMallThird.setText(selectedMalls.get(2).getCompany_name());
                tvSelectMall.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The select text and all three mall rows open the same chooser, so tapping a shown mall is
     * how the selection is changed.
     */
    @Override
    protected void doViewClick(View view) {
        super.doViewClick(view);
        int nId = view.getId();
        switch (nId) {
            case R.id.tv_next:
                //保存修改
                startToUpdate();
                break;
            case R.id.tv_select_mall:
            case R.id.tv_current_mall_1:
            case R.id.tv_current_mall_2:
            case R.id.tv_current_mall_3:
                openChooseMall();
                break;
            default:
                break;
        }
    }

    /**
     * The view fields stay null until ButterKnife.bind fills them, so any use of them must come
     * after this call.
     */
    @Override
    protected void findControls() {
        super.findControls();
        ButterKnife.bind(this);

        tvNext.setText(getString(R.string.login_btn_done));
    }

    /**
     * Seeds selectedMalls from the application so that updateUI and the chooser have the stored
     * list before the server load completes.
     */
    @Override
    protected void init() {
        super.init();
        apiService = ZendavexApiService.getInstance(mContext);

        selectedMalls = application.getConcernMalls();
    }

    /**
     * Only a RESULT_OK reply to REQUEST_CODE_CHOOSE_MALL is used, so a cancelled chooser leaves
     * the selection untouched. The returned list replaces selectedMalls but is not stored on the
     * application until a submit succeeds.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_CHOOSE_MALL != requestCode || RESULT_OK != resultCode) {
            return;
        }

        selectedMalls = (List<MallEntity>) data.getSerializableExtra("RegisterMallCallback");

        updateUI();
    }

    /**
     * Starts the server refresh; updateUI runs when that task completes.
     */
    @Override
    protected void onLoad() {
        super.onLoad();
        loadConcernMalls();
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_concern_mall_change);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
        mHeaderRight.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        super.setListener();
        tvSelectMall.setOnClickListener(this);
        tvCurrentMallFirst.setOnClickListener(this);
        tvCurrentMallSecond.setOnClickListener(this);
        tvCurrentMallThird.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    /**
     * Follows the same guard pattern as loadConcernMalls: with no network it shows a toast, and a
     * submit still running is cancelled before the new one starts.
     */
    public void startToUpdate() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext,
                    getString(R.string.tips_network_invalid),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (submitConcernTask != null
                && AsyncTask.Status.FINISHED != submitConcernTask.getStatus()
                && !submitConcernTask.isCancelled()) {
            submitConcernTask.cancel(true);
        }

        submitConcernTask = new SubmitConcernTask();
        submitConcernTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sends selectedMalls as an array together with the login token's type and access token, then
     * parses the reply on the main thread.
     */
    private class SubmitConcernTask extends
            AsyncTask<Void, Void, MessageCenterBaseResponse> {

        @Override
        protected MessageCenterBaseResponse doInBackground(Void... arg0) {
            MessageCenterBaseResponse response = null;
            try {
                LoginToken token = application.getToken();
                String result = apiService.updateConcernMalls(
                        token.getToken_type(), token.getAccess_token(), selectedMalls.toArray(new MallEntity[selectedMalls.size()]));
                LogUtils.warn(TAG, "result=" + result);
                Gson gson = new Gson();
                response = gson.fromJson(result, MessageCenterBaseResponse.class);
            } catch (Exception ex) {
                LogUtils.warn(TAG, "getMessageCategory failed.");
                ex.printStackTrace();
            }

            return response;
        }

        /**
         * A null result is only logged, with no toast, and the screen stays open. A return code
         * other than SUCCESS shows the server's return_msg in a toast.
         */
        @Override
        protected void onPostExecute(MessageCenterBaseResponse result) {
            super.onPostExecute(result);
            if (result == null) {
                LogUtils.warn(TAG, "empty response");
            } else if (!"SUCCESS".equalsIgnoreCase(result.getReturn_code())) {
                LogUtils.warn(TAG, "error return code");
                Toast.makeText(mContext,
                        result.getReturn_msg(),
                        Toast.LENGTH_SHORT).show();
            } else {
                // The application list changes only after the server accepts the new one, so a
                // failed save leaves the stored concern malls unchanged.
                application.setConcernMalls(selectedMalls);
                finish();
            }

        }
    }
}
