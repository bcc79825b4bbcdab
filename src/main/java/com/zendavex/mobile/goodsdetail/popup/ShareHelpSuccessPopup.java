/*
 * Shows a small popup after a share-help action, with a close icon and a link that opens a web
 * page whose address comes from coupon JSON. The constructor inflates the layout and wires both
 * clicks in initViews, then sizes the window to its content and makes it focusable. setCouponData
 * only stores the JSON, which is read when the link is tapped, so it must be called before that
 * tap for the link to do anything.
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

public class ShareHelpSuccessPopup extends BasePopupWindow {

    private View rootView;
    private Context context;

    private ImageView closeImage;
    private TextView shareMoreText;

    private JSONObject couponJson;

    public ShareHelpSuccessPopup(Activity context) {

        super(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.pop_share_help_success, null);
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

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        shareMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before reading the JSON, so the popup closes even when navigation
                // fails. A null couponJson or a missing "url" key throws inside the try and is
                // only printed, and an empty URL returns without opening anything.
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
    }
}
