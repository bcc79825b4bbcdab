/*
 * Shows a popup with two tabs, coupons and promotions, each backed by its own ListView and
 * adapter. setData fills both lists and hides a tab, its list and the divider when that list is
 * null or empty. Promotions are shown first only when there are no coupons. A coupon's fetch
 * action calls CouponApi when a login token exists and otherwise opens the login screen. The
 * server's result code then decides whether the row is marked fetched, a message is shown, or a
 * confirm dialog sends the user to a web page. couponList is shared between setData and the fetch
 * callback, which indexes into it by position.
 */
package com.zendavex.mobile.goodsdetail.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavex.ipoint.http.BaseJYGCallback;
import com.zendavex.ipoint.util.JsonUtil;
import com.zendavex.mobile.R;
import com.zendavex.mobile.base.BasePopupWindow;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.goodsdetail.adapter.GoodsDetailCouponAdapter;
import com.zendavex.mobile.goodsdetail.adapter.GoodsDetailPromoAdapter;
import com.zendavex.mobile.goodsdetail.model.CouponBean;
import com.zendavex.mobile.goodsdetail.model.PromoBean;
import com.zendavex.mobile.goodsdetail.widegt.ConfirmDialog;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.xversion.feature.main.module.cart.api.CouponApi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 优惠券列表
 */
public class CouponPopup extends BasePopupWindow {

    private View popupView;

    private ImageView closeButton;

    private TextView couponTab;

    private TextView promoTab;

    private ListView couponListView;

    private ListView promoListView;

    private GoodsDetailCouponAdapter couponAdapter;

    private GoodsDetailPromoAdapter promoAdapter;

    private CouponListener listener;

    private ConfirmDialog dialog;

    private Context context;

    private CouponBean selectedCoupon;

    private View dividerView;

    private List<CouponBean> couponList;

    /**
     * initViews comes before bindListeners because the fetch listener is attached to the adapter
     * that initViews creates.
     */
    public CouponPopup(Activity context) {
        super(context);
        this.popupView = LayoutInflater.from(context).inflate(R.layout.pop_goodsdetail_coupon, null);
        this.context = context;
        initViews();
        bindListeners();
        setContentView(popupView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.MyPopwindowStyle);
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the default locale and time zone. For
     * example, 3600000 with pattern HH:mm gives 01:00 when the zone is UTC.
     */
    public static String formatDate(long milSecond, String pattern) {
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The position reported by the adapter later indexes couponList, so it has to match the
        // order of the list last passed to setData.
        couponAdapter.setOnFetchCouponListener(new GoodsDetailCouponAdapter.CouponFetchListener() {
            @Override
            public void onFetch(final String couponId, final int position, CouponBean couponBean) {
                fetchCoupon(couponId, position, couponBean);
            }
        });
    }

    /**
     * The coupon tab starts selected. Each tab handler toggles selection on both tabs and shows
     * its own list while setting the other to GONE.
     */
    private void initViews() {
        closeButton = (ImageView) popupView.findViewById(R.id.iv_close);
        couponTab = (TextView) popupView.findViewById(R.id.tv_coupon);
        couponTab.setSelected(true);
        dividerView = popupView.findViewById(R.id.view_line);
        promoTab = (TextView) popupView.findViewById(R.id.tv_promo);
        couponListView = (ListView) popupView.findViewById(R.id.lv_coupon);
        promoListView = (ListView) popupView.findViewById(R.id.lv_promo);

        couponAdapter = new GoodsDetailCouponAdapter(context);
        promoAdapter = new GoodsDetailPromoAdapter(context);

        couponListView.setAdapter(couponAdapter);
        promoListView.setAdapter(promoAdapter);
        couponTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponTab.setSelected(true);
                promoTab.setSelected(false);
                couponListView.setVisibility(View.VISIBLE);
                promoListView.setVisibility(View.GONE);
            }
        });

        promoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponTab.setSelected(false);
                promoTab.setSelected(true);
                couponListView.setVisibility(View.GONE);
                promoListView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showDialog(String msg, final String url) {
        // The dialog is built once. Each call sets the message and a confirm handler for its url.
        if (dialog == null) {
            dialog = new ConfirmDialog(context, R.style.gmall_base_module_dialog_style);
            // The button texts are set only when the dialog is created, since they are the same on
            // every call.
            dialog.setCancelText("放弃领取").setConfirmText("去开通");
        }
        // The confirm handler is replaced on every call, so the button opens the url from the
        // latest response rather than one from an earlier call.
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                WebViewActivity.JumpToWeb(context, url);
            }
        });
        dialog.setMessage(msg);
        dialog.show();
    }

    private void fetchCoupon(String couponId, final int position, final CouponBean couponBean) {
        // A non-null token counts as logged in. Without a token no request is sent and the user
        // goes to the login screen, so the coupon stays unfetched.
        if (GEApplication.getInstance().getToken() != null) {
            CouponApi.fetchCoupon(couponId, new BaseJYGCallback<ResponseBody>() {
                @Override
                public void onFail(Call call, Throwable t) {
                    // A network failure only shows a toast and leaves the list unchanged.
                    Toast.makeText(getActivity(), R.string.server_error_txt, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Response<ResponseBody> response) {
                    try {
                        // The body is read once as a string. A missing body or malformed JSON
                        // throws and lands in the catch, which only logs it.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        int resultCode = JsonUtil.getInt(jsonObject, "code");
                        // Code 1000 sets is_get to 1 on the item at position, passes the same list
                        // back to the adapter to redraw it, and then reports the index. For
                        // example, a fetch on row 2 updates couponList.get(2) and calls
                        // onCouponFetched(2), so setListener must have been called first.
                        if (resultCode == 1000) {
                            Toast.makeText(getActivity(), R.string.toast_lingquan_success, Toast.LENGTH_SHORT).show();
                            couponList.get(position).setIs_get(1);
                            couponAdapter.setData(couponList);
                            listener.onCouponFetched(position);
                        } else {
                            String msg = JsonUtil.getString(jsonObject, "msg");
                            // 1001 shows the server's message and closes the popup. 1002 closes it
                            // and opens the confirm dialog with the server's url. Any other code
                            // changes nothing.
                            if (resultCode == 1001) {
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                dismiss();
                            } else if (resultCode == 1002) {
                                dismiss();
                                showDialog(msg, JsonUtil.getString(jsonObject, "url"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // context is the Activity passed to the constructor, so the login screen starts in the
            // current task.
            Intent intent = new Intent(context, LoginActivity_v3.class);
            context.startActivity(intent);
        }
    }

    /**
     * couponList keeps the reference passed in, even when it is null or empty, and the fetch
     * callback reads it later. If either list is empty the divider hides. For example, no coupons
     * and three promos leave only the promo tab and its list visible. When both lists have items,
     * coupons show and promos stay hidden behind their tab.
     */
    public void setData(List<CouponBean> data, List<PromoBean> promoList) {
        couponList = data;
        if (data == null || data.size() == 0) {
            couponTab.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            couponListView.setVisibility(View.GONE);
        } else {
            couponListView.setVisibility(View.VISIBLE);
            promoListView.setVisibility(View.GONE);
            couponAdapter.setData(data);
        }

        if (promoList == null || promoList.size() == 0) {
            promoTab.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            promoListView.setVisibility(View.GONE);
        } else {
            // Promos become visible here only when the coupon list was hidden above, so coupons
            // stay the default view whenever they exist.
            if (couponListView.getVisibility() == View.GONE) {
                promoListView.setVisibility(View.VISIBLE);
            }
            promoAdapter.setData(promoList);
        }
    }

    public void setListener(CouponListener listener) {
        this.listener = listener;
    }

    /**
     * onCouponFetched receives the same position that the adapter reported for the fetch.
     */
    public interface CouponListener {

        void onCouponFetched(int index);
    }
}
