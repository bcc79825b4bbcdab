/*
 * Fragment that renders product-parameter HTML in a WebView and adds its view as a page of the
 * host activity's AutoHeightViewPager. onCreateView reads the HTML from the arguments and loads
 * it, or a placeholder block when it is empty. It then adds the view to the pager at the argument
 * position and asks the pager to update its height once each page finishes loading. The host must
 * be a GoodsDetailActivity, because the pager is obtained through a cast of getActivity().
 */
package com.zendavex.mobile.goodsdetail;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zendavex.mobile.R;
import com.elnorix.framework.widget.AutoHeightViewPager;

/**
 * 商品详情-商品参数
 */
public class GoodsParamsFragment extends Fragment {

    /**
     * Argument key for the HTML string; "position" is read directly as a literal key.
     */
    private static final String ARG_GOODS_PARAMS = "params";
    private static final String ARG_FROM_GOODS_FRAGMENT = "fromGoodsFragment";

    private WebView webView;
    private String htmlContent;
    private AutoHeightViewPager viewPager;
    private int position;
    private String params;

    /**
     * @param args 商品参数字符串
     */
    public static GoodsParamsFragment newInstance(String args) {
        GoodsParamsFragment fragment = new GoodsParamsFragment();

        Bundle bundle = new Bundle();
        bundle.putString(ARG_GOODS_PARAMS, args);

        fragment.setArguments(bundle);

        return fragment;
    }


    /**
     * A non-empty argument replaces the cached htmlContent; null or "" keeps the previous value,
     * so such a call re-renders the last content. webView is assigned in onCreateView, so this
     * works only after that has run.
     */
    public void loadHtml(String htmlContentF){
        if (!TextUtils.isEmpty(htmlContentF)) {
            htmlContent = htmlContentF;
        }

        if (htmlContent != null && !"".equals(htmlContent)) {
            String html = "" + htmlContent;
            // The HTML is loaded with a null base URL, as UTF-8 text/html.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else {
            // Placeholder shown when no HTML has ever been cached: a centred image above grey
            // text.
            StringBuilder builder = new StringBuilder();
            builder.append("<div style='text-align:center;margin-top:50px;margin-bottom:50px;'>")
                    .append("<img src='https://img.mall.example/uploads/nodata.png'>")
                    .append("<div style='color:#999'>")
                    .append("信息更新中")
                    .append("</div>")
                    .append("</div>");
            webView.loadDataWithBaseURL(null, builder.toString(), "text/html", "utf-8", null);
        }

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            params = arguments.getString(ARG_GOODS_PARAMS);
            // Defaults to 0 when the key is absent, which places the view at pager index 0.
            position = arguments.getInt("position");
        }

        View view = View.inflate(getActivity(), R.layout.fragment_goods_params, null);

        webView = (WebView) view.findViewById(R.id.tv_goods_params);
        loadHtml(params);


        // Throws ClassCastException when the fragment is hosted by any other activity.
        viewPager = ((GoodsDetailActivity) getActivity()).getViewPager();
        viewPager.addPageView(view, position);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //页面加载完成设置viewPager动态高度
                int contentHeight = webView.getContentHeight();
                // Runs after every finished load, including the placeholder, so the pager height
                // is refreshed each time.
                viewPager.updateHeight(1);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

        });
        return view;
    }
}
