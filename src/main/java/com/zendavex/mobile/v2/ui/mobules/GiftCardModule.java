/*
 * Gift card payment module driven by a web page. parseJson turns the page's JSON into a
 * GiftCardParam, and handle then opens GiftFromCartExchangeActivity with that card, so parseJson
 * has to run first. callBack reacts to the payment plugin's result by toasting it and scheduling
 * message 258 through the handler set by setHandler. The inner tasks report their start and end to
 * the same handler with messages 256, 257 and 258. goBack compares the current page with the first
 * entry of the web view's history.
 */
package com.zendavex.mobile.v2.ui.mobules;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.prefs.SharedPrefsHelper;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.GiftOrderResponse_v2;
import com.zendavex.mobile.service.response.ParkPayResponse;
import com.zendavex.mobile.service.response.entity.ParkPayInfo;
import com.zendavex.mobile.v2.ui.GiftFromCartExchangeActivity;
import com.zendavex.mobile.v2.ui.mobules.param.GiftCardParam;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.io.Serializable;
import java.util.Objects;

/**
 *  礼品卡支付模块
 */
public class GiftCardModule implements PaymentModule {

    private Activity mContext = null;
    private WebView mWebView = null;
    private ZendavexApiService mService = null;
    private GiftCardParam mParam = null;
    private Handler mHandler = null;
    private SharedPrefsHelper preferenceManager = null;

    public GiftCardModule(Activity ctx){
        mContext = ctx;
        mService = ZendavexApiService.getInstance(mContext);
        preferenceManager = SharedPrefsHelper.getInstance(mContext, "Mall");
    }

    @Override
    public void handle(String userNo, String userCode) {
        // An empty member number or code is rejected with a NullPointerException before mParam is
        // checked.
        if(StringUtils.isEmpty(userNo) || StringUtils.isEmpty(userCode)){
            throw new NullPointerException("member id or token is null!");
        }
        // mParam is set only by parseJson, so calling handle first throws here.
        Objects.requireNonNull(mParam, "param is null!");

        Bundle bundel = new Bundle();
        bundel.putString("From", "giftCard");
        Intent exchangeIntent = new Intent();
        exchangeIntent.setClass(mContext, GiftFromCartExchangeActivity.class);
        // SINGLE_TOP reuses an exchange activity already at the top of the task instead of
        // starting a second one.
        exchangeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        exchangeIntent.putExtras(bundel);
        // getCard must return a Serializable object, or this cast throws ClassCastException.
        exchangeIntent.putExtra("Params", (Serializable) mParam.getCard());
        mContext.startActivity(exchangeIntent);
    }

    @Override
    public void parseJson(String json) {
        if(StringUtils.isEmpty(json)){
            throw new NullPointerException("json is null!");
        }
        Gson gson = new Gson();
        // Replaces any earlier param; malformed JSON makes Gson throw here.
        mParam = gson.fromJson(json, GiftCardParam.class);
    }

    @Override
    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void callBack(int requestCode, Intent data) {
        LogUtils.info(this, "union pay callback.");
        switch (requestCode){
            // Only request code 10 is treated as a payment result. Any other code is logged and
            // returns without notifying the handler.
            case 10:
                if (data == null) {
                    LogUtils.error(this, "empty pay result from union pay");
                } else {
                    String msg = "";
                    // The "pay_result" extra is compared, ignoring case, with three known values;
                    // any other value leaves the toast text empty.
                    String str = data.getExtras().getString("pay_result");
                    if (str.equalsIgnoreCase("success")) {
                        msg = "已支付成功！";
                    } else if (str.equalsIgnoreCase("fail")) {
                        msg = "支付失败！";
                    } else if (str.equalsIgnoreCase("cancel")) {
                        msg = "取消支付";
                    }
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                LogUtils.debug(this, "not park pay callback");
                return;
        }
        if(mHandler != null){
            Message msg = mHandler.obtainMessage(258);
            // Sent one second later, after the toast has been posted.
            mHandler.sendMessageDelayed(msg, 1000);
        }
    }

    public void setWebView(WebView webView){
        mWebView = webView;
    }

    @Override
    public boolean goBack() {
        final String url = mWebView.getUrl();
        final int questionIndex = url.indexOf("?");
        // The query string is stripped, so for example "/pay?id=3" is compared as "/pay"; a "?" at
        // index 0 leaves the address whole.
        final String firstUrl = questionIndex > 0 ? url.substring(0, questionIndex) : url;
        LogUtils.debug(this, "current url: " + firstUrl);
        WebBackForwardList list = mWebView.copyBackForwardList();
        if(list != null && list.getSize() > 0){
            // Index 0 is the oldest history entry, so this returns true when the page the web view
            // started on has the current address as a prefix.
            WebHistoryItem item = list.getItemAtIndex(0);
            if(item != null && item.getUrl().startsWith(firstUrl)){
                LogUtils.debug(this, "item: " + item.getUrl());
                return true;
            } else {
                LogUtils.debug(this, "current url is different from first url.");
                return false;
            }
        } else {
            LogUtils.debug(this, "WebBackForwardList empty.");
        }
        // An empty or missing history also counts as true.
        return true;
    }

    private class PayTask extends AsyncTask<String, Integer, ParkPayResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Messages 256, 257 and 258 are sent only when a handler has been set; the task runs
            // the same without one.
            if(mHandler != null){
                Message msg = mHandler.obtainMessage(256);
                msg.sendToTarget();
            }
        }

        @Override
        protected void onPostExecute(ParkPayResponse result) {
            super.onPostExecute(result);

            if(mHandler != null){
                Message msg = mHandler.obtainMessage(257);
                msg.sendToTarget();
            }

            if(result == null){
                LogUtils.error(this, "empty parkpay response");
                Toast.makeText(mContext, "无效的支付结果", Toast.LENGTH_LONG).show();
            } else {
                // The code must equal "ok" exactly, while payType is compared ignoring case.
                if(!StringUtils.isEmpty(result.getCode()) && result.getCode().equals("ok")){
                    ParkPayInfo info = result.getObject();
                    if(info != null){
                        final String payType = info.getPaytype();
                        // Pay types "0" and "2", and an empty type, start no plugin. Any other
                        // type starts it with the order number from getPNo.
                        if(!StringUtils.isEmpty(payType) && !payType.equalsIgnoreCase("0")
                                && !payType.equalsIgnoreCase("2")) {
                            doStartUnionPayPlugin(mContext, info.getPNo(), "00");
                        }
                    } else {
                        // An ok response without payment info shows the server message in a
                        // non-cancelable dialog, and confirming reloads the current page.
                        new AlertDialog.Builder(mContext)
                            .setCancelable(false)
                            .setTitle(mContext.getString(R.string.title_dialog))
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
                                    mWebView.loadUrl(mWebView.getUrl());
                                }
                            })
                            .setMessage(result.getMsg())
                            .create()
                            .show();
                    }
                } else {
                    Toast.makeText(mContext, result.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            // 258 follows 257 on every path, after any toast or dialog has been shown.
            if(mHandler != null){
                Message msg = mHandler.obtainMessage(258);
                msg.sendToTarget();
            }
        }

        @Override
        protected ParkPayResponse doInBackground(String... strings) {
            return null;
        }
    }


    private class OrderTask extends AsyncTask<String, Void, GiftOrderResponse_v2>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(mHandler != null){
                Message msg = mHandler.obtainMessage(256);
                msg.sendToTarget();
            }
        }

        @Override
        protected void onPostExecute(GiftOrderResponse_v2 giftOrderResponse) {
            super.onPostExecute(giftOrderResponse);

            if(mHandler != null){
                Message msg = mHandler.obtainMessage(257);
                msg.sendToTarget();
            }
        }

        @Override
        protected GiftOrderResponse_v2 doInBackground(String... strings) {
            // member id, token and the order JSON, as GiftFromCartExchangeActivity builds it
            return new Gson().fromJson(mService.submitGiftOrder(strings[1], strings[0], strings[2]), GiftOrderResponse_v2.class);
        }
    }

    /**
     *  Union Pay plugin
     * @param ctx
     * @param tn
     * @param mode
     */
    public void doStartUnionPayPlugin(Activity ctx, String tn, String mode){
        // Hands the transaction number and mode to the plugin, which opens its PayActivity on top
        // of ctx.
        UPPayAssistEx.startPayByJAR(ctx, PayActivity.class, null, null, tn, mode);
    }
}
