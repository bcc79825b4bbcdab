/*
 * Collects the details needed to request an invoice for one transaction and submits them to the
 * backend. The transaction arrives as a serializable intent extra in init. initControls sizes the
 * two type tiles and sets the invoice-mode radio buttons from a JSON config map, and onLoad fills
 * in the amount, exchange number and type panels. Typing in the company-name field starts a
 * delayed company search, and its results appear in a popup that fills the name, tax id, address
 * and bank. The scan screen and the more-detail screen can fill the same values through
 * onActivityResult. Submitting validates the input, disables the button and runs a background task
 * whose response decides between finishing, finishing after a delay, and a toast.
 */
package com.zendavex.mobile.v2.ui;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.constants.PermissionConstants;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.InvoiceCompanyResponse;
import com.zendavex.mobile.service.response.InvoiceRequireResponse;
import com.zendavex.mobile.service.response.entity.InvoiceCompany;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.TransactionEntity;
import com.zendavex.mobile.v2.ui.adapter.InvoiceCompanyAdapter;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.xversion.feature.main.module.allorder.sevenelevenorder.orderdetail.SevenElevenOrderDetailActivity;
import com.elnorix.framework.image.DensityUtils;
import com.elnorix.framework.util.ToastUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 请求发票
 */
public class InvoiceRequireActivity extends BaseActivity {

    /**
     * Log tag for the raw JSON responses that both background tasks write.
     */
    static final String TAG = "**InvoiceRequireActivity";

    //true ： 7ELEVEN 请求发票
    boolean fromSevenElevenOrder = false;

    /**
     * The left and right tiles select invoiceType 0 and 1, and initControls resizes both to half
     * the screen width.
     */
    @BindView(R.id.ryt_invoice_type_left)
    RelativeLayout rytInvoiceTypeLeft;

    @BindView(R.id.tv_left_selector)
    TextView tvLeftSelector;

    @BindView(R.id.ryt_invoice_type_right)
    RelativeLayout rytInvoiceTypeRight;

    @BindView(R.id.tv_right_selector)
    TextView tvRightSelector;

    @BindView(R.id.tv_sum)
    TextView tvSum;

    @BindView(R.id.img_scan)
    ImageView imgScan;

    @BindView(R.id.lyt_invoice_left_detail)
    LinearLayout lytInvoiceLeftDetail;

    @BindView(R.id.et_left_name)
    EditText etLeftName;

    @BindView(R.id.et_left_email)
    EditText etLeftEmail;

    @BindView(R.id.lyt_invoice_right_detail)
    LinearLayout lytInvoiceRightDetail;

    @BindView(R.id.et_company_name)
    EditText etCompanyName;

    @BindView(R.id.et_company_tin)
    EditText etCompanyTin;

    @BindView(R.id.lyt_invoice_company_more)
    LinearLayout lytInvoiceCompanyMore;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.tv_exchange_no)
    TextView tvExchangeNo;

    /**
     * Tapping this view copies the transaction's exchange number to the clipboard.
     */
    @BindView(R.id.lay_exchange_copy)
    View copyExchangeNo;

    @BindView(R.id.lyt_invoice_rules_confirm)
    LinearLayout lytInvoiceRulesConfirm;

    @BindView(R.id.tv_invoice_rules_state)
    TextView tvInvoiceRulesState;

    @BindView(R.id.tv_invoice_rules)
    TextView tvInvoiceRules;

    @BindView(R.id.tv_tip1)
    TextView tvTip1;

    @BindView(R.id.tv_tip3)
    TextView tvTip3;

    /**
     * Main-thread handler that schedules the delayed company search and the delayed finish. It is
     * created in init, so the text watcher that uses it must be attached after init.
     */
    Handler handler;

    /**
     * Suggestion popup anchored to the company-name field. It is reused across searches and is
     * only reconfigured and shown while it is not already showing.
     */
    ListPopupWindow companyPopup;
    InvoiceCompanyAdapter companyAdapter = null;

    ZendavexApiService apiService;
    /**
     * Latest submission and search tasks. Starting a new one cancels a predecessor that is still
     * running.
     */
    InvoiceRequireTask invoiceRequireTask;
    InvoiceCompanyTask invoiceCompanyTask;

    private static final int REQUEST_SCAN_CODE = 200;
    /**
     * Set from the TransactionInfo extra in init. updateUI, the copy action and submission all
     * read from it, and outside the order-detail flow initControls also reads its company number.
     */
    TransactionEntity transactionEntity;
    //发票类型
    int invoiceType = 0;
    //发票备注
    String invoiceRemark;
    //发票公司地址电话
    String invoiceAddress;
    //发票公司开户行及账号
    String invoiceBank;
    //是否同意发票规则
    boolean rulesConfirmed = true;
    /**
     * Sent as the mode parameter: 0 for the first radio button and 5 for the second. initControls
     * and the radio listener keep it matched to the checked button.
     */
    private int invoiceMode = 0;
    @BindView(R.id.rg_fapiao)
    RadioGroup rg_fapiao;
    @BindView(R.id.rb_dianzipupiao)
    RadioButton rb_dianzipupiao;
    @BindView(R.id.rb_shudianpupiao)
    RadioButton rb_shudianpupiao;


    /**
     * Reads the field text when it runs rather than when it is posted, so the search uses whatever
     * was typed by the time the delay expires.
     */
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            searchCompany(etCompanyName.getText().toString());
        }
    };

    /**
     * Used when submission returns a code other than SUCCESS with the message "1002". It shows a
     * toast and closes the screen without setting a result.
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            ToastUtils.showCenterToast("开票中...");
            finish();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        mHeaderView.setText(getResources().getString(R.string.invoice_activity_title));
        mHeaderLeft.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_header_back_light, null));
    }

    /**
     * Reads the transaction and the order-detail flag from the intent and creates the helpers used
     * by the later lifecycle steps.
     */
    @Override
    protected void init() {
        super.init();
        transactionEntity = (TransactionEntity) getIntent().getSerializableExtra("TransactionInfo");
        fromSevenElevenOrder = getIntent().getBooleanExtra(SevenElevenOrderDetailActivity.FROM_SEVEN_ELEVEN_ORDER_DETAIL_PAGE, false);
        apiService = ZendavexApiService.getInstance(mContext);
        handler = new Handler();
        companyAdapter = new InvoiceCompanyAdapter();
        companyPopup = new ListPopupWindow(this);
    }

    /**
     * Each type tile gets half the screen width and a height of 0.55 times that. For example, a
     * 1080 px screen gives tiles 540 px wide and 297 px high.
     */
    @Override
    protected void initControls() {
        super.initControls();
        ButterKnife.bind(this);
        int sceenWidth = mContext.getResources().getDisplayMetrics().widthPixels;

        int newWidth = sceenWidth / 2;
        int newHeight = (int) (newWidth * 0.55f);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rytInvoiceTypeLeft.getLayoutParams();
        params.width = newWidth;
        params.height = newHeight;
        rytInvoiceTypeLeft.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) rytInvoiceTypeRight.getLayoutParams();
        params.width = newWidth;
        params.height = newHeight;
        rytInvoiceTypeRight.setLayoutParams(params);
        if (fromSevenElevenOrder) {
            tvTip1.setText("自购买之日起至次月5日可开具电子发票");
            tvTip3.setVisibility(View.GONE);
        }


        //默认选择电子普票
        rb_dianzipupiao.setEnabled(true);
        // Default before the config is read: only the first button is enabled and checked, with
        // mode 0.
        rb_dianzipupiao.setChecked(true);
        rb_shudianpupiao.setEnabled(false);
        rb_shudianpupiao.setChecked(false);
        invoiceMode = 0;
        // The config holds a JSON object keyed by company number ("S000" in the order-detail flow)
        // whose values are mode numbers. Mode 2 leaves only the second button enabled and checked,
        // with invoiceMode 5. Mode 3 enables both with the first checked. Any other value keeps
        // the default. A missing key, null config or unparsable value throws, is caught, and also
        // keeps the default.
        try {
            String jsonFapiaoQuandian = BaseActivity.application.getConfig().getFapiao_quandian();
            String dianziCode = fromSevenElevenOrder ? "S000" : transactionEntity.getCompanyNo();
            HashMap hashMap = JSON.parseObject(jsonFapiaoQuandian, HashMap.class);
            int mode = Integer.parseInt(hashMap.get(dianziCode).toString());
            if (mode == 2) {
                rb_dianzipupiao.setEnabled(false);
                rb_dianzipupiao.setChecked(false);
                rb_shudianpupiao.setEnabled(true);
                rb_shudianpupiao.setChecked(true);
                invoiceMode = 5;
            } else if (mode == 3) {
                rb_dianzipupiao.setEnabled(true);
                rb_dianzipupiao.setChecked(true);
                rb_shudianpupiao.setEnabled(true);
                rb_shudianpupiao.setChecked(false);
                invoiceMode = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_invoice);
    }

    @Override
    protected void onLoad() {
        // Fills the views after binding. updateRulesState also sets whether the submit button
        // starts enabled.
        super.onLoad();
        updateUI();
        updateTypeSelection();
        updateRulesState();
    }

    @Override
    protected void setListener() {
        super.setListener();
        imgScan.setOnClickListener(this);
        rytInvoiceTypeLeft.setOnClickListener(this);
        rytInvoiceTypeRight.setOnClickListener(this);
        lytInvoiceCompanyMore.setOnClickListener(this);
        lytInvoiceRulesConfirm.setOnClickListener(this);
        tvInvoiceRules.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        copyExchangeNo.setOnClickListener(this);

        // beforeTextChanged removes any pending search, so each edit restarts the 750 ms wait.
        // afterTextChanged adds a further post only when the text has at least two characters and
        // the field has focus.
        etCompanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                handler.removeCallbacks(searchRunnable);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                handler.postDelayed(searchRunnable, 750);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 1 && etCompanyName.hasFocus()) {
                    handler.postDelayed(searchRunnable, 750);
                }
            }
        });
        // Keeps invoiceMode matched to the user's choice after the defaults from initControls.
        rg_fapiao.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                 @Override
                                                 public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                     if (checkedId == R.id.rb_dianzipupiao) {
                                                         invoiceMode = 0;
                                                     } else if (checkedId == R.id.rb_shudianpupiao) {
                                                         invoiceMode = 5;
                                                     }
                                                 }
                                             }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 equals Activity.RESULT_OK. Scan results go to handleScanResult and nothing else is
        // processed.
        if (requestCode == REQUEST_SCAN_CODE && -1 == resultCode) {
            handleScanResult(data);
            return;
        }

        // Request 99 is the more-detail screen. Other request codes, and cancelled results, leave
        // state unchanged.
        if (99 != requestCode) {
            return;
        }

        if (-1 == resultCode) {
            // Each missing extra resets its value to an empty string rather than keeping the
            // previous one.
            if (data.hasExtra("InvoiceRemark")) {
                invoiceRemark = data.getStringExtra("InvoiceRemark");
            } else {
                invoiceRemark = "";
            }

            if (data.hasExtra("InvoiceAddress")) {
                invoiceAddress = data.getStringExtra("InvoiceAddress");
            } else {
                invoiceAddress = "";
            }

            if (data.hasExtra("InvoiceBank")) {
                invoiceBank = data.getStringExtra("InvoiceBank");
            } else {
                invoiceBank = "";
            }
        }
    }

    @Override
    protected void doViewClick(View view) {
        super.doViewClick(view);
        switch (view.getId()) {
            case R.id.lay_exchange_copy:
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboardManager.setText(transactionEntity.getExchangeNo());
                Toast.makeText(mContext, "交易号复制成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_invoice_rules:
                openInvoiceRules();
                break;

            case R.id.lyt_invoice_rules_confirm:
                // Toggling the rules confirmation also toggles whether the submit button is
                // enabled.
                rulesConfirmed = !rulesConfirmed;
                updateRulesState();
                break;
            case R.id.btn_submit:
                // The fast-click guard and validation both return before the button is touched, so
                // a rejected tap leaves it enabled.
                if (DensityUtils.isFastClick()) {
                    return;
                }
                if (!validateInput()) {
                    return;
                }
                // Disabled here and re-enabled in onPostExecute. The search task's completion only
                // re-enables it once this submission has finished.
                btnSubmit.setEnabled(false);
                requestInvoice();
                break;
            case R.id.lyt_invoice_company_more:
                openMoreDetail();
                break;
            case R.id.ryt_invoice_type_left:
                // Tapping the tile that is already selected does nothing.
                if (0 == invoiceType) {
                    return;
                }
                invoiceType = 0;
                updateTypeSelection();
                break;

            case R.id.ryt_invoice_type_right:
                if (1 == invoiceType) {
                    return;
                }
                invoiceType = 1;
                updateTypeSelection();
                break;

            case R.id.img_scan:
                checkScanPermission();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order and only the first failure shows a toast. Email is always
     * required and must pass StringUtils.isEmail. Type 0 also needs a name, and type 1 needs both
     * a company name and a tax id.
     */
    private boolean validateInput() {
        String name = etLeftName.getText().toString();
        String company = etCompanyName.getText().toString();
        String tin = etCompanyTin.getText().toString();
        String email = etLeftEmail.getText().toString();
        if (email.trim().isEmpty()) {
            Toast.makeText(mContext, getString(R.string.invoice_type_left_email_hint), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!StringUtils.isEmail(email)) {
            Toast.makeText(mContext, getString(R.string.tips_edit_empty_email), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (0 == invoiceType && name.trim().isEmpty()) {
            Toast.makeText(mContext, getString(R.string.invoice_type_left_title_hint), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (1 == invoiceType && company.trim().isEmpty()) {
            Toast.makeText(mContext, getString(R.string.invoice_company_name_hint), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (1 == invoiceType && tin.trim().isEmpty()) {
            Toast.makeText(mContext, getString(R.string.invoice_company_tin_hint), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Array positions 0 to 3 map to company name, tax id, address and bank. Processing stops at
     * the first empty entry, so ["A Co", "123", "", "X"] sets only the name and tax id and leaves
     * address and bank unchanged. Entries past index 3 are ignored.
     */
    private void handleScanResult(Intent data) {
        String[] result = data.getStringArrayExtra("GetScanContent");
        if (StringUtils.isEmptyArray(result)) {
            return;
        }

        for (int i = 0; i < result.length; i++) {
            if (StringUtils.isEmpty(result[i])) {
                return;
            }

            switch (i) {
                case 0:
                    etCompanyName.setText(result[i]);
                    break;
                case 1:
                    etCompanyTin.setText(result[i]);
                    break;
                case 2:
                    invoiceAddress = result[i];
                    break;
                case 3:
                    invoiceBank = result[i];
                    break;
            }
        }
    }

    /**
     * Passes the transaction and the invoice file URL to the display screen.
     */
    private void openInvoiceShow(String url) {
        Intent intent = new Intent();
        intent.setClass(mContext, InvoiceShowActivity.class);
        intent.putExtra("TransactionInfo", transactionEntity);
        intent.putExtra("InvoiceFileUrl", url);
        startActivity(intent);
    }

    /**
     * 打开开票信息补充页面
     */
    private void openMoreDetail() {
        // Passes the current address and bank so the next screen can show them. Its result returns
        // under request code 99 to onActivityResult.
        Intent intent = new Intent();
        intent.setClass(mContext, InvoiceMoreActivity.class);
        intent.putExtra("InvoiceAddress", invoiceAddress);
        intent.putExtra("InvoiceBank", invoiceBank);
        startActivityForResult(intent, 99);
    }

    private void openInvoiceRules() {
        // The rules page opens only when the config supplies a non-empty URL.
        String url = application.getConfig().getInvoiceRulesUrl();
        if (!StringUtils.isEmpty(url)) {
            WebViewActivity.JumpToWeb(mContext, url);
        }
    }

    /**
     * 公司名称模糊匹配
     *
     * @param dataList
     */
    private void showCompanySuggestions(List<InvoiceCompany> dataList) {
        // The adapter data and click listener are replaced on every call. A selection copies the
        // name and tax id (empty when missing) into the fields and stores address and bank as
        // returned.
        companyAdapter.setCompanies(dataList);
        companyPopup.setAdapter(companyAdapter);
        companyPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InvoiceCompany invoiceCompany = (InvoiceCompany) companyAdapter.getItem(position);
                String name = StringUtils.isEmpty(invoiceCompany.getName()) ? "" : invoiceCompany.getName();
                String tax_id = StringUtils.isEmpty(invoiceCompany.getTaxId()) ? "" : invoiceCompany.getTaxId();

                invoiceAddress = invoiceCompany.getAddressAndPhone();
                invoiceBank = invoiceCompany.getBankAndAccount();

                etCompanyName.setText(name);
                etCompanyTin.setText(tax_id);
                // Moves the cursor to the end of the chosen name, then hides the keyboard.
                // Clearing focus matters because the search that setText schedules still runs, but
                // its result is not shown once the field has lost focus.
                etCompanyName.setSelection(name.length());
                companyPopup.dismiss();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                etCompanyName.clearFocus();
            }
        });

        if (!companyPopup.isShowing()) {
            // Width is taken from the field's measured width each time the popup is reopened.
            // Non-modal so the user can keep typing.
            companyPopup.setWidth(etCompanyName.getMeasuredWidth());
            companyPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            companyPopup.setAnchorView(etCompanyName);
            companyPopup.setModal(false);
            companyPopup.show();
        }
    }

    private void requestInvoice() {
        // A still-running earlier submission is cancelled with interruption, and AsyncTask then
        // calls onCancelled instead of onPostExecute for it.
        if (null != invoiceRequireTask && AsyncTask.Status.FINISHED != invoiceRequireTask.getStatus()
                && !invoiceRequireTask.isCancelled()) {
            invoiceRequireTask.cancel(true);
        }

        invoiceRequireTask = new InvoiceRequireTask();
        invoiceRequireTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void searchCompany(String name) {
        // Same cancel-then-replace pattern as submission, so a search that is still running when a
        // newer one starts does not deliver its result to the popup.
        if (null != invoiceCompanyTask && AsyncTask.Status.FINISHED != invoiceCompanyTask.getStatus()
                && !invoiceCompanyTask.isCancelled()) {
            invoiceCompanyTask.cancel(true);
        }

        invoiceCompanyTask = new InvoiceCompanyTask(name);
        invoiceCompanyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void updateTypeSelection() {
        // Type 0 shows the personal name and email panel, and any other value shows the company
        // panel. Both the tiles and their selector texts take the matching selected state.
        if (0 == invoiceType) {
            lytInvoiceLeftDetail.setVisibility(View.VISIBLE);
            lytInvoiceRightDetail.setVisibility(View.GONE);
            rytInvoiceTypeLeft.setSelected(true);
            rytInvoiceTypeRight.setSelected(false);
            tvLeftSelector.setSelected(true);
            tvRightSelector.setSelected(false);
        } else {
            lytInvoiceLeftDetail.setVisibility(View.GONE);
            lytInvoiceRightDetail.setVisibility(View.VISIBLE);
            rytInvoiceTypeLeft.setSelected(false);
            rytInvoiceTypeRight.setSelected(true);
            tvLeftSelector.setSelected(false);
            tvRightSelector.setSelected(true);
        }
    }

    /**
     * Drives both the checkbox look and whether submit is allowed.
     */
    private void updateRulesState() {
        tvInvoiceRulesState.setSelected(rulesConfirmed);
        btnSubmit.setEnabled(rulesConfirmed);
    }

    private void updateUI() {
        // The amount comes from the invoice_sum string extra and is rounded half-up to two places,
        // so "12.345" shows as 12.35 and "7" as 7.00. Without the extra the sum view is left as
        // laid out.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("invoice_sum"))) {
            BigDecimal amount = new BigDecimal(getIntent().getStringExtra("invoice_sum"));
            amount = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
            String amountStr = amount.toString();
            amountStr = String.format(getString(R.string.profile_coupon_format), amountStr);
            tvSum.setText(amountStr);
        }

        String exchangeStr = String.format(getString(R.string.invoice_exchange_no_format), transactionEntity.getExchangeNo());
        tvExchangeNo.setText(exchangeStr);

        updateTypeSelection();
    }

    private void checkScanPermission() {
        // Opens the scanner only when camera permission is already held. Otherwise permission is
        // requested with request code 32 and the scanner is not opened in this call.
        String[] permissions = PermissionConstants.CAMERA_PERMISSIONS;
        if (EasyPermissions.hasPermissions(this, permissions)) {
            startActivityForResult(new Intent(this, GetScanCodeContentActivity.class), REQUEST_SCAN_CODE);
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.tips_camera_permission),
                    32, permissions);
        }
    }

    /**
     * Submits the invoice request off the main thread and reacts to the response on it.
     */
    private class InvoiceRequireTask extends AsyncTask<Void, Void, InvoiceRequireResponse> {

        @Override
        @SuppressLint("WrongThread")
        protected InvoiceRequireResponse doInBackground(Void... voids) {
            try {
                // The title is the personal name for type 0 and the company name for type 1. The
                // field texts are read from the worker thread.
                String invoiceTitle = 0 == invoiceType ? etLeftName.getText().toString()
                        : etCompanyName.getText().toString();
                LoginToken loginToken = application.getToken();
                if (null != loginToken) {
                    String result;
                    if (fromSevenElevenOrder) {

                        // The type is sent as invoiceType + 1, so 0 becomes "1" and 1 becomes "2".
                        // In the order-detail flow the company is "S000" and the order number is
                        // the company number followed by the exchange number, so "A1" and "99"
                        // give "A199".
                        result = apiService.openInvoice(loginToken.getToken_type(), loginToken.getAccess_token(), (invoiceType + 1) + "", "S000", transactionEntity.getCompanyNo() + transactionEntity.getExchangeNo(), invoiceTitle, etCompanyTin.getText().toString(), etLeftEmail.getText().toString(),
                                invoiceRemark, invoiceAddress, invoiceBank, invoiceMode + "");
                    } else {
                        result = apiService.openInvoice(loginToken.getToken_type(), loginToken.getAccess_token(), (invoiceType + 1) + "", transactionEntity.getCompanyNo(), transactionEntity.getExchangeNo(), invoiceTitle, etCompanyTin.getText().toString(), etLeftEmail.getText().toString(),
                                invoiceRemark, invoiceAddress, invoiceBank, invoiceMode + "");
                    }
                    LogUtils.log(TAG, "result:" + result);
                    Gson gson = new Gson();
                    return gson.fromJson(result, InvoiceRequireResponse.class);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // A missing login token or any exception, including a parse failure, returns null,
            // which onPostExecute reports as a failed request.
            return null;
        }

        @Override
        protected void onPostExecute(InvoiceRequireResponse invoiceRequireResponse) {
            super.onPostExecute(invoiceRequireResponse);
            // The button and the progress dialog are restored before any outcome is handled, so
            // every result path leaves the screen usable.
            btnSubmit.setEnabled(true);
            dismissDialog();
            if (null == invoiceRequireResponse) {
                Toast.makeText(mContext, getString(R.string.invoice_request_failed), Toast.LENGTH_SHORT).show();
            } else if ((invoiceRequireResponse.getReturn_code().equals("SUCCESS") && null != invoiceRequireResponse.getData())
                    || (!invoiceRequireResponse.getReturn_code().equals("SUCCESS") && "1002".equals(invoiceRequireResponse.getReturn_msg()))) {
                // The "1002" case closes after 1000 ms through finishRunnable without a result.
                // The success case shows the server message, sets RESULT_OK and finishes at once.
                if ((!invoiceRequireResponse.getReturn_code().equals("SUCCESS")) && "1002".equals(invoiceRequireResponse.getReturn_msg())) {
                    handler.postDelayed(finishRunnable, 1000);
                } else {
                    Toast.makeText(mContext, invoiceRequireResponse.getReturn_msg(), Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                }
            } else if (StringUtils.isEmpty(invoiceRequireResponse.getReturn_msg())) {
                Toast.makeText(mContext, getString(R.string.invoice_request_failed), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, invoiceRequireResponse.getReturn_msg(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog shown here is dismissed in onPostExecute.
            showDialog();
        }
    }

    /**
     * Searches companies by name, using the key captured when the task was created.
     */
    private class InvoiceCompanyTask extends AsyncTask<Void, Void, InvoiceCompanyResponse> {
        String searchKey;

        public InvoiceCompanyTask(String key) {
            this.searchKey = key;
        }

        @Override
        protected InvoiceCompanyResponse doInBackground(Void... voids) {
            try {
                LoginToken loginToken = application.getToken();
                if (null != loginToken) {
                    // As with submission, a missing token or any failure returns null, and
                    // onPostExecute then shows nothing.
                    String result = apiService.searchCompany(loginToken.getToken_type(), loginToken.getAccess_token(), this.searchKey);
                    LogUtils.log(TAG, "result:" + result);
                    Gson gson = new Gson();
                    return gson.fromJson(result, InvoiceCompanyResponse.class);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(InvoiceCompanyResponse invoiceCompanyResponse) {
            super.onPostExecute(invoiceCompanyResponse);
            // Re-enables submit only when the rules are confirmed and no submission is pending or
            // running.
            btnSubmit.setEnabled(rulesConfirmed && (null == invoiceRequireTask
                    || AsyncTask.Status.FINISHED == invoiceRequireTask.getStatus()));
            // Suggestions appear only for a SUCCESS response with data and only while the name
            // field still has focus.
            if (null != invoiceCompanyResponse && null != invoiceCompanyResponse.getData() &&
                    invoiceCompanyResponse.getReturn_code().equals("SUCCESS")
                    && etCompanyName.hasFocus()) {
                List<InvoiceCompany> invoiceCompanies = invoiceCompanyResponse.getData().getResults();
                // 最多保留三条匹配结果
                if (null != invoiceCompanies) {
                    // Removing from the end keeps the remaining indices valid. A list of five
                    // removes indices 4 and 3, leaving three, and lists of three or fewer are
                    // untouched.
                    for (int i = invoiceCompanies.size() - 1; i > 2; i--) {
                        invoiceCompanies.remove(i);
                    }
                }
                showCompanySuggestions(invoiceCompanies);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

}
