/*
 * Loads one gift order by its number and fills a detail screen with it: totals, status, delivery
 * or exchange-code details, the ordered items and the payment methods. init reads the order number
 * from mBundle and registers a local broadcast receiver. onLoad starts LoadOrderTask, whose
 * onPostExecute copies the delivery number, gift type and payments into fields and then calls
 * bindOrder, which reads them. setOrderStatus, called from bindOrder, decides which footer buttons
 * are visible, and doViewClick acts on a button only while it is visible. Deleting posts the order
 * to the server in DeleteOrderTask and, on success, sends the "gift_order_delete" broadcast;
 * onReceiverCallback finishes the activity on any callback.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zendavex.mobile.R;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.UrlUtil;
import com.zendavex.mobile.comm.tools.SignUtil;
import com.zendavex.mobile.exception.ParseException2;
import com.zendavex.mobile.image.HttpClient2;
import com.zendavex.mobile.image.ImageLoader;
import com.zendavex.mobile.service.ETicketService;
import com.zendavex.mobile.service.response.GiftOrderResponse_v3;
import com.zendavex.mobile.service.response.ResultInfoResponse;
import com.zendavex.mobile.service.response.entity.GiftOrderItem_v2;
import com.zendavex.mobile.service.response.entity.GiftOrder_v3;
import com.zendavex.mobile.service.response.entity.GiftPayment_v2;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;
import com.zendavex.mobile.webview.WebMenuActivity;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼品订单详情
 */
public class GiftOrderInfoActivity extends BaseActivity implements ReceiverCallback {

    private ScrollView scrollView;

    //私有组件
    private LinearLayout bodyLayout;
    /**
     * Shown with an error text in place of bodyLayout when the order cannot be loaded.
     */
    private TextView messageView;
    private TextView orderIdView;
    private TextView statusView;
    private Button deleteButton;
    private TextView addrTitleView;
    private TextView receiverView;
    private TextView phoneView;
    private TextView addrView;
    private TextView remarkView;
    private TextView deliverNoView;
    private TextView deliverCompanyView;
    private LinearLayout paymentLayout;
    private TextView payCardView;
    private TextView payMethodView;
    private TextView orderTimeView;
    private TextView totalAmountView;
    private TextView totalSumView;
    private TextView totalCashView;
    private Button continuePayButton;
    private Button logisticsButton;
    /**
     * Holds the continue-pay and logistics buttons; setOrderStatus shows or hides it per status
     * code.
     */
    private LinearLayout footContainer;
    /**
     * Item rows built in bindOrder are appended here.
     */
    private LinearLayout itemContainer;

    private ETicketService service;
    private ImageLoader imageLoader;

    /**
     * Order number read from mBundle in init; used for loading, continue-pay, the delete payload
     * and the delete broadcast.
     */
    private String orderNo;
    /**
     * deliverNo, giftType and payments are copied from the loaded order in LoadOrderTask before
     * bindOrder runs; bindOrder reads giftType without a null check, so it must be set first.
     */
    private String deliverNo;
    private String giftType;
    private List<GiftPayment_v2> payments;
    /**
     * Null until LoadOrderTask receives a response that carries an order; bindOrder returns early
     * while it is null.
     */
    private GiftOrder_v3 orderInfo;

    private TextView remainSendView;
    /**
     * Created in bindOrder only for exchange-code orders, and started by ResendTask after a
     * successful resend.
     */
    private CountDownTimer resendTimer;
    private TextView resendView;
    /**
     * Resends left, parsed from the order. A value of 0 disables resending and stops the timer's
     * onFinish from re-enabling it; each successful resend lowers it by one.
     */
    private int remainSendCount;

    private LinearLayout invoiceContainer;
    private TextView invoiceTypeView;
    private TextView invoiceTitleView;

    private LocalBroadcastManager broadcastManager = null;
    /**
     * Constructed with this activity as its callback; registered in init for three actions and
     * unregistered in doRecyle.
     */
    private UIBroadcaseReceiver uiReceiver = new UIBroadcaseReceiver(this);
    /**
     * Kept so that a new delete click can cancel an earlier task that is still pending or running.
     */
    private DeleteOrderTask deleteTask = null;

    /**
     * Company number of the current mall, or an empty string when none is known; the logistics
     * click refuses to open while it is empty.
     */
    private String mallNo = null;

    @Override
    protected void doRecyle() {
        super.doRecyle();

        // Pairs with registerReceiver in init; without it the receiver would stay registered with
        // the manager after the activity is recycled.
        broadcastManager.unregisterReceiver(uiReceiver);
    }

    /**
     * Click dispatch for the footer and delete buttons; each branch acts only while its button is
     * visible.
     */
    @Override
    protected void doViewClick(View v) {
        super.doViewClick(v);
        switch (v.getId()) {
            case R.id.gift_order_continue_pay:
                // setOrderStatus makes this button visible for status "0" and hides it for status
                // "7".
                if (continuePayButton.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent();
                    intent.setClass(this, GiftExchangePayActivity_v2.class);
                    intent.putExtra("OrderNo", orderNo);
                    intent.putExtra("pay_from", "orders");
                    intent.putExtra("OrderGiftType", orderInfo.getGiftType());
                    // Totals are passed as Doubles parsed from the order strings, e.g. "120"
                    // becomes 120.0; the pay screen also receives every extra in mBundle.
                    intent.putExtra("GiftTotalIntegral",
                            Double.valueOf(orderInfo.getTotalSum()));
                    intent.putExtra("GiftTotalMoney",
                            Double.valueOf(orderInfo.getTotalCash()));
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }
                break;
            case R.id.gift_order_delete:
                JSONArray jsonArray = null;
                try {
                    // The payload is a one-element array such as [{"orderNo":"A1"}]; it is built
                    // even when the button is hidden, but it is only sent while the button is
                    // visible.
                    jsonArray = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("orderNo", this.orderNo);
                    jsonArray.put(jsonObject);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                if (deleteButton.getVisibility() == View.VISIBLE) {
                    // A delete that is still pending or running is cancelled before a new one
                    // starts, so only the newest request reaches onPostExecute.
                    if (deleteTask != null && AsyncTask.Status.FINISHED != deleteTask.getStatus()
                            && !deleteTask.isCancelled()) {
                        deleteTask.cancel(true);
                    }
                    deleteTask = new DeleteOrderTask();
                    deleteTask.execute(jsonArray);
                }
                break;
            case R.id.gift_order_logistics:
                if (logisticsButton.getVisibility() == View.VISIBLE) {
                    // Both the mall number and the delivery number must be non-empty. init stores
                    // an empty mall number when the mall info has none, and that case lands in the
                    // toast branch.
                    if (mallNo == null || mallNo.equalsIgnoreCase("")
                            || deliverNo == null
                            || deliverNo.equalsIgnoreCase("")) {
                        Toast.makeText(this, "获取门店或配送单号有误！",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(this, LogisticsActivity.class);
                        intent.putExtra("ExpressNo", deliverNo);
                        intent.putExtra("MallId", mallNo);
                        startActivity(intent);
                    }
                }
                break;
            default:
        }
    }

    @Override
    protected void findControls() {
        super.findControls();
        scrollView = findViewById(R.id.item_gift_order_scrollView);
        bodyLayout = findViewById(R.id.body);

        messageView = findViewById(R.id.message);
        orderIdView = findViewById(R.id.order_id);
        statusView = findViewById(R.id.status);
        deleteButton = findViewById(R.id.gift_order_delete);

        addrTitleView = findViewById(R.id.addr_title);
        receiverView = findViewById(R.id.receiver);
        phoneView = findViewById(R.id.phone);
        addrView = findViewById(R.id.addr_desc);
        remarkView = findViewById(R.id.remark);
        deliverNoView = findViewById(R.id.deliverNo);
        deliverCompanyView = findViewById(R.id.deliverCompany);

        paymentLayout = findViewById(R.id.payment);
        payCardView = findViewById(R.id.payCardNo);
        payMethodView = findViewById(R.id.payMethod);
        orderTimeView = findViewById(R.id.orderTime);

        totalAmountView = findViewById(R.id.totalAmount);
        totalSumView = findViewById(R.id.totalSum);
        totalCashView = findViewById(R.id.totalCash);

        continuePayButton = findViewById(R.id.gift_order_continue_pay);
        logisticsButton = findViewById(R.id.gift_order_logistics);

        footContainer = findViewById(R.id.gift_order_footbutton_container);
        itemContainer = findViewById(R.id.gift_order_info_item);

        invoiceContainer = findViewById(R.id.lyt_invoice_container);
        invoiceTypeView = findViewById(R.id.tv_invoice_type);
        invoiceTitleView = findViewById(R.id.tv_invoice_title);
    }

    @Override
    protected void init() {
        setContentView(R.layout.item_gift_order_info);

        // OrderNo must be present in mBundle, because LoadOrderTask and the delete payload both
        // use it.
        orderNo = mBundle.getString("OrderNo");
        service = ETicketService.getInstance(this);
        imageLoader = new ImageLoader();

        broadcastManager = LocalBroadcastManager.getInstance(this);

        // Null mall info and an empty company number both give "" rather than null.
        if (BaseActivity.application.getMallInfo() != null && !StringUtils.isEmpty(BaseActivity.application.getMallInfo().getCompany_no()))
            mallNo = BaseActivity.application.getMallInfo().getCompany_no();
        else
            mallNo = "";

        System.out.println("mcompany" + mallNo);

        // Any of these three actions reaches uiReceiver, and onReceiverCallback closes the screen
        // for each one, including the delete broadcast this activity sends itself.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("gift_order_status_change_chakan");
        intentFilter.addAction("gift_order_status_change_jx_shopping");
        intentFilter.addAction("gift_order_delete");
        broadcastManager.registerReceiver(uiReceiver, intentFilter);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        LoadOrderTask loadTask = new LoadOrderTask();
        // The empty string is passed through as the last argument of getGiftOrderDetail.
        loadTask.execute("");
    }

    /**
     * Fills every view from orderInfo after LoadOrderTask has set deliverNo, giftType and
     * payments. Item rows are appended to itemContainer, so each call adds another full set of
     * rows.
     */
    private void bindOrder() {
        if (orderInfo == null) return;
        // "###0" prints whole numbers without grouping, e.g. 1200.0 becomes "1200"; "###0.00"
        // keeps two decimals, e.g. 12.5 becomes "12.50".
        DecimalFormat integralFormat = new DecimalFormat("###0");
        DecimalFormat cashFormat = new DecimalFormat("###0.00");

        double totalAmount = 0;
        double totalIntegral = 0;
        double totalCash = 0;
        // A non-numeric total stops parsing at that field. Totals parsed earlier keep their values
        // and the rest stay 0, so the views below fall back to their zero branches.
        try {
            totalAmount = Double.valueOf(orderInfo.getTotalAmount());
            totalIntegral = Double.valueOf(orderInfo.getTotalSum());
            totalCash = Double.valueOf(orderInfo.getTotalCash());
        } catch (Exception e) {
            LogUtils.log(this, "init total integral or cash error");
            e.printStackTrace();
        }

        totalAmountView.setText("数量：" + integralFormat.format(totalAmount));
        // With no cash part, both the cash line and the invoice block are hidden; the invoice
        // block is only shown for orders that carry cash.
        if (totalCash <= 0) {
            totalCashView.setVisibility(View.GONE);
            invoiceContainer.setVisibility(View.GONE);
        } else {
            String text;

            SpannableString textColor = null;

            // With points, the cash is shown as an add-on and the red span starts at 3, past the "
            // + " prefix. Without points it starts at 1, past the single space. E.g. cash 12.5
            // goes into the money string as "12.50", and everything after the prefix turns red.
            if (totalIntegral > 0) {
                text = " + " + String.format(getString(R.string.exchange_pay_money), cashFormat.format(totalCash));
                textColor = new SpannableString(text);
                textColor.setSpan(new ForegroundColorSpan(Color.RED), 3, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                text = " " + String.format(getString(R.string.exchange_pay_money), cashFormat.format(totalCash));
                textColor = new SpannableString(text);
                textColor.setSpan(new ForegroundColorSpan(Color.RED), 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            totalCashView.setText(textColor);
            totalCashView.setVisibility(View.VISIBLE);

            // Invoice type "0" hides the block. "1" and "2" append a label, and any other value
            // leaves only the bare prefix while the title is still shown.
            if (orderInfo.getInvoiceType().equalsIgnoreCase("0")) {
                invoiceContainer.setVisibility(View.GONE);
            } else {
                String invoiceTitle = "发票类型：";
                if (orderInfo.getInvoiceType().equalsIgnoreCase("1")) {
                    invoiceTitle = invoiceTitle + "普通发票";
                } else if (orderInfo.getInvoiceType().equalsIgnoreCase("2")) {
                    invoiceTitle = invoiceTitle + "其他需求";
                }
                invoiceTypeView.setText(invoiceTitle);
                invoiceTitleView.setText(orderInfo.getInvoiceTitle());
                invoiceContainer.setVisibility(View.VISIBLE);
            }

        }
        // The total line shows points when there are any. With cash only, it shows just the label,
        // because the amount sits in totalCashView. With neither, it shows an explicit zero. The
        // red span starts at 3, past the three-character label.
        if (totalIntegral > 0) {
            String text = "总额：" + integralFormat.format(totalIntegral) + "积分";
            SpannableString textColor = new SpannableString(text);
            textColor.setSpan(new ForegroundColorSpan(Color.RED), 3, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            totalSumView.setText(textColor);

        } else if (totalCash > 0) {
            totalSumView.setText("总额：");
        } else {
            String text = "总额：" + "0" + "积分";
            SpannableString textColor = new SpannableString(text);
            textColor.setSpan(new ForegroundColorSpan(Color.RED), 3, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            totalSumView.setText(textColor);
        }

        orderIdView.setText("订单号：" + orderInfo.getOrderNo());//电商订单号
        // Runs after the invoice block above, so for an unpaid order setOrderStatus hides the
        // invoice container again.
        this.setOrderStatus(statusView, orderInfo.getOrderStaus());

        // An empty card number hides the card line, but its text is still set.
        if (((orderInfo.getPayCardNo().equalsIgnoreCase("")))) {
            payCardView.setVisibility(View.GONE);
        }
        payCardView.setText("VIP卡号：" + orderInfo.getPayCardNo());
        orderTimeView.setText("支付时间：" + orderInfo.getOrderTime());

        // Order type "1" is an exchange-code order. The address and sender blocks are replaced by
        // the exchange block with the code, expiry, status, resend controls and city.
        if (orderInfo.getOrderType().equals("1")) {
            findViewById(R.id.addr).setVisibility(View.GONE);
            findViewById(R.id.sender).setVisibility(View.GONE);
            findViewById(R.id.exchange).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.exchangeNo)).setText("兑换码："
                    + orderInfo.getExchangeNo());
            ((TextView) findViewById(R.id.expreTime)).setText("过期时间："
                    + orderInfo.getExpreTime());
            ((TextView) findViewById(R.id.exchangeStatus)).setText("兑换状态："
                    + exchangeStatusText(orderInfo.getExchangeStatus()));

            remainSendView = findViewById(R.id.exchangeRemainSendTime);
            // A non-numeric count, e.g. an empty string, becomes 0, which disables resending from
            // the start.
            if (StringUtils.isNumeric(orderInfo.getExchangeRemainSendTime())) {
                remainSendCount = Integer.parseInt(orderInfo.getExchangeRemainSendTime());
            } else {
                remainSendCount = 0;
            }
            remainSendView.setText("剩余" + remainSendCount + "次");

            resendView = findViewById(R.id.resend);

            if (remainSendCount == 0) resendView.setEnabled(false);

            resendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled at once so a second tap cannot start another resend. ResendTask
                    // re-enables it on failure, and the timer re-enables it on finish when resends
                    // remain.
                    resendView.setEnabled(false);
                    new ResendTask().execute();
                }
            });

            // A 59-second cooldown that ticks every second; the label shows the whole seconds
            // left, counting down from about 59. Only ResendTask starts it, and only on success.
            resendTimer = new CountDownTimer(59000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    resendView.setText("等待 " + (millisUntilFinished / 1000) + " 秒");
                }

                @Override
                public void onFinish() {
                    if (remainSendCount != 0)
                        resendView.setEnabled(true);
                    resendView.setText("重发兑换码");
                }
            };
            if (orderInfo.getExchangeStatus().equals("1")) {
                TextView view = findViewById(R.id.exchangeTime);
                view.setVisibility(View.VISIBLE);
                view.setText("兑换时间：" + orderInfo.getExchangeTime());
            }
            ((TextView) findViewById(R.id.exchangeCity))
                    .setText("支持城市：" + (orderInfo.getExchangeCity()));

        } else {
            findViewById(R.id.addr).setVisibility(View.VISIBLE);

            // For gift types "3" and "5", a missing remark hides the whole address block. When a
            // remark exists, only the remark stays visible, under a changed heading.
            if (giftType.equalsIgnoreCase("3") || giftType.equalsIgnoreCase("5")) {
                if (orderInfo.getRemark().equalsIgnoreCase("")) {
                    findViewById(R.id.addr).setVisibility(View.GONE);
                } else {
                    receiverView.setVisibility(View.GONE);
                    phoneView.setVisibility(View.GONE);
                    addrView.setVisibility(View.GONE);
                    addrTitleView.setText("备注信息");
                }
            }

            findViewById(R.id.exchange).setVisibility(View.GONE);

            if (orderInfo.getContact() == null || orderInfo.getContact().equalsIgnoreCase(""))
                receiverView.setText("收件人：(空)");
            else
                receiverView.setText("收件人：" + orderInfo.getContact());

            // The phone icon gets the shared compound-drawable size, the same bounds
            // setOrderStatus uses for the status icon.
            Drawable drawable = getResources().getDrawable(R.drawable.icon_transaction_phone);
            int imageSize = getResources().getDimensionPixelSize(R.dimen.compoundDrawableBounds);
            drawable.setBounds(0, 0, imageSize, imageSize);
            phoneView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.compoundDrawablePadding));
            phoneView.setCompoundDrawables(drawable, null, null, null);

            if (orderInfo.getMobile() == null || orderInfo.getMobile().equalsIgnoreCase(""))
                phoneView.setText("(空)");
            else
                phoneView.setText(orderInfo.getMobile());

            if (orderInfo.getAddres() == null || orderInfo.getAddres().equalsIgnoreCase(""))
                addrView.setText("(空)");
            else
                addrView.setText(orderInfo.getAddres());

            // The remark line and its divider are made visible only when a remark exists;
            // otherwise they keep their layout visibility.
            if (orderInfo.getRemark() != null && !orderInfo.getRemark().equals("")) {
                findViewById(R.id.addr_divider).setVisibility(View.VISIBLE);
                remarkView.setVisibility(View.VISIBLE);
                remarkView.setText("备注：" + orderInfo.getRemark());
            }

            deliverNoView.setText("快递号：" + orderInfo.getDeliverNo());
            deliverCompanyView.setText("快递公司：" + orderInfo.getDeliverCompany());
        }

        // The cast requires getOrderItems to return an ArrayList; a null or empty list adds no
        // rows.
        ArrayList<GiftOrderItem_v2> itemList = (ArrayList<GiftOrderItem_v2>) orderInfo.getOrderItems();

        if (itemList != null && itemList.size() > 0) {
            for (final GiftOrderItem_v2 item : itemList) {
                // Null entries are skipped instead of producing an empty row.
                if (item == null) continue;

                // Inflated without a parent and then appended, so rows stack in the order the
                // items arrive.
                View view = getLayoutInflater().inflate(R.layout.item_gift_order, null);
                itemContainer.addView(view);

                final ImageView imageView = view.findViewById(R.id.iv_gift_image);
                TextView nameView = view.findViewById(R.id.tv_gift_title);
                TextView specView = view.findViewById(R.id.tv_gift_spec);
                TextView amountView = view.findViewById(R.id.tv_gift_amount);
                TextView integralView = view.findViewById(R.id.tv_gift_integral);
                TextView cashFlagView = view.findViewById(R.id.tv_gift_cash_label);
                TextView cashView = view.findViewById(R.id.tv_gift_cash);

                nameView.setText(item.getItemName());
                specView.setText(item.getItemUnit());

                // Both the picture and the name open the item's URL through requestGoodDetails.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        requestGoodDetails(item.getItemUrl());
                    }
                });
                nameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        requestGoodDetails(item.getItemUrl());
                    }
                });

                // Each row shows points when the price is positive, and cash when it parses to a
                // positive number, with a " + " label only if points are also shown. With neither,
                // the row shows "0" points. E.g. price 0 and cash "8" give just the money text
                // with no label.
                int integral = item.getItemPrice();
                boolean hasIntegral = false;
                if (integral > 0) {
                    hasIntegral = true;
                    integralView.setText(integral + "积分");
                    integralView.setVisibility(View.VISIBLE);
                } else {
                    integralView.setText("");
                    integralView.setVisibility(View.GONE);
                }

                double cash = 0;
                // An empty or unparseable cash string leaves cash at 0.
                if (!StringUtils.isEmpty(item.getCash())) {
                    try {
                        cash = Double.valueOf(item.getCash());
                    } catch (Exception e) {
                        LogUtils.log(this, "init item cash failed.");
                        e.printStackTrace();
                    }
                }

                if (cash > 0) {
                    String text = String.format(getString(R.string.exchange_pay_money), cashFormat.format(cash));
                    if (hasIntegral)
                        cashFlagView.setText(" + ");
                    else
                        cashFlagView.setText("");
                    cashView.setText(text);
                } else {
                    cashFlagView.setText("");
                    cashView.setText("");
                    if (!hasIntegral) {
                        integralView.setText("0积分");
                        integralView.setVisibility(View.VISIBLE);
                    }
                }
                amountView.setText("x" + item.getAmount());

                // Whatever loadAsync returns is shown at once; the callback sets the drawable it
                // delivers when loading completes.
                Drawable drawable = imageLoader.loadAsync(this, imageView, item.getItemImg(),
                        new ImageLoader.Callback() {
                            @Override
                            public void imageLoaded(Drawable imageDrawable) {
                                imageView.setImageDrawable(imageDrawable);
                            }
                        });
                imageView.setImageDrawable(drawable);
            }
        }

        // Payment names are de-duplicated in first-seen order and joined with the enumeration
        // comma. E.g. A, B, A builds "A、B、" (length 4), and cutting the trailing separator gives
        // "A、B". An empty list gives length 0 and the text for none.
        if (payments != null) {
            StringBuilder builder = new StringBuilder();
            List<String> exitPayments = new ArrayList<String>();
            for (GiftPayment_v2 payment : payments) {
                String name = payment.getPaymentName();
                boolean exit = false;
                for (String obj : exitPayments) {
                    if (obj.equals(name)) {
                        exit = true;
                        break;
                    }
                }

                if (!exit) {
                    builder.append(name + "、");
                    exitPayments.add(name);
                }
            }

            String value = builder.toString();
            int length = value.length();

            if (length == 0) {
                payMethodView.setText("支付方式：无");
            } else {
                value = value.substring(0, length - 1);
                payMethodView.setText("支付方式：" + value);
            }
        }

    }

    private String updateParams(String source, String no, String mall, String mobile) {
        UrlUtil.UrlQuery query = UrlUtil.parse(source);
        Map<String, String> params = query.getParams();
        params.put("memberId", no);
        params.put("companyNo", mall);
        params.put("mallId", mall);
        params.put("mobile", mobile);
        params.put("version", "8.189");
        return query.build();
    }

    @Override
    public void onReceiverCallback(Intent intent) {
        finish();
    }

    /**
     * Decodes the URL with the platform default charset and stores it in the shared mBundle under
     * MenuUrl, where it stays for later intents built from mBundle. It then opens the web view
     * with the whole bundle.
     */
    public void requestGoodDetails(String url) {
        String ss = URLDecoder.decode(url);
        System.out.println("订单详情页面解码之后的url:" + ss);
        System.out.println("GIftOrdersActivity请求商品详情信息：" + ss);
        mBundle.putString("MenuUrl", ss);
        Intent intent = new Intent();
        intent.setClass(this, WebMenuActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        mHeaderView.setText(getString(R.string.gift_order_activity_title));// 界面标题
        mHeaderLeft.setBackgroundDrawable(getResources()
                .getDrawable(R.drawable.icon_header_back_light));// 返回按钮
        mHeaderRight.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The activity itself is the click listener, and doViewClick dispatches by view id.
        deleteButton.setOnClickListener(this);
        continuePayButton.setOnClickListener(this);
        logisticsButton.setOnClickListener(this);
    }

    /**
     * "0" maps to not redeemed, "1" to redeemed, and any other value to invalid.
     */
    private String exchangeStatusText(String status) {
        String result = "";
        if (status.equals("0"))
            result = "未兑换";
        else if (status.equals("1"))
            result = "已兑换";
        else
            result = "已失效";

        return result;
    }

    /**
     * Maps the status code to a label and icon and sets the footer buttons. Only "0" and "7" can
     * show the footer, and codes "1" to "5" hide it. Unknown codes such as "6" change nothing,
     * leaving the text and icon from the layout.
     */
    private void setOrderStatus(TextView view, String status) {
        Drawable statusDrawable = null;

        if (status.equals("0")) {
            view.setText("未支付");
            statusDrawable = getResources().getDrawable(R.drawable.icon_order_no_pay);
            footContainer.setVisibility(View.VISIBLE);
            continuePayButton.setVisibility(View.VISIBLE);
            logisticsButton.setVisibility(View.GONE);
            paymentLayout.setVisibility(View.GONE);
            // Unpaid orders hide the payment and invoice details; this overrides the invoice
            // visibility set earlier in bindOrder.
            invoiceContainer.setVisibility(View.GONE);
        } else if (status.equals("1")) {
            view.setText("支付受理中");
            statusDrawable = getResources().getDrawable(R.drawable.icon_order_confirm);
            footContainer.setVisibility(View.GONE);
        } else if (status.equals("2")) {
            view.setText("已支付");
            statusDrawable = getResources().getDrawable(R.drawable.icon_order_pay);
            footContainer.setVisibility(View.GONE);
        } else if (status.equals("3")) {
            view.setText("退款");
            statusDrawable = getResources().getDrawable(R.drawable.icon_order_refund);
            footContainer.setVisibility(View.GONE);
        } else if (status.equals("4")) {
            view.setText("退款中");
            statusDrawable = getResources().getDrawable(R.drawable.icon_order_confirm);
            footContainer.setVisibility(View.GONE);
        } else if (status.equals("5")) {
            view.setText("已退款");
            statusDrawable = getResources().getDrawable(R.drawable.icon_order_refund);
            footContainer.setVisibility(View.GONE);
        } else if (status.equals("7")) {
            view.setText("已发货");
            statusDrawable = getResources().getDrawable(R.drawable.icon_order_dispatch);
            continuePayButton.setVisibility(View.GONE);
            // Shipped orders show the logistics button only when there is a delivery number; the
            // orderInfo check covers calls made before an order is loaded.
            if (orderInfo != null && !(orderInfo.getDeliverNo().equals(""))) {
                footContainer.setVisibility(View.VISIBLE);
                logisticsButton.setVisibility(View.VISIBLE);
            } else {
                footContainer.setVisibility(View.GONE);
            }
        }
        if (statusDrawable != null) {
            int imageSize = getResources().getDimensionPixelSize(R.dimen.compoundDrawableBounds);
            statusDrawable.setBounds(0, 0, imageSize, imageSize);
            view.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.compoundDrawablePadding));
            view.setCompoundDrawables(statusDrawable, null, null, null);
        }
    }

    private class LoadOrderTask extends
            AsyncTask<String, Integer, GiftOrderResponse_v3> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // startLoading here is paired with finishLoading at the end of onPostExecute, which
            // every path reaches.
            startLoading();
        }

        @Override
        protected GiftOrderResponse_v3 doInBackground(String... params) {
            com.zendavex.mobile.entity.CMember member = BaseActivity.application.getMember();
            // With no logged-in member this returns null, which onPostExecute treats as a load
            // failure.
            return member == null ? null : service.getGiftOrderDetail(member.getNo(), member.getToken(), orderNo, params[0]);
        }

        @Override
        protected void onPostExecute(GiftOrderResponse_v3 response) {
            super.onPostExecute(response);

            if (response != null) {
                // A response without an order shows the server message as a toast and shows the
                // error text in place of the body.
                orderInfo = response.getObject();
                if (orderInfo != null) {
                    messageView.setVisibility(View.GONE);
                    bodyLayout.setVisibility(View.VISIBLE);

                    // These fields must be set before bindOrder, which reads giftType and
                    // payments.
                    deliverNo = orderInfo.getDeliverNo();
                    giftType = orderInfo.getGiftType();
                    payments = orderInfo.getOrderPaymentDetail();
                    bindOrder();
                } else {
                    Toast.makeText(GiftOrderInfoActivity.this,
                            response.getMsg(), Toast.LENGTH_SHORT).show();
                    messageView.setText("无法获取订单信息");
                    messageView.setVisibility(View.VISIBLE);
                    bodyLayout.setVisibility(View.GONE);
                }
            } else {
                messageView.setText("无法获取订单信息");
                messageView.setVisibility(View.VISIBLE);
                bodyLayout.setVisibility(View.GONE);
            }

            finishLoading();
        }
    }

    private class ResendTask extends
            AsyncTask<String, Integer, ResultInfoResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ResultInfoResponse doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onPostExecute(ResultInfoResponse response) {
            super.onPostExecute(response);
            // Success needs a non-null response whose code is exactly "ok". Then the cooldown
            // starts and the count drops by one, e.g. 3 becomes 2. Otherwise the button, disabled
            // on tap, is re-enabled.
            if (response != null && response.getCode().equals("ok")) {
                resendTimer.start();
                remainSendCount--;
                remainSendView.setText("剩余" + remainSendCount + "次");
                Toast.makeText(GiftOrderInfoActivity.this, "兑换码已经发送到您的会员卡注册的手机号上，敬请查收", Toast.LENGTH_SHORT).show();
            } else {
                resendView.setEnabled(true);
                Toast.makeText(GiftOrderInfoActivity.this, "重发失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class DeleteOrderTask extends AsyncTask<JSONArray, Object, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is dismissed on every outcome: in the success branch just before
            // returning, otherwise at the end of onPostExecute.
            showDialog();
        }

        @Override
        protected String doInBackground(JSONArray... params) {
            try {
                // The client time uses Locale.US so its digits stay ASCII whatever the device
                // locale. It is sent as-is and is also signed, joined to a fixed suffix with a
                // '|'.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                String clientTime = dateFormat.format(new Date());
                String verifyCode = SignUtil.sign(clientTime + "|" + "YOUR_SIGN_SALT");

                List<NameValuePair> formParams = new ArrayList<NameValuePair>();
                formParams.add(new BasicNameValuePair("clientSign",
                        "YOUR_CLIENT_SIGN"));
                formParams.add(new BasicNameValuePair("verifyCode", verifyCode));
                formParams.add(new BasicNameValuePair("clientTime", clientTime));

                // The order array is sent as its JSON text under jsonOrder.
                formParams.add(new BasicNameValuePair("jsonOrder", params[0]
                        .toString()));

                String msg = HttpClient2
                        .post("https://app.mall.example:3635/mserver/m/goodee/deleteOrder.do",
                                formParams);

                // only the order payload is logged, not the signing parameters
                System.out.println("删除订单发送的参数：" + params[0].toString());
                System.out.println("删除订单返回的消息：" + msg);
                return msg;
            } catch (ParseException2 e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (!StringUtils.isEmpty(result)) {
                try {
                    String msg = "";
                    JSONObject ret = new JSONObject(result);
                    // A code equal to "OK" in any letter case counts as success. The delete
                    // broadcast then carries the order number to receivers of that action, and
                    // init registered this activity's receiver for it.
                    if (ret.getString("code").equalsIgnoreCase("OK")) {// 成功
                        dismissDialog();
                        Toast.makeText(GiftOrderInfoActivity.this, "订单删除成功！",
                                Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent("gift_order_delete");
                        intent.putExtra("orderNo", orderNo);
                        broadcastManager.sendBroadcast(intent);
                        return;
                    } else {
                        msg = ret.getString("msg");
                        Toast.makeText(GiftOrderInfoActivity.this, msg,
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Unparseable JSON, or a missing code or msg key, ends here with the generic
                    // error toast.
                    e.printStackTrace();
                    Toast.makeText(GiftOrderInfoActivity.this, "服务异常！",
                            Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(GiftOrderInfoActivity.this, "服务异常！",
                        Toast.LENGTH_SHORT).show();
            }
            dismissDialog();
        }

    }

}
