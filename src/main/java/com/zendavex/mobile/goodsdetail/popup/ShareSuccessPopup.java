/*
 * Shows a coupon popup after sharing, with the coupon amount, its minimum-spend condition and a
 * link that opens a web page from the coupon's "url". initViews looks up the views and attaches
 * the close and link handlers before the layout becomes the content view, and the window then
 * wraps its content and takes focus. setCouponData both stores the JSON for the link and writes
 * the two price texts at once, so the texts stay empty until it is called.
 */
package com.zendavex.mobile.goodsdetail.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.base.BasePopupWindow;
import com.zendavex.mobile.webview.WebViewActivity;

import org.json.JSONObject;

public class ShareSuccessPopup extends BasePopupWindow {

    private View rootView;
    private Context context;

    private ImageView closeImage;
    private TextView shareMoreText;

    private TextView priceText;
    private TextView priceLimitText;


    private JSONObject couponJson;

    public ShareSuccessPopup(Activity context) {

        super(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.pop_share_success, null);
        this.context = context;

        initViews();

        setContentView(rootView);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.MyPopwindowStyle);

    }

    private void initViews() {
        closeImage = rootView.findViewById(R.id.iv_close);
        shareMoreText = rootView.findViewById(R.id.tv_share_more);
        priceText = rootView.findViewById(R.id.tv_price);
        priceLimitText = rootView.findViewById(R.id.tv_price_use_limit);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        shareMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before reading the JSON, so the popup closes even if navigation fails.
                // A null couponJson or a missing "url" ends in the catch, and an empty URL returns
                // silently.
                dismiss();
                try {
                    String url = couponJson.getString("url");
                    if(TextUtils.isEmpty(url)) {
                        return;
                    }
                    WebViewActivity.JumpToWeb(context, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

    }

    public void setCouponData(JSONObject couponData) {
        couponJson = couponData;

        try {
            priceText.setText(couponJson.getString("amount"));
            priceLimitText.setText("满" + couponJson.getString("condition_amount") + "可用");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
