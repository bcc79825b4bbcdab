/*
 * Runs a payment from a JSON request through a payment SDK and back. parseJson must be called
 * before handle: it fills mParam, which handle, PayTask and PayFeedbackTask all read, and puts
 * into it the company number taken from the stored current mall. handle starts PayTask, which asks
 * ZendavexApiService for an order and, by the returned paytype, opens the UnionPay plugin, sends a
 * WeChat PayReq or runs the Alipay SDK on a worker thread. UnionPay and Alipay outcomes return
 * through callBack or aliHandler, which map them to a status string sent by PayFeedbackTask, while
 * the optional Handler from setHandler gets what codes 256, 257 and 258 around each step.
 */
package com.zendavex.mobile.v2.ui.mobules;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.alipay.AlipayResult;
import com.zendavex.mobile.exception.WrappedException;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshWebView;
import com.zendavex.mobile.prefs.SharedPrefsHelper;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.ParkPayResponse;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.service.response.entity.ParkPayInfo;
import com.zendavex.mobile.service.response.entity.WxBaseInfo;
import com.zendavex.mobile.v2.ui.mobules.param.ParkParam;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.Objects;

public class ParkModule implements PaymentModule {

    /**
     * Message what code set by the Alipay worker thread and matched by aliHandler.
     */
    private static final int RQF_PAY = 1;
    private Activity mContext = null;
    private PullToRefreshWebView mRefreshWebView = null;
    private WebView mWebView = null;

    private ZendavexApiService mService = null;
    private ParkParam mParam = null;
    /**
     * Only created in handle when paytype is "32", and only used by PayTask's "32" branch.
     */
    private IWXAPI api;

    private Handler mHandler = null;
    private SharedPrefsHelper preferenceManager = null;

    /**
     * Company number that parseJson copies into each new mParam.
     */
    private String mCompanyNo = null;

    public ParkModule(Activity ctx){
        mContext = ctx;
        mService = ZendavexApiService.getInstance(ctx);
        preferenceManager = SharedPrefsHelper.getInstance(mContext, "Mall");
        // The field starts null, so this check always passes in the constructor; the stored mall's
        // company number is used, or "0101" when no mall is stored.
        if(StringUtils.isEmpty(mCompanyNo)) {
            MallEntity mall = (MallEntity)preferenceManager.getSerializable("Current_Mall_598", null);
            mCompanyNo = (mall == null) ? "0101" : mall.getCompany_no();
        }

        // The activity's layout must contain pullToRefreshWebView, since goBack reads mWebView.
        mRefreshWebView = mContext.findViewById(R.id.pullToRefreshWebView);
        mWebView = (WebView) mRefreshWebView.getRefreshableView();
    }

    /**
     * check the result of alipay.
     */
    @SuppressWarnings("unused")
    private void checkAlipaySdkPayResult(AlipayResult result) {
        // A "9000" status feeds back "1", "6001" feeds back "0", and anything else, including a
        // null status, feeds back "2"; each case also shows a toast.
        result.parse();
        String resultStatus = result.getResultStatus();
        if (resultStatus != null && resultStatus.equalsIgnoreCase("9000")) {
            // set status = 1, if status == 1 means success
            new PayFeedbackTask().execute(new String[]{"1"});
            Toast.makeText(mContext, "支付成功！", Toast.LENGTH_SHORT).show();
        } else if (resultStatus != null && resultStatus.equalsIgnoreCase("6001")) {
            // cancel
            new PayFeedbackTask().execute(new String[]{"0"});
            Toast.makeText(mContext, "取消支付！", Toast.LENGTH_SHORT).show();
        } else {
            // set status = 2, if status == 2 means failure
            new PayFeedbackTask().execute(new String[]{"2"});
            Toast.makeText(mContext, "支付失败！", Toast.LENGTH_SHORT).show();
	    }

        // The 258 message is delayed by 1000 ms and is only sent after the feedback task has been
        // started.
        if(mHandler != null){
            final Message msg1 = mHandler.obtainMessage(258);
            mHandler.sendMessageDelayed(msg1, 1000);
        }
    }

    /**
     * client AliPay
     */
    private Handler aliHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {

            // msg.obj is cast to String whatever the code; only RQF_PAY reaches
            // checkAlipaySdkPayResult.
            String resultInfo = (String) msg.obj;
            AlipayResult result = new AlipayResult(resultInfo);
            switch (msg.what) {
                case RQF_PAY: {
                    checkAlipaySdkPayResult(result);
                    break;
                }

                default:
                    break;
            }
        }
    };

    private void doAlipaySDKPay(final String pNo) {
        // The Alipay pay call blocks until the payment flow ends, so it runs off the UI thread and
        // hands its result string to aliHandler as an RQF_PAY message.
        Thread payThread = new Thread() {
            public void run() {
                com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(mContext);
                String result = alipay.pay(pNo, true);
                System.out.println("result = " + result);

                Message msg = new Message();
                msg.what = RQF_PAY;
                msg.obj = result;
                aliHandler.sendMessage(msg);
            }
        };

        payThread.start();
    }

    @Override
    public void callBack(int requestCode, Intent data) {
        LogUtils.info(this, "union pay callback.");

        // Only request code 10 is handled; other activity results return without notifying the
        // handler.
        if (requestCode != 10) {
            LogUtils.debug(this, "not park pay callback");
            return;
        }

        if (data == null) {
            LogUtils.error(this, "empty pay result from union pay");
        } else {
            // Maps pay_result: success sends "1", fail sends "2", cancel sends "0"; any other
            // value sends no feedback and shows an empty toast.
            String str = data.getExtras().getString("pay_result");
            String tip = "";

            if (str.equalsIgnoreCase("success")) {
                new PayFeedbackTask().execute(new String[]{"1"});
                tip = "已支付成功！";
            } else if (str.equalsIgnoreCase("fail")) {
                new PayFeedbackTask().execute(new String[]{"2"});
                tip = "支付失败！";
            } else if (str.equalsIgnoreCase("cancel")) {
                // 交易取消
                new PayFeedbackTask().execute(new String[]{"0"});
                tip = "取消支付";
            }

            Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();
        }

        // Sent whether or not a result Intent arrived.
        if(mHandler != null){
            final Message msg1 = mHandler.obtainMessage(258);
            mHandler.sendMessageDelayed(msg1, 1000);
        }
    }

    /**
     * Starts the UnionPay plugin for transaction number tn; PayTask passes mode "00".
     */
    public void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
        UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null,
                tn, mode);
    }

    @Override
    public boolean goBack() {
        // Strips the query string, then returns true when the oldest history entry starts with
        // that URL or the history is empty, and false otherwise; for example a/park?id=1 becomes
        // a/park, which matches a first entry of a/park?x=2.
        String currentUrl = mWebView.getUrl();
        // index > 0, so a '?' at position 0 leaves the URL unchanged.
        int index = currentUrl.indexOf("?");
        if(index > 0)
            currentUrl = currentUrl.substring(0, index);

        LogUtils.debug(this, "current url: " + currentUrl);
        WebBackForwardList list =  mWebView.copyBackForwardList();

        if(list != null && list.getSize() > 0) {
            WebHistoryItem item = list.getItemAtIndex(0);
            if(item != null && item.getUrl().startsWith(currentUrl)) {
                LogUtils.debug(this, "item: " + item.getUrl());
                return true;
            }
            else {
                LogUtils.debug(this, "current url is different from first url.");
                return false;
            }
        }
        else {
            LogUtils.debug(this, "WebBackForwardList empty.");
            return true;
        }
    }

    @Override
    public void handle(String memberId, String token) {
        if(StringUtils.isEmpty(memberId)
                || StringUtils.isEmpty(token))
            throw new NullPointerException("member id or token is null!");

        Objects.requireNonNull(mParam, "param is null!");

        // 微信支付
        if(mParam.getPaytype() != null && mParam.getPaytype().equalsIgnoreCase("32")) {
            api = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER");
            // 将该app注册到微信
            api.registerApp("WX_APP_ID_PLACEHOLDER");

            if (!api.isWXAppInstalled()) {
                Toast.makeText(mContext,
                        mContext.getString(R.string.Wx_not_install), Toast.LENGTH_SHORT).show();
                return ;
            }
        }

        // Argument order matters: doInBackground reads params[0] as member id and params[1] as
        // token.
        new PayTask().execute(new String[]{memberId, token});
    }

    @Override
    public void parseJson(String json) {
        if(StringUtils.isEmpty(json))
            throw new NullPointerException("json is null!");

        // Each call replaces mParam, so an order number kept from an earlier payment is dropped.
        mParam = new Gson().fromJson(json, ParkParam.class);
        // The company number from the constructor overrides any value in the JSON.
        if(!StringUtils.isEmpty(mCompanyNo))
            mParam.setCompanyNo(mCompanyNo);
    }

    @Override
    public void setHandler(Handler h) {
        mHandler = h;
    }

    /**
     * Requests a payment order in the background and starts the matching SDK on the UI thread; the
     * handler gets 256 before the request and 257 and 258 after it.
     */
    private class PayTask extends AsyncTask<String, Integer, ParkPayResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(mHandler != null){
                mHandler.obtainMessage(256).sendToTarget();
            }
        }

        @Override
        protected ParkPayResponse doInBackground(String... params) {

            ParkPayResponse response = null;
            try{
                // A WrappedException is printed and leaves response null, which onPostExecute
                // reports as an invalid payment result.
                response = mService.payParkingTime(params[0], params[1], mParam.getPaytype(), mParam.getVipno(), mParam.getCarno(), mParam.getCompanyNo(), "8.189");
            } catch (WrappedException e){
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(ParkPayResponse response) {
            super.onPostExecute(response);
            if(mHandler != null){
                mHandler.obtainMessage(257).sendToTarget();
            }

            if(response == null) {
                LogUtils.error(this, "empty parkpay response");
                Toast.makeText(mContext, "无效的支付结果", Toast.LENGTH_LONG).show();
            } else if(StringUtils.isEmpty(response.getCode())
                    || !response.getCode().equals("ok")) {

                Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_LONG).show();
            } else {
                ParkPayInfo payInfo = response.getObject();
                if(payInfo != null) {
                    String pNo = null;
                    // keep order no to pass into PayFeedbackTask
                    mParam.setOrderNo(payInfo.getOrderNo());

                    String paytype = payInfo.getPaytype();
                    // An empty paytype, "0", "2" or any value other than "30", "31" or "32" starts
                    // no payment SDK.
                    if(!StringUtils.isEmpty(paytype)
                            && !paytype.equalsIgnoreCase("0")
                            && !paytype.equalsIgnoreCase("2")) {
                        // union pay.
                        if(paytype.equalsIgnoreCase("30")) {
                            pNo = payInfo.getPNo();
                            doStartUnionPayPlugin(mContext, pNo, "00");
                        } else if(paytype.equalsIgnoreCase("32")) {
                            // For "32" the pNo field holds JSON with the WeChat request fields;
                            // for "30" and "31" it is passed on as a plain string.
                            WxBaseInfo wxInfo = new Gson().fromJson(payInfo.getPNo(), WxBaseInfo.class);
                            PayReq req = new PayReq();
                            req.appId = wxInfo.getAppId();
                            req.partnerId = wxInfo.getPartnerId();
                            req.prepayId = wxInfo.getPrepayId();
                            req.nonceStr = wxInfo.getNonceStr();
                            req.timeStamp = wxInfo.getTimestamp();
                            req.packageValue = wxInfo.getPackageValue();
                            req.sign = wxInfo.getSign();
                            api.sendReq(req);
                        } else if(paytype.equalsIgnoreCase("31")) {
                            doAlipaySDKPay(payInfo.getPNo());
                        }
                    }
                } else {
                    // When the code is "ok" but no order object comes back, a non-cancelable
                    // dialog shows the message, and its button sends another 258.
                    new AlertDialog.Builder(mContext).setCancelable(false)
                            .setTitle(mContext.getString(R.string.title_dialog))
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    dialog.cancel();
                                    if (mHandler != null) {
                                        mHandler.obtainMessage(258)
                                                .sendToTarget();
                                    }
                                }
                            }).setMessage(response.getMsg())
                            .create().show();
                }
            }

            // 258 is sent on every path, whatever the outcome.
            if(mHandler != null){
                mHandler.obtainMessage(258).sendToTarget();
            }
        }

    }

    /**
     * Reports a status ("1", "2" or "0") for mParam's order number; the returned string is not
     * used.
     */
    private class PayFeedbackTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(mHandler != null){
                mHandler.obtainMessage(256).sendToTarget();
            }
        }

        @Override
        protected String doInBackground(String... params) {

            // Without a status, the service is never called and null is returned.
            if(params == null || params.length == 0) {
                LogUtils.debug(this, "PayFeedbackTask: empty params");
                return null;
            }

            // params[0] is payment status.
            return mService.payFeedback(mParam.getOrderNo(), params[0]);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if(mHandler != null){
                mHandler.obtainMessage(257).sendToTarget();
            }
        }

    }

}
