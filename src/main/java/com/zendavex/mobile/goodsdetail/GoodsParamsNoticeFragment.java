/*
 * Shows a goods parameters or notice HTML page in a WebView inside the detail activity's
 * auto-height pager. newInstance stores the HTML in the arguments. onCreateView reads it back,
 * inflates the page, loads the content and registers the page with the pager. When the page
 * finishes loading, the pager is asked to update its height. loadContent can also be called later
 * to replace the content.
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

public class GoodsParamsNoticeFragment extends Fragment {

	private String params;
	private static final String GOODS_PARAMS = "params";
	private static final String FROM_GOODS_FRAGMENT = "fromGoodsFragment";
	/**
	 * Stores only the HTML. No position is put in the bundle, so getInt("position") in
	 * onCreateView returns 0 unless a caller adds one.
	 */
	public static GoodsParamsNoticeFragment newInstance(String params) {
		GoodsParamsNoticeFragment fragment = new GoodsParamsNoticeFragment();
		Bundle bundle = new Bundle();
		bundle.putString(GOODS_PARAMS, params);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Must run only after onCreateView has assigned webView. A non-empty notice replaces the
	 * stored HTML, while an empty or null one keeps what was there. If nothing has ever been
	 * stored, a placeholder block with an image and a message is shown instead.
	 */
	public void loadContent(String notice) {
		if (!TextUtils.isEmpty(notice)) {
			htmlContent = notice;
		}

		if (!TextUtils.isEmpty(htmlContent)) {
			String data = htmlContent;

			// A null base URL means relative links in the HTML have no base to resolve against.
			webView.loadDataWithBaseURL(null, "" + data, "text/html", "utf-8", null);
		} else {
			String data = "<div style='text-align:center;margin-top:50px;margin-bottom:50px;'><img src='https://img.example/uploads/nodata.png'><div style='color:#999'>信息更新中</div></div>";
			webView.loadDataWithBaseURL(null, "" + data, "text/html", "utf-8", null);
		}
	}

	private WebView webView;
	private AutoHeightViewPager viewPager;
	private String htmlContent;
	private int position;
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		if (arguments != null){
			params = arguments.getString(GOODS_PARAMS);
			position = arguments.getInt("position");
		}

		View rootView = View.inflate(getActivity(), R.layout.fragment_goods_params, null);

		webView = rootView.findViewById(R.id.tv_goods_params);

		loadContent(params);

		// The host activity must be a GoodsDetailActivity, or this cast throws.
		viewPager = ((GoodsDetailActivity) getActivity()).getViewPager();
		viewPager.addPageView(rootView,position);

		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				int contentHeight = webView.getContentHeight();
				// Re-measures the pager only once loading has finished, when the WebView's content
				// is in place.
				viewPager.updateHeight(2);
			}
		});

		return rootView;
	}
}
