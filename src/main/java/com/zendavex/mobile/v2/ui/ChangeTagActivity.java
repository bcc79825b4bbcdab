/*
 * Lets the user pick interest tags on a three-column grid and saves the choice to the server.
 * Loading runs as a chain: onLoad starts LoadInterestsTask, whose success stores the full interest
 * list and starts LoadSelectedTagsTask, which marks the user's current interests in the adapter
 * and then calls updateUI. The next button and the back key both start SaveTagsTask, and the
 * skipRegister field set just before tells it whether to send the selection or nothing. The screen
 * closes only after a save the server does not reject, and the next button stays disabled while
 * nothing is selected.
 */
package com.zendavex.mobile.v2.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.callback.ItemClickListener;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.image.HttpUtil;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.EditTagResponse;
import com.zendavex.mobile.service.response.RegisterTagResponse;
import com.zendavex.mobile.service.response.entity.EditTag;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.RegisterTag;
import com.zendavex.mobile.service.response.entity.RegisterTagParent;
import com.zendavex.mobile.v2.ui.adapter.RegisterTagAdapter;
import com.zendavex.mobile.v2.ui.decoration.CommonGridDecoration;

import java.util.ArrayList;
import java.util.List;

public class ChangeTagActivity extends BaseActivity {
	static final String TAG = "*ChangeTagActivity";
	ZendavexApiService apiService;
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
	@BindView(R.id.tv_next)
	TextView tvNext;
	/**
	 * Read from the TagCompleteFlag intent extra in init; when true, back triggers a save instead
	 * of closing, and SaveTagsTask may send no tags.
	 */
	boolean tagCompleteFlag = false;
	/**
	 * Set right before each startSaveTags call: true from back in complete mode, false from the
	 * next button.
	 */
	boolean skipRegister = false;
	RegisterTagAdapter tagAdapter;
	/**
	 * Full interest list from the first request, used as the adapter's data in updateUI; the
	 * user's own choices are held as the adapter's selected tags.
	 */
	List<RegisterTag> selectedTags;
	@Override
	protected void doBackPressed() {
		// In complete mode back does not close at once: it saves with no tags, and the screen
		// closes only when SaveTagsTask succeeds, so an offline or failed save leaves the user
		// here.
		if (tagCompleteFlag) {
			skipRegister = true;
			startSaveTags();
		} else {
			super.doBackPressed();
		}
	}

	@Override
	protected void doViewClick(View v) {
		super.doViewClick(v);
		if (v.getId() == R.id.tv_next) {
			skipRegister = false;
			startSaveTags();
		}
	}

	@Override
	protected void findControls() {
		super.findControls();
		ButterKnife.bind(this);
		recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
		recyclerView.addItemDecoration(new CommonGridDecoration(mContext, R.drawable.common_divider_l));
	}

	@Override
	protected void init() {
		super.init();
		tagAdapter = new RegisterTagAdapter(mContext);
		apiService = ZendavexApiService.getInstance(mContext);
		tagCompleteFlag = getIntent().getBooleanExtra("TagCompleteFlag",false);
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		startLoadInterests();
	}

	@Override
	protected void setContent() {
		super.setContent();
		setContentView(R.layout.activity_tag_change);
	}

	@Override
	protected void setHeader() {
		super.setHeader();
		mHeaderView.setText(R.string.register_tag_top_tip);
		mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
	}

	@Override
	protected void setListener() {
		super.setListener();
		// tagAdapter is created in init, so init must have run before this.
		tagAdapter.setItemClicker(itemClickListener);
		tvNext.setOnClickListener(this);
	}
	/**
	 * Runs after each tag tap and keeps the next button enabled exactly when at least one tag is
	 * selected, matching the check in updateUI.
	 */
	private ItemClickListener itemClickListener = new ItemClickListener() {
		@Override
		public void onItemClick(View v, int pos) {
			if (StringUtils.isEmpty(tagAdapter.getSelectedTags())) {
				tvNext.setEnabled(false);
			} else {
				tvNext.setEnabled(true);
			}
		}
	};
	/**
	 * Maps the user's current interests to adapter tags carrying only the id; e.g. entries with
	 * interest ids 5 and 9 give two RegisterTag objects with ids 5 and 9. Empty or null input
	 * yields null rather than an empty list.
	 */
	private List<RegisterTag> convertToRegisterTags(List<EditTag> tagList) {
		if (StringUtils.isEmpty(tagList)) {
			return null;
		}
		List<RegisterTag> list = new ArrayList<RegisterTag>();
		for(int i = 0; i < tagList.size(); i++) {
			RegisterTag tag = new RegisterTag();
			tag.setId(tagList.get(i).getInterest_id());
			list.add(tag);
		}
		return list;
	}

	private LoadInterestsTask loadInterestsTask;

	private void startLoadInterests() {
		if (!NetworkUtils.isNetworkConnected(mContext)) {
			Toast.makeText(mContext, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
			return;
		}

		// Cancels a still-running earlier load so only the newest task's result reaches the
		// screen; a cancelled AsyncTask calls onCancelled instead of onPostExecute.
		if (loadInterestsTask != null && (AsyncTask.Status.FINISHED != loadInterestsTask.getStatus()) && !loadInterestsTask.isCancelled()) {
			loadInterestsTask.cancel(true);
		}

		loadInterestsTask = new LoadInterestsTask();
		loadInterestsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private class LoadInterestsTask extends AsyncTask<Void, Void, RegisterTagResponse> {

		@Override
		protected RegisterTagResponse doInBackground(Void... params) {
			try {
				// Without a login token no request is made and null is returned, which
				// onPostExecute treats like a failed load.
				LoginToken token = application.getToken();
				if (token != null) {
					String interestUrl = "https://api.shop.example:8888/api/v1/user/register/interests";
					String result = HttpUtil.get(interestUrl);
					LogUtils.log(TAG, "result=" + result);
					Gson gson = new Gson();
					return gson.fromJson(result, RegisterTagResponse.class);
				} else {
					return null;
				}
			} catch (Exception e) {
				LogUtils.log(TAG, "getMessageCategory failed.");
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(RegisterTagResponse response) {
			super.onPostExecute(response);
			if (response == null) {
				LogUtils.log(TAG, "empty response");
				return;
			}

			// A null return code counts as success; only a present code other than SUCCESS,
			// compared ignoring case, stops here.
			if (response.getReturn_code() != null && !"SUCCESS".equalsIgnoreCase(response.getReturn_code())) {
				LogUtils.log(TAG, "empty response");
				return;
			}

			RegisterTagParent parent = response.getData();
			if(parent != null) {
				// The second request runs only after this one succeeds with data, so the grid
				// stays empty when the interest list fails to load.
				selectedTags = parent.getInterests();
				startLoadSelectedTags();
			}
		}
	}
	/**
	 * Attaches the adapter, fills it with the loaded interest list and sets the next button from
	 * the current selection; called at the end of LoadSelectedTagsTask whatever its outcome.
	 */
	public void updateUI(){
		recyclerView.setAdapter(tagAdapter);
		tagAdapter.setData(selectedTags);
		tagAdapter.notifyDataSetChanged();
		if (StringUtils.isEmpty(tagAdapter.getSelectedTags())) {
			tvNext.setEnabled(false);
		} else {
			tvNext.setEnabled(true);
		}
	}

	private LoadSelectedTagsTask loadSelectedTagsTask;
	private void startLoadSelectedTags() {
		if (!NetworkUtils.isNetworkConnected(mContext)) {
			Toast.makeText(mContext, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
			return;
		}

		if (loadSelectedTagsTask != null && (AsyncTask.Status.FINISHED != loadSelectedTagsTask.getStatus()) && !loadSelectedTagsTask.isCancelled()) {
			loadSelectedTagsTask.cancel(true);
		}

		loadSelectedTagsTask = new LoadSelectedTagsTask();
		loadSelectedTagsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private class LoadSelectedTagsTask extends AsyncTask<Void, Void, EditTagResponse> {

		@Override
		protected EditTagResponse doInBackground(Void... params) {
			try {
				LoginToken token = application.getToken();
				String result = apiService.getUserInterests(token.getToken_type(), token.getAccess_token());
				LogUtils.log(TAG, "result=" + result);
				Gson gson = new Gson();
				return gson.fromJson(result, EditTagResponse.class);
			} catch (Exception e) {
				LogUtils.log(TAG, "getMessageCategory failed.");
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(EditTagResponse response) {
			super.onPostExecute(response);
			if (response == null) {
				LogUtils.log(TAG, "empty response");
			} else if (response.getReturn_code() != null && !"SUCCESS".equalsIgnoreCase(response.getReturn_code())) {
				LogUtils.log(TAG, "empty response");
			} else if (response.getData() != null) {
				tagAdapter.setSelectedTags(convertToRegisterTags(response.getData()));
			}
			// Any failure above leaves the selection unset, but the grid is still drawn so the
			// interests show with nothing marked.
			updateUI();
		}
	}
	private SaveTagsTask saveTagsTask;
	private void startSaveTags() {
		if (!NetworkUtils.isNetworkConnected(mContext)) {
			Toast.makeText(mContext, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
			return;
		}

		if (saveTagsTask != null && (AsyncTask.Status.FINISHED != saveTagsTask.getStatus()) && !saveTagsTask.isCancelled()) {
			saveTagsTask.cancel(true);
		}

		saveTagsTask = new SaveTagsTask();
		saveTagsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private class SaveTagsTask extends AsyncTask<Void, Void, RegisterTagResponse> {

		@Override
		protected RegisterTagResponse doInBackground(Void... params) {
			try {
				LoginToken token = application.getToken();
				String result;
				// Outside complete mode the current selection is always sent and skipRegister is
				// ignored; in complete mode skipRegister chooses between sending null and sending
				// the selection.
				if(!tagCompleteFlag) {
					List<RegisterTag> selectedTags = tagAdapter.getSelectedTags();
					// The selection is copied into an array of the same size; a null selection is
					// passed on as null.
					result = apiService.updateUserTags(token.getToken_type(), token.getAccess_token(),
							selectedTags == null ? null : selectedTags.toArray(new RegisterTag[selectedTags.size()]));
				} else {
					if(skipRegister) {//不进行标签收集直接返回
						result = apiService.updateUserTags(token.getToken_type(), token.getAccess_token(), null);
					} else {
						List<RegisterTag> selectedTags = tagAdapter.getSelectedTags();
						result = apiService.updateUserTags(token.getToken_type(), token.getAccess_token(),
								selectedTags == null ? null : selectedTags.toArray(new RegisterTag[selectedTags.size()]));
					}
				}
				LogUtils.log(TAG, "result=" + result);
				Gson gson = new Gson();
				return gson.fromJson(result, RegisterTagResponse.class);
			} catch (Exception e) {
				LogUtils.log(TAG, "getMessageCategory failed.");
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(RegisterTagResponse response) {
			super.onPostExecute(response);
			if (response == null) {
				LogUtils.log(TAG, "empty response");
				return;
			}

			if (response.getReturn_code() != null && !"SUCCESS".equalsIgnoreCase(response.getReturn_code())) {
				LogUtils.log(TAG, "empty response");
				return;
			}
			// Closes the screen only on a save the server accepts; on failure the user stays here
			// and can try again.
			finish();
		}
	}
}
