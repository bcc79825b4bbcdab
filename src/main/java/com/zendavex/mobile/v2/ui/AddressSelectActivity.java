/*
 * Shows the member's saved addresses as a list in which at most one row is checked, and returns
 * the checked address to the caller when back is pressed. init reads the preselected address id
 * from the launching intent, registers for local address add, delete and edit broadcasts, and
 * derives the company number. onLoad then starts AddressLoadTask: its background step posts the
 * member's credentials, and its UI-thread step parses the JSON, picks the row to check first and
 * installs AddressAdapter. The addresses list and the parallel checkedStates list are shared by
 * the task, the adapter and doBackPressed, and must stay the same length. Failed or empty loads
 * replace the list with an EmptyView through showStatus.
 */
package com.zendavex.mobile.v2.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.ListViewEx;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshListView;
import com.zendavex.mobile.exception.ParseException2;
import com.zendavex.mobile.image.HttpClient2;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.service.response.entity.AddressInfo;
import com.zendavex.mobile.service.response.entity.AddressInfoResponse;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddressSelectActivity extends BaseActivity implements ReceiverCallback{
	private PullToRefreshListView pullRefreshList = null;
	private ListViewEx listView = null;
	private EmptyView emptyView = null;
	private Button addressManagerButton = null;
	/**
	 * Holds the current load so loadAddresses can cancel it before starting a newer one.
	 */
	private AddressLoadTask loadTask = null;
	private AddressInfoResponse response = null;
	/**
	 * Id passed in as the "addressId" extra; the row with this id is checked first, ahead of the
	 * default address.
	 */
	private String addressId;

	private SharedPreferences preferences;

	private ArrayList<AddressInfo> addresses = null;
	/**
	 * Parallel to addresses: entry i says whether row i is checked. It stays null until the first
	 * successful non-empty load.
	 */
	private ArrayList<Boolean> checkedStates = null;
	private AddressAdapter adapter = null;

	//广播
	private LocalBroadcastManager broadcastManager = null;
	/**
	 * Forwards the address broadcasts registered in init to onReceiverCallback.
	 */
	private UIBroadcaseReceiver receiver = new UIBroadcaseReceiver(this);
	private String companyNo=null;//公司no

	/**
	 * Cancels a task that is still running (with interrupt) before a new one starts. A cancelled
	 * AsyncTask does not run onPostExecute, so an older, slower reply cannot overwrite the newer
	 * list.
	 */
	private void loadAddresses(){
		if(loadTask!=null
				&&loadTask.getStatus()!=AsyncTask.Status.FINISHED
				&&!loadTask.isCancelled()){
			loadTask.cancel(true);
		}

		loadTask = new AddressLoadTask();
		loadTask.execute();
	}

	/**
	 * Status 0 is a load failure with a retry button, and 1 is an empty address list with the
	 * button hidden. Any other value only hides the list and shows the error icon.
	 */
	private void showStatus(int status) {
		pullRefreshList.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setImg(getResources().getDrawable(R.drawable.icon_error));

		switch (status) {
		case 0:
			emptyView.showError(getString(R.string.cart_service));
			emptyView.setRetryButton(getString(R.string.cart_retry), getResources().getColor(R.color.text_color_no_record_dark_gray));
			emptyView.getBtn().setBackgroundResource(R.drawable.cart_all_delete_btn);
			emptyView.getBtn().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Retry reloads only when online; offline it toasts and leaves the error view
					// in place.
					if(NetworkUtils.isNetworkAvailable(AddressSelectActivity.this)){
						loadAddresses();
						pullRefreshList.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
					}else{
						Toast.makeText(AddressSelectActivity.this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
					}
				}
			});
			break;
		case 1:
			emptyView.showError(getString(R.string.address_null));
			emptyView.getBtn().setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void doBackPressed() {
		// Returns the first checked address, or null when no row is checked or no load has
		// finished yet (checkedStates still null). The result code is RESULT_OK in every case.
		int size;
		AddressInfo address = null;
		if(checkedStates!=null){
			size = checkedStates.size();
			for(int i=0;i<size;i++){
				if(checkedStates.get(i)){
					address = addresses.get(i);
					break;
				}
			}
		}

		//返回已选地址
		Intent intent = new Intent();
		intent.putExtra("select", address);
		setResult(Activity.RESULT_OK,intent);
		// The receiver is unregistered here because finish follows at once; onDestroy unregisters
		// it again.
		broadcastManager.unregisterReceiver(receiver);
		finish();
	}

	//=========================================================
	// UI
	//=========================================================

    @Override
    protected void setHeader() {
    	super.setHeader();
    	mHeaderView.setText(R.string.user_select_address);
    	mHeaderLeft.setVisibility(View.VISIBLE);
    	mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
    	mHeaderRight.setVisibility(View.GONE);
    }

	@Override
	protected void doViewClick(View v) {
		super.doViewClick(v);
		switch (v.getId()) {
		case R.id.addressselect_btn_address_manager:
			Intent intent = new Intent(this, AddressManagerActivity.class);
			// Hands this screen's extras on to the manager screen unchanged.
			intent.putExtras(mBundle);
			startActivity(intent);
			break;
		}
	}

    @Override
    protected void setContent() {
    	super.setContent();
    	setContentView(R.layout.activity_address_select);
    }

	@Override
	protected void findControls() {
		super.findControls();

		pullRefreshList = findViewById(R.id.activity_addressselect_pulltorefreshlistview);
		// Pull-to-refresh and load-more are both off, so the list reloads only through onLoad.
		pullRefreshList.setPullLoadEnabled(false);
		pullRefreshList.setPullRefreshEnabled(false);
		listView = pullRefreshList.getRefreshableView();
		listView.setDividerHeight(1);
		listView.setVerticalScrollBarEnabled(true);
		listView.setCacheColorHint(getResources().getColor(R.color.transparent));

		addressManagerButton = findViewById(R.id.addressselect_btn_address_manager);
		emptyView = findViewById(R.id.activity_addressselect_emptyView);
	}

	@Override
	protected void setListener() {
		super.setListener();

		addressManagerButton.setOnClickListener(this);
	}

	@Override
	protected void init() {
		super.init();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		// May be null when the caller passes no id; equalsIgnoreCase(null) is false, so no row
		// matches.
		addressId = getIntent().getStringExtra("addressId");

		//初始化广播
		broadcastManager = LocalBroadcastManager.getInstance(this);
		// Each of these three actions triggers a full reload in onReceiverCallback.
		IntentFilter filter = new IntentFilter();
		filter.addAction("address_delete");
		filter.addAction("address_add");
		filter.addAction("address_alert");
		broadcastManager.registerReceiver(receiver, filter);

		//公司no
		companyNo=application.getMallInfo()!=null&&!StringUtils.isEmpty(application.getMallInfo().getCompany_no())?application.getMallInfo().getCompany_no():"";
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		pullRefreshList.setVisibility(View.VISIBLE);
		// Offline shows the failure view plus a toast and sends no request.
		if(!NetworkUtils.isNetworkAvailable(this)){
			showStatus(0);
			Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
			return ;
		}else{
			loadAddresses();
		}
	}

	@Override
	protected void onDestroy() {
		// Null-guarded because the manager is only assigned in init.
		if(broadcastManager!=null){
			broadcastManager.unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	//==========================================================
	// 广播回调事件
	//==========================================================
	@Override
	public void onReceiverCallback(Intent intent) {
		String action = intent.getAction();
		// The list is made visible again before reloading, and all three actions are handled the
		// same way.
		pullRefreshList.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		if(action.equalsIgnoreCase("address_delete")){
			onLoad();
		}else if(action.equalsIgnoreCase("address_alert")){
			onLoad();
		}else if(action.equalsIgnoreCase("address_add")){
			onLoad();
		}
	}

	//=========================================================
	// 异步加载数据
	//=========================================================

	private class AddressLoadTask extends AsyncTask<Object, Object, String>{

		@Override
		protected String doInBackground(Object... con) {
			try{
				// A 14-digit timestamp; Locale.US keeps the digits ASCII whatever the device
				// locale is.
				String clientTime = new SimpleDateFormat("yyyyMMddHHmmss",Locale.US).format(new Date());
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				pairs.add(new BasicNameValuePair("clientSign","YOUR_CLIENT_SIGN"));
				pairs.add(new BasicNameValuePair("clientTime",clientTime));
				pairs.add(new BasicNameValuePair("companyNo",companyNo));
				// Member id and token go as empty strings when no login token is present.
				pairs.add(new BasicNameValuePair("memberId", application.getToken() == null ? "" : application.getToken().getMemberId()));
				pairs.add(new BasicNameValuePair("token", application.getToken() == null ? "" : application.getToken().getAccess_token()));
				String url="https://app.store.example:3635/mserver/m/store/getMemberAddresses.do";
				String result = HttpClient2.post(url, pairs);
				// clientSign stays out of the log
				Log.i("获取地址信息发送的参数",pairs.subList(1, 3).toString());
				System.out.println("获取地址信息信息返回的结果："+result);
				return result;
			}catch(ParseException2 e){
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Closes the dialog opened in onPreExecute before any result is handled.
			dismissDialog();
			if(result!=null&&!result.equalsIgnoreCase("")){
				Gson gson = new Gson();
				response = gson.fromJson(result, AddressInfoResponse.class);
				// Only err == 1 counts as a server error; every other err value is read as a list
				// of addresses.
				if(response.getErr() == 1){
					showStatus(0);
				}else{
					addresses = response.getResult();
					if(addresses.size() == 0){
						showStatus(1);
					}else{
						// The row to check is the one matching addressId if any, otherwise the
						// default address, otherwise none. In each scan a later match overwrites
						// an earlier one. Example: addresses [A (default), B] with addressId equal
						// to B's id gives position 1 and defaultIndex 0, so checkedStates becomes
						// [false, true].
						int position = -1;
						int defaultIndex = -1;
						for(AddressInfo item : addresses){
							if(item.getId().equalsIgnoreCase(addressId)){
								position = addresses.indexOf(item);
							}
							if(item.getIsDefault().equalsIgnoreCase("1")){
								defaultIndex = addresses.indexOf(item);
							}
						}

						checkedStates = new ArrayList<Boolean>();
						int size = addresses.size();

						if(position==-1){//没找到指定地址
							if(defaultIndex==-1){//没有设置默认地址
								for(int i=0;i<size;i++){
									checkedStates.add(false);
								}
							}else{
								for(int i=0;i<size;i++){
									if(i==defaultIndex){
										checkedStates.add(true);
									}else{
										checkedStates.add(false);
									}
								}
							}
						}else{//找到指定地址
							for(int i=0;i<size;i++){
								if(i==position){
									checkedStates.add(true);
								}else{
									checkedStates.add(false);
								}
							}
						}

						// A fresh adapter is installed on every load because addresses and
						// checkedStates are replaced wholesale.
						adapter = new AddressAdapter();
						listView.setAdapter(adapter);
					}
				}
			}else{
				showStatus(0);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog();
		}

	}

	//=========================================================
	// ListView Adapter（适配器模式）
	//=========================================================

	private class AddressAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Safe to size directly: the adapter is only created after addresses has been loaded
			// non-empty.
			return addresses.size();
		}

		@Override
		public Object getItem(int position) {
			return addresses.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			AddressInfo item = addresses.get(position);
			AddressViewHolder holder;

			if(convertView == null){
				// Reuses the manager screen's row layout, hides its edit button and shows the
				// checkbox instead. The holder is stored as the tag so recycled rows skip
				// findViewById.
				convertView = getLayoutInflater().inflate(R.layout.item_addressmanager_view, null);

				holder = new AddressViewHolder();
				holder.nameView = convertView.findViewById(R.id.item_addressmanager_name);
				holder.mobileView = convertView.findViewById(R.id.item_addressmanager_mobile);
				holder.provinceView = convertView.findViewById(R.id.item_addressmanager_province);
				holder.addressView = convertView.findViewById(R.id.item_addressmanager_address);
				holder.alertButton = convertView.findViewById(R.id.item_addressmanager_alert);
				holder.checkBox = convertView.findViewById(R.id.item_addressmanager_check);
				holder.alertButton.setVisibility(View.GONE);
				holder.checkBox.setVisibility(View.VISIBLE);

				convertView.setTag(holder);
			}else{
				holder = (AddressViewHolder)convertView.getTag();
			}

			holder.nameView.setText(item.getName());
			holder.mobileView.setText(item.getTel());
			holder.provinceView.setText(item.getArea());
			holder.addressView.setText(item.getAddress());
			// Default addresses get a "[默认] " prefix. Characters 0 to 3 cover the bracketed label,
			// so the span colors only the label red, not the space or the name, and this text
			// replaces the name set above.
			if(item.getIsDefault().equalsIgnoreCase("1")){
				String str = "[默认] "+item.getName();
				SpannableString spannableString = new SpannableString(str);
				ForegroundColorSpan span = new ForegroundColorSpan(getResources()
						.getColor(R.color.font_common_red));
				spannableString.setSpan(span,
						0
						,4
						, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				holder.nameView.setText(spannableString);
			}else{
				holder.nameView.setText(item.getName());
			}

			// The checkbox state comes from checkedStates on every bind, so recycled rows never
			// keep a stale check.
			holder.checkBox.setChecked(checkedStates.get(position));
			holder.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox currentCheckBox = (CheckBox)v;
					// Checking a box first clears every entry, which leaves at most one true.
					// Unchecking only clears this row, so none may be checked. Example: [true,
					// false, false] with a tap on row 2 becomes [false, false, true].
					if(currentCheckBox.isChecked()){
						int size = checkedStates.size();
						for(int i = 0;i<size;i++){
							checkedStates.set(i, false);
						}
					}
					checkedStates.set(position , currentCheckBox.isChecked());
					// Redraws every row so the box that was checked before shows as unchecked.
					adapter.notifyDataSetChanged();
				}
			});

			return convertView;
		}
	}

	private class AddressViewHolder{
		private TextView nameView;
		private TextView mobileView;
		private TextView provinceView;
		private TextView addressView;
		private Button alertButton;
		private CheckBox checkBox;
	}
}
