/*
 * Collects an ID number, name, email, address and a followed merchant to apply for a physical
 * card, then submits them through MemberService on a background task. On start, LoadMemberTask
 * copies the current member from the application object. applyCard needs that member, a network
 * connection, a non-empty ID, an address of at least 12 GB2312 bytes and a chosen merchant; only
 * then does it disable the submit button and start ApplyCardTask. When the server answers "ok",
 * RefreshMemberTask reloads member and card data into the application object, broadcasts an in-app
 * change action and closes the screen with RESULT_OK. closeActivity broadcasts a separate cancel
 * action.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.task.BaseAsyncTask;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.errors.ServiceException;
import com.zendavex.mobile.comm.tools.EmptyUtil;
import com.zendavex.mobile.comm.tools.Logger;
import com.zendavex.mobile.comm.tools.NetworkUtil;
import com.zendavex.mobile.comm.tools.TraceLog;
import com.zendavex.mobile.entity.CMall;
import com.zendavex.mobile.entity.CMember;
import com.zendavex.mobile.service.DataService;
import com.zendavex.mobile.service.MemberService;
import com.zendavex.mobile.v2.storage.MallPreferences;
import com.zendavex.mobile.v2.ui.dialog.MallSelectDialog;

import java.io.UnsupportedEncodingException;

/**
 * 申请实体卡的界面
 */
public class RegistActivity_v2 extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Started once from initOthers; its only effect is filling member.
	 */
	private LoadMemberTask memberTask = null; // 成员任务
	private MemberService memberService = null; // 成员服务
	private DataService cardService = null; // 实体卡数据服务
	private MallPreferences mallService = null; // 自配置商家信息服务

	protected LinearLayout headerContainer = null; // 头容器
	protected TextView headerTitle = null; // 头标题
	protected Button headerLeft = null; // 头左按钮
	protected Button headerRight = null; // 头右按钮

	private EditText idInput = null; // 身份证
	private EditText nameInput = null; // 真实姓名
	private EditText emailInput = null; // 邮箱
	private EditText addressInput = null; // 详细地址
	private TextView attentionView = null; // 关注商家
	private Button doneButton = null; // 提交申请

	private MallSelectDialog mallDialog = null; // 商家选择对话框
	/**
	 * Null until LoadMemberTask copies it from the application object, and replaced by the
	 * refreshed record after a successful apply. applyCard stops with a toast while it is null.
	 */
	private CMember member = null; // 会员
	/**
	 * Set only by MallSelectListener when the choice is non-null, so an empty selection keeps the
	 * previous merchant.
	 */
	private CMall attentionMall = null; // 关注商家

	private LocalBroadcastManager broadcastManager = null; // 应用内广播管理对象
	private GEApplication application = null; // 应用对象

	/**
	 * 显示关注商家对话框
	 */
	private void showMallDialog() {
		// The dialog is created once and reused, but a fresh listener is attached on every show.
		if (mallDialog == null) {
			mallDialog = new MallSelectDialog(RegistActivity_v2.this);
		}
		mallDialog.setOnMallSelectListener(new MallSelectListener());
		mallDialog.show();
	}

	/**
	 * 启动申请实体卡过程
	 */
	private void applyCard() {
		TraceLog.trace(this, "applyCard");

		// The checks run in a fixed order and each failure returns early, so the user sees only
		// the first problem: network, member, ID, address, address length, then merchant.
		if (!NetworkUtil.isNetworkAvailable(RegistActivity_v2.this)) { // 无网络
			Toast.makeText(RegistActivity_v2.this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
			return;
		}

		if (member == null) { // 会员为空
			Toast.makeText(RegistActivity_v2.this, getString(R.string.tips_unknown_user_info), Toast.LENGTH_SHORT).show();
			return;
		}

		String memberId = member.getNo();
		String token = member.getToken();
		String idValue = idInput.getText().toString();
		String emailValue = emailInput.getText().toString();
		String addressValue = addressInput.getText().toString();
		// Stays null when no merchant has been chosen, and the merchant check below turns that
		// into a toast.
		String attentionMallNo = null;
		if (this.attentionMall != null)
			attentionMallNo = this.attentionMall.getCompanyNo();
		String nameValue = nameInput.getText().toString();

		// One black span is shared by the error branches. Only one branch runs per call, so the
		// span is attached to at most one message.
		ForegroundColorSpan fgcs = new ForegroundColorSpan(getResources().getColor(R.color.global_color_common_black));
		SpannableStringBuilder ssb = null;
		String contents = "";

		if (EmptyUtil.isEmpty(idValue)) { // 身份证号为空
			contents = getString(R.string.tips_applycard_empty_id);
			ssb = new SpannableStringBuilder(contents);
			ssb.setSpan(fgcs, 0, contents.length(), 0);
			idInput.setError(ssb);
			idInput.requestFocus();
			return;
		} else if (EmptyUtil.isEmpty(addressValue)) { // 地址为空
			contents = getString(R.string.tips_edit_empty_addr);
			ssb = new SpannableStringBuilder(contents);
			ssb.setSpan(fgcs, 0, contents.length(), 0);
			addressInput.setError(ssb);
			addressInput.requestFocus();
			return;
		} else { // 验证地址长度
			try {
				// Length is measured in GB2312 bytes, not characters. A Chinese character takes
				// two bytes and an ASCII letter one, so six Chinese characters (12 bytes) pass,
				// while five (10 bytes) or eleven letters fail with the same message as an empty
				// address.
				int length = addressValue.getBytes("GB2312").length;
				if (length < 12) {
					contents = getString(R.string.tips_edit_empty_addr);
					ssb = new SpannableStringBuilder(contents);
					ssb.setSpan(fgcs, 0, contents.length(), 0);
					addressInput.setError(ssb);
					addressInput.requestFocus();
					return;
				}
			} catch (UnsupportedEncodingException e) {
			}
		}

		// Name and email are not validated and may be sent empty. The merchant is checked last and
		// reported with a toast rather than a field error.
		if (EmptyUtil.isEmpty(attentionMallNo)) { // 关注商户为空
			contents = getString(R.string.tips_empty_attention_mall);
			Toast.makeText(RegistActivity_v2.this, contents, Toast.LENGTH_SHORT).show();
			return;
		}

		// 隐藏输入法
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(RegistActivity_v2.this.getCurrentFocus().getWindowToken(),
																		InputMethodManager.HIDE_NOT_ALWAYS);		
		// Disabled before the task starts so a second tap cannot submit again while the request
		// runs; showResult re-enables it.
		doneButton.setEnabled(false);
		// The array is positional and must match the order requestRegist passes to
		// memberService.applyCard: token first, then member number, ID, email, address, merchant
		// number and name.
		new ApplyCardTask().execute(new String[] { token, memberId, idValue, emailValue, addressValue, attentionMallNo, nameValue });
	}

	@Override
	protected void initViews() {
		// These instances are used later by the tasks and by closeActivity.
		mallService = MallPreferences.getInstance(this, "Mall");
		memberService = MemberService.getInstance(this);
		cardService = DataService.getInstance(this);
		broadcastManager = LocalBroadcastManager.getInstance(RegistActivity_v2.this);
		application = (GEApplication) getApplication();
	}

	@Override
	protected void onHeaderLeftClick(View view) {
		RegistActivity_v2.this.onBackPressed();
	}

	@Override
	protected void initContent() {
		setContentView(R.layout.activity_regist_v2);

		// 头
		headerContainer = (LinearLayout) findViewById(R.id.lyt_header_container);
		headerTitle = (TextView) findViewById(R.id.tv_header_title);
		headerLeft = (Button) findViewById(R.id.btn_header_left);
		headerRight = (Button) findViewById(R.id.btn_header_right);

		idInput = (EditText) findViewById(R.id.et_user_regist_id);
		nameInput = (EditText) findViewById(R.id.et_user_regist_name);
		emailInput = (EditText) findViewById(R.id.et_user_regist_email);
		addressInput = (EditText) findViewById(R.id.et_user_regist_address);
		attentionView = (TextView) findViewById(R.id.btn_user_regist_attention);
		doneButton = (Button) findViewById(R.id.btn_user_regist_done);
	}

	@Override
	protected void onOtherViewClick(View view) {
		super.onOtherViewClick(view);

		// Ids not listed here get only the base class handling from the super call above.
		switch (view.getId()) {
		case R.id.btn_user_regist_attention: { // 关注商家
			Logger.debug(this, "mall attention clicked.");
			this.showMallDialog();
			break;
		}
		case R.id.btn_user_regist_done: { // 提交
			Logger.debug(this, "regist done clicked.");
			this.applyCard();
			break;
		}
		}
	}

	@Override
	protected void initData() {
		super.initData();
		headerLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
		headerRight.setVisibility(View.GONE);
	}

	@Override
	protected void initAdapters() {
		super.initAdapters();
		headerContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
		headerTitle.setText(null);
	}

	@Override
	protected void initRequests() {
		super.initRequests();
		// This activity is the click listener for all four views; the attention and submit ids are
		// handled in onOtherViewClick.
		headerLeft.setOnClickListener(this);
		headerRight.setOnClickListener(this);
		attentionView.setOnClickListener(this);
		doneButton.setOnClickListener(this);
	}

	@Override
	protected void initOthers() {
		super.initOthers();
		// The empty-string argument is ignored by loadMember.
		memberTask = new LoadMemberTask();
		memberTask.execute(new String[] { "" });
	}

	/**
	 * 在获取会员信息后才能刷新会员信息
	 */
	private class RefreshMemberTask extends BaseAsyncTask<Object, Object, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			try {
				// This task runs only after a successful apply, when member is non-null. If
				// refreshMember throws ServiceException, the change is still broadcast and the screen
				// closes.
				memberService.refreshMember(member.getToken(), member.getNo());
				// Takes the refreshed record from the service and stores it both in this field and
				// in the application object.
				member = memberService.getMember();
				application.setMember(member);

				// Cards are refreshed only when a network is available; without one the
				// application keeps its previous card list, and the broadcast and close below
				// still happen.
				if (NetworkUtil.isNetworkAvailable(RegistActivity_v2.this)) {
					cardService.refreshCards(member.getNo(), member.getToken());
					application.setCards(cardService.getCards(member.getNo()));
				}
			} catch (ServiceException e) {
				e.printStackTrace();
			}

			// Sent through the local broadcast manager, so only receivers inside this app get it;
			// it goes out whether the refresh succeeded or threw.
			Intent intent = new Intent("com.zendavex.mobile.apply_card_changed");
			broadcastManager.sendBroadcast(intent);

			// RESULT_OK lets the caller tell a completed apply from a back-out.
			RegistActivity_v2.this.setResult(RESULT_OK);
			RegistActivity_v2.this.finish();

			return null;
		}
	}

	/**
	 * 申请实体卡任务
	 */
	class ApplyCardTask extends BaseAsyncTask {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoading();
			doneButton.setEnabled(false);
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return requestRegist((String[]) params);
		}

		/**
		 * Runs on the UI thread and delegates to showResult, which calls the base onPostExecute
		 * itself.
		 */
		protected void onPostExecute(Object rstObj) {
			showResult((String) rstObj);
		}

		/**
		 * Returns the server's answer string, or null when the call throws; showResult treats null
		 * like an empty answer.
		 */
		protected String requestRegist(String... params) {
			String rst = null;
			try {
				long startTime = System.currentTimeMillis();
				rst = memberService.applyCard(params[0], params[1], params[2], params[3], params[4], params[5], params[6]);
				Logger.debug(this, "regist: " + (System.currentTimeMillis() - startTime));
			} catch (Exception e) {
				e.printStackTrace();
				TraceLog.error(this, "applyCard failed: " + e.toString());
			}

			return rst;
		}

		protected void showResult(String rstObj) {
			super.onPostExecute(rstObj);
			hideLoading();
			// Re-enabled for every outcome, including success, where RefreshMemberTask then closes
			// the screen.
			doneButton.setEnabled(true);
			// 判断结果
			if (rstObj == null || rstObj.length() == 0) { // 结果异常
				Toast.makeText(RegistActivity_v2.this, RegistActivity_v2.this.getString(R.string.tips_internal_error),
						Toast.LENGTH_SHORT).show();
			} else {
				// Matching ignores case, so "OK" and "ok" both count as success.
				if (rstObj.equalsIgnoreCase("ok")) { // 申请纸质卡成功
					Toast.makeText(RegistActivity_v2.this, RegistActivity_v2.this
							.getString(R.string.tips_applycard_successful), Toast.LENGTH_SHORT).show();

					new RefreshMemberTask().execute();
				} else if (rstObj.equalsIgnoreCase("B1033")) { // 用户已被绑定
					Toast.makeText(RegistActivity_v2.this, RegistActivity_v2.this.getString(R.string.tips_conflicting_user_mobile),
							Toast.LENGTH_SHORT).show();
				} else {
					// Any other non-empty answer is shown to the user word for word as the
					// message.
					Toast.makeText(RegistActivity_v2.this, rstObj, Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

	/**
	 * 加载会员信息
	 */
	private class LoadMemberTask extends BaseAsyncTask {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoading();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return loadMember((String[]) params);
		}

		protected void onPostExecute(Object rstObj) {
			handleMemberLoaded((String) rstObj);
		}

		protected String loadMember(String... params) {
			try {
				// Reads the member on the background thread. A failure is logged and leaves member
				// null, which applyCard later reports. The task always returns null, so
				// handleMemberLoaded only hides the loading indicator.
				member = application.getMember();
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error(this, "get member failed: " + e.toString());
			}
			return null;
		}

		protected void handleMemberLoaded(String result) {
			super.onPostExecute(result);
			hideLoading();
		}
	}

	/**
	 * 商家选择完成后的处理
	 */
	class MallSelectListener implements MallSelectDialog.OnMallSelectListener {
		@Override
		public void onMallSelected(CMall selectedMall) {
			if (selectedMall != null) {
				RegistActivity_v2.this.attentionMall = selectedMall;
				attentionView.setText(RegistActivity_v2.this.attentionMall.getName());
				Logger.debug(this, "set attention mall: " + RegistActivity_v2.this.attentionMall.getName());
			} else {
				Logger.debug(this, "empty select mall in callback");
			}
		}

		@Override
		public void onCancel() {
		}
	}

	@Override
	protected void closeActivity() {
		// Sends the cancel action, which differs from the change action sent after a successful
		// apply.
		super.closeActivity();

		// 发送本地广播，申请实体卡取消广播
		Intent intent = new Intent("com.zendavex.mobile.apply_card_cancel");
		broadcastManager.sendBroadcast(intent);
		Logger.debug(this, "back pressed");
	}
}
