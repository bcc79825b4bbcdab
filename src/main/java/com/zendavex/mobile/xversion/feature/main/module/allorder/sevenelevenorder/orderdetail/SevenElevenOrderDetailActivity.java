/*
 * Shows the detail of one order passed in as a serialized TransactionEntity: a header with shop
 * name, total and type icon, a pull-to-refresh list of purchased items, and a footer with exchange
 * number, sale time, payment rows and a barcode. onLoad asks the pull-to-refresh view for a
 * pull-down refresh, and the pull-down listener calls requestOrderDetail. On success that method
 * fills the list, starts InvoiceStatusTask and fills the footer. The task's result decides whether
 * the invoice area offers viewing, requesting or neither, and wires the handlers that open the
 * invoice screens. A successful return from the request screen refreshes the whole page.
 */
package com.zendavex.mobile.xversion.feature.main.module.allorder.sevenelevenorder.orderdetail;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.constants.PermissionConstants;
import com.zendavex.mobile.comm.tools.BarcodeUtils;
import com.zendavex.mobile.comm.tools.DateUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.SignUtil;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshBase;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshRecyclerView;
import com.zendavex.mobile.core.data.remote.retrofit.manager.MallRetrofitManager;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.InvoiceStatusResponse;
import com.zendavex.mobile.service.response.entity.InvoiceStatus;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.TransactionDetailCommodity;
import com.zendavex.mobile.service.response.entity.TransactionDetailPayment;
import com.zendavex.mobile.service.response.entity.TransactionDetailSevenEleven;
import com.zendavex.mobile.service.response.entity.TransactionEntity;
import com.zendavex.mobile.v2.ui.BaseActivity;
import com.zendavex.mobile.v2.ui.EmptyView;
import com.zendavex.mobile.v2.ui.InvoiceErrorActivity;
import com.zendavex.mobile.v2.ui.InvoiceRequireActivity;
import com.zendavex.mobile.v2.ui.InvoiceShowActivity;
import com.zendavex.mobile.v2.ui.adapter.TransactionDetailAdapter;
import com.zendavex.mobile.v2.ui.decoration.ListDecoration;
import com.zendavex.mobile.xversion.feature.main.module.allorder.fragment.bean.SevenElevenOrderDetailResponse;
import com.zalteren.agile.feature.json.JsonManagerProvider;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Builds its screen through the BaseActivity hooks overridden below and uses the inherited
 * mContext, mHeaderLeft, application and dismissDialog members.
 */
public class SevenElevenOrderDetailActivity extends BaseActivity {
    private final static String TAG = "SevenElevenOrderDetail";

    @BindView(R.id.btn_header_left_back)
    RelativeLayout btnHeaderLeftBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.lyt_invoice_detail)
    RelativeLayout lytInvoiceDetail;
    @BindView(R.id.tv_invoice_status)
    TextView tvInvoiceStatus;
    @BindView(R.id.create_invoice)
    TextView createInvoice;
    @BindView(R.id.create_invoice_tip)
    TextView create_invoice_tip;
    @BindView(R.id.prv_recycler_view)
    PullToRefreshRecyclerView prvRecyclerView;
    /**
     * Not bound by ButterKnife; findControls takes it from prvRecyclerView, so it is null before
     * that hook runs.
     */
    RecyclerView detailRecyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * Read from the "TransactionInfo" extra in init; the header, the detail request and the
     * invoice query all dereference it, so the page needs this extra to be present.
     */
    TransactionEntity transactionEntity;
    /**
     * Assigned only in InvoiceStatusTask.onPostExecute; openInvoiceRequire and openInvoiceDetail
     * read it, and they are reached only through listeners attached after it has been checked as
     * non-null.
     */
    InvoiceStatus invoiceStatus;

    TransactionDetailAdapter adapter;

    View headerView;
    View footerView;
    ZendavexApiService invoiceService;
    /**
     * Keeps the latest task so that a new query can cancel one still running.
     */
    InvoiceStatusTask invoiceStatusTask = null;
    /**
     * Extra key passed as true to InvoiceRequireActivity so that screen can tell it was opened
     * from here.
     */
    public static String FROM_SEVEN_ELEVEN_ORDER_DETAIL_PAGE = "from_seven_seven_eleven_page";

    /**
     * Fetches the invoice status off the main thread, then on the main thread sets the invoice row
     * and button and attaches their click handlers.
     */
    private class InvoiceStatusTask extends AsyncTask<Void, Void, InvoiceStatusResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected InvoiceStatusResponse doInBackground(Void... params) {
            try {
                // Without a login token nothing is requested and null is returned, which
                // onPostExecute handles by opening the error screen.
                LoginToken token = application.getToken();
                if (token != null) {
                    // The order is identified by companyNo followed directly by exchangeNo, e.g.
                    // "A1" and "0099" give "A10099".
                    String result = invoiceService.checkInvoice(token.getToken_type(), token.getAccess_token(), "S000",
                            transactionEntity.getCompanyNo() + transactionEntity.getExchangeNo());
                    LogUtils.print(TAG, "result:" + result);
                    // A malformed body makes Gson throw, which the catch turns into a null result
                    // and so into the error screen.
                    return new Gson ().fromJson(result, InvoiceStatusResponse.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(InvoiceStatusResponse response) {

            super.onPostExecute(response);
            // Dismissed before any branch so the progress dialog closes on every outcome,
            // including failure.
            dismissDialog();
            // return_code is compared case-sensitively, unlike the message check in
            // requestOrderDetail, which ignores case.
            if (null != response && response.getReturn_code().equals("SUCCESS")) {
                invoiceStatus = response.getData();
                // A missing status opens the error screen and returns before any click handler is
                // attached.
                if (invoiceStatus == null || StringUtils.isEmpty(invoiceStatus.getStatus())) {
                    openInvoiceError();
                    return;
                }

                // Captured as final so the button listener uses the sum from this response.
                final String invoiceSum = invoiceStatus.getInvoice_sum();
                String status = invoiceStatus.getStatus();

                // Hidden first so that only status "1" with a URL makes the detail row visible.
                lytInvoiceDetail.setVisibility(View.GONE);

                // Statuses "0", "2" and "3" offer a new invoice request, "1" with a URL offers
                // viewing, "5" shows a disabled button with a tip, and anything else opens the
                // error screen.
                if ("0".equals(status) || "2".equals(status) || "3".equals(status)) {
                    lytInvoiceDetail.setVisibility(View.GONE);
                    createInvoice.setVisibility(View.VISIBLE);
                } else if ("1".equals(status) && !StringUtils.isEmpty(invoiceStatus.getUrl())) {
                    tvInvoiceStatus.setText(getString(R.string.invoice_status_done));
                    lytInvoiceDetail.setVisibility(View.VISIBLE);
                    createInvoice.setVisibility(View.GONE);
                } else if ("5".equals(status)) {
                    createInvoice.setVisibility(View.VISIBLE);
                    createInvoice.setText("开票中");
                    createInvoice.setEnabled(false);
                    createInvoice.setBackgroundDrawable(getDrawable(R.drawable.bg_corner22dp_eeeeee));
                    create_invoice_tip.setVisibility(View.VISIBLE);
                } else {
                    openInvoiceError();
                }

                // The handlers are attached in every branch that passed the status check, even
                // after the error screen is opened; only views left visible can actually be
                // tapped.
                lytInvoiceDetail.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // 存储读写权限
                        if (!EasyPermissions.hasPermissions(SevenElevenOrderDetailActivity.this.mContext, PermissionConstants.STORAGE_PERMISSIONS)) {
                            // Request code 48 must match the case handled in
                            // onRequestPermissionsResult, which opens the invoice once access is
                            // granted.
                            EasyPermissions.requestPermissions(SevenElevenOrderDetailActivity.this, getString(R.string.tips_storage_permission),
                                    48, PermissionConstants.STORAGE_PERMISSIONS);
                        } else {
                            openInvoiceDetail();
                        }
                    }
                });

                createInvoice.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Only the exact string ".00" counts as a zero amount and shows the notice
                        // dialog; any other value, including null, opens the request screen.
                        if (".00".equals(invoiceSum)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setPositiveButton("知道了", (dialogInterface, i) -> dialogInterface.dismiss());
                            AlertDialog dialog = builder.create();
                            TextView tv_title = new TextView(mContext);
                            tv_title.setText("可开票金额为0" + '\n' + "不满足开票条件");
                            tv_title.setPadding(10, 120, 10, 10);// 设置偏移
                            tv_title.setGravity(Gravity.CENTER);
                            tv_title.setTextSize(18);
                            tv_title.setTextColor(Color.BLACK);//设置前景色为黑色
                            dialog.setCustomTitle(tv_title);
                            TextView tv_content = new TextView(mContext);
                            tv_content.setText("如有疑问请联系客服");
                            tv_content.setPadding(10, 150, 10, 10);// 设置偏移
                            tv_content.setGravity(Gravity.CENTER);
                            tv_content.setTextSize(12);
                            tv_content.setTextColor(Color.GRAY);//设置前景色为灰色

                            dialog.setView(tv_content);
                            dialog.show();
                            // The positive button exists only after show(), so it is fetched and
                            // restyled after the dialog is displayed.
                            Button btn_yes = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btn_yes.getLayoutParams();
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.gravity = Gravity.CENTER;
                            layoutParams.setMargins(100, 20, 100, 20); // 这里改变边距
                            btn_yes.setTextColor(btn_yes.getResources().getColor(R.color.orange));
                            btn_yes.setLayoutParams(layoutParams);
                        } else {
                            openInvoiceRequire();
                        }
                    }
                });

            } else {
                openInvoiceError();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // Collects every permission not granted. An empty grantResults leaves the list empty, and
        // case 48 then treats the request as not granted.
        List<String> denyPermission = new ArrayList<>();
        if (grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denyPermission.add(permissions[i]);
                }
            }
        }

        switch (requestCode) {

            case 48:

                // E.g. two storage permissions with one refused leave one entry in the list, so
                // the toast is shown instead of the invoice.
                if (grantResults.length > 0 && denyPermission.isEmpty()) {
                    openInvoiceDetail();
                } else {
                    LogUtils.debug(TAG, "permission denied");
                    Toast.makeText(mContext, getString(R.string.tips_storage_no_permission), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_transaction_detail);
    }


    @Override
    protected void findControls() {
        super.findControls();
        ButterKnife.bind(this);
        detailRecyclerView = prvRecyclerView.getRefreshableView();
        detailRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        detailRecyclerView.addItemDecoration(new ListDecoration(mContext, R.dimen.common_space_m));
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        btnHeaderLeftBack = (RelativeLayout) findViewById(R.id.btn_header_left_back);
        tvHeaderTitle = (TextView) findViewById(R.id.tv_header_title);
        tvHeaderTitle.setText(getResources().getString(R.string.transaction_detail_title));
        mHeaderLeft.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_header_back_light, null));

    }

    @Override
    protected void init() {
        super.init();
        invoiceService = ZendavexApiService.getInstance(this);
        transactionEntity = (TransactionEntity) getIntent().getSerializableExtra("TransactionInfo");
        createHeaderView();
        createFooterView();
        adapter = new TransactionDetailAdapter(this);
        adapter.addHeader(headerView);
        adapter.addFooter(footerView);
    }

    @Override
    protected void setListener() {
        super.setListener();

        btnHeaderLeftBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        prvRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The pull indicator is ended at once; loading feedback comes from the empty view
                // that requestOrderDetail shows.
                prvRecyclerView.onPullDownRefreshComplete();
                requestOrderDetail();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up only ends the indicator; there is no further page to load.
                prvRecyclerView.onPullUpRefreshComplete();
            }
        });
    }

    /**
     * Switches the shared empty view between its error text, hidden and progress states; each
     * detail request passes through progress, then hidden, then possibly no-data.
     */
    private void showNoData() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showError(getString(R.string.tips_response_no_data));
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    private void showLoading() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == invoiceRequestCode) {
            if(resultCode == RESULT_OK){
                prvRecyclerView.doPullRefreshing(true, 0);
            }
        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // Starts a pull-down refresh so the first load goes through the same listener as a manual
        // pull.
        prvRecyclerView.doPullRefreshing(true, 0);
    }

    /**
     * Request code shared by openInvoiceRequire and onActivityResult.
     */
    private int invoiceRequestCode = 99;

    /**
     * Passes the origin flag, the entity and the sum from the last status response; the result
     * comes back through onActivityResult.
     */
    private void openInvoiceRequire() {
        Intent intent = new Intent();
        intent.setClass(mContext, InvoiceRequireActivity.class);
        intent.putExtra(FROM_SEVEN_ELEVEN_ORDER_DETAIL_PAGE, true);
        intent.putExtra("TransactionInfo", transactionEntity);
        intent.putExtra("invoice_sum", invoiceStatus.getInvoice_sum());
        startActivityForResult(intent, invoiceRequestCode);
    }

    /**
     * Started without expecting a result, so this page stays underneath unchanged.
     */
    private void openInvoiceError() {
        Intent intent = new Intent();
        intent.setClass(mContext, InvoiceErrorActivity.class);
        startActivity(intent);
    }


    /**
     * Passes the entity and the invoice file URL from the last status response.
     */
    private void openInvoiceDetail() {
        Intent intent = new Intent();
        intent.setClass(mContext, InvoiceShowActivity.class);
        intent.putExtra("TransactionInfo", transactionEntity);
        intent.putExtra("InvoiceFileUrl", invoiceStatus.getUrl());
        startActivity(intent);
    }



    /**
     * Without a network it only shows a toast, so the invoice row and button keep their previous
     * state.
     */
    private void queryInvoiceStatus() {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        // A running earlier task is cancelled so that its onPostExecute is skipped and only the
        // newest result updates the views.
        if (null != invoiceStatusTask && AsyncTask.Status.FINISHED != invoiceStatusTask.getStatus()
                && !invoiceStatusTask.isCancelled()) {
            invoiceStatusTask.cancel(true);
        }

        invoiceStatusTask = new InvoiceStatusTask();
        // Runs on the shared thread pool rather than the default serial executor, so other
        // AsyncTasks in the app cannot hold it back.
        invoiceStatusTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Inflating with a null parent normally yields no layout params, so new ones are made with
     * full width and the fixed header height.
     */
    private void createHeaderView() {
        int headerHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.transaction_detail_header_height);
        headerView = LayoutInflater.from(this).inflate(R.layout.view_transaction_detail_header, null);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        } else {
            layoutParams.height = headerHeight;
        }
        headerView.setLayoutParams(layoutParams);
        fillHeader();
    }

    private void fillHeader() {
        ImageView ivType = (ImageView) headerView.findViewById(R.id.iv_type);
        TextView tvMall = (TextView) headerView.findViewById(R.id.tv_mall);
        TextView tvSum = (TextView) headerView.findViewById(R.id.tv_sum);
        TextView tvStatus = (TextView) headerView.findViewById(R.id.tv_status);
        // The total is shown with two decimals rounded half up, e.g. 8.125 becomes 8.13 and 7
        // becomes 7.00.
        BigDecimal bigDecimal = new BigDecimal(transactionEntity.getTotalSum());
        tvMall.setText(transactionEntity.getCompanyName());
        tvSum.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        tvStatus.setText(getString(R.string.transaction_done));
        // A flag of "1" selects the mobile icon; any other value gets the generic one.
        if (transactionEntity.getFlag().equals("1")) {
            ivType.setImageResource(R.drawable.icon_transaction_mobile);
        } else {
            ivType.setImageResource(R.drawable.icon_transaction_other);
        }
    }

    /**
     * May run on every refresh, so it fills fixed fields, rebuilds the payment rows and redraws
     * the barcode each time.
     */
    private void fillFooter(TransactionDetailSevenEleven detailSevenEleven) {
        LinearLayout container = (LinearLayout) footerView.findViewById(R.id.lyt_footer_item_container);

        final TextView tvExchangeNo = (TextView) footerView.findViewById(R.id.tv_exchange_no);
        TextView tvDate = (TextView) footerView.findViewById(R.id.tv_date);
        ImageView ivBarcode = (ImageView) footerView.findViewById(R.id.iv_barcode);
        TextView tvCopy = (TextView) footerView.findViewById(R.id.tv_exchange_no_copy);

        tvExchangeNo.setText(detailSevenEleven.getExchangeNo());

        // The sale time arrives as yyyyMMddHHmmss and is shown as yyyy-MM-dd HH:mm:ss.
        Date date = DateUtils.parseDate(detailSevenEleven.getSaleTime(), "yyyyMMddHHmmss");

        tvDate.setText(DateUtils.format3(date, "yyyy-MM-dd HH:mm:ss"));

        // Tapping either the row container or the copy label puts the shown exchange number on the
        // clipboard.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(tvExchangeNo.getText());
                Toast.makeText(mContext, "交易号复制成功", Toast.LENGTH_SHORT).show();
            }
        });

        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(tvExchangeNo.getText());
                Toast.makeText(mContext, "交易号复制成功", Toast.LENGTH_SHORT).show();
            }
        });

        // 保留前三个固定子项, 移除上次添加的支付明细
        int childCount = container.getChildCount();
        // E.g. with five children, indices 4 and 3 are removed; counting down keeps the remaining
        // indices valid while removing.
        if (childCount > 3) {
            for(int i = childCount - 1; i > 2; i--) {
                container.removeViewAt(i);
            }
        }

        // Payment details arrive as a JSON string; an empty or missing list adds no rows.
        List<TransactionDetailPayment> paymentList = JsonManagerProvider.getInstance().getListFromJson(detailSevenEleven.getOrderPaymentDetail(), TransactionDetailPayment.class);
        if (!StringUtils.isEmptyList(paymentList)) {
            for (int i = 0; i < paymentList.size(); i++) {
                LinearLayout footerItem = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_transaction_detail_footer, null);
                TextView tvName = (TextView) footerItem.findViewById(R.id.tv_footer_name);
                TextView tvValue = (TextView) footerItem.findViewById(R.id.tv_footer_value);
                tvName.setText(paymentList.get(i).getPaymentType());

                // Each amount is prefixed with the yuan sign and rounded half up to two decimals,
                // e.g. 3 becomes ￥3.00.
                tvValue.setText("￥" + (new BigDecimal(paymentList.get(i).getSum()).setScale(2, BigDecimal.ROUND_HALF_UP).toString()));
                container.addView(footerItem);
            }
        }
        int width = mContext.getResources().getDimensionPixelOffset(R.dimen.transaction_detail_barcode_width);
        int height = mContext.getResources().getDimensionPixelOffset(R.dimen.transaction_detail_barcode_height);
        // A barcode that cannot be generated is only logged; the footer is still shown without it.
        try {
            Bitmap barcode = BarcodeUtils.createBarcode(detailSevenEleven.getExchangeNo(), width, height);
            ivBarcode.setImageDrawable(new BitmapDrawable(barcode));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.print(TAG, "create barcode failed: " + e.toString());
        }
        footerView.setVisibility(View.VISIBLE);

    }

    /**
     * Hidden until fillFooter has data to show, so an empty footer never appears in the list.
     */
    private void createFooterView() {
        footerView = LayoutInflater.from(this).inflate(R.layout.view_transaction_detail_footer, null);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) footerView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        footerView.setLayoutParams(layoutParams);
        footerView.setVisibility(View.GONE);
    }

    /**
     * Posts a signed detail request and, on success, fills the item list, starts the invoice query
     * and fills the footer.
     */
    private void requestOrderDetail() {
        GEApplication application = GEApplication.getInstance();
        LoginToken token = application.getToken();
        // Without a token it returns before showing progress, so the empty view keeps its current
        // state.
        if (token == null) {
            //not login
            return;
        }

        // The signature input is a fixed prefix followed by the current epoch milliseconds, so
        // each request signs a different value.
        String signSource = "YOUR_SIGN_SALT" + (new Date()).getTime();
        String sign = SignUtil.sign(signSource);

        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("serviceCode", "get711OrderDetail");
        map.put("companyNo", transactionEntity.getCompanyNo());
        map.put("exchangeNo", transactionEntity.getExchangeNo());
        map.put("sign", sign);
        // Retrofit delivers this callback on the main thread, so the views can be updated
        // directly.
        MallRetrofitManager.getApiService().getSevenElevenOrderDetail(map).enqueue(new Callback<SevenElevenOrderDetailResponse>() {
            @Override
            public void onResponse(Call<SevenElevenOrderDetailResponse> call, Response<SevenElevenOrderDetailResponse> response) {
                // Hidden first; each failing check below shows the no-data state again.
                hideEmptyView();
                SevenElevenOrderDetailResponse detailResponse = response.body();
                Log.d(TAG, "SevenElevenOrderDetailResponse: " + JsonManagerProvider.getInstance().getJsonString(detailResponse));

                if (detailResponse == null || detailResponse.getData() == null) {
                    showNoData();
                    return;
                }

                // An empty message is treated as no data even when data is present.
                if (StringUtils.isEmpty(detailResponse.getMessage())) {
                    showNoData();
                    return;
                }

                if ("SUCCESS".equalsIgnoreCase(detailResponse.getMessage())) {
                    //success
                    TransactionDetailSevenEleven order = detailResponse.getData().getResults();
                    List<TransactionDetailCommodity> commodityList = JsonManagerProvider.getInstance().getListFromJson(
                            order.getOrderDetail(),
                            TransactionDetailCommodity.class);
                    // With no items, neither the invoice query nor the footer fill runs.
                    if (StringUtils.isEmptyList(commodityList)) {
                        showNoData();
                        return;
                    }

                    adapter.setData(commodityList);
                    // Layout manager and adapter are set again on every successful load; the
                    // header and footer come with the adapter.
                    detailRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    detailRecyclerView.setAdapter(adapter);
                    prvRecyclerView.setLastUpdatedLabel(DateUtils.formatDateTime(DateUtils.now()));
                    // The invoice query runs in the background while the footer is filled right
                    // away from the same order.
                    queryInvoiceStatus();
                    fillFooter(order);
                } else {
                    showNoData();
                }
            }

            @Override
            public void onFailure(@NonNull Call<SevenElevenOrderDetailResponse> call, @NonNull Throwable t) {
                // Shows the failure message, then switches to the no-data state.
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
                showNoData();
            }
        });
    }
}
