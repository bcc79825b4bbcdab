/*
 * Shows one transaction's receipt and drives its invoice flow. The transaction passed in the
 * intent fills a header at once. Each refresh then runs a detail request whose success does three
 * things: it fills the item list and a footer (exchange number, sale time, payment rows, barcode),
 * stores the cancel-invoice flag, and then starts an invoice status request. That status decides
 * which of the create button, the issued-invoice row and the change button are shown, and wires
 * their clicks. Changing an invoice asks for confirmation, runs a cancel request and, on success,
 * opens the invoice request screen; an OK result from that screen triggers another refresh. Each
 * of the three background task kinds keeps at most one live instance, and onDestroy cancels any
 * still running.
 */
package com.zendavex.mobile.v2.ui;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.constants.PermissionConstants;
import com.zendavex.mobile.comm.tools.BarcodeUtils;
import com.zendavex.mobile.comm.tools.DateUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshBase;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshRecyclerView;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.InvoiceCancelResponse;
import com.zendavex.mobile.service.response.InvoiceStatusResponse;
import com.zendavex.mobile.service.response.TransactionDetailResponse;
import com.zendavex.mobile.service.response.entity.InvoiceCancel;
import com.zendavex.mobile.service.response.entity.InvoiceStatus;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.TransactionDetail;
import com.zendavex.mobile.service.response.entity.TransactionDetailPayment;
import com.zendavex.mobile.service.response.entity.TransactionEntity;
import com.zendavex.mobile.v2.ui.adapter.TransactionDetailAdapter;
import com.zendavex.mobile.v2.ui.decoration.ListDecoration;
import com.zendavex.mobile.v2.ui.dialog.AlertDialog2;
import com.elnorix.framework.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * transactionEntity and apiService are read inside the tasks' doInBackground, off the main thread.
 * invoiceStatus and cancelInvoiceFlag are written only in the tasks' onPostExecute, on the main
 * thread.
 */
public class TransactionDetailActivity extends BaseActivity {

    private static final String TAG = "* TransactionDetailActivity";

    @BindView(R.id.btn_header_left_back)
    RelativeLayout btnHeaderLeftBack;

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;

    @BindView(R.id.prv_recycler_view)
    PullToRefreshRecyclerView prvRecyclerView;
    /**
     * Not bound by ButterKnife; it is the inner list taken from prvRecyclerView in findControls
     * and stays null until then.
     */
    RecyclerView recyclerView;

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    @BindView(R.id.lyt_invoice_detail)
    RelativeLayout lytInvoiceDetail;

    TransactionDetailAdapter adapter;
    /**
     * Read from the "TransactionInfo" extra in init. It supplies the company and exchange numbers
     * for all three requests and is forwarded to the invoice show and request screens.
     */
    TransactionEntity transactionEntity;

    /**
     * Inflated once in init and handed to the adapter; later loads refill these same views instead
     * of inflating new ones.
     */
    View headerView;
    View footerView;

    ZendavexApiService apiService;
    /**
     * Latest instance of each task kind; the start methods and onDestroy use these handles to
     * cancel one that is still pending or running.
     */
    TransactionDetailTask transactionDetailTask = null;
    InvoiceStatusTask invoiceStatusTask = null;
    InvoiceCancelTask invoiceCancelTask = null;

    /**
     * Set by the status task from a SUCCESS response. openInvoiceShowPage reads its url and
     * openInvoiceRequirePage its invoice sum, and both are reached from click handlers wired only
     * after a non-null status is stored.
     */
    InvoiceStatus invoiceStatus;
    /**
     * Copied from the detail response before the status task starts. For an issued invoice, "0"
     * shows the change button, "1" hides it, and any other value leaves its visibility as it was.
     */
    private String cancelInvoiceFlag;

    @BindView(R.id.tv_invoice_status)
    TextView tvInvoiceStatus;
    @BindView(R.id.change_invoice)
    TextView changeInvoice;
    @BindView(R.id.create_invoice)
    TextView createInvoice;
    @BindView(R.id.create_invoice_tip)
    TextView create_invoice_tip;
    private AlertDialog2 changeInvoiceDialog;
    /**
     * The create button's original text and background, captured in findControls. The status
     * branch for "0", "2" and "3" restores them after the "5" branch has replaced them with the
     * disabled look.
     */
    private CharSequence createInvoiceText;
    private Drawable createInvoiceBackground;

    /**
     * Shared by openInvoiceRequirePage and onActivityResult; the two must match for the refresh
     * after a submitted request to happen.
     */
    private int requestCodeInvoiceRequire = 99;

    /**
     * 填充下拉交易单详情
     *
     * @param transactionDetail
     */
    private void fillFooter(TransactionDetail transactionDetail) {
        // All lookups are inside the single footer view, so repeated calls update the same
        // widgets.
        LinearLayout containerLinearLayout = footerView.findViewById(R.id.lyt_footer_item_container);
        final TextView exchangeNoTextView = footerView.findViewById(R.id.tv_exchange_no);
        TextView dateTextView = footerView.findViewById(R.id.tv_date);
        ImageView barcodeImageView = footerView.findViewById(R.id.iv_barcode);

        TextView copyButton = footerView.findViewById(R.id.tv_exchange_no_copy);

        //设置交易号
        exchangeNoTextView.setText(transactionDetail.getExchangeNo());
        //设置时间
        String strDate = DateUtils.format3(DateUtils.parseDate(transactionDetail.getSaleTime(), "yyyyMMddHHmmss"), "yyyy-MM-dd HH:mm:ss");
        // The sale time arrives as a compact yyyyMMddHHmmss string and is shown reformatted with
        // date and time separators.
        dateTextView.setText(strDate);

        // Both the whole container and the copy button copy the exchange number. It is read from
        // the text view at click time, so a later reload's number is the one copied.
        containerLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 黏贴板
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(exchangeNoTextView.getText());
                Toast.makeText(mContext, "交易号复制成功", Toast.LENGTH_SHORT).show();
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 黏贴板
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(exchangeNoTextView.getText());
                Toast.makeText(mContext, "交易号复制成功", Toast.LENGTH_SHORT).show();
            }
        });


        //清除已有的支付方式,要删除之前的
        int footItemCount = containerLinearLayout.getChildCount();
        // The first three children are fixed rows from the layout, and payment rows are appended
        // after them. A reload therefore removes every child from index 3 up, walking backwards so
        // the remaining indices stay valid. With 5 children, index 4 then index 3 are removed,
        // leaving 3.
        if (footItemCount > 3) {
            for (int i = footItemCount - 1; i > 2; i--) {
                containerLinearLayout.removeViewAt(i);
            }
        }

        //动态添加支付方式
        List<TransactionDetailPayment> paymentList = transactionDetail.getOrderPaymentDetail();
        // One inflated row per payment; a null or empty list leaves only the fixed rows.
        if (!StringUtils.isListEmpty(paymentList)) {
            for (int i = 0; i < paymentList.size(); i++) {
                LinearLayout newItem = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_transaction_detail_footer, null);
                TextView tvName = newItem.findViewById(R.id.tv_footer_name);
                TextView tvValue = newItem.findViewById(R.id.tv_footer_value);
                tvName.setText(paymentList.get(i).getPaymentType());
                // The sum is rounded half up to two decimals and prefixed with the yuan sign, so 8
                // shows as ￥8.00 and 12.5 as ￥12.50.
                tvValue.setText("￥" + new BigDecimal(paymentList.get(i).getSum()).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                containerLinearLayout.addView(newItem);
            }
        }

        //生成条形码,针对交易号
        int barcodeWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.transaction_detail_barcode_width);
        int barcodeHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.transaction_detail_barcode_height);

        try {
            Bitmap bitmap = BarcodeUtils.createBarcode(transactionDetail.getExchangeNo(), barcodeWidth, barcodeHeight);
            barcodeImageView.setImageDrawable(new BitmapDrawable(bitmap));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logInfo(TAG, "create barcode failed: " + e.toString());
        }


        // Made visible only here, so after createFooterView the footer stays hidden until a detail
        // load succeeds.
        footerView.setVisibility(View.VISIBLE);
    }

    /**
     * Uses only the intent's transaction, not the network response, so it runs once from
     * createHeaderView and its values don't change on refresh. The total is rounded half up to two
     * places, e.g. 99.5 becomes 99.50. The status text is always the done string, and flag "1"
     * picks the mobile icon while any other value picks the other icon.
     */
    private void fillHeader() {
        ImageView imageView = headerView.findViewById(R.id.iv_type);
        TextView tvMall = headerView.findViewById(R.id.tv_mall);
        TextView tvSum = headerView.findViewById(R.id.tv_sum);
        TextView tvStatus = headerView.findViewById(R.id.tv_status);
        BigDecimal sum = new BigDecimal(transactionEntity.getTotalSum());
        tvMall.setText(transactionEntity.getCompanyName());
        tvSum.setText(sum.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        tvStatus.setText(getString(R.string.transaction_done));

        if (transactionEntity.getFlag().equals("1")) {
            imageView.setImageResource(R.drawable.icon_transaction_mobile);
        } else {
            imageView.setImageResource(R.drawable.icon_transaction_other);
        }
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Inflated without a parent, the view normally has no layout params, so full width and
     * wrap-content height are created here; if params do exist, only the height is changed. The
     * footer starts GONE until fillFooter shows it.
     */
    private void createFooterView() {
        footerView = LayoutInflater.from(this).inflate(R.layout.view_transaction_detail_footer, null);
        //修改高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) footerView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        footerView.setLayoutParams(layoutParams);
        footerView.setVisibility(View.GONE);
    }

    /**
     * Same layout-params handling as the footer, but with a fixed height from resources. It ends
     * by calling fillHeader, which dereferences transactionEntity, so init must read the extra
     * first.
     */
    private void createHeaderView() {
        int headerHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.transaction_detail_header_height);
        headerView = LayoutInflater.from(this).inflate(R.layout.view_transaction_detail_header, null);
        //修改高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight);
        } else {
            layoutParams.height = headerHeight;
        }
        headerView.setLayoutParams(layoutParams);

        fillHeader();
    }

    /**
     * Builds a new confirm dialog on each tap. The positive button dismisses it and starts the
     * cancel request. Back and outside touches are disabled, so only the two buttons close it.
     */
    private void showChangeInvoiceDialog() {
        changeInvoiceDialog = new AlertDialog2(mContext);
        changeInvoiceDialog.setTitleText("换开发票，原发票将作废不可用\n是否确认换开发票？");
        changeInvoiceDialog.setMessageText("每笔订单仅可以换开1次发票");
        changeInvoiceDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeInvoiceDialog.dismiss();

                startInvoiceCancelTask();
            }

        });
        changeInvoiceDialog.show();

        changeInvoiceDialog.setCancelable(false);
        changeInvoiceDialog.setCanceledOnTouchOutside(false);
        changeInvoiceDialog.setNegativeButton(mContext.getString(R.string.quit_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeInvoiceDialog.dismiss();
            }
        });
        changeInvoiceDialog.setPositiveButtonColor(R.color.global_orange_light);
    }

    /**
     * Used for every failed or empty detail load; the empty view covers the list with the no-data
     * text.
     */
    private void showEmptyMessage() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showError(getString(R.string.tips_response_no_data));
    }

    /**
     * Forwards the transaction and the invoice file url from the last status response. It is
     * called when storage permission is already held or has just been granted for request code 48.
     */
    private void openInvoiceShowPage() {
        Intent intent = new Intent();
        intent.setClass(mContext, InvoiceShowActivity.class);
        intent.putExtra("TransactionInfo", transactionEntity);
        intent.putExtra("InvoiceFileUrl", invoiceStatus.getUrl());
        startActivity(intent);
    }

    private void openInvoiceErrorPage() {
        Intent intent = new Intent();
        intent.setClass(mContext, InvoiceErrorActivity.class);
        startActivity(intent);
    }

    /**
     * Started for a result with requestCodeInvoiceRequire so onActivityResult can refresh when it
     * returns OK. The invoice sum comes from the last status response.
     */
    private void openInvoiceRequirePage() {
        Intent intent = new Intent();
        intent.setClass(mContext, InvoiceRequireActivity.class);
        intent.putExtra("TransactionInfo", transactionEntity);
        intent.putExtra("invoice_sum", invoiceStatus.getInvoice_sum());
        startActivityForResult(intent, requestCodeInvoiceRequire);
    }

    /**
     * Shows progress in the empty view while the detail request runs; called from the detail
     * task's onPreExecute.
     */
    private void showEmptyLoading() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showProgress();
    }

    /**
     * Without a network it only shows a toast and returns. Otherwise it cancels, with
     * interruption, a previous task that is still pending or running, then starts a new instance,
     * since an AsyncTask instance can execute only once. THREAD_POOL_EXECUTOR lets it run
     * alongside the other tasks instead of queueing on the serial default executor.
     */
    private void startInvoiceCancelTask() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        if ((invoiceCancelTask != null) &&
                (AsyncTask.Status.FINISHED != invoiceCancelTask.getStatus()) &&
                !invoiceCancelTask.isCancelled()) {
            invoiceCancelTask.cancel(true);
        }

        invoiceCancelTask = new InvoiceCancelTask();
        invoiceCancelTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same network guard and restart pattern, for the status query. It is started only from a
     * successful detail load.
     */
    private void startInvoiceStatusTask() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        if ((invoiceStatusTask != null) &&
                (AsyncTask.Status.FINISHED != invoiceStatusTask.getStatus()) &&
                !invoiceStatusTask.isCancelled()) {
            invoiceStatusTask.cancel(true);
        }

        invoiceStatusTask = new InvoiceStatusTask();
        invoiceStatusTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same pattern for the detail request, which starts every reload. When offline it returns
     * after the toast, so the current content stays on screen.
     */
    private void startTransactionDetailTask() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        if ((transactionDetailTask != null) &&
                (AsyncTask.Status.FINISHED != transactionDetailTask.getStatus()) &&
                !transactionDetailTask.isCancelled()) {
            transactionDetailTask.cancel(true);
        }

        transactionDetailTask = new TransactionDetailTask();
        transactionDetailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Binds the views, then captures the create button's initial text and background before any
     * status response can change them. It also sets up the inner list with no overscroll effect
     * and spacing between items.
     */
    @Override
    protected void findControls() {
        super.findControls();

        ButterKnife.bind(this);
        createInvoiceText = createInvoice.getText();
        createInvoiceBackground = createInvoice.getBackground();

        recyclerView = prvRecyclerView.getRefreshableView();
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.addItemDecoration(new ListDecoration(mContext, R.dimen.common_space_m));
    }

    /**
     * The adapter gets the header and footer once here. Its data, and the list's layout manager,
     * are attached later by the detail task.
     */
    @Override
    protected void init() {
        super.init();

        apiService = ZendavexApiService.getInstance(this);
        transactionEntity = (TransactionEntity) getIntent().getSerializableExtra("TransactionInfo");

        //小票头尾
        createHeaderView();
        createFooterView();

        adapter = new TransactionDetailAdapter(this);
        adapter.addHeader(headerView);
        adapter.addFooter(footerView);
    }

    /**
     * Only RESULT_OK from the invoice request screen triggers a refresh; a cancelled return
     * changes nothing. onResume runs right afterwards and refreshes again, so the second start
     * cancels the detail task begun here if it is still running.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == requestCodeInvoiceRequire) {
            if (resultCode == RESULT_OK) {
                prvRecyclerView.doPullRefreshing(true, 0);
            }
        }
    }

    /**
     * AsyncTask calls onCancelled instead of onPostExecute for a cancelled task, so results
     * arriving after destruction don't reach this activity's views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if ((transactionDetailTask != null) &&
                (AsyncTask.Status.FINISHED != transactionDetailTask.getStatus()) &&
                !transactionDetailTask.isCancelled()) {
            transactionDetailTask.cancel(true);
        }

        if ((invoiceStatusTask != null) &&
                (AsyncTask.Status.FINISHED != invoiceStatusTask.getStatus()) &&
                !invoiceStatusTask.isCancelled()) {
            invoiceStatusTask.cancel(true);
        }

        if ((invoiceCancelTask != null) &&
                (AsyncTask.Status.FINISHED != invoiceCancelTask.getStatus()) &&
                !invoiceCancelTask.isCancelled()) {
            invoiceCancelTask.cancel(true);
        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();
    }

    /**
     * Passes the results to EasyPermissions, then collects every permission whose result is not
     * granted. The invoice page opens only when none were denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

        List<String> deniedList = new ArrayList<>();
        if (grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedList.add(permissions[i]);
                }
            }
        }

        // 48 is the request code passed to requestPermissions when the invoice row is tapped; both
        // must stay equal. If grantResults is empty, the request was interrupted and nothing
        // happens.
        if (requestCode == 48 && grantResults.length > 0) {
            if (deniedList.isEmpty()) {
                openInvoiceShowPage();
            } else {
                LogUtils.logWarning(TAG, "permission denied");
                Toast.makeText(mContext, getString(R.string.tips_storage_no_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Every return to this screen, including from the invoice screens, requests a pull-down
     * refresh; setListener's pull-down handler is what starts the detail load.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //resume的时候数据更新
        prvRecyclerView.doPullRefreshing(true, 0);
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_transaction_detail);
    }

    /**
     * Looks up the back button and title by id, sets the title text, and puts the light back icon
     * on the base class's mHeaderLeft.
     */
    @Override
    protected void setHeader() {
        super.setHeader();

        btnHeaderLeftBack = findViewById(R.id.btn_header_left_back);
        tvHeaderTitle = findViewById(R.id.tv_header_title);

        tvHeaderTitle.setText(getResources().getString(R.string.transaction_detail_title));
        mHeaderLeft.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_header_back_light, null));
    }

    /**
     * The back button finishes the activity. The pull-down handler marks the refresh complete at
     * once and starts the detail task, whose progress shows in the empty view instead of the pull
     * indicator. Pull-up has nothing to load and only completes.
     */
    @Override
    protected void setListener() {
        super.setListener();

        btnHeaderLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        prvRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                prvRecyclerView.onPullDownRefreshComplete();
                startTransactionDetailTask();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                prvRecyclerView.onPullUpRefreshComplete();
            }
        });
    }

    /**
     * Sends the cancel request for this transaction using the stored login token. A missing token,
     * a thrown exception and an unparseable body all return null.
     */
    private class InvoiceCancelTask extends AsyncTask<Void, Void, InvoiceCancelResponse> {

        @Override
        protected InvoiceCancelResponse doInBackground(Void... voids) {
            try {
                LoginToken token = application.getToken();
                if (token != null) {
                    String result = apiService.cancelInvoice(
                            token.getToken_type(),
                            token.getAccess_token(),
                            transactionEntity.getCompanyNo(),
                            transactionEntity.getExchangeNo());

                    LogUtils.logInfo(TAG, "result:" + result);

                    Gson gson = new Gson();
                    return gson.fromJson(result, InvoiceCancelResponse.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Success needs return code SUCCESS and data status "1", which opens the request screen to
         * issue a new invoice. Any other data status shows the failure toast, and a non-SUCCESS
         * code shows the server's message.
         */
        @Override
        public void onPostExecute(InvoiceCancelResponse response) {
            super.onPostExecute(response);

            dismissDialog();

            // A null response, from a missing token or a failed call, shows the failure toast.
            if (response != null && response.getReturn_code().equals("SUCCESS")) {
                InvoiceCancel cancel = response.getData();
                Log.d("CancelInvoiceTask", "invoiceCancel --" + cancel.getStatus());
                if ("1".equals(cancel.getStatus())) {
                    openInvoiceRequirePage();
                } else {
                    ToastUtils.showCenterToast("红冲失败");
                }
            } else if (response != null) {
                ToastUtils.showToast(response.getReturn_msg(), Toast.LENGTH_LONG);
            } else {
                ToastUtils.showCenterToast("红冲失败");
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Same token, request and parse steps as the cancel task; any failure returns null, which
     * onPostExecute routes to the error page.
     */
    private class InvoiceStatusTask extends AsyncTask<Void, Void, InvoiceStatusResponse> {
        @Override
        protected InvoiceStatusResponse doInBackground(Void... voids) {
            try {
                LoginToken token = application.getToken();
                if (token != null) {
                    String result = apiService.checkInvoice(
                            token.getToken_type(),
                            token.getAccess_token(),
                            transactionEntity.getCompanyNo(),
                            transactionEntity.getExchangeNo());

                    LogUtils.logInfo(TAG, "result:" + result);

                    Gson gson = new Gson();
                    return gson.fromJson(result, InvoiceStatusResponse.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(InvoiceStatusResponse response) {
            super.onPostExecute(response);

            dismissDialog();

            if (response != null && response.getReturn_code().equals("SUCCESS")) {
                invoiceStatus = response.getData();

                // Missing data or an empty status opens the error page and returns before any
                // click handlers are wired, so handlers from an earlier response stay attached.
                if (invoiceStatus == null || StringUtils.isEmptyString(invoiceStatus.getStatus())) {
                    openInvoiceErrorPage();
                    return;
                }

                //获取开票的相关信息
                final String invoiceSum = invoiceStatus.getInvoice_sum();
                final String status = invoiceStatus.getStatus();

                //隐藏发票文本内容
                lytInvoiceDetail.setVisibility(View.GONE);

                // Statuses "0", "2" and "3" mean an invoice can be requested: the create button is
                // shown enabled with its original look, and the tip and change button are hidden.
                if ("0".equals(status) || "2".equals(status) || "3".equals(status)) {
                    // 隐藏
                    lytInvoiceDetail.setVisibility(View.GONE);
                    // 显示
                    createInvoice.setVisibility(View.VISIBLE);
                    createInvoice.setText(createInvoiceText);
                    createInvoice.setEnabled(true);
                    createInvoice.setBackgroundDrawable(createInvoiceBackground);
                    create_invoice_tip.setVisibility(View.GONE);
                    // 隐藏
                    changeInvoice.setVisibility(View.GONE);
                } else if ("1".equals(status) && !StringUtils.isEmptyString(invoiceStatus.getUrl())) {
                    // Status "1" with a url means issued: the invoice row is shown and the create
                    // button hidden. Status "1" without a url, like any unlisted status, falls to
                    // the error page.
                    tvInvoiceStatus.setText(getString(R.string.invoice_status_done));
                    lytInvoiceDetail.setVisibility(View.VISIBLE);
                    if("0".equals(cancelInvoiceFlag)){
                        changeInvoice.setVisibility(View.VISIBLE);
                    }else if("1".equals(cancelInvoiceFlag)){
                        changeInvoice.setVisibility(View.GONE);
                    }
                    // 隐藏
                    createInvoice.setVisibility(View.GONE);
                } else if ("5".equals(status)) {
                    // 显示
                    createInvoice.setVisibility(View.VISIBLE);
                    // Status "5" shows a disabled create button with a grey background and the
                    // tip. The change button's visibility is left as it was.
                    createInvoice.setText("开票中");
                    createInvoice.setEnabled(false);
                    createInvoice.setBackgroundDrawable(getDrawable(R.drawable.bg_corner22dp_eeeeee));
                    create_invoice_tip.setVisibility(View.VISIBLE);
                } else {
                    //返回发票信息不正确
                    openInvoiceErrorPage();
                }

                // Handlers are reattached on each successful status response. Tapping the invoice
                // row asks for the storage permissions with request code 48 when any is missing;
                // the answer arrives in onRequestPermissionsResult.
                lytInvoiceDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!EasyPermissions.hasPermissions(mContext, PermissionConstants.STORAGE_PERMISSIONS)) {
                            EasyPermissions.requestPermissions(TransactionDetailActivity.this, getString(R.string.tips_storage_permission), 48, PermissionConstants.STORAGE_PERMISSIONS);
                        } else {
                            openInvoiceShowPage();
                        }

                    }
                });

                // invoiceSum is captured from this response. Only the exact string ".00" opens the
                // zero-amount dialog; any other value, including null, opens the request screen.
                createInvoice.setOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View v) {
                                                         if(".00".equals(invoiceSum)) {
                                                             AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                                             builder.setPositiveButton("知道了", (dialog, which) -> {
                                                                 dialog.dismiss();
                                                             });
                                                             AlertDialog alertDialog = builder.create();
                                                             TextView titleView = new TextView(mContext);
                                                             titleView.setText("可开票金额为0\n不满足开票条件");
                                                             titleView.setPadding(10, 120, 10, 10);
                                                             titleView.setGravity(Gravity.CENTER);
                                                             titleView.setTextSize(18);
                                                             titleView.setTextColor(Color.BLACK);
                                                             alertDialog.setCustomTitle(titleView);
                                                             TextView messageView = new TextView(mContext);
                                                             messageView.setText("如有疑问请联系客服");
                                                             messageView.setPadding(10, 150, 10, 10);
                                                             messageView.setGravity(Gravity.CENTER);
                                                             messageView.setTextSize(12);
                                                             messageView.setTextColor(Color.GRAY);
                                                             alertDialog.setView(messageView);
                                                             alertDialog.show();

                                                             // AlertDialog creates its buttons when shown, so the
                                                             // positive button is fetched after show(). It is
                                                             // then stretched to full width with side margins and
                                                             // given orange text.
                                                             Button btnPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                                             LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btnPositive.getLayoutParams();
                                                             params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                                                             params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                                                             params.gravity = Gravity.CENTER;
                                                             params.setMargins(100, 20, 100, 20);
                                                             btnPositive.setTextColor(btnPositive.getResources().getColor(R.color.orange));
                                                             btnPositive.setLayoutParams(params);
                                                         } else {
                                                             openInvoiceRequirePage();
                                                         }
                                                     }
                                                 }
                );


                // Tapping change opens the confirm dialog; the cancel request runs only if the
                // user confirms.
                changeInvoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showChangeInvoiceDialog();
                    }
                });

            } else {
                //返回发票信息不正确
                openInvoiceErrorPage();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Returns null when there is no token, when the body is empty, or when the request or parsing
     * throws.
     */
    private class TransactionDetailTask extends AsyncTask<Void, Void, TransactionDetailResponse> {

        @Override
        protected TransactionDetailResponse doInBackground(Void... voids) {
            LoginToken token = application.getToken();
            if (token == null) {
                return null;
            }

            try {
                String result = apiService.getOrderDetail(
                        token.getToken_type(), token.getAccess_token(),
                        transactionEntity.getCompanyNo(), transactionEntity.getExchangeNo());
                LogUtils.logInfo(TAG, "result:" + result);

                if (StringUtils.isEmptyString(result)) {
                    return null;
                } else {
                    Gson gson = new Gson();
                    return gson.fromJson(result, TransactionDetailResponse.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Success requires non-null data, a return code equal to SUCCESS ignoring case, and a
         * non-empty order detail list; a miss on any of these shows the no-data message. On
         * success, the layout manager and adapter are set again on each load, and the last-updated
         * label is stamped.
         */
        @Override
        protected void onPostExecute(TransactionDetailResponse response) {
            super.onPostExecute(response);

            hideEmptyView();

            if (response != null && response.getData() != null) {
                if (!StringUtils.isEmptyString(response.getReturn_code()) && "SUCCESS".equalsIgnoreCase(response.getReturn_code())) {
                    TransactionDetail detail = response.getData();
                    if (detail != null && !StringUtils.isListEmpty(detail.getOrderDetail())) {
                        adapter.setData(detail.getOrderDetail());
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        recyclerView.setAdapter(adapter);
                        prvRecyclerView.setLastUpdatedLabel(DateUtils.formatDateTime(DateUtils.now()));

                        // Stored before startInvoiceStatusTask below, because the status task
                        // reads it in its onPostExecute to decide the change button's visibility.
                        cancelInvoiceFlag = detail.cancel_invoice_flag;
                        Log.d("CancelInvoiceTask", "cancelInvoiceFlag --" + cancelInvoiceFlag);

                        // The footer is filled before the status query starts, so receipt data
                        // appears without waiting for the invoice state.
                        fillFooter(detail);
                        //查询发票状态
                        startInvoiceStatusTask();
                    } else {
                        showEmptyMessage();
                    }
                } else {
                    showEmptyMessage();
                }
            } else {
                showEmptyMessage();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showEmptyLoading();
        }
    }

}
