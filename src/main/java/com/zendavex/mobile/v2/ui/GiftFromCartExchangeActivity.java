/*
 * Builds and submits a gift-exchange order for the goods passed in the launching intent, which
 * come from a product detail page, the cart or a gift card. init reads the goods and the source,
 * and onLoad calls applyGiftState to sort the goods into gift-kind flags, choose which header
 * panel to show and fill in saved delivery details. calculateTotals sums points and cash into the
 * bottom bar; it also runs when UpdateHandler receives message 1. On confirm, ConfirmClickListener
 * checks the delivery fields the flags call for, and submitOrder posts a JSON order through
 * ExchangeOrderTask. A returned order goes to showPayment, which opens the pay screen; when that
 * screen returns OK, this one finishes with OK too.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.image.ImageLoader;
import com.zendavex.mobile.comm.tools.Analytics;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.widgets.ListViewEx;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshListView;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.ETicketService;
import com.zendavex.mobile.service.response.CartGoodInfo;
import com.zendavex.mobile.service.response.GiftOrderResponse_v2;
import com.zendavex.mobile.service.response.entity.AddressInfo;
import com.zendavex.mobile.service.response.entity.GiftOrder_v2;
import com.zendavex.mobile.service.response.entity.GiftPayment;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.v2.ui.adapter.GiftListAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftFromCartExchangeActivity extends BaseActivity {

    private ZendavexApiService giftService;
    private ETicketService cartService;

    private EmptyView emptyView;

    private View headerView;
    private View footerView;

    /**
     * Empty until a submit returns an order. A later submit sends this number back, so a retry
     * after a failed payment reuses the same order.
     */
    private String orderNo = "";
    /**
     * Only addressId starts as an empty string; areaNo stays null until applyGiftState or an
     * address selection sets it.
     */
    private String areaNo, addressId = "";
    /**
     * Set from the goods' gift type by applyGiftState, forced to "3" for gift cards, then sent in
     * the order and passed to the pay screen.
     */
    private String giftType;
    private String orderType;
    private String fromSource;
    private String companyNo = null;
    private GiftOrder_v2 giftOrder;
    /**
     * Goods read from the intent's "Params" extra. Which getters are read depends on fromSource:
     * detail goods use getNum, getSizepoint and getCash, while cart and gift-card goods use the
     * getItem* accessors.
     */
    private ArrayList<CartGoodInfo> cartGoods = null;

    private Double pointTotal;
    private Double cashTotal;

    private ConfirmClickListener clickListener = new ConfirmClickListener();
    private UpdateHandler updateHandler = new UpdateHandler();
    private ImageLoader exchangeTracker;
    private LocalBroadcastManager broadcastManager = null;

    private LinearLayout teyeContainer, customerContainer,
            nameLogoutContainer, nameContainer, addressContainer;
    private PullToRefreshListView refreshListView;
    private ListViewEx listView;
    private GiftListAdapter listAdapter;

    private TextView teyeTipView;
    private TextView nameView, telView, addrView, remarkView;
    private TextView payIntegralView, payMoneyView;
    private Button confirmButton;


    private ExchangeOrderTask orderTask;
    /**
     * True only for a single detail-page good of gift type "1" with limit flag 0. Such an order
     * needs no delivery form and uses the logged-in mobile number.
     */
    private boolean isTeyeGift = false;
    /**
     * Set when the chosen or saved address has both ID card images. It is checked only when
     * needsIdCard is set.
     */
    private boolean hasIdCardPhotos = false;
    private SharedPreferences prefs;
    private boolean hasNormalGift = false;
    private boolean hasPointGift = false;
    private boolean hasTypeTwoGift = false;
    /**
     * Set for the giftCard source. Like a teye gift, it skips every delivery-field check on
     * confirm.
     */
    private boolean isGiftCard = false;
    /**
     * Set when any good has gift type "4". Confirming then needs a full address and ID card
     * photos.
     */
    private boolean needsIdCard = false;

    /**
     * Set when any good has gift type "5". Depending on the other flags and the source, this can
     * skip the address checks.
     */
    private boolean hasTypeFiveGift = false;


    /**
     * Handles both the confirm button and the customer panel, which are told apart by view id.
     */
    private class ConfirmClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_exchange_confirm:

                    // Teye gifts and gift cards have no delivery form, so they submit at once.
                    if (isTeyeGift || isGiftCard) {

                        submitOrder();

                    } else {

                        // Type-five goods from a source other than the cart submit without an
                        // address check. From the cart, they skip it only when no normal or
                        // ID-card goods are mixed in.
                        if (hasTypeFiveGift && !fromSource.equalsIgnoreCase("cart")) {

                            submitOrder();

                        } else if (hasTypeFiveGift &&
                                !hasNormalGift && !needsIdCard) {

                            submitOrder();

                        } else if (StringUtils.isEmpty(
                                addrView.getText().toString().replace(" ", "")
                                        .trim()) ||
                                StringUtils.isEmpty(
                                        nameView.getText().toString().replace(" ", "").trim()) ||
                                StringUtils.isEmpty(telView.getText().toString().replace(" ", "").trim()) ||
                                StringUtils.isEmpty(areaNo.replace(" ", "").trim())) {

                            Toast.makeText(GiftFromCartExchangeActivity.this,
                                    "请输入完整收货信息", Toast.LENGTH_LONG)
                                    .show();

                        } else if (needsIdCard && (!hasIdCardPhotos)) {

                            Toast.makeText(GiftFromCartExchangeActivity.this,
                                    "请完善收货人身份证照片", Toast.LENGTH_LONG)
                                    .show();

                        } else {

                            submitOrder();
                        }
                    }
                    break;

                // Tapping the customer panel opens the address picker. Its result comes back in
                // onActivityResult under request code 130.
                case R.id.lyt_customer_container:

                    openAddressSelect();
                    break;
            }
        }
    }

    /**
     * Receives message code 1 to recompute the totals. It is given to GiftListAdapter in init.
     */
    public class UpdateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1:
                    calculateTotals();
                    break;

            }
        }
    }

    /**
     * Reads the goods, source, order type and company number, and inflates the header and footer.
     * These must exist before findControls runs, because findControls looks up views inside
     * headerView and footerView.
     */
    @Override
    protected void init() {
        setContentView(R.layout.activity_gift_exchange_v2);
        giftService = ZendavexApiService.getInstance(this);
        cartService = ETicketService.getInstance(this);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        cartGoods = (ArrayList<CartGoodInfo>) getIntent().getSerializableExtra(
                "Params");
        Analytics.log(this, "in params: " + cartGoods);
        fromSource = mBundle.getString("From");
        orderType = mBundle.getString("OrderType");
        // Falls back to an empty company number when there is no mall info or its company number
        // is empty. The field therefore never stays null after init.
        companyNo = application.getMallInfo() != null &&
                !StringUtils.isEmpty(application.getMallInfo().getCompany_no()) ?
                application.getMallInfo().getCompany_no() : "";
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        listAdapter = new GiftListAdapter(this, updateHandler, fromSource);
        listAdapter.setGoods(cartGoods);
        exchangeTracker = new ImageLoader();

        inflateHeaderAndFooter();
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        applyGiftState();
    }

    /**
     * Header and footer views are inflated apart from the activity layout, so their children are
     * found through headerView and footerView. The header is only attached to the list later, in
     * applyGiftState.
     */
    @Override
    protected void findControls() {
        super.findControls();
        emptyView = findViewById(R.id.emptyView);
        teyeContainer = headerView.findViewById(R.id.lyt_teye_container);
        customerContainer = headerView.findViewById(R.id.lyt_customer_container);
        nameLogoutContainer = headerView.findViewById(R.id.lyt_exchange_name_logout_container);
        nameContainer = headerView.findViewById(R.id.lyt_exchange_name_container);
        addressContainer = headerView.findViewById(R.id.lyt_exchange_address_container);
        teyeTipView = headerView.findViewById(R.id.tv_teye_tip);
        nameView = headerView.findViewById(R.id.tv_exchange_name);
        telView = headerView.findViewById(R.id.tv_exchange_tel);
        addrView = headerView.findViewById(R.id.tv_exchange_addr);
        remarkView = footerView.findViewById(R.id.remark);

        // Pull-to-refresh and load-more are both turned off, so the list is only a fixed scrolling
        // container for the goods.
        refreshListView = findViewById(R.id.rlv_gift_container);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setPullRefreshEnabled(false);
        listView = refreshListView.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(1);
        listView.setCacheColorHint(getResources().getColor(R.color.transparent));
        listView.setSelector(R.drawable.list_selector);
        // The footer holding the remark field is always attached, unlike the header, which depends
        // on the gift kind.
        listView.addFooterView(footerView);

        payIntegralView = findViewById(R.id.tv_exchange_pay_integral);
        payMoneyView = findViewById(R.id.tv_exchange_pay_money);
        confirmButton = findViewById(R.id.btn_exchange_confirm);
    }

    @Override
    protected void setListener() {
        super.setListener();

        if (listView != null) {
            listView.setAdapter(listAdapter);
        }

        if (customerContainer != null) {
            customerContainer.setOnClickListener(clickListener);
        }

        if (confirmButton != null) {
            confirmButton.setOnClickListener(clickListener);
        }
    }

    @Override
    protected void setHeader() {
        super.setHeader();

        mHeaderView.setText(getString(R.string.exchange_order_title));
        mHeaderLeft.setVisibility(View.VISIBLE);
        mHeaderRight.setVisibility(View.GONE);
        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.icon_header_back_light));
        mHeaderRight.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.icon_header_setting_dark));
    }

    /**
     * Request 129 is the pay screen: an OK there closes this screen with OK as well. Request 130
     * is the address picker: its "select" extra replaces the shown contact.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 129) {
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == 130) {
                AddressInfo address = (AddressInfo) data
                        .getSerializableExtra("select");
                if (address != null) {
                    customerContainer.setVisibility(View.VISIBLE);
                    teyeContainer.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    // Both image fields must be non-empty for hasIdCardPhotos to be true; with one
                    // image missing it is reset to false. The getters must not return null, since
                    // equalsIgnoreCase is called on them.
                    if (!address.getImg_idCardDown().equalsIgnoreCase("") &&
                            !address.getImg_idCardUp().equalsIgnoreCase("")) {

                        hasIdCardPhotos = true;

                    } else {

                        hasIdCardPhotos = false;
                    }
                    areaNo = address.getAreaId();
                    addressId = address.getId();
                    nameView.setText(address.getName());
                    telView.setText(address.getTel());
                    addrView.setText(address.getArea() + address.getAddress());
                    // A non-empty address shows the name and address rows. Otherwise the prompt
                    // row shown when no address is set stays visible.
                    if (addrView != null &&
                            !(StringUtils.isEmpty(addrView.getText()))) {

                        nameLogoutContainer.setVisibility(View.GONE);
                        nameContainer.setVisibility(View.VISIBLE);
                        addressContainer.setVisibility(View.VISIBLE);

                    } else {

                        nameLogoutContainer.setVisibility(View.VISIBLE);
                        nameContainer.setVisibility(View.GONE);
                        addressContainer.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Posts the order JSON built by submitOrder on a background thread and handles the reply on
     * the UI thread. The confirm button is disabled for the whole call, which blocks double
     * submits.
     */
    private class ExchangeOrderTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            LoginToken token = application.getToken();
            // Without a login token the task returns null, and onPostExecute then shows the
            // create-failed toast.
            if (token == null) {
                return null;
            }
            return giftService.submitGiftOrder(token.getAccess_token(), token.getMemberId(), params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A non-empty reply is parsed as GiftOrderResponse_v2. A null order object means the
            // server refused, and its message is shown; otherwise the order number is kept for
            // retries and payment starts.
            if (s != null && !s.equalsIgnoreCase("")) {
                Gson gson = new Gson();
                GiftOrderResponse_v2 rst =
                        gson.fromJson(s, GiftOrderResponse_v2.class);
                giftOrder = rst.getObject();
                if (giftOrder == null) {
                    Toast.makeText(GiftFromCartExchangeActivity.this, rst.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    orderNo = giftOrder.getOrderNo();
                    showPayment();
                }
            } else {

                Toast.makeText(GiftFromCartExchangeActivity.this,
                        getString(R.string.tips_exchange_create_order_failed),
                        Toast.LENGTH_SHORT).show();
            }

            // Re-enabled on every outcome, so the user can retry after a failure.
            confirmButton.setEnabled(true);

            dismissDialog();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
            confirmButton.setEnabled(false);
        }
    }

    /**
     * Sums points and cash as unit value times quantity across all goods, then picks one of four
     * display forms for the pay bar. Example from the cart: item A with 100 points and quantity
     * "2.0", and item B with 0 points, cash 5.5 and quantity "1", give 200 points and 5.50 cash,
     * so the first form is used.
     */
    private void calculateTotals() {
        if (cartGoods == null) {
            LogUtils.log(this, "caculateSumIntegralAndCash param is empty");
            return;
        } else {
            if (cartGoods != null && cartGoods.size() > 0) {
                double points = 0.0;
                double priceDetail = 0.0;
                // Detail goods parse their quantity with Integer.valueOf, so it must be a
                // whole-number string such as "2". Cart goods parse theirs as a double and
                // truncate it, so "2.0" becomes 2.
                if (fromSource.equalsIgnoreCase("detail")) {
                    for (int i = 0; i < cartGoods.size(); i++) {
                        CartGoodInfo good = cartGoods.get(i);
                        int num = Integer.valueOf(good.getNum());
                        Double point = Double.valueOf(good.getSizepoint());
                        Double cash = Double.valueOf(good.getCash());
                        points += point * num;
                        priceDetail += cash * num;
                    }
                } else if (fromSource.equalsIgnoreCase("cart") ||
                        fromSource.equalsIgnoreCase("giftCard")) {
                    for (int i = 0; i < cartGoods.size(); i++) {
                        CartGoodInfo good = cartGoods.get(i);
                        int num = (int) Double.parseDouble(good.getItemNum());
                        Double point = 0.00;
                        Double cash = 0.00;
                        // If the point value parses but the cash value throws, the point value is
                        // kept and the cash stays 0.00. If the point value throws, both stay 0.00.
                        try {
                            point = Double.valueOf(good.getItemPoint());
                            cash = Double.valueOf(good.getItemCash());
                        } catch (Exception e) {
                            // values that fail to parse keep what was read so far
                        }
                        points += point * num;
                        priceDetail += cash * num;
                    }
                }
                // Points are shown with no decimals and cash with two. Using the example above,
                // 200.0 becomes "200" and 5.5 becomes "5.50".
                DecimalFormat df = new DecimalFormat("0");
                DecimalFormat df_f = new DecimalFormat("0.00");
                String pointString = df.format(points);
                String cashString = df_f.format(priceDetail);
                String payPoint;
                String payCash = String
                        .format(
                                getString(R.string.exchange_pay_money),
                                cashString);
                // The red span covers characters 5 up to 9 plus the length of the points text;
                // with "200" that is 5 to 12. The points-only form below ends at 7 plus that
                // length instead.
                if (points > 0f) {
                    if (priceDetail > 0f) {
                        payPoint = String
                                .format(
                                        getString(R.string.exchange_pay_integral1),
                                        pointString);
                        SpannableString fontChange = new SpannableString(
                                payPoint);
                        fontChange.setSpan(new ForegroundColorSpan(
                                        getResources().getColor(
                                                R.color.font_common_red)), 5,
                                9 + pointString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        payIntegralView
                                .setText(fontChange);
                        payMoneyView.setText(payCash);
                        payMoneyView.setVisibility(View.VISIBLE);
                    } else {
                        payPoint = String
                                .format(
                                        getString(R.string.exchange_pay_integral),
                                        pointString);
                        SpannableString fontChange = new SpannableString(
                                payPoint);
                        fontChange.setSpan(new ForegroundColorSpan(
                                        getResources().getColor(
                                                R.color.font_common_red)), 5,
                                7 + pointString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        payIntegralView
                                .setText(fontChange);
                        payMoneyView.setVisibility(View.GONE);
                    }
                } else if (priceDetail > 0f) {
                    payPoint = String
                            .format(
                                    getString(R.string.exchange_pay_integral2),
                                    "");
                    payIntegralView
                            .setText(payPoint);
                    payMoneyView.setText(payCash);
                    payMoneyView.setVisibility(View.VISIBLE);
                } else {
                    payPoint = String
                            .format(
                                    getString(R.string.exchange_pay_integral2),
                                    "0积分");
                    SpannableString fontChange = new SpannableString(
                            payPoint);
                    fontChange.setSpan(new ForegroundColorSpan(
                                    getResources().getColor(
                                            R.color.font_common_red)), 5,
                            8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    payIntegralView
                            .setText(fontChange);

                    payMoneyView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds one detail entry per good with gift number, size number, whole-number amount and
     * price detail id, while adding up the amounts. The order is sent only when that total is
     * above zero. Goods from a source that is neither detail, cart nor giftCard add no entries, so
     * they end at the zero-total toast.
     */
    private void submitOrder() {

        JSONObject order = new JSONObject();
        JSONArray details = new JSONArray();
        int totalAmount = 0;

        if (fromSource.equalsIgnoreCase("detail")) {

            for (int i = 0; i < cartGoods.size(); i++) {
                CartGoodInfo good = cartGoods.get(i);
                // The amount is truncated toward zero, so a quantity of "0.5" adds 0 and could
                // leave the total at zero.
                totalAmount += (int) Double.parseDouble(good.getNum());

                JSONObject detail = new JSONObject();
                try {
                    detail.put("giftNo", good.getItemno());
                    detail.put("sizeNo", good.getSizeno());
                    detail.put("amount", (int) Double.parseDouble(good.getNum()) + "");
                    detail.put("pricedetailid", good.getPricedetailid());
                    details.put(detail);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            System.out.println("确认订单商品总数：" + totalAmount);

        } else if (fromSource.equalsIgnoreCase("cart") ||
                fromSource.equalsIgnoreCase("giftCard")) {

            for (int i = 0; i < cartGoods.size(); i++) {
                CartGoodInfo good = cartGoods.get(i);
                totalAmount += (int) Double.parseDouble(good.getItemNum());

                JSONObject detail = new JSONObject();
                try {
                    detail.put("giftNo", good.getItemNo());
                    detail.put("sizeNo", good.getSizeNo());
                    detail.put("amount",
                            ((int) Double.parseDouble(good.getItemNum())) + "");
                    detail.put("pricedetailid", good.getPricedetailid());
                    details.put(detail);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            System.out.println("确认订单商品总数：" + totalAmount);
        }

        if (totalAmount > 0) {

            try {
                LoginToken token = application.getToken();
                // An empty or missing orderNo is sent as an empty string rather than left out, so
                // the key is always present.
                if (!StringUtils.isEmpty(orderNo))
                    order.put("orderNo", orderNo);
                else
                    order.put("orderNo", "");

                order.put("contact", nameView.getText());
                if (isTeyeGift) {
                    // A teye gift has no entered contact, so the logged-in mobile number, or an
                    // empty one when not logged in, is sent instead of the phone field.
                    order.put("mobile", token != null ? token.getMobile() : "");
                } else {
                    order.put("mobile", telView.getText());
                }
                order.put("address", addrView.getText());
                // An empty addressId is replaced by the literal "NULLNULL" and stays that way in
                // the field for later submits and for the address picker.
                if (addressId.equalsIgnoreCase("")) {
                    addressId = "NULLNULL";
                }
                order.put("addressId", addressId);
                order.put("areaNo", areaNo);
                order.put("orderType", orderType);
                order.put("remark", remarkView.getText());
                order.put("giftType", giftType);
                order.put("isFirst", "0");
                order.put("companyNo", companyNo);
                // The detail array is sent as a JSON string inside the order, not as a nested
                // array.
                order.put("orderDetail", details.toString());

                System.out.println("订单确认请求的参数：" + order.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Any earlier task that has not finished is cancelled before a new one starts, so only
            // the latest submit's reply is acted on.
            if (orderTask != null &&
                    orderTask.getStatus() != AsyncTask.Status.FINISHED) {
                if (!orderTask.isCancelled()) orderTask.cancel(true);
            }

            orderTask = new ExchangeOrderTask();
            orderTask.execute(order.toString());


        } else {

            Toast.makeText(GiftFromCartExchangeActivity.this,
                    "订单中商品总数为0！", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Inflated with no parent, so the views are not attached to anything until findControls and
     * applyGiftState add them to the list.
     */
    private void inflateHeaderAndFooter() {
        LayoutInflater inflater =
                (LayoutInflater) getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        headerView =
                inflater.inflate(
                        R.layout.activity_gift_exchange_header, null);

        footerView = inflater.inflate(R.layout.activity_gift_exchange_footer,
                null);

    }

    /**
     * Passes the current addressId and all launch extras to the picker.
     */
    private void openAddressSelect() {
        Intent intent =
                new Intent();
        intent.putExtra("addressId", addressId);
        intent.putExtras(mBundle);

        intent.setClass(this,
                AddressSelectActivity.class);
        startActivityForResult(intent,
                130);
    }

    /**
     * Adds up the server's payment lines: type "0" counts as money and type "0001" as points;
     * other types are not added. The sums, the gift type and the launch extras with the new
     * OrderNo then go to the pay screen. A sum that fails to parse is skipped, and the rest are
     * still counted.
     */
    private void showPayment() {

        ArrayList<GiftPayment> list = (ArrayList<GiftPayment>) giftOrder
                .getOrderPaymentDetail();
        if (list != null && list.size() > 0) {

            double giftTotalIntegral = 0.0;
            double giftTotalMoney = 0.0;

            for (GiftPayment payment : list) {
                String paymentType = payment.getPaymentType();
                if (paymentType.trim().equalsIgnoreCase("0")) {
                    String money = payment.getSum();
                    try {
                        giftTotalMoney = giftTotalMoney + Double.valueOf(money);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (paymentType.trim().equalsIgnoreCase("0001")) {
                    String point = payment.getSum();
                    try {
                        giftTotalIntegral =
                                giftTotalIntegral + Double.valueOf(point);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!paymentType.trim().equalsIgnoreCase("0002")
                        && !paymentType.trim().equalsIgnoreCase("0003")
                        && paymentType.trim().equalsIgnoreCase("4")) {
                    LogUtils.log(this, "unknown pay type: "
                            + paymentType);
                }

            }
            Intent payIntent = new Intent();
            payIntent.setClass(GiftFromCartExchangeActivity.this,
                    GiftExchangePayActivity_v2.class);
            payIntent.putExtra("OrderGiftType", giftType);
            payIntent.putExtra("GiftTotalIntegral", giftTotalIntegral);
            payIntent.putExtra("GiftTotalMoney", giftTotalMoney);
            // OrderNo is written into the shared launch bundle, so it also goes to the address
            // picker if that is opened afterwards.
            mBundle.putString("OrderNo", orderNo);
            payIntent.putExtras(mBundle);
            startActivityForResult(payIntent,
                    129);
        } else {
            Toast.makeText(
                    GiftFromCartExchangeActivity.this,
                    getString(R.string.tips_exchange_empty_payment),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Must run after findControls and after cartGoods is set, because it attaches the header,
     * writes to header views and loops over the goods directly.
     */
    private void applyGiftState() {
        for (CartGoodInfo good : cartGoods) {
            // A detail-page order decides everything from its first good and then breaks. Cart
            // orders check every good and set flags for all of them, with giftType ending as the
            // last good's type.
            if (fromSource.equalsIgnoreCase("detail")) {
                // Type "1" with limit flag 0 is a teye gift; type "1" with any other limit flag
                // counts as a normal gift.
                isTeyeGift = (good.getGifttype().equals("1") && good.getLimitflag() == 0);
                giftType = good.getGifttype();
                if (isTeyeGift) {
                    hasPointGift = true;
                } else if (giftType.equalsIgnoreCase("0") ||
                        giftType.equalsIgnoreCase("1")) {
                    hasNormalGift = true;
                } else if (giftType.equalsIgnoreCase("2")) {
                    hasTypeTwoGift = true;
                } else if (giftType.equalsIgnoreCase("4")) {
                    needsIdCard = true;
                } else if (giftType.equalsIgnoreCase("5")) {
                    hasTypeFiveGift = true;
                }

                break;
            } else if (fromSource.equalsIgnoreCase("cart")) {

                isTeyeGift = false;
                giftType = good.getGiftType();
                if (giftType.equalsIgnoreCase("0")) {
                    hasNormalGift = true;
                } else if (giftType.equalsIgnoreCase("2")) {
                    hasTypeTwoGift = true;
                } else if (giftType.equalsIgnoreCase("4")) {
                    needsIdCard = true;
                } else if (giftType.equalsIgnoreCase("5")) {
                    hasTypeFiveGift = true;
                }

            } else if (fromSource.equalsIgnoreCase("giftCard")) {

                isTeyeGift = false;
                giftType = "3";
                isGiftCard = true;
                break;
            }
        }

        // The header is attached once, only for normal, teye, type-two or ID-card goods. Orders of
        // only type-five goods or gift cards get no header, so the customer and teye panels are
        // never on screen for them.
        if (hasNormalGift) {
            listView.addHeaderView(headerView, null, false);
        } else if (hasPointGift) {
            listView.addHeaderView(headerView, null, false);
        } else if (hasTypeTwoGift) {
            listView.addHeaderView(headerView, null, false);
        } else if (needsIdCard) {
            listView.addHeaderView(headerView, null, false);
        }

        // Teye gifts show a tip with the logged-in mobile number, or an empty one with no token,
        // instead of the delivery panel.
        if (isTeyeGift) {
            LoginToken token = application.getToken();
            if (token != null) {
                String tip = String.format(
                        getString(R.string.exchange_gift_teye_notify),
                        token.getMobile());
                teyeTipView.setText(tip);
            } else {
                String tip = String.format(
                        getString(R.string.exchange_gift_teye_notify), "");
                teyeTipView.setText(tip);
            }
            customerContainer.setVisibility(View.GONE);
            teyeContainer.setVisibility(View.VISIBLE);

        } else if (hasNormalGift || hasTypeTwoGift || needsIdCard) {

            customerContainer.setVisibility(View.VISIBLE);
            teyeContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            // Delivery details are filled from the saved preferences, including the ID-card flag,
            // so a returning user does not need to pick an address again. Missing keys give empty
            // values, so areaNo becomes "" rather than null.
            hasIdCardPhotos = prefs.getBoolean("hasSfz", false);
            areaNo = prefs.getString("gift_area_no", "");
            addressId = prefs.getString("addressId", "");
            nameView.setText(prefs.getString("gift_customer", ""));
            telView.setText(prefs.getString("gift_phone", ""));
            addrView.setText(prefs.getString("gift_area", "") +
                    prefs.getString("gift_addr", ""));
            if (addrView != null &&
                    !(StringUtils.isEmpty(addrView.getText()))) {
                nameLogoutContainer.setVisibility(View.GONE);
                nameContainer.setVisibility(View.VISIBLE);
                addressContainer.setVisibility(View.VISIBLE);

            } else {

                nameLogoutContainer.setVisibility(View.VISIBLE);
                nameContainer.setVisibility(View.GONE);
                addressContainer.setVisibility(View.GONE);
            }

        } else {

            // No delivery form is used here, so the fields are cleared and areaNo becomes ""
            // rather than staying null.
            areaNo = "";
            nameView.setText("");
            telView.setText("");
            addrView.setText("");
            addressId = "";
        }

        // Totals are computed once here. The adapter is then refreshed because the header may have
        // just been added.
        calculateTotals();
        listAdapter.notifyDataSetChanged();

    }
}
