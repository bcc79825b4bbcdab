/*
 * Lets the member edit the text of a share aimed at Sina Weibo or Tencent Weibo and submits it,
 * with that platform's stored ShareSDK authorization, to the app's share service. init reads the
 * item and the target platform from the intent and gets the ShareSDK Platform. onLoad runs
 * MemberTask, which takes the member from the application; only when a member is found does it
 * enable the submit button and fill the editor. submitShare builds a string map of member, item
 * and platform credentials and posts it through ShareTask. An AuthException clears the platform
 * account and authorizes again, and a completed authorization comes back through handleMessage to
 * submit once more.
 */
package com.zendavex.mobile.v2.ui.share;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.errors.ServiceException;
import com.zendavex.mobile.comm.errors.auth.AuthException;
import com.zendavex.mobile.comm.task.BaseAsyncTask;
import com.zendavex.mobile.comm.tools.Logger;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.entity.CMember;
import com.zendavex.mobile.service.DataService;
import com.zendavex.mobile.service.MemberService;
import com.zendavex.mobile.v2.ui.BaseActivity;
import com.zendavex.mobile.v2.ui.EmptyView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享内容编辑页面
 * 
 */
public class ActivityShareEdit extends BaseActivity implements Handler.Callback {

	/** 头部 标题 */
	protected TextView headerTitle = null;
	/** 头部 左按钮 */
	protected Button headerLeft = null;
	/** 头部 右按钮 */
	protected TextView headerRight = null;
	/**
	 * 会员实例
	 */
	private CMember member = null;
	private MemberService memberService = null;
	/** 共享服务 */
	private DataService shareService = null;
	/** 分享的url */
	private String shareUrl = null;
	/** 分享的内容 */
	private String shareContent = null;
	/** 分享项的类型 业务对象类型: advertisement(广告); */
	private String shareItemType = null;
	/** 分享项的图片地址 */
	private String shareImageUrl = null;
	/** 分享的目的地 */
	private String shareType = null;

	/** 项目的标题 */
	private String itemTitle = null;
	/** 分享项的编号 */
	private String shareItemNo = null;

	/**
	 * Source of the signed-in member that MemberTask reads.
	 */
	private GEApplication app = null;

	/** 编辑框 */
	private EditText contentInput = null;
	/** 剩余文本框 */
	private TextView limitText;
	/** SNS平台操作 */
	private Platform platform = null;
	/**
	 * 文本输入监听
	 */
	private TextLimitWatcher textWatcher = new TextLimitWatcher();
	/**
	 * showMember shows either this view, when no member is found, or bodyLayout with the editor,
	 * when one is.
	 */
	private EmptyView emptyView = null;
	private RelativeLayout bodyLayout = null;

	/**
	 * Empty text is rejected with a toast. Otherwise credentials are filled according to
	 * shareType. A shareType matching neither platform leaves all platform fields as empty
	 * strings. Each platform branch reads platform.getDb() directly, and member must already have
	 * been set by showMember.
	 */
	private void submitShare() {
		if (this.contentInput.getText().toString().length() == 0) {
			Toast.makeText(this, this.getString(R.string.tips_share_empty_content), Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, String> json = new HashMap<String, String>();

		// url and pictureUrl both start as the share image URL. The credential strings default to
		// empty so the map always receives every key.
		String url = this.shareImageUrl, pictureUrl = this.shareImageUrl, platformType = "", expiresIn = "", appKey = "", token = "", openId = "", openkey = "";
		// For Sina, the token fills both app_key and access_token, and the user id fills both
		// openid and openkey.
		if (this.shareType.equalsIgnoreCase(SinaWeibo.NAME)) {
			// 生成分享请求
			platformType = "SINA";
			expiresIn = this.platform != null ? String.valueOf(this.platform.getDb().getExpiresIn()) : "";
			appKey = this.platform.getDb().getToken();
			token = this.platform.getDb().getToken();
			openId = this.platform.getDb().getUserId();
			openkey = this.platform.getDb().getUserId();
		} else if (this.shareType.equalsIgnoreCase(TencentWeibo.NAME)) {
			// 生成分享请求
			platformType = "TENCENT";
			expiresIn = this.platform != null ? String.valueOf(this.platform.getDb().getExpiresIn()) : "";

			// Only Tencent requests carry these four extra fixed entries.
			json.put("clientip", "203.0.113.11");// 客户端ip
			json.put("oauth_version", "2.a");// oauth类型
			json.put("scope", "all");// 参与授权的功能
			json.put("format", "json");// 数据返回的格式

			// The Tencent app key comes from ShareSDK developer info, and openkey from the
			// platform's stored "openkey" value.
			appKey = this.platform.getDevinfo("AppKey");
			token = this.platform.getDb().getToken();
			openId = this.platform.getDb().getUserId();
			openkey = this.platform.getDb().get("openkey");
		}

		// These keys are sent for every platform; none of them collides with the Tencent-only keys
		// above.
		json.put("share_source", this.shareItemType);
		json.put("token", this.member.getToken());
		json.put("memberId", this.member.getNo());
		json.put("url", url);
		json.put("sns_source", platformType);
		json.put("expires", expiresIn);
		json.put("pic_name", pictureUrl);
		json.put("sourceId", this.shareItemNo);
		json.put("app_key", appKey);
		json.put("access_token", token);
		json.put("openid", openId);
		json.put("openkey", openkey);

		// When a share URL was passed in, the text is URL-encoded as UTF-8 before sending;
		// otherwise it goes as typed. If encoding throws, content stays "".
		if (!StringUtils.isEmpty(this.shareUrl)) {
			String content = "";
			try {
				content = URLEncoder.encode(this.contentInput.getText().toString(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			json.put("content", content);
		} else {
			json.put("content", this.contentInput.getText().toString());
		}

		// 提交请求
		new ShareTask().execute(new Map[] { json });
	}

	@Override
	protected void doHeaderLeftClick(View view) {
		super.doHeaderLeftClick(view);
		this.doBackPressed();
	}

	@Override
	protected void doHeaderRightClick(View view) {
		super.doHeaderRightClick(view);
		this.submitShare();
	}

	@Override
	protected void findControls() {
		super.findControls();
		this.bodyLayout = (RelativeLayout) this.findViewById(R.id.ryt_share_body);
		this.emptyView = (EmptyView) this.findViewById(R.id.emptyView);
		this.contentInput = (EditText) this.findViewById(R.id.et_share_input);
		this.limitText = (TextView) this.findViewById(R.id.tv_text_limit);
	}

	/**
	 * Handles messages that ShareCallback posts through UIHandler. 1 means authorization
	 * completed, so the share is submitted again and reads the new credentials from
	 * platform.getDb(). 2 shows a failure toast. Always returns false.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 1: {
				// 发送请求
				this.submitShare();
			}
				break;
			case 2: {
				// 提示错误
				Toast.makeText(this, this.getString(R.string.share_failed), Toast.LENGTH_SHORT).show();
			}
				break;
			default:
				break;
		}

		return false;
	}

	/**
	 * Reads the share data from the intent. Without a ShareType it shows a toast and finishes,
	 * leaving platform null.
	 */
	@Override
	protected void init() {
		this.app = (GEApplication) this.getApplication();

		// 商品分享
		this.shareItemNo = this.getIntent().getStringExtra("ShareItemNo");
		this.shareUrl = this.getIntent().getStringExtra("ShareUrl");
		this.shareContent = this.getIntent().getStringExtra("ShareItemContent");
		this.shareItemType = this.getIntent().getStringExtra("ShareItemType");
		this.shareImageUrl = this.getIntent().getStringExtra("ShareItemImageUrl");
		this.shareType = this.getIntent().getStringExtra("ShareType");

		this.itemTitle = this.getIntent().getStringExtra("ItemTitle");

		this.shareService = DataService.getInstance(this);
		this.memberService = MemberService.getInstance(this);

		// 初始化ShareSDK
		ShareSDK.initSDK(this);

		// ShareSDK.initSDK above has to run before getPlatform.
		if (!StringUtils.isEmpty(this.shareType)) {
			// 获得平台实例
			this.platform = ShareSDK.getPlatform(this, this.shareType);
		} else {
			Toast.makeText(this, this.getString(R.string.tips_share_init_failed), Toast.LENGTH_SHORT).show();
			this.finish();
		}
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		// The member loads off the UI thread; submitShare depends on the member that showMember
		// stores.
		new MemberTask().execute(new String[0]);
	}

	@Override
	protected void setContent() {
		super.setContent();
		this.setContentView(R.layout.activity_share_content);
	}

	@Override
	protected void setHeader() {
		this.headerTitle = (TextView) this.findViewById(R.id.tv_header_title);
		this.headerLeft = (Button) this.findViewById(R.id.btn_header_left);
		this.headerRight = (TextView) this.findViewById(R.id.btn_header_right);

		if (this.shareType.equalsIgnoreCase(SinaWeibo.NAME)) {
			this.headerTitle.setText(this.getString(R.string.share_to_sina));
		} else if (this.shareType.equalsIgnoreCase(TencentWeibo.NAME)) {
			this.headerTitle.setText(this.getString(R.string.share_to_tencent));
		}
		// The right header button is the submit action: doHeaderRightClick calls submitShare.
		this.headerRight.setVisibility(View.VISIBLE);
		this.headerLeft.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.icon_header_back_light));
	}

	@Override
	protected void setListener() {
		this.headerLeft.setOnClickListener(this);
		this.headerRight.setOnClickListener(this);
		this.contentInput.addTextChangedListener(this.textWatcher);
		// Tapping the surrounding layout brings up the soft keyboard for the editor.
		this.findViewById(R.id.linearLayout1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.d(this, "linearLayout1 onclick");
				InputMethodManager imm = (InputMethodManager) getApplication()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(ActivityShareEdit.this.contentInput, 0);
			}
		});
	}

	/**
	 * 分享登陆回调
	 * 
	 */
	private class ShareCallback implements PlatformActionListener {

		/**
		 * Only logs, so a cancelled re-authorization leaves the screen unchanged.
		 */
		@Override
		public void onCancel(Platform platform, int action) {
			// 取消
			Logger.d(this, "ShareCallback: onCancel");
		}

		/**
		 * Passes success on as message 1 through UIHandler, so handleMessage submits again.
		 */
		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
			// 成功
			Logger.d(this, "ShareCallback: onComplete");

			Message msg = new Message();
			msg.what = 1;
			msg.obj = platform;
			UIHandler.sendMessage(msg, ActivityShareEdit.this);
		}

		/**
		 * Passes failure on as message 2; handleMessage shows its own string and does not read
		 * msg.obj.
		 */
		@Override
		public void onError(Platform platform, int action, Throwable t) {
			// 错误
			Logger.d(this, "ShareCallback: onError");
			t.printStackTrace();
			Message msg = new Message();
			msg.what = 2;
			msg.obj = ActivityShareEdit.this.getString(R.string.share_failed);
			UIHandler.sendMessage(msg, ActivityShareEdit.this);
		}
	}

	/**
	 * Posts one parameter map. The result is null on success, or the ServiceException the service
	 * threw.
	 */
	private class ShareTask extends BaseAsyncTask {

		private Map<String, String> shareParams = null;

		@Override
		protected Object doInBackground(Object[] params) {
			return this.shareContent((Map<String, String>[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			this.onShareResult((ServiceException) result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			startLoading();
		}

		/**
		 * 提交分享
		 * 
		 * @param shareJson
		 */
		protected ServiceException shareContent(Map<String, String>... shareJson) {
			// The map is stored before the call so the AuthException branch can read which
			// platform it used.
			this.shareParams = shareJson[0];
			try {
				ActivityShareEdit.this.shareService.share(shareJson[0]);
			} catch (ServiceException e) {
				return e;
			}
			return null;
		}

		/**
		 * 分享完成后
		 * 
		 * @param e
		 *            分享异常
		 */
		protected void onShareResult(ServiceException e) {
			super.onPostExecute(e);

			finishLoading();

			// On success the activity returns RESULT_OK and closes. On other non-auth errors it
			// only toasts and stays open so the user can retry.
			if (e == null) {
				// 分享成功
				ActivityShareEdit.this.setResult(RESULT_OK);
				finish();
			} else if (e instanceof AuthException) {
				// 授权异常，重新登录
				e.printStackTrace();

				String platformType = this.shareParams.get("sns_source");
				// sns_source is "SINA", "TENCENT" or "" as set by submitShare. An empty or unknown
				// value toasts and finishes. For a known platform, the listener is attached, the
				// stored account is removed and authorize starts a fresh login, and ShareCallback
				// then triggers a new submit.
				if (!StringUtils.isEmpty(platformType)) {
					if (platformType.equalsIgnoreCase("SINA")) {
						// The existing platform instance is reused; a new one is created only when
						// init did not obtain one.
						if (ActivityShareEdit.this.platform == null) {
							// 初始化ShareSDK
							ShareSDK.initSDK(ActivityShareEdit.this);

							// 获得平台新实例
							ActivityShareEdit.this.platform = ShareSDK.getPlatform(ActivityShareEdit.this,
									SinaWeibo.NAME);
						}
					} else if (platformType.equalsIgnoreCase("TENCENT")) {
						if (ActivityShareEdit.this.platform == null) {
							// 初始化ShareSDK
							ShareSDK.initSDK(ActivityShareEdit.this);

							// 获得平台新实例
							ActivityShareEdit.this.platform = ShareSDK.getPlatform(ActivityShareEdit.this,
									TencentWeibo.NAME);
						}
					} else {
						Toast.makeText(ActivityShareEdit.this.getApplicationContext(),
								ActivityShareEdit.this.getString(R.string.tips_get_auth_token_failed), Toast.LENGTH_SHORT)
								.show();
						ActivityShareEdit.this.finish();
						return;
					}

					// 设置登录回调
					ActivityShareEdit.this.platform.setPlatformActionListener(new ShareCallback());
					// 清除授权结果
					ActivityShareEdit.this.platform.removeAccount();
					// 重启授权
					ActivityShareEdit.this.platform.authorize();
				} else {
					Toast.makeText(ActivityShareEdit.this.getApplicationContext(),
							ActivityShareEdit.this.getString(R.string.tips_get_auth_token_failed), Toast.LENGTH_SHORT)
							.show();
					ActivityShareEdit.this.finish();
				}
			} else {
				Toast.makeText(ActivityShareEdit.this.getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * 载入会员信息
	 * 
	 */
	private class MemberTask extends BaseAsyncTask {

		@Override
		protected Object doInBackground(Object[] params) {
			return this.loadMember((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			this.showMember((CMember) result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startLoading();
		}

		/**
		 * 载入会员信息
		 */
		protected CMember loadMember(String... params) {
			// Reads the application's member. An exception is logged and yields null, which
			// showMember treats as no member.
			CMember member = null;
			try {
				// 会员信息
				member = ActivityShareEdit.this.app.getMember();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return member;
		}

		/**
		 * 显示会员信息
		 */
		protected void showMember(CMember member) {
			// With no member, the body is hidden, a message is shown and submit is disabled.
			// Otherwise submit is enabled and the member is stored. finishLoading at the end pairs
			// with startLoading in onPreExecute.
			super.onPostExecute(member);

			if (member == null) {
				ActivityShareEdit.this.member = null;
				ActivityShareEdit.this.emptyView.showMessageText(ActivityShareEdit.this
						.getString(R.string.tips_cannot_get_member_info));
				ActivityShareEdit.this.emptyView.setVisibility(View.VISIBLE);
				ActivityShareEdit.this.bodyLayout.setVisibility(View.GONE);
				ActivityShareEdit.this.headerRight.setEnabled(false);
			} else {
				// 分享 可用
				ActivityShareEdit.this.headerRight.setEnabled(true);

				// 会员信息
				ActivityShareEdit.this.member = member;

				// Pre-filling fires TextLimitWatcher, so the counter reflects the passed-in text
				// immediately.
				ActivityShareEdit.this.contentInput.setText(ActivityShareEdit.this.shareContent);
				ActivityShareEdit.this.emptyView.setVisibility(View.GONE);
				ActivityShareEdit.this.bodyLayout.setVisibility(View.VISIBLE);
			}

			finishLoading();
		}

	}

	/**
	 * Only onTextChanged does work; it updates the remaining-character counter on every edit.
	 */
	private class TextLimitWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Remaining equals 140 minus the current length. For example, 150 characters shows -10
			// in red. Exactly 140 shows 0, also red, because only values above zero are black.
			int limit = 140 - ActivityShareEdit.this.contentInput.length();
			ActivityShareEdit.this.limitText.setText(String.valueOf(limit));
			if (limit > 0) {
				ActivityShareEdit.this.limitText.setTextColor(getResources()
						.getColor(R.color.global_color_common_black));
			} else {
				ActivityShareEdit.this.limitText.setTextColor(getResources().getColor(
						R.color.global_color_common_red));
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}
}
