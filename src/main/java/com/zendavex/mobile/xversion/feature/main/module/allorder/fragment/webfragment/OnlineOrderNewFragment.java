/*
 * A web-view screen that loads the shop's order page and adds the member id to its URL and the
 * session cookies to its requests. It exposes a JavaScript bridge that lets the page trigger
 * payments, sharing, scanning, photo upload, location and navigation. Most bridge calls either
 * start another activity, or do their work in the background and then post back to the UI thread.
 * Results come back in two ways: through onActivityResult, the message handler, broadcast and
 * event callbacks, and through javascript:_sys_callback(...) calls on the same WebView. Shared
 * fields such as shareParams, shareBitmap, uploadUrl, scanUrlPrefix and the upload-mode flags
 * carry state from one bridge call to the activity result or popup that follows it.
 */
package com.zendavex.mobile.xversion.feature.main.module.allorder.fragment.webfragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.tencent.map.geolocation.TencentLocation;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.zendavex.ipoint.PayResult;
import com.zendavex.ipoint.api.FileApi;
import com.zendavex.ipoint.bean.UpBaseInfo;
import com.zendavex.mobile.service.response.entity.WxBaseInfo;
import com.zendavex.ipoint.http.BusEvent;
import com.zendavex.ipoint.util.AppConfig;
import com.zendavex.ipoint.util.BitmapUtils;
import com.zendavex.ipoint.util.ConstantUtil;
import com.zendavex.ipoint.util.FileUtil;
import com.zendavex.ipoint.util.GenerateShareImageTask;
import com.zendavex.ipoint.util.JsonUtil;
import com.zendavex.ipoint.util.PermissionUtil;
import com.zendavex.ipoint.util.PermissionsUtils;
import com.zendavex.ipoint.util.SPUtil;
import com.zendavex.ipoint.view.ShareImagePopupWindow;
import com.zendavex.ipoint.view.SharePopupWindow;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.elnorix.framework.image.DensityUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.MenuUtil;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.home.MainHomeActivity_v2;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.feature.scan.goods.local.storage.cache.GoodsCacheManager;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.service.response.entity.UserInfo;
import com.zendavex.mobile.v2.ui.BankAuthActivity;
import com.zendavex.mobile.v2.ui.BankWalletActivity;
import com.zendavex.mobile.v2.ui.ScanCodeOrderListActivity;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;
import com.zendavex.mobile.v2.ui.fragment.ActivityStack;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;
import com.zendavex.mobile.webview.WebShareBean;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.wxapi.WXShareFunction;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseContainerActivity;
import com.zenletor.api.PermissionHelper;
import com.elnorix.framework.event.EventBusMessage;
import com.zalteren.agile.feature.json.JsonManagerProvider;
import com.zalteren.agile.feature.logmanager.LogManagerProvider;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("SetJavaScriptEnabled")
public class OnlineOrderNewFragment extends BaseFragment implements View.OnClickListener, ReceiverCallback, PermissionUtil.OnPermissionCallback {

	/**
	 * Request code for the gallery picker started by openImagePicker; onActivityResult matches it
	 * to start the resize-and-upload path.
	 */
	private static final int REQUEST_PICK_IMAGE = 12343;
	private static final int REQUEST_CODE_FILE_CHOOSER = 2000;
	/**
	 * The tag is taken from WebViewActivity's simple name, so this fragment's log lines appear
	 * under that class's tag.
	 */
	public static final String TAG = WebViewActivity.class.getSimpleName();
	private static final int REQUEST_CODE_UNUSED = 12344;
	private static final int MSG_ANIMATE_IN = 1;
	private static final int MSG_ANIMATE_OUT = 0;
	private static final int MSG_ALIPAY_RESULT = 88888889;
	private static final int REQUEST_CODE_OPEN_SCAN_PAGE = 0;
	private static final int REQUEST_CODE_PICK_IMAGE = 1;
	private static final int REQUEST_CODE = 1001;
	private static final String WX_APPID = "YOUR_WECHAT_APP_ID";
	protected ActivityStack activityStack;
	/**
	 * Static, so one API instance is shared by every instance of this fragment; registerWeChat
	 * creates it on first use, and jsPayWechat reads it.
	 */
	public static IWXAPI wxApi = null;
	/**
	 * Default page, replaced by the hosting activity's "url" extra when present; initViews then
	 * appends memberId to it before loading.
	 */
	private String url = "https://shop.example/user/allorder?wc=0";

	private Animation animIn;
	private Animation animOut;
	private FrameLayout.LayoutParams layoutParams;

	private GEApplication application;

	private ProgressDialog progressDialog;

	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the fragment, so
	 * posts to it run where the fragment was built.
	 */
	private Handler handler = new Handler();

	/**
	 * Read from the "isPay" intent extra; when true, the back button unwinds the activity stack to
	 * the home activity instead of navigating the WebView's history.
	 */
	private boolean isPay = false;

	private LocalBroadcastManager localBroadcastManager = null;
	private UIBroadcaseReceiver uiReceiver = new UIBroadcaseReceiver(this);
	Gson gson = new Gson();

	private WebView webView;
	private String goodsImage;
	private String goodsDetail;
	private String goodsPrice;
	/**
	 * Static flags read by payment-result code; onDestroy resets fromGiftCardPay, but
	 * fromScanCodeShopping is only reassigned in initViews.
	 */
	public static boolean fromGiftCardPay;
	public static boolean fromScanCodeShopping;
	public static String EXTRA_FROM_GIFT_CARD_PAY = "isFromGiftCardPayKey";
	public static String EXTRA_FROM_SCAN_CODE_SHOPPING = "isFromScanCodeShooping";
	private LinearLayout contentLayout;
	private LinearLayout titleBar;
	private int pendingCount;
	/**
	 * Pending file-chooser callbacks from the WebChromeClient: the single-Uri form is for the
	 * openFileChooser overloads, the array form for onShowFileChooser; each is cleared after it is
	 * answered once.
	 */
	private ValueCallback<Uri> uploadMessage;
	private ValueCallback<Uri[]> uploadMessageAboveL;
	private static SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	private String reserved1;
	private String reserved2;
	private String reserved3;
	private String reserved4;
	private PermissionUtil permissionUtil;

	/**
	 * Runs a javascript: URL on the page; a null check lets calls that arrive after onDestroy has
	 * cleared webView be ignored.
	 */
	private void executeJs(String js) {
			if (webView == null) {
					return;
			}
			this.webView.loadUrl(js);
	}


	private void showShareSuccess() {
			Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Set by jsScanUrl and kept for later scans; when non-empty, a scanned code opens a new page
	 * instead of being returned to the current one.
	 */
	private String scanUrlPrefix = "";

	/**
	 * Null input becomes an empty barcode. With prefix P and barcode 690123, the new
	 * WebViewActivity receives url P690123 under request code 0; otherwise the barcode is posted
	 * to the UI thread and sent to the page.
	 */
	private void handleScanResult(String _barcode) {
			String barcode = _barcode == null ? "" : _barcode;
			if (!scanUrlPrefix.equals("")) {
					String fullUrl = scanUrlPrefix + barcode;
					Intent intent = new Intent();
					intent.putExtra("url", fullUrl);
					intent.setClass(getActivity(), WebViewActivity.class);
					OnlineOrderNewFragment.this.startActivityForResult(intent, 0);
			} else {
					DensityUtils.runOnUiThread(() -> sendBarcodeCallback(barcode));
			}
	}

	/**
	 * Hides the soft keyboard for the activity's decor view; peekDecorView returns null before the
	 * decor exists, and any exception is swallowed, so calling this early or late does nothing.
	 */
	public static void hideKeyboard(Activity activity) {
			if (activity == null) {
					return;
			}

			try {
					View view = activity.getWindow().peekDecorView();
					if (view != null && view.getWindowToken() != null) {
							InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
							if (imm != null) {
									imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
							}
					}
			} catch (Exception e) {
			}

	}

	/**
	 * Sends the scanned code and the current mall's company number to the page; the company number
	 * becomes an empty string when no mall info is loaded.
	 */
	private void sendBarcodeCallback(String barcode) {
		if (webView == null) {
			return;
		}

		MallEntity mall = GEApplication.getInstance().getMallInfo();
		String companyNo = mall == null ? "" : mall.getCompany_no();
		// values are quoted as JS string literals so scanned content cannot break out of the callback
		webView.loadUrl("javascript:_sys_callback({\"target\":\"barcode\",\"barcode\":" + JSONObject.quote(barcode) + ",\"company_no\":" + JSONObject.quote(companyNo) + "})");
	}

	/**
	 * Wraps the whole string as one quoted JavaScript string, so the page's callback receives
	 * text, not an object.
	 */
	private void callbackWithString(String param) {
		if (webView == null) {
			return;
		}

		this.webView.loadUrl("javascript:_sys_callback(" + JSONObject.quote(param) + ")");
	}

	/**
	 * Answers the array-form chooser callback. A single pick usually arrives as dataString and
	 * gives a one-element array. A multi-pick gives one Uri per ClipData item, but if dataString
	 * is also set it replaces the ClipData list. A cancelled or empty result passes null.
	 */
	@TargetApi(21)
	private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
			if (uploadMessageAboveL != null) {
				Uri[] results = null;
				if (resultCode == Activity.RESULT_OK) {
					if (data != null) {
						String dataString = data.getDataString();
						ClipData clipData = data.getClipData();
						if (clipData != null) {
							results = new Uri[clipData.getItemCount()];
							for (int i = 0; i < clipData.getItemCount(); i++) {
								ClipData.Item item = clipData.getItemAt(i);
								results[i] = item.getUri();
							}
						}
						if (dataString != null) {
							results = new Uri[]{Uri.parse(dataString)};
						}
					}
				}
				// The callback is always answered, with null on cancel, and then dropped; if it
				// were not answered, the WebView would not offer a new chooser to the page.
				uploadMessageAboveL.onReceiveValue(results);
				uploadMessageAboveL = null;
			}
		}
	}

	/**
	 * Creates the shared API once and registers the app id every time, so jsPayWechat and the
	 * share functions can rely on wxApi after initViews has run.
	 */
	private void registerWeChat() {
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(getActivity(), WX_APPID);
		}
		wxApi.registerApp(WX_APPID);
	}


	/**
	 * Writes the session cookies for the given URL. It needs mall and user info from the
	 * application object set in createView; without them no cookie is written. initViews calls it
	 * before loadUrl, so the first request already carries these cookies.
	 */
	private void syncCookies(String url) {
		if (application == null) {
			return;
		}

		MallEntity mall = application.getMallInfo();
		UserInfo user = application.getUserInfo();

		if (mall == null || user == null) {
			return;
		}

		// Before Lollipop, CookieManager needs the CookieSyncManager singleton to exist before it
		// can be used.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			CookieSyncManager.createInstance(getActivity());
		}

		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

		cookieManager.setCookie(url, "companyNo=" + mall.getCompany_no());
		cookieManager.setCookie(url, "device=android");
		cookieManager.setCookie(url, "mobile=" + user.getMobile());
		cookieManager.setCookie(url, "version=8.189");
		cookieManager.setCookie(url, "memberId=" + application.getToken().getMemberId());
		// The authorization cookie is token type and access token joined by a single space.
		cookieManager.setCookie(url, "authorization=" + application.getToken().getToken_type() + " " + application.getToken().getAccess_token());
	}

	/**
	 * Asks for storage access and, on grant, renders a share image from the current shareParams in
	 * the background. A null image shows a failure toast; otherwise the image is shown in the
	 * share-image popup.
	 */
	private void requestSharePermissionAndGenerate() {
		String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

		permissionUtil.requestPermissions(OnlineOrderNewFragment.this,REQUEST_CODE_UNUSED,perms, new PermissionUtil.OnPermissionCallback() {
			@Override
			public void onGranted() {
				new GenerateShareImageTask(getActivity(), shareParams, new GenerateShareImageTask.GenerateImageListener() {
					@Override
					public void onImageGenerated(Bitmap shareImage) {
						if (shareImage == null) {
							Toast.makeText(getActivity(), "生成分享图片失败", Toast.LENGTH_SHORT).show();
						} else {
							showShareImagePopup(shareImage);
						}
					}
				}).execute();
			}

			@Override
			public void onDenied() {
				Toast.makeText(getActivity(), "授权失败,无法分享图片", Toast.LENGTH_SHORT).show();
			}
		});
	}

    /**
     * The grant result is forwarded to all three permission helpers in turn, so each one can
     * handle the request codes it issued.
     */
    @Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		PermissionHelper.onFragmentPermissionsResult(this, requestCode, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		permissionUtil.onRequestPermissionsResult(requestCode,permissions,grantResults);
		// The scan page's camera is asked for through EasyPermissions, whose answer PermissionHelper does not hand on.
		if (requestCode == REQUEST_CODE_OPEN_SCAN_PAGE && EasyPermissions.hasPermissions(getActivity(), AppConfig.Permission.CAMERA)) {
			onPermissionGranted(REQUEST_CODE_OPEN_SCAN_PAGE);
		}
	}

	/**
	 * Callback for permissions requested with this fragment as the PermissionUtil listener; shows
	 * a toast asking the user to allow the permission.
	 */
	@Override
	public void onDenied() {
				Toast.makeText(getActivity(), "无法获取权限，请允许权限后重试", Toast.LENGTH_SHORT).show();
	}
 		/**
 		 * Opens customer service in a WebViewActivity, using the configured service URL when the
 		 * app config has one and the default otherwise, the same as jsOpenUrl's chatbox branch.
 		 */
 		@Override
		public void onGranted() {
				String service_url = "https://shop.example/activity/activity_md/customer_service";
				if (GEApplication.getInstance().getConfig() != null && !StringUtils.isEmpty(GEApplication.getInstance().getConfig().getiOS_JYGurl_kf())) {
						service_url = GEApplication.getInstance().getConfig().getiOS_JYGurl_kf();
				}
				WebViewActivity.JumpToWeb(OnlineOrderNewFragment.this.getActivity(), service_url);
	}
 		private SharePopupWindow sharePopup;
	/**
	 * Shows the popup at the bottom of the activity's main_container and dims the whole window to
	 * half opacity; the dismiss listener restores full opacity, so each popup shown here must go
	 * through dismiss to undo the dim.
	 */
	private void showPopup(PopupWindow pupWindow) {
		pupWindow.showAtLocation((View) getActivity().findViewById(R.id.main_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
		params.alpha = 0.5f;
		getActivity().getWindow().setAttributes(params);
		pupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
				params.alpha = 1.0f;
				getActivity().getWindow().setAttributes(params);
			}
		});
	}

	private void showSharePopup() {
			// The popup is rebuilt only when shareParams has changed since the last build
			// (TextUtils.equals treats two nulls as equal), so repeated taps with the same
			// parameters reuse one window.
			if (sharePopup == null || !TextUtils.equals(sharePopupParams, shareParams)) {
					sharePopupParams = shareParams;
					// Value passed to SharePopupWindow for which options to show; 7 stays only
					// when shareParams fails to parse as JSON.
					int show = 7;
					try {
							JSONObject jsonObject = new JSONObject(shareParams);
							show = JsonUtil.getInt(jsonObject, "show");
					} catch (JSONException e) {
							e.printStackTrace();
					}
					final WebShareBean shareBean = JsonManagerProvider.getInstance().getJsonObject(shareParams, WebShareBean.class);
					sharePopup = new SharePopupWindow(getActivity(), show);
					// Each option that goes ahead reports its choice to the page as share_choose
					// with type 1 for friends, 2 for moments and 3 for an image.
					sharePopup.setSharePopupWindowListener(new SharePopupWindow.SharePopupWindowListener() {
							@Override
							public void onShareToFriends() {
									// Friends and moments need the thumbnail that jsShareNew
									// fetches into shareBitmap; until it has loaded, the tap does
									// nothing and no callback is sent.
									if (shareBitmap == null) {
											return;
									}

									WXShareFunction.shareWebpage(shareBean.getWebpageUrl(), shareBean.getTitle(), shareBean.getDescription(), shareBitmap, WXShareFunction.WXShareType.SHARE_TO_WX);
									executeJs("javascript:_sys_callback({\"target\":\"share_choose\",\"type\":1})");
							}

							@Override
							public void onShareToMoments() {
									if (shareBitmap == null) {
											return;
									}

									WXShareFunction.shareWebpage(shareBean.getWebpageUrl(), shareBean.getTitle(), shareBean.getDescription(), shareBitmap, WXShareFunction.WXShareType.SHARE_TO_SCENE);
									executeJs("javascript:_sys_callback({\"target\":\"share_choose\",\"type\":2})");
							}

							@Override
							public void onShareImage() {
									requestSharePermissionAndGenerate();
									executeJs("javascript:_sys_callback({\"target\":\"share_choose\",\"type\":3})");
							}
					});
			}
			showPopup(sharePopup);
	}
 		private ShareImagePopupWindow shareImagePopup;

	/**
	 * Keeps one image popup for the fragment's lifetime and swaps in the new bitmap on each call;
	 * onDestroy recycles it.
	 */
	private void showShareImagePopup(Bitmap bmpContent) {
		if (shareImagePopup == null) {
			shareImagePopup = new ShareImagePopupWindow(getActivity(), bmpContent);
		}
		shareImagePopup.setImageContent(bmpContent);
		showPopup(shareImagePopup);
	}
 		/**
 		 * Shared by the three jsUpload* bridge calls. With storage permission and mounted external
 		 * storage it opens the gallery at once. Without permission it asks through
 		 * PermissionHelper under REQUEST_CODE_PICK_IMAGE, and onPermissionGranted resumes the same
 		 * path.
 		 */
 		private void pickImageWithPermission() {
		String[] params = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
		if (PermissionsUtils.hasPermissions(getActivity(), params)) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				openImagePicker();
			} else {
				Toast.makeText(getActivity(), "未检测到您手机上有SD卡", Toast.LENGTH_LONG).show();
			}
		} else {
			PermissionHelper.forFragment(OnlineOrderNewFragment.this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).requestCode(REQUEST_CODE_PICK_IMAGE).request();
		}
	}

	/**
	 * Resumes the action a permission request was made for: the scan page for
	 * REQUEST_CODE_OPEN_SCAN_PAGE, the gallery for REQUEST_CODE_PICK_IMAGE.
	 * onRequestPermissionsResult also calls this directly for the scan code.
	 */
	@c.e.a.PermissionsGranted({REQUEST_CODE_OPEN_SCAN_PAGE, REQUEST_CODE_PICK_IMAGE})
	public void onPermissionGranted(int requestCode) {
		if (requestCode == REQUEST_CODE_OPEN_SCAN_PAGE) {
			openScanPage();
		} else if (requestCode == REQUEST_CODE_PICK_IMAGE) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				openImagePicker();
			} else {
				Toast.makeText(getActivity(), "未检测到您手机上有SD卡", Toast.LENGTH_LONG).show();
			}
		}
	}

	@c.e.a.PermissionsDenied({REQUEST_CODE_OPEN_SCAN_PAGE, REQUEST_CODE_PICK_IMAGE})
	public void onPermissionDenied(int requestCode) {
		Toast.makeText(getActivity(), "拒绝权限app无法正常使用，请到设置中授权", Toast.LENGTH_SHORT).show();
	}

	/**
	 * The scan activity's result comes back under REQUEST_CODE, and onActivityResult passes its
	 * "data" extra to handleScanResult.
	 */
	private void openScanPage() {
		Intent intent = new Intent(getActivity(), ScanCodePurchaseContainerActivity.class);
		intent.putExtra("BUNDLE_start_scan_code_purchase_page", true);
		intent.putExtra("isFromScanUrl", true);
		getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		startActivityForResult(intent, REQUEST_CODE);
	}

	private void openImagePicker() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent,
				REQUEST_PICK_IMAGE);
	}

	private boolean isOriginalPhoto = false;
	private boolean isScaleHeightPhoto = false;
	private String uploadUrl = "";

	/**
	 * Sends the picked file to the URL the page supplied. On success, the url from the JSON
	 * response goes to the page as an upload_photo callback. A body that cannot be read sends no
	 * callback. The progress dialog is dismissed on success, on read failure and on network
	 * failure.
	 */
	private void uploadImage(final String url, final File file) {
		FileApi.uploadImage(url, file, new Callback<ResponseBody>() {
			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

				try {
					ResponseBody body = response.body();
					String s = body == null ? "" : body.string();
					UploadResult result = gson.fromJson(s, UploadResult.class);

					if (result != null) {
						webView.loadUrl("javascript:_sys_callback({\"target\":\"upload_photo\",\"url\":\"" + result.getUrl() + "\"})");
					}

				} catch (IOException e) {

				}
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Static helper that opens a URL in WebViewActivity from any Context.
	 */
	public static void openWebView(Context act, String url) {
		Intent intent = new Intent(act, WebViewActivity.class);
		intent.putExtra("url", url);
		act.startActivity(intent);

	}

	private Intent createPickImageIntent() {
		return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	}

	/**
	 * Registered as "gejsbridge" in initViews. WebView calls these methods on a background thread,
	 * not the UI thread, which is why most of them post UI work to a handler or to
	 * DensityUtils.runOnUiThread.
	 */
	public class JsBridge {
			/**
			 * Passes data into _sys_callback as-is, so it must already be a valid JavaScript
			 * expression. It also sets the activity result to code 1 with a "data" extra, the same
			 * shape onActivityResult's resultCode 1 branch reads.
			 */
			private void sendCloseResult(String data) {
					if (OnlineOrderNewFragment.this.webView == null) {
							return;
					}

					OnlineOrderNewFragment.this.webView.loadUrl("javascript:_sys_callback(" + data + ")");
					Intent intent = new Intent();
					intent.putExtra("data", data);
					OnlineOrderNewFragment.this.getActivity().setResult(1, intent);
			}

			private void sendVersionResult(String ver) {
					if (OnlineOrderNewFragment.this.webView == null) {
							return;
					}

					OnlineOrderNewFragment.this.webView.loadUrl("javascript:_sys_callback({\"target\":\"get_version\",\"ver\":\"" + ver + "\"})");
			}

			@JavascriptInterface
			public void jsShowTitle(String str){
			}

		/**
		 * Checks that the app is installed on the bridge thread, then builds the PayReq on
		 * messageHandler's thread. Each field is copied from the page's JSON as WxBaseInfo. This
		 * depends on registerWeChat having set wxApi in initViews.
		 */
		@JavascriptInterface
		public void jsPayWechat(final String params) {
			if (!wxApi.isWXAppInstalled()) {
				messageHandler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getActivity(), "没有安装微信", Toast.LENGTH_LONG).show();
					}
				});
			} else {
				messageHandler.post(() -> {
						Gson gson = new Gson();
						WxBaseInfo info = gson.fromJson(params, WxBaseInfo.class);

						PayReq req = new PayReq();
						req.appId = info.getAppid();
						LogUtils.info(TAG, "appid:" + info.getAppid());
						req.partnerId = info.getPartnerId();
						LogUtils.info(TAG, "partnerId:" + info.getPartnerId());
						req.prepayId = info.getPrepayId();
						LogUtils.info(TAG, "prepayId:" + info.getPrepayId());
						req.nonceStr = info.getNonceStr();
						LogUtils.info(TAG, "getNonceStr:" + info.getNonceStr());
						req.timeStamp = info.getTimestamp();
						LogUtils.info(TAG, "timeStamp:" + info.getTimestamp());
						req.packageValue = info.getPackageValue();
						LogUtils.info(TAG, "packageValue:" + info.getPackageValue());
						req.sign = info.getSign();
						LogUtils.info(TAG, "sign:" + info.getSign());
						wxApi.sendReq(req);
				});
			}
		}

			/**
			 * Hands the close payload to the UI-thread handler, where sendCloseResult both calls
			 * back the page and sets the activity result.
			 */
			@JavascriptInterface
			public void jsCloseWindow(final String data) {
					OnlineOrderNewFragment.this.handler.post(() -> sendCloseResult(data));
			}

		/**
		 * Saves the share parameters and starts the background thumbnail download into
		 * shareBitmap. The page has to call this before jsShareNowNew for the friends and moments
		 * options to work. An empty string is stored but triggers no download.
		 */
		@JavascriptInterface
		public void jsShareNew(String params) {
				Log.e(TAG, "jsShareNew: "+params );
			shareParams = params;
			if (!TextUtils.isEmpty(shareParams)) {
				// 分享参数有效再处理,并获取分享图片缩略图
				DensityUtils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						WebShareBean bean = JsonManagerProvider.getInstance().getJsonObject(shareParams, WebShareBean.class);
						fetchShareImage(bean.getThumbData());
					}
				});
			}
		}

			/**
			 * Stores the parameters and opens the share popup on the UI thread; because
			 * showSharePopup compares them with the last set, new parameters rebuild the popup.
			 */
			@JavascriptInterface
			public void jsShareNowNew(String params) {
					Log.e(TAG, "jsShareNowNew: "+params );
					shareParams = params;
					DensityUtils.runOnUiThread(new Runnable() {
							@Override
							public void run() {
									showSharePopup();
							}
					});
			}

		/**
		 * Request code 0x1001 is 4097, and onActivityResult reloads the page when that code
		 * returns; the same applies to jsQianBao_shouYe and jsBuy.
		 */
		@JavascriptInterface
		public void jsQianBao_shouQuan() {
						Intent intent = new Intent();
						intent.setClass(getActivity(), BankAuthActivity.class);
						OnlineOrderNewFragment.this.startActivityForResult(intent, 0x1001);
		}

		@JavascriptInterface
		public void jsQianBao_shouYe() {
			LogUtils.error(TAG, "WeBankAuth");
			Intent intent = new Intent();
			intent.setClass(getActivity(), BankWalletActivity.class);
			OnlineOrderNewFragment.this.startActivityForResult(intent, 0x1001);
		}

			/**
			 * The substring checks run on the whole raw JSON text, not only on its url field, and
			 * in this order: login, chatbox, cart, then any other URL. The fallback reads the
			 * "url" key, and a missing key or malformed JSON is swallowed, so nothing opens.
			 */
			@JavascriptInterface
			public void jsOpenUrl(String parms) {
					Log.e(TAG, "jsOpenUrl:" + parms);

					try {
							JSONObject jsonObject = new JSONObject(parms);
							if (parms.contains("/user/login")) {
									Intent intent = new Intent();
									intent.setClass(OnlineOrderNewFragment.this.getActivity(), LoginActivity_v3.class);
									OnlineOrderNewFragment.this.startActivityForResult(intent, 0);
							} else if (parms.contains("chatbox")) {
									String service_url = "https://shop.example/activity/activity_md/customer_service";
									if (GEApplication.getInstance().getConfig() != null && !StringUtils.isEmpty(GEApplication.getInstance().getConfig().getiOS_JYGurl_kf())) {
											service_url = GEApplication.getInstance().getConfig().getiOS_JYGurl_kf();
									}
									WebViewActivity.JumpToWeb(OnlineOrderNewFragment.this.getActivity(), service_url);
							} else if (parms.contains("cart/cart_new")) {
									Intent intent = new Intent();
									intent.putExtra("cart", true);
									intent.setClass(OnlineOrderNewFragment.this.getActivity(), MainHomeActivity_v2.class);
									OnlineOrderNewFragment.this.startActivity(intent);
							} else {
									if (jsonObject.getString("url").contains("user/my_address")) {
											Intent intent = new Intent();
											intent.putExtra("url", jsonObject.getString("url"));
											intent.setClass(OnlineOrderNewFragment.this.getActivity(), WebViewActivity.class);
											OnlineOrderNewFragment.this.startActivityForResult(intent, 0);
									} else {
											Intent intent = new Intent();
											intent.putExtra("url", jsonObject.getString("url"));
											intent.setClass(OnlineOrderNewFragment.this.getActivity(), WebViewActivity.class);
											OnlineOrderNewFragment.this.startActivityForResult(intent, 0);
									}
							}
					} catch (JSONException ignored) {

					}

			}

		/**
		 * PayTask.pay runs on a new thread and its result string goes to messageHandler as
		 * MSG_ALIPAY_RESULT, which shows the outcome.
		 */
		@JavascriptInterface
		public void jsPayTaobao(final String orderInfo) {
			Runnable payRunnable = new Runnable() {
				@Override
				public void run() {
					// 构造PayTask 对象
					com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(getActivity());
					// 调用支付接口，获取支付结果
					String result = alipay.pay(orderInfo, true);
					Message msg = new Message();
					msg.what = MSG_ALIPAY_RESULT;
					msg.obj = result;
					messageHandler.sendMessage(msg);
				}
			};
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		}

		/**
		 * Stores the page's post-payment URL under "paid_url"; the pay-success paths in
		 * messageHandler, onActivityResult and jsScanFinish read it back to open the result page.
		 */
		@JavascriptInterface
		public void jsGetPaidNotifyUrl(String url) {
			SPUtil.setStringContentPreferences(getActivity(), "paid_url", url);
		}

		/**
		 * Starts the UnionPay activity only when the page's JSON has a tn value; otherwise it
		 * shows a failure toast.
		 */
		@JavascriptInterface
		public void jsPayUnion(final String params) {
			Gson gson = new Gson();
			UpBaseInfo info = gson.fromJson(params, UpBaseInfo.class);
			if (info.getTn() != null) {
				UPPayAssistEx.startPayByJAR(getActivity(), PayActivity.class, null, null, info.getTn(), info.getMode());
			} else {
				Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_LONG).show();
			}
		}

			@JavascriptInterface
			public void jsBuy() {
					Intent intent = new Intent();
					intent.setClass(OnlineOrderNewFragment.this.getActivity(), BankAuthActivity.class);
					OnlineOrderNewFragment.this.startActivityForResult(intent, 0x1001);
			}

			@JavascriptInterface
			public void jsToast(String text) {
					Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
			}

			/**
			 * Saves the prefix for handleScanResult and opens the scanner. If the camera is not
			 * granted, it requests it through EasyPermissions under REQUEST_CODE_OPEN_SCAN_PAGE,
			 * and onRequestPermissionsResult reopens the scanner once the grant is in place.
			 */
			@JavascriptInterface
			public void jsScanUrl(String _url) {
					scanUrlPrefix = _url;
					if (EasyPermissions.hasPermissions(OnlineOrderNewFragment.this.getActivity(), AppConfig.Permission.CAMERA)) {
							openScanPage();
					} else {
							EasyPermissions.requestPermissions(OnlineOrderNewFragment.this,
									"二维码功能需要相机权限",
									REQUEST_CODE_OPEN_SCAN_PAGE,
									AppConfig.Permission.CAMERA);
					}
			}

			/**
			 * Sets the mode flag that onActivityResult reads when choosing how to process the
			 * picked file, and keeps the target URL for uploadImage; both flags are reset after a
			 * successful pick is handled.
			 */
			@JavascriptInterface
			public void jsUploadOriginalPhoto(final String _url) {
					isOriginalPhoto = true;
					uploadUrl = _url;
					pickImageWithPermission();
			}

		/**
		 * The location is read on the bridge thread. When none is available, both coordinates are
		 * empty strings and isSuccess is the string "false"; otherwise it is "true".
		 */
		@JavascriptInterface
		public void jsLocation() {
				TencentLocation location = GEApplication.getInstance().getLocation();
				final String longitude = location == null ? "" : location.getLongitude()+"";
				final String latitude = location == null ? "" : location.getLatitude()+"";

				DensityUtils.runOnUiThread(new Runnable() {
						@Override
						public void run() {
								webView.loadUrl("javascript:_sys_callback({\"target\":\"get_location\",\"longitute\":\"" + longitude
										+ "\",\"latitude\":\"" + latitude + "\","
										+ "\"isSuccess\":\"" + (location != null)
										+ "\"})");
						}
				});
		}

		@JavascriptInterface
			public void jsUploadScaleHeightPhoto(final String _url) {
					isScaleHeightPhoto = true;
					uploadUrl = _url;
					pickImageWithPermission();
			}

			/**
			 * Uses the default processing mode, because the flags set by the other upload calls
			 * are cleared after a successful pick.
			 */
			@JavascriptInterface
			public void jsUploadPhoto(final String _url) {
					uploadUrl = _url;
					pickImageWithPermission();
			}

			/**
			 * Returns the version to the caller and also pushes it to the page as a get_version
			 * callback on the UI thread.
			 */
			@JavascriptInterface
			public String jsGetVersion() {
				final String version = getAppVersion();
				DensityUtils.runOnUiThread(() -> sendVersionResult(version));
				return version;
			}

		/**
		 * Does nothing unless the goods cache has content. With type "success" it opens the saved
		 * paid_url result page and clears the cache; other types are ignored, and JSON errors are
		 * only logged.
		 */
		@JavascriptInterface
			public void jsScanFinish(String param) {
					GoodsCacheManager cacheManager = GoodsCacheManager.INSTANCE;
					if (!cacheManager.hasCache()) {
						return;
					}
					try {
							JSONObject result = new JSONObject(param);
							String paymentType = result.getString("type");
							if ("success".equals(paymentType)) {
									String paidUrl = SPUtil.getStringContentPreferences(OnlineOrderNewFragment.this.getActivity(), "paid_url");
									ConstantUtil.goToPayResult(OnlineOrderNewFragment.this.getActivity(), paidUrl);
									cacheManager.clear();
							}
					} catch (JSONException e) {
							LogManagerProvider.e("jsScanFinish", e.getMessage());
					}
			}

		@JavascriptInterface
		public void jsCloseKeyboard() {
			OnlineOrderNewFragment.hideKeyboard(OnlineOrderNewFragment.this.getActivity());
		}

			@JavascriptInterface
			public void toAppCouponCenter(String param) {
			MenuUtil.openCouponCenter(getActivity());
			}

		@JavascriptInterface
		public void jsSaveCookie() {
		}

		@JavascriptInterface
		public void jsShareNow(final String content, final String title_img, final String title, final String url, final String notify_url) {
		}
		}

	/**
	 * Runs on the thread that built the fragment. It receives MSG_ALIPAY_RESULT from jsPayTaobao's
	 * worker thread, and can also animate contentLayout in or out.
	 */
	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_ANIMATE_IN:

					contentLayout.clearAnimation();
					contentLayout.startAnimation(animIn);
					break;

				case MSG_ANIMATE_OUT:

					contentLayout.clearAnimation();
					contentLayout.startAnimation(animOut);
					break;
				case MSG_ALIPAY_RESULT:

					PayResult payResult = new PayResult((String) msg.obj);
					String resultInfo = payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					// Trace of the status codes: 9000 opens the scan order list or the paid_url
					// result, shows a toast and clears the goods cache. 8000 shows a toast and
					// then asks the page to refresh. 6001 shows a toast and breaks before the
					// refresh. Any other status only triggers the refresh.
					if (TextUtils.equals(resultStatus, "9000")) {
						if (fromScanCodeShopping) {
							getActivity().startActivity(new Intent(getActivity(), ScanCodeOrderListActivity.class));
						} else {
							String paidUrl = SPUtil.getStringContentPreferences(getActivity(), "paid_url");
							ConstantUtil.goToPayResult(getActivity(), paidUrl);
						}

						Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
						//支付成功清楚购物车的缓存
						GoodsCacheManager cacheManager = GoodsCacheManager.INSTANCE;
						cacheManager.clear();
					} else {
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(getActivity(), "支付结果确认中",
									Toast.LENGTH_SHORT).show();

						} else if (TextUtils.equals(resultStatus, "6001")) {
							Toast.makeText(getActivity(), "您已取消支付",
									Toast.LENGTH_SHORT).show();
							// This break leaves the switch, so the cancelled case skips the
							// refresh callback below.
							break;
						}
						DensityUtils.runOnUiThread(new Runnable() {
								@Override
								public void run() {
										webView.loadUrl("javascript:_sys_callback({\"target\":\"refresh\"})");
								}
						});
					}
					break;
			}
		}
	};
	/**
	 * Raw share JSON from the page; showSharePopup compares it with sharePopupParams to decide
	 * whether to rebuild the popup.
	 */
	private String shareParams;
	private String sharePopupParams;
	/**
	 * Thumbnail written by fetchShareImage's background thread and read by the share popup's
	 * friends and moments handlers.
	 */
	private Bitmap shareBitmap;

	/**
	 * Opens a GET with 10-second connect and read timeouts. It returns the stream only for HTTP
	 * 200; any other status or exception yields null.
	 */
	public InputStream getInputStream(String path) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
			conn.setReadTimeout(10000);
			conn.setConnectTimeout(10000);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() == 200) {
				return conn.getInputStream();
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Returns the installed versionName, or "1.6" if the package lookup throws.
	 */
	public String getAppVersion() {
		try {
			PackageManager packageManager = getActivity().getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
			return packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "1.6";
	}

	/**
	 * Downloads the image on a new thread and stores the decoded bitmap in shareBitmap. The
	 * returned value is whatever shareBitmap held when the thread started, and a malformed URL or
	 * I/O error leaves shareBitmap unchanged.
	 */
	public Bitmap fetchShareImage(final String imgUrl) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				URL myFileUrl = null;
				try {
					myFileUrl = new URL(imgUrl);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				if (myFileUrl == null) {
					return;
				}
				try {
					HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
					conn.setDoInput(true);
					conn.connect();
					InputStream is = conn.getInputStream();
					shareBitmap = BitmapFactory.decodeStream(is);
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
		return shareBitmap;
	}


	/**
	 * Sticky subscription on the main thread, so a login event posted earlier is delivered as soon
	 * as initViews registers. On login it appends memberId again, with & when the URL already has
	 * a query, and reloads.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void Event(EventBusMessage bus) {
		switch (bus.getType()) {
			case "EVENT_BUS_LOGIN_IN":
				String mem = GEApplication.getInstance().getMemberIdEncode();
				if (url.indexOf("?", 0) > 0) {
					url = url + "&memberId=" + mem;
				} else {
					url = url + "?memberId=" + mem;
				}
				this.webView.loadUrl(url);
				break;
		}
	}


	/**
	 * Setup order matters here. URL extras and memberId come first, then the WebView settings and
	 * clients, then the bridge. Cookies are synced before the first loadUrl, and the broadcast
	 * receiver and EventBus are registered last.
	 */
	@Override
	protected void initViews(View view) {
		registerWeChat();
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage("图片上传中");
		webView = (WebView) view.findViewById(R.id.web_view_for_open);
		titleBar = (LinearLayout) view.findViewById(R.id.web_view_title_bar);
		StatusBarUtils.setStatusBarMode(true, getActivity());

		// An intent "url" extra replaces the default page before memberId is appended.
		if (getActivity().getIntent().getStringExtra("url") != null) {
			url = getActivity().getIntent().getStringExtra("url");
			Log.e(TAG, "oncreate url:" + url);
		}
		if (getActivity().getIntent().getBooleanExtra(EXTRA_FROM_GIFT_CARD_PAY, false)) {
			fromGiftCardPay = true;
		}

		fromScanCodeShopping = getActivity().getIntent().getBooleanExtra(EXTRA_FROM_SCAN_CODE_SHOPPING, false);

		// With no encoded member id the page still loads, without memberId, after a toast asking
		// the user to log in again. With the default URL, which already holds '?', the result is
		// the default URL plus &memberId=<id>.
		String mem = GEApplication.getInstance().getMemberIdEncode();
		if (TextUtils.isEmpty(mem)) {
			Toast.makeText(getActivity(), "账号异常，请重新登录", Toast.LENGTH_LONG).show();
		} else {
			if (url.indexOf("?") > 0) {
				url = url + "&memberId=" + mem;
			} else {
				url = url + "?memberId=" + mem;
			}
		}
		goodsImage = getActivity().getIntent().getStringExtra("GoodsImage");
		goodsDetail = getActivity().getIntent().getStringExtra("GoodsDetailDescription");
		goodsPrice = getActivity().getIntent().getStringExtra(" GoodsPrice");
		isPay = getActivity().getIntent().getBooleanExtra("isPay", false);

		WebSettings webSettings = webView.getSettings();

		// 启用javascript

		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setGeolocationEnabled(true);

		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		// 设置访问的页面用UTF-8编码
		webSettings.setDefaultTextEncodingName("UTF-8");

		// 允许访问文件
		webSettings.setAllowFileAccess(true);

		webSettings.setDatabaseEnabled(true);

		webSettings.setBuiltInZoomControls(false);

		webSettings.setBlockNetworkImage(false);
		webSettings.setTextZoom(100);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		webSettings.setAppCachePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setAppCacheEnabled(true);
		// The page can identify the app by this fixed user-agent string, which replaces the
		// WebView default.
		webSettings.setUserAgentString("android_n;geapp");

		// No-cache mode makes every load go to the network, so reloads after payment or login show
		// fresh order data.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 默认支持多窗口
		webSettings.setSupportMultipleWindows(true);
		// 默认支持缩放：
		webSettings.setSupportZoom(true);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			webSettings.setDatabasePath("/data/data/" + webView.getContext().getPackageName() + "/databases/");
		}

		// Pull-to-refresh reloads the WebView, and the spinner is stopped in onProgressChanged
		// once progress reaches 100.
		final SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container_for_open);
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				webView.reload();
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				Log.e(TAG, "onPageFinished url " + url);
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			// Both overloads send tel: links to the dialer and return true so the WebView does not
			// try to load them; all other URLs fall back to the default handling.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtils.debug("WebDebug", "shouldOverrideUrlLoading");
				if (url.toLowerCase().startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					startActivity(intent);
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				String url = request.getUrl().toString();
				if (url.toLowerCase().startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					startActivity(intent);
					return true;
				}
				return super.shouldOverrideUrlLoading(view, request);
			}


		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if (newProgress == 100) {
					swipeRefresh.setRefreshing(false);
				}

			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}

			// The openFileChooser overloads are older WebView callbacks with no @Override. All
			// three store a single-Uri callback and share REQUEST_CODE_FILE_CHOOSER with
			// onShowFileChooser.
			public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
				uploadMessage = uploadMsg;

				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				startActivityForResult(Intent.createChooser(i, "File Browser"), REQUEST_CODE_FILE_CHOOSER);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				uploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				startActivityForResult(
						Intent.createChooser(i, "File Chooser"),
						REQUEST_CODE_FILE_CHOOSER);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				uploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_CODE_FILE_CHOOSER);
			}

			// Returning true tells the WebView that this code now owns filePathCallback and will
			// answer it in onActivityResult.
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				uploadMessageAboveL = filePathCallback;
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_CODE_FILE_CHOOSER);
				return true;
			}

		});

		// Must be registered before loadUrl so the first page load can already see gejsbridge.
		webView.addJavascriptInterface(new JsBridge(), "gejsbridge");
		SPUtil.getStringContentPreferences(getActivity(), "Cookie");
		Log.d("Sprite", "onCreate: " + url);

		syncCookies(url);

		webView.loadUrl(url);

		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.getCookie(url);

		// Pushes the hosting activity so that onClick's isPay branch can unwind to the home
		// activity.
		activityStack = ActivityStack.getInstance();
		activityStack.pushActivity(OnlineOrderNewFragment.this.getActivity());

		// Weixin share results come in through this local broadcast and reach onReceiverCallback
		// via uiReceiver.
		localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.zendavex.mobile.weixin_share_result");
		localBroadcastManager.registerReceiver(uiReceiver, intentFilter);
		EventBus.getDefault().register(this);
	}

	/**
	 * Sets the application reference and PermissionUtil that initViews, syncCookies and the
	 * permission callbacks use, then inflates the layout with the WebView and pull-to-refresh
	 * container.
	 */
	@Override
	@SuppressLint("JavascriptInterface")
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		application = GEApplication.getInstance();
		permissionUtil = new PermissionUtil();
		application.pushStack(getActivity());
		return inflater.inflate(R.layout.fragment_webview_no_bar, container, false);
	}

	/**
	 * Writes one cookie string for the URL, and skips null or empty cookies after cookies have
	 * been enabled.
	 */
	public void setCookie(String url, String cookie) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			CookieSyncManager.createInstance(getActivity());
		}

		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		if (cookie != null && !cookie.equals("")) {
			cookieManager.setCookie(url, cookie);
		}

	}

	/**
	 * Writes the cookie under a fixed shop host whatever url is passed, and skips null or empty
	 * cookies.
	 */
	public void setCookieForHost(String url, String cookie) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			CookieSyncManager.createInstance(getActivity());
		}

		CookieManager cookieManager = CookieManager.getInstance();
		if (cookie != null && !cookie.equals("")) {
			cookieManager.setCookie("http://shop.example", cookie);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 4097 is the 0x1001 request code used by the bank and wallet activities; their return
		// reloads the page, and nothing else here runs.
		if (4097 == requestCode) {
			webView.reload();
			return;
		}

		// The scan page returns under REQUEST_CODE 1001 and exits early. The resultCode 1 and 2
		// branches below do not return, so the request-code checks after them still run.
		if (requestCode == REQUEST_CODE && data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null)
				handleScanResult(bundle.getString("data"));
			return;
		} else if (resultCode == 1) {
			// Result code 1 with a "data" extra, as set by sendCloseResult, is passed to the page
			// as a quoted string on the next UI loop.
			if (data != null) {

				Bundle bundle = data.getExtras();
				final String result = bundle.getString("data");
				handler.post(() -> callbackWithString(result));
			}
		} else if (resultCode == 2) {//扫码返回
			if (data != null && data.getExtras() != null) {
				String _result = data.getExtras().getString("barcode");
				handleScanResult(_result);
			}
		}

		// The processing mode depends on the flags set by the jsUpload* calls: original,
		// fixed-width or default. After processing, the file goes to the saved uploadUrl. Both
		// flags are cleared here, whether or not the path could be read.
		if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
			Uri uri = data.getData();
			String filePath = FileUtil.getFilepathFromUri(getActivity(), uri);
			if (!TextUtils.isEmpty(filePath)) {
				Log.e(TAG, "filePath:" + filePath);
				File file = new File(filePath);
				Log.e(TAG, "fileName:" + file.getName());
				if (isOriginalPhoto) {
					BitmapUtils.handleFilePhoto(file);
				} else if (isScaleHeightPhoto) {
					BitmapUtils.handleFileFixWidth(file);
				} else {
					BitmapUtils.handleFile(getActivity(), file);
				}
				uploadImage(uploadUrl, file);
			} else {
				Toast.makeText(getActivity(), "未能成功读取图片", Toast.LENGTH_SHORT).show();
			}
			isOriginalPhoto = false;
			isScaleHeightPhoto = false;
		} else if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
			if (null == uploadMessage && null == uploadMessageAboveL) {
				return;
			}
			Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
			if (uploadMessageAboveL != null) {
				handleFileChooserResult(requestCode, resultCode, data);
			} else if (uploadMessage != null) {
				uploadMessage.onReceiveValue(result);
				uploadMessage = null;
			}
		} else if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
			String result = data.getExtras().getString("pay_result");
			String str;
			if (result.equalsIgnoreCase("success")) {
				if (fromScanCodeShopping) {
					getActivity().startActivity(new Intent(getActivity(), ScanCodeOrderListActivity.class));
				} else {
					String paidUrl = SPUtil.getStringContentPreferences(getActivity(), "paid_url");
					ConstantUtil.goToPayResult(getActivity(), paidUrl);
				}

				str = "支付成功！";
				//支付成功清楚购物车的缓存
				GoodsCacheManager cacheManager = GoodsCacheManager.INSTANCE;
				cacheManager.clear();
			} else if (result.equalsIgnoreCase("fail")) {
				str = "支付失败！";
			} else if (result.equalsIgnoreCase("cancel")) {
				str = "取消支付！";
			} else if (result.equalsIgnoreCase("unknown")) {
				str = "请去我的订单检查订单状态！";
			} else {
				str = "";
			}
			Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				// When isPay is set, back closes every activity above the home activity. Otherwise
				// it steps back in the page history, or sets a cancelled result once there is no
				// history left.
				if (isPay) {
					activityStack.finishActivitiesUntil(MainHomeActivity_v2.class.getName());
				} else {
					if (webView.canGoBack()) {
						webView.goBack();
					} else {
						Intent intent = new Intent();
						getActivity().setResult(Activity.RESULT_CANCELED, intent);
					}
				}
				break;
			case R.id.iv_close:
				Intent intent = new Intent();
				getActivity().setResult(Activity.RESULT_CANCELED, intent);
				break;

			case R.id.iv_share:
				showSharePopup();
				break;
		}
	}

	/**
	 * Nulling webView makes the bridge helpers that check it skip late callbacks. The receiver and
	 * EventBus registrations from initViews are undone, and the static gift-card flag is reset for
	 * the next screen.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		webView = null;
		layoutParams = null;
		if (shareImagePopup != null) {
			shareImagePopup.doRecycle();
		}
		localBroadcastManager.unregisterReceiver(uiReceiver);
		EventBus.getDefault().unregister(this);
		fromGiftCardPay = false;
	}

	/**
	 * These event handlers reload the page when recommended goods or the address state change; the
	 * logout handler does nothing.
	 */
	public void onEventMainThread(BusEvent.GetRecommendGoodsSuccessEvent event) {
		webView.reload();
	}

	public void onEventMainThread(BusEvent.LogOutSuccessEvent event) {

	}

	public void onEventMainThread(BusEvent.AddressStateChangeEvent event) {
		webView.reload();
	}

	public void onReceive(Context context, Intent intent) {
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Handles the share result broadcast: success shows a toast, a user cancel is silent, an auth
	 * denial shows the deny message, and any other code shows the unknown-error message.
	 */
	@Override
	public void onReceiverCallback(Intent intent) {
		final String action = intent.getAction();
		LogUtils.debug(this, "activity info receiver in");
		if ("com.zendavex.mobile.weixin_share_result".equalsIgnoreCase(action)) {
			int weixinResult = intent.getIntExtra("WeixinResult", 0);
			LogUtils.debug(this, "weixin code: " + weixinResult);
			if (weixinResult == BaseResp.ErrCode.ERR_OK) {
				showShareSuccess();
			} else if (weixinResult != BaseResp.ErrCode.ERR_USER_CANCEL) {
				int msgId;
				if (weixinResult == BaseResp.ErrCode.ERR_AUTH_DENIED) {
					msgId = R.string.tips_weixin_share_deny;
				} else {
					msgId = R.string.tips_weixin_share_unknown;
				}
				Toast.makeText(getActivity(), msgId, Toast.LENGTH_LONG).show();
			}
		}
	}




	/**
	 * Gson target for uploadImage's response body; only getUrl is read, to build the upload_photo
	 * callback.
	 */
	class UploadResult {
		// field names are the JSON keys read by Gson
		private String a;
		private String b;

		public String getResult() {
			return a;
		}

		public String getUrl() {
			return b;
		}

		public void setResult(String result) {
			this.a = result;
		}

		public void setUrl(String url) {
			this.b = url;
		}
	}

}
