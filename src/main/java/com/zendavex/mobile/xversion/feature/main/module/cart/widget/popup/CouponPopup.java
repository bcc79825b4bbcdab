/*
 * Popup window that lists coupons and lets the user claim them. The constructor inflates the
 * layout. initViews finds the views and attaches a CouponAdapter to the ListView. bindListeners
 * routes the close button and the adapter's fetch callback, which runs requestCoupon. Callers fill
 * the popup through showCartCoupons or showCoupons, which switch between the list and the empty
 * view. requestCoupon calls CouponApi when a token exists and opens the login screen otherwise;
 * the response code then chooses a toast and row update, closing the popup, or a dialog that links
 * to a web page.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zendavex.ipoint.http.BaseJYGCallback;
import com.zendavex.mobile.R;
import com.zendavex.mobile.base.BasePopupWindow;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.json.JsonHelper;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.xversion.feature.main.module.cart.adapter.CouponAdapter;
import com.zendavex.mobile.xversion.feature.main.module.cart.api.CouponApi;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.CartCouponBean;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.CouponBean;
import com.zendavex.mobile.xversion.feature.main.module.cart.widget.ConfirmDialog;
import com.zendavex.mobile.xversion.feature.main.module.cart.widget.NoDataView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 购物车优惠券弹框
 */

public class CouponPopup extends BasePopupWindow {

    private View contentView;
    private FrameLayout closeView;
    private ListView couponList;
    private CouponAdapter couponAdapter;
    private ConfirmDialog tipDialog;
    private NoDataView emptyView;

    private Context context;

    private CouponBean selectedCoupon;

    // 获取优惠券
    private void requestCoupon(String coupon_id, final int position, final CartCouponBean couponBean) {
        // A null token is treated as not logged in, so no request is sent and the login screen is
        // opened instead.
        if (GEApplication.getInstance().getToken() != null) {
            CouponApi.fetchCoupon(coupon_id, new BaseJYGCallback<ResponseBody>() {
                @Override
                public void onFail(Call call, Throwable e) {
                    Toast.makeText(getContext(), R.string.server_error_txt, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Response<ResponseBody> response) {
                    try {
                        // The body is read and parsed here, and any exception from this block
                        // (such as a null body or invalid JSON) is caught below and only printed,
                        // so the user gets no message.
                        JSONObject json = new JSONObject(response.body().string());
                        int code = JsonHelper.getInt(json, "code");
                        String message;
                        // Code 1000 keeps the popup open and marks the row at position as fetched
                        // in the adapter; 1001 shows the server's msg and closes the popup; 1002
                        // closes it and opens the dialog with msg and url; any other code does
                        // nothing.
                        if (code == 1000) {
                            Toast.makeText(getContext(), R.string.toast_lingquan_success, Toast.LENGTH_SHORT).show();
                            couponAdapter.markFetched(position);
                        } else {
                            message = JsonHelper.getString(json, "msg");
                            if (code == 1001) {
                                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                                dismiss();
                            } else if (code == 1002) {
                                // 跳转
                                dismiss();
                                showGiveUpDialog(message, JsonHelper.getString(json, "url"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Intent intent = new Intent();
            // The activity is started from the application context rather than an activity, and
            // Android requires FLAG_ACTIVITY_NEW_TASK in that case.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(GEApplication.getInstance().getApplicationContext(), LoginActivity_v3.class);
            GEApplication.getInstance().getApplicationContext().startActivity(intent);
        }
    }

    /**
     * time is in epoch milliseconds and format is a SimpleDateFormat pattern, applied in the
     * default locale and time zone; for example 0 with "yyyy-MM-dd" gives "1970-01-01" when the
     * zone is UTC. A new formatter is built on each call.
     */
    public static String formatTime(long time, String format){
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    public CouponPopup(Activity context) {
        super(context);
        // Inflated with no parent; it becomes the popup's content through setContentView below.
        this.contentView = LayoutInflater.from(context).inflate(R.layout.pop_coupon, null);
        this.context = context;
        // initViews must run before bindListeners, because bindListeners uses closeView and
        // couponAdapter, which initViews creates.
        initViews();
        bindListeners();
        setContentView(contentView);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.MyPopwindowStyle);
    }

    private void bindListeners() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Each fetch tap in a row comes back here with that row's id, position and bean and goes
        // straight to requestCoupon.
        couponAdapter.setOnFetchCouponListener(new CouponFetchListener() {
            @Override
            public void onFetchCoupon(String coupon_id, final int position, CartCouponBean couponBean) {
                requestCoupon(coupon_id, position, couponBean);
            }
        });
    }

    private void initViews() {
        closeView = (FrameLayout) contentView.findViewById(R.id.flClose);
        couponList = (ListView) contentView.findViewById(R.id.lvCoupon);
        emptyView = (NoDataView) contentView.findViewById(R.id.nodataView);
        emptyView.setTipRes(R.string.no_coupon);
        emptyView.setIconRes(R.drawable.icon_no_coupon);
        couponAdapter = new CouponAdapter(context);
        couponList.setAdapter(couponAdapter);
    }

    private void showGiveUpDialog(String message, final String url) {
        // The dialog is built once, on first use, and reused. Each call sets the message and a
        // confirm handler for its url again before showing it.
        if (tipDialog == null) {
            tipDialog = new ConfirmDialog(context, R.style.gmall_base_module_dialog_style);
            tipDialog.setCancelText("放弃领取").setConfirmText("去开通");
        }
        tipDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the web page opens, so it is not left showing behind
                // the new screen.
                tipDialog.dismiss();
                WebViewActivity.JumpToWeb(context, url);
            }
        });
        tipDialog.setMessage(message);
        tipDialog.show();
    }

    /**
     * couponList must not be null because size() is called directly. When it is empty, the adapter
     * keeps its old rows but the list is hidden behind the empty view.
     */
    public void showCartCoupons(List<CartCouponBean> couponList) {
        if (couponList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            this.couponList.setVisibility(View.VISIBLE);
            couponAdapter.setCoupons(couponList);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            this.couponList.setVisibility(View.GONE);
        }
    }

    /**
     * Null and empty lists both show the empty view. A non-empty list goes to the adapter through
     * setCouponBeans, not setCoupons as in showCartCoupons.
     */
    public void showCoupons(List<CouponBean> couponList) {
        if (couponList == null || couponList.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            this.couponList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            this.couponList.setVisibility(View.VISIBLE);
            couponAdapter.setCouponBeans(couponList);
        }
    }
}
