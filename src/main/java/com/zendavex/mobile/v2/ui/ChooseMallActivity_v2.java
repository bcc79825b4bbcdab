/*
 * Shows malls grouped under headings in an expandable list and handles two kinds of choice, picked
 * by the RegisterMallSource intent extra. In register mode the user toggles up to three malls,
 * each change is pushed to the application object and announced by a local broadcast, and back
 * returns the chosen malls as the activity result. Otherwise a single tap makes that mall current,
 * saves it, broadcasts the change and closes. The mall groups are fetched once and kept on the
 * application object, so later visits draw the cached list without a request.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.ExpandableListViewEx;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.MallListResponse;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.service.response.entity.MallGroup;
import com.zendavex.mobile.v2.ui.adapter.MallAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseMallActivity_v2 extends BaseActivity {
	private static final String TAG = "*ChooseMallActivity_v2";
	private ZendavexApiService apiService = null;
	private LoadMallsTask loadMallsTask = null;
	private LocalBroadcastManager broadcastManager = null;
	/**
	 * Used only outside register mode; taken from the application in init and shown in the
	 * current-mall row.
	 */
	private MallEntity currentMall = null;
	/**
	 * Used only in register mode; starts as the list from the RegisterSelectedMall extra and is
	 * edited in place by child taps.
	 */
	private List<MallEntity> selectedMalls = null;
	private ExpandableListViewEx mallListView = null;
	private TextView currentMallView = null;
	private TextView cityView = null;
	private LinearLayout currentMallLayout = null;
	private MallAdapter mallAdapter = null;
	private MallChildClickListener childClickListener = new MallChildClickListener();
	private ConsumeGroupClickListener groupClickListener = new ConsumeGroupClickListener();
	private boolean registerMode = false;

	private void startLoadMalls() {
		if (loadMallsTask != null && (AsyncTask.Status.FINISHED != loadMallsTask.getStatus()) && !loadMallsTask.isCancelled()) {
			loadMallsTask.cancel(true);
		}

		loadMallsTask = new LoadMallsTask();
		loadMallsTask.execute();
	}

	/**
	 * Runs after each mall load, successful or not; every group is expanded, and since group
	 * clicks are consumed they stay open.
	 */
	private void updateUI() {
		if(registerMode) {//注册模式
			currentMallLayout.setVisibility(View.GONE);
		} else {
			currentMallView.setText(currentMall.getCompany_name());
			currentMallLayout.setVisibility(View.VISIBLE);
		}
		mallAdapter.setGroups(application.getMallGroup());
		mallAdapter.notifyDataSetChanged();
		for (int i = 0; i < application.getMallGroup().size(); i++) {
			mallListView.expandGroup(i);
		}
	}

	@Override
	protected void doBackPressed() {
		if(registerMode) {
			List<MallEntity> list = new ArrayList<MallEntity>();
			// Builds the result from the adapter's own mall objects in group and list order,
			// keeping each whose company_no matches a selected one; e.g. with groups listing A
			// then B and a selection of B then A, the result is A, B. RESULT_OK is set even when
			// the list is empty.
			if(!StringUtils.isEmpty(selectedMalls) && !StringUtils.isEmpty(mallAdapter.getGroups())) {
				for(int i = 0; i < mallAdapter.getGroups().size(); i++) {
					List<MallEntity> children = mallAdapter.getGroups().get(i).getCompany_list();
					if(!StringUtils.isEmpty(children)) {
						for(int j = 0; j < children.size(); j++) {
							MallEntity mall = children.get(j);
							for(int k = 0; k < selectedMalls.size(); k++) {
								if(mall.getCompany_no().equals(selectedMalls.get(k).getCompany_no())) {
									list.add(mall);
								}
							}
						}
					}
				}
			}
			Intent intent = new Intent();
			intent.putExtra("RegisterMallCallback", (Serializable) list);
			setResult(RESULT_OK,intent);
			finish();
		} else {
			super.doBackPressed();
		}
	}

	@Override
	protected void findControls() {
		mallListView = (ExpandableListViewEx) findViewById(R.id.elv_mall_list);
		cityView = (TextView) findViewById(R.id.tv_current_city);
		currentMallView = (TextView) findViewById(R.id.tv_current_mall);
		currentMallLayout = (LinearLayout) findViewById(R.id.lyt_current_mall_root);
	}

	@Override
	protected void init() {
		super.init();
		// The mode is fixed here for the life of the screen and decides which selection the
		// adapter is given.
		registerMode = getIntent().getBooleanExtra("RegisterMallSource",false);
		if(registerMode) {
			selectedMalls = (List<MallEntity>) getIntent().getSerializableExtra("RegisterSelectedMall");
		} else {
			currentMall = application.getMallInfo();
		}
		apiService = ZendavexApiService.getInstance(this);
		broadcastManager = LocalBroadcastManager.getInstance(this);
		mallAdapter = new MallAdapter(this,registerMode);
		if(registerMode) {
			mallAdapter.setSelectedEntities(selectedMalls);
		} else {
			mallAdapter.setSelectedEntity(currentMall);
		}
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		startLoadMalls();
	}

	@Override
	protected void setContent() {
		setContentView(R.layout.activity_change_mall);
	}

	@Override
	protected void setHeader() {
		super.setHeader();
		mHeaderLeft.setVisibility(View.VISIBLE);
		mHeaderRight.setVisibility(View.GONE);
		mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
		if (mHeaderView != null) {
			mHeaderView.setText(R.string.change_mall_title);
		}
	}

	@Override
	protected void setListener() {
		super.setListener();
		if (mallListView != null) {
			mallListView.setOnChildClickListener(childClickListener);
			mallListView.setOnGroupClickListener(groupClickListener);
			mallListView.setAdapter(mallAdapter);
		}
	}

	private class MallChildClickListener implements ExpandableListView.OnChildClickListener {
		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			// Indexes into the cached groups on the application, not the adapter; out-of-range
			// positions are ignored.
			if (application.getMallGroup() == null || application.getMallGroup().size() <= groupPosition) {
				return false;
			}
			MallGroup group = application.getMallGroup().get(groupPosition);
			List<MallEntity> consumeLevels = group.getCompany_list();
			if (consumeLevels == null || consumeLevels.size() <= childPosition) {
				return false;
			}
			MallEntity selectedMall = consumeLevels.get(childPosition);
			if(registerMode) {
				// A tap toggles: a mall already selected, matched by company_no, is removed, and a
				// new one is added only while fewer than three are selected. E.g. with three
				// selected, tapping a fourth changes nothing, while tapping one of the three
				// leaves two.
				boolean select = true;
				if(!StringUtils.isEmpty(selectedMalls)) {
					for(int i = 0; i < selectedMalls.size(); i++) {
						if(selectedMalls.get(i).getCompany_no().equals(selectedMall.getCompany_no())) {
							selectedMalls.remove(i);
							select = false;
							break;
						}
					}
					if(select && 3 > selectedMalls.size()) {
						selectedMalls.add(selectedMall);
					}
				} else {
					// With no prior selection the tapped mall is added directly, creating the list
					// if the extra was absent.
					if(selectedMalls == null) {
						selectedMalls = new ArrayList<MallEntity>();
					}
					selectedMalls.add(selectedMall);
				}
				mallAdapter.setSelectedEntities(selectedMalls);
				mallAdapter.notifyDataSetChanged();
				// The shared copy on the application and the broadcast let other screens follow
				// the change while this one stays open.
				application.setConcernMalls(selectedMalls);
				broadcastManager.sendBroadcast(new Intent("com.zendavex.mobile.concern_mall_changed"));
			} else {
				// The tapped mall becomes current in memory and through apiService, then receivers
				// get its city, name and company number before the screen closes.
				application.setMallInfo(selectedMall);
				apiService.saveCurrentMall(selectedMall);
				if (selectedMall != null) {
					Intent intent = new Intent("com.zendavex.mobile.mall_changed");
					intent.putExtra("MallCity", selectedMall.getCity());
					intent.putExtra("MallName", selectedMall.getCompany_name());
					intent.putExtra("MallCompany", selectedMall.getCompany_no());
					broadcastManager.sendBroadcast(intent);
				}
				finish();
			}
			return false;
		}
	}

	private class ConsumeGroupClickListener implements ExpandableListView.OnGroupClickListener {
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			// Returning true consumes the click, so tapping a group header never expands or
			// collapses it.
			return true;
		}
	}

	private class LoadMallsTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Skips the request when groups are already cached; onPostExecute then redraws from
			// the cache.
			if (!StringUtils.isEmpty(application.getMallGroup())) {
				return null;
			}
			String result = apiService.getMallList();
			LogUtils.log(TAG, "result=" + result);
			Gson gson = new Gson();
			MallListResponse response = gson.fromJson(result, MallListResponse.class);
			if (response == null || response.getData() == null) {
				LogUtils.log(TAG, "empty response");
				return null;
			}

			// A null return code is taken as success; the cache is written only when data is
			// present and the code is not a failure.
			if (response.getReturn_code() != null && !"SUCCESS".equalsIgnoreCase(response.getReturn_code())) {
				LogUtils.log(TAG, "empty response");
				return null;
			}
			application.setMallGroup(response.getData());
			return null;
		}

		@Override
		protected void onPostExecute(Void response) {
			super.onPostExecute(response);
			// The loading indicator started in onPreExecute is closed before the list is drawn,
			// even when loading failed.
			finishLoading();
			updateUI();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startLoading();
		}
	}
}
