/*
 * Loads the signed-in member's cards, then the rights and welfare lists of the selected card, and
 * shows all three through one UserCardAdapter. The card list task fills in each card from the
 * response's card dictionary and stores the list on the application object. It then starts the
 * rights and welfare tasks, which read the card at selectedCardIndex from that stored list on a
 * background thread. A card tap in the adapter updates selectedCardIndex and reruns both tasks,
 * and the adapter is redrawn only after both have reported at least once. On load it also prompts
 * to enable notifications when they are off, at most once per 180 days.
 */
package com.zendavex.mobile.v2.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.MenuUtil;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.UserCardResponse;
import com.zendavex.mobile.service.response.UserRightsResponse;
import com.zendavex.mobile.service.response.UserWelfareResponse;
import com.zendavex.mobile.service.response.entity.CardDict;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.service.response.entity.UserCard;
import com.zendavex.mobile.service.response.entity.UserRights;
import com.zendavex.mobile.service.response.entity.UserWelfare;
import com.zendavex.mobile.v2.ui.adapter.UserCardAdapter;
import com.zendavex.mobile.v2.ui.dialog.NotificationAlertDialog;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class UserCardActivity extends BaseActivity {

	private final String tag = "* UserCardActivity";

	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
	@BindView(R.id.lyt_loading)
	LinearLayout lytLoading;

	private Activity activity = this;
	private ZendavexApiService memberApi = null;
	private LayoutInflater inflater = null;
	private UserCardAdapter cardAdapter = null;

	private UserCardListTask cardListTask = null;
	private UserRightsTask rightsTask = null;
	private UserWelfareTask welfareTask = null;

	NotificationAlertDialog notificationDialog;

	/**
	 * Index into application.getCardList() of the card whose rights and welfare are shown; it
	 * starts from the intent extra and changes on card taps.
	 */
	private int selectedCardIndex = 0;

	/**
	 * Set by the rights and welfare tasks when they finish and never reset, so after the first
	 * pair completes, each later completion redraws the adapter on its own.
	 */
	private boolean rightsLoaded = false;
	private boolean welfareLoaded = false;

	@Override
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	protected void onLoad() {
		super.onLoad();

		// Starts the chain of card list, then rights and welfare; without network nothing is
		// fetched and only a toast is shown.
		loadCardList();

		// 获取当前时间
		long currentTime = (new Date()).getTime() / 1000;

		// 获取之前保存的通知引导对话框的显示时间
		SharedPreferences sharedPreferences = getSharedPreferences("notification_pref", Context.MODE_PRIVATE);
		long savedTime = sharedPreferences.getLong("notification_saved", 0);
		// Times are in seconds, so 24*60*60*180 is 15,552,000 seconds, or 180 days. A savedTime of
		// 0 takes the branch at once; otherwise a time saved 200 days ago passes and one saved 10
		// days ago does not.
		if (0 == savedTime || savedTime + 24 * 60 * 60 * 180 < currentTime) {

			// The dialog is only shown when notifications are disabled, but the timestamp below is
			// written either way, so a device with notifications on is also not rechecked for 180
			// days.
			if (!StatusBarUtils.isNotificationEnabled(activity)) {
				if (notificationDialog == null) {
					notificationDialog = new NotificationAlertDialog(activity, R.style.dialog);
				}
				notificationDialog.setCancelable(true);
				notificationDialog.setCanceledOnTouchOutside(true);
				// The positive button opens the system notification settings and closes the
				// dialog; cancelling or tapping outside just closes it.
				notificationDialog.setPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						StatusBarUtils.openNotificationSettings(activity);
						notificationDialog.dismiss();
					}
				});
				notificationDialog.show();
			}

			// 保存当前时间，供下次查询使用
			SharedPreferences.Editor prefEditor = sharedPreferences.edit();
			// Replaces the saved timestamp with the current time in seconds, which restarts the
			// 180-day window.
			prefEditor.remove("notification_saved");
			prefEditor.commit();
			prefEditor.putLong("notification_saved", currentTime);
			prefEditor.commit();
		}
	}

	@Override
	protected void setContent() {
		super.setContent();
		setContentView(R.layout.activity_card_v2);
	}

	@Override
	protected void setHeader() {
		super.setHeader();
		mHeaderView.setText(R.string.ecard_activity_title);
		mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
		mHeaderRight.setVisibility(View.GONE);
	}

	@Override
	protected void findControls() {
		super.findControls();
		ButterKnife.bind(this);

		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		// Hands the adapter created in init to the list; cards arrive later through setCards in
		// the card list task.
		recyclerView.setAdapter(cardAdapter);
	}

	@Override
	protected void init() {
		super.init();

		memberApi = ZendavexApiService.getInstance(activity);
		inflater = LayoutInflater.from(application);

		cardAdapter = new UserCardAdapter(activity);
		// Called by the adapter when another card is chosen; the index is stored first because the
		// rights and welfare tasks read it when they run.
		cardAdapter.setCardChangeListerner(new CardChangeListener() {
			@Override
			public void onCardChanged(int selectedIndex) {
				selectedCardIndex = selectedIndex;
				cardAdapter.setSelectedIndex(selectedCardIndex);
				loadRights();
				loadWelfare();
			}
		});

		// The caller may preselect a card with the SelectedCardIndex extra, defaulting to 0, the
		// first card; the index is applied once the card list arrives.
		if (null != getIntent()) {
			selectedCardIndex = getIntent().getIntExtra("SelectedCardIndex", 0);
		}
	}

	/**
	 * Without network the request is skipped and only a toast is shown, so the list keeps whatever
	 * it showed before.
	 */
	private void loadCardList() {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			Toast.makeText(activity, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
			return;
		}

		// An unfinished earlier task is cancelled before a new one starts, so a slower stale
		// response never reaches onPostExecute and overwrites newer data; rights and welfare use
		// the same pattern.
		if (null != cardListTask && AsyncTask.Status.FINISHED != cardListTask.getStatus() && !cardListTask.isCancelled()) {
			cardListTask.cancel(true);
		}

		cardListTask = new UserCardListTask();
		cardListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Requests the rights of the card at selectedCardIndex; called after the card list loads and
	 * on every card change.
	 */
	private void loadRights() {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			Toast.makeText(activity, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
			return;
		}

		if (null != rightsTask && AsyncTask.Status.FINISHED != rightsTask.getStatus() && !rightsTask.isCancelled()) {
			rightsTask.cancel(true);
		}

		rightsTask = new UserRightsTask();
		rightsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void loadWelfare() {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			Toast.makeText(activity, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
			return;
		}

		if (null != welfareTask && AsyncTask.Status.FINISHED != welfareTask.getStatus() && !welfareTask.isCancelled()) {
			welfareTask.cancel(true);
		}

		welfareTask = new UserWelfareTask();
		welfareTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private class UserCardListTask extends AsyncTask<Void, Void, UserCardResponse> {

		@Override
		protected UserCardResponse doInBackground(Void... voids) {
			try {
				LoginToken token = application.getToken();

				String response = memberApi.getCardList("", token.getToken_type(), token.getAccess_token());
				LogUtils.log(tag, "CardList=" + response);
				return new Gson().fromJson(response, UserCardResponse.class);
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.log(tag, e.toString());
			}

			return null;
		}

		@Override
		protected void onPostExecute(UserCardResponse result) {
			super.onPostExecute(result);

			// The loading view is hidden whatever the outcome, so a failure leaves an empty list
			// rather than a spinner.
			mLytLoading.setVisibility(View.GONE);
			if (null == result || null == result.getData()) {
				LogUtils.log(tag, "MemberTask failed empty response or data");
				return;
			}
			if (!result.getReturn_code().equals("SUCCESS")) {
				LogUtils.log(tag, "MemberTask failed: " + result.getReturn_msg());
				return;
			}

			// Copies the image, type name and sample image from the dictionary entry keyed by each
			// card's type number. For example, a card with type number X picks up dictionary entry
			// X, while a null card, a missing dictionary or an unknown type leaves the card
			// unchanged.
			LinkedHashMap<String, CardDict> map = result.getData().getCard_dicts();
			List<UserCard> list = result.getData().getCard_lists();
			for (UserCard c: list) {
				if (null != c && null != map && map.containsKey(c.getCardTypeNo())) {
					CardDict cardDict = map.get(c.getCardTypeNo());

					c.setCardImage(cardDict.getImage());
					c.setCardType(cardDict.getName());
					c.setCardSampleImage(cardDict.getCard_sample_image());
				}
			}

			// The list is stored on the application before the follow-up tasks start, because they
			// read cards from there by index.
			application.setCardList(list);
			// Only a non-empty list is given to the adapter, marked as selected and followed by
			// the rights and welfare requests; an empty one only redraws the adapter.
			if (!StringUtils.isEmpty(list)) {
				cardAdapter.setCards(application.getCardList());
				cardAdapter.setSelectedIndex(selectedCardIndex);
				loadRights();
				loadWelfare();
				return;
			}

			cardAdapter.notifyDataSetChanged();
		}
	}

	private class UserRightsTask extends AsyncTask<Void, Void, UserRightsResponse> {

		@Override
		protected UserRightsResponse doInBackground(Void... params) {
			try {
				LoginToken token = application.getToken();
				MallEntity mall = application.getMallInfo();
				// An index past the end of the stored list throws here and is caught below, giving
				// a null result.
				UserCard card = application.getCardList().get(selectedCardIndex);

				String response = memberApi.getCardRights(mall.getCompany_no(), card.getCardTypeNo(), token.getToken_type(), token.getAccess_token());
				LogUtils.log(tag, "CardList=" + response);
				return new Gson().fromJson(response, UserRightsResponse.class);
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.log(tag, e.toString());
			}
			return null;
		}

		@Override
		protected void onPostExecute(UserRightsResponse result) {
			super.onPostExecute(result);

			mLytLoading.setVisibility(View.GONE);
			// Marked as loaded even on failure, so a failed rights request does not block the
			// combined redraw.
			rightsLoaded = true;

			if (null == result || null == result.getData()) {
				LogUtils.log(tag, "MemberTask failed empty response or data");
			} else if (!result.getReturn_code().equals("SUCCESS")) {
				LogUtils.log(tag, "MemberTask failed: " + result.getReturn_msg());
			} else {
				// An empty rights list clears the adapter's rights with null, so the previous
				// card's entries do not stay on screen.
				List<UserRights> list = result.getData().getUser_card_rights();
				if (!StringUtils.isEmpty(list)) {
					cardAdapter.setRights(MenuUtil.fromUserRights(list));
				} else {
					cardAdapter.setRights(null);
				}
			}

			// The adapter is redrawn only when both rights and welfare have reported, so no
			// half-filled screen shows between the two responses.
			if (rightsLoaded && welfareLoaded) {
				cardAdapter.notifyDataSetChanged();
			}
		}
	}

	private class UserWelfareTask extends AsyncTask<Void, Void, UserWelfareResponse> {

		@Override
		protected UserWelfareResponse doInBackground(Void... params) {
			try {
				LoginToken token = application.getToken();
				MallEntity mall = application.getMallInfo();
				UserCard card = application.getCardList().get(selectedCardIndex);

				String response = memberApi.getCardWelfare(mall.getCompany_no(), card.getCardTypeNo(), token.getToken_type(), token.getAccess_token());
				LogUtils.log(tag, "WelfareList=" + response);
				return new Gson().fromJson(response, UserWelfareResponse.class);
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.log(tag, e.toString());
			}
			return null;
		}

		@Override
		protected void onPostExecute(UserWelfareResponse result) {
			super.onPostExecute(result);

			mLytLoading.setVisibility(View.GONE);
			welfareLoaded = true;

			if (null == result || null == result.getData()) {
				LogUtils.log(tag, "MemberTask failed empty response or data");
			} else if (!result.getReturn_code().equals("SUCCESS")) {
				LogUtils.log(tag, "MemberTask failed: " + result.getReturn_msg());
			} else {
				// Unlike the rights response, the welfare response's data is itself the list.
				List<UserWelfare> list = result.getData();
				if (!StringUtils.isEmpty(list)) {
					cardAdapter.setWelfare(MenuUtil.fromUserWelfares(list));
				} else {
					cardAdapter.setWelfare(null);
				}
			}

			if (rightsLoaded && welfareLoaded) {
				cardAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Callback through which UserCardAdapter reports the index of the card the user selected.
	 */
	public static interface CardChangeListener {
		public void onCardChanged(int selectedIndex);
	}
}
