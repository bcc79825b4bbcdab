/*
 * Shows the member's saved delivery addresses in a list and keeps the default address copied into
 * shared preferences. On load it checks the network. An AsyncTask then posts the member id and
 * access token and parses the JSON reply with Gson. Depending on the reply it shows an error
 * panel, an empty panel, or a list filled by an adapter that reads the shared addressList field.
 * Local broadcasts for adding, editing or deleting an address trigger a full reload. Each row's
 * edit button opens the edit screen with that address in the bundle.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.google.gson.JsonParseException;
import com.zendavex.mobile.R;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.ListViewEx;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshListView;
import com.zendavex.mobile.exception.ParseException2;
import com.zendavex.mobile.image.HttpClient2;
import com.zendavex.mobile.service.response.entity.AddressInfo;
import com.zendavex.mobile.service.response.entity.AddressInfoResponse;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用户地址管理列表界面
 */
public class AddressManagerActivity extends BaseActivity implements ReceiverCallback
{

	/**
	 * Wraps listView; both pull gestures are switched off in findControls, so it only holds the
	 * list and has its visibility swapped with emptyView.
	 */
	private PullToRefreshListView pullListView = null;
	private ListViewEx listView = null;
	private EmptyView emptyView = null;
	private Button addButton = null;
	/**
	 * The load in flight, if any; loadAddresses replaces it with a new task each time, because an
	 * AsyncTask instance can be executed only once.
	 */
	private AddressLoadTask loadTask = null;
	private String companyNo = null;
	private AddressInfoResponse addressResponse = null;
	/**
	 * Replaced on each successful reply; the adapter reads this field directly, so it must be set
	 * before a new adapter is attached.
	 */
	private ArrayList<AddressInfo> addressList = null;
	private AddressAdapter adapter = null;
	private SharedPreferences preferences = null;
	/**
	 * Written with the row whose edit button was last tapped.
	 */
	private int selectedPosition;
	private LocalBroadcastManager broadcastManager = null;
	/**
	 * Built with this activity as callback so matching broadcasts reach onReceiverCallback;
	 * registered in init, unregistered on back press and on destroy.
	 */
	private UIBroadcaseReceiver receiver = new UIBroadcaseReceiver(this);

	/**
	 * Stores one address under fixed preference keys, with isVerify saved as hasSfz; passing empty
	 * strings and false clears the stored default. commit() writes synchronously, here on the UI
	 * thread from onPostExecute.
	 */
	private void saveGiftAddress(String aid, String area, String address, String name, String tel,
			String addrId, boolean isVerify)
	{
		preferences.edit().putString("gift_area_no", aid).putString("gift_area", area)
				.putString("gift_addr", address).putString("gift_customer", name)
				.putString("gift_phone", tel).putString("addressId", addrId)
				.putBoolean("hasSfz", isVerify).commit();
	}

	/**
	 * A task still pending or running and not yet cancelled is cancelled first; a cancelled
	 * AsyncTask skips onPostExecute, so only the newest load fills the list.
	 */
	private void loadAddresses()
	{
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED
				&& !loadTask.isCancelled())
		{
			loadTask.cancel(true);
		}
		loadTask = new AddressLoadTask();
		loadTask.execute();
	}

	/**
	 * Hides the list and shows the error panel: type 0 is a failed or impossible load with a retry
	 * button, type 1 is an empty address list with the button hidden, and any other value only
	 * shows the icon.
	 */
	private void showEmptyState(int type)
	{
		pullListView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setImg(getResources().getDrawable(R.drawable.icon_error));
		switch (type)
		{
			case 0:
				emptyView.showError(getString(R.string.cart_service));
				emptyView.setRetryButton(getString(R.string.cart_retry), getResources()
						.getColor(R.color.text_color_no_record_dark_gray));
				emptyView.getBtn().setBackgroundResource(R.drawable.cart_all_delete_btn);
				emptyView.getBtn().setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Retry reloads only when the network is up; otherwise the panel stays and
						// a toast explains why.
						if (NetworkUtils.isNetworkAvailable(AddressManagerActivity.this))
						{
							loadAddresses();
							pullListView.setVisibility(View.VISIBLE);
							emptyView.setVisibility(View.GONE);
						}
						else
						{
							Toast.makeText(AddressManagerActivity.this,
									getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
				break;
			case 1:
				emptyView.showError(getString(R.string.address_null));
				emptyView.getBtn().setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	@Override
	protected void doBackPressed()
	{
		// Unregisters before finishing so no address broadcast reaches a closing screen.
		broadcastManager.unregisterReceiver(receiver);
		finish();
	}

	@Override
	protected void onDestroy()
	{
		// broadcastManager is still null if init never ran.
		if (broadcastManager != null)
		{
			broadcastManager.unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	@Override
	protected void doViewClick(View v)
	{
		super.doViewClick(v);
		switch (v.getId())
		{
			case R.id.addressmanager_btn_address_add:
				// 跳到新增地址界面
				Intent intent = new Intent(AddressManagerActivity.this, AddressAddActivity.class);
				// Hands the activity's bundle on to the add screen.
				intent.putExtras(mBundle);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	@Override
	protected void findControls()
	{
		super.findControls();
		pullListView = findViewById(R.id.activity_addressmanager_pulltorefreshlistview);
		pullListView.setPullLoadEnabled(false);
		pullListView.setPullRefreshEnabled(false);
		listView = pullListView.getRefreshableView();
		listView.setDividerHeight(1);
		listView.setVerticalScrollBarEnabled(true);
		// A transparent cache colour hint stops the list from drawing a solid background while it
		// scrolls.
		listView.setCacheColorHint(getResources().getColor(R.color.transparent));
		addButton = findViewById(R.id.addressmanager_btn_address_add);
		emptyView = findViewById(R.id.activity_addressmanager_emptyView);
	}

	@Override
	protected void init()
	{
		super.init();
		MallEntity mallInfo = application.getMallInfo();
		String no = "";
		// With mall info present, companyNo becomes its company number; the second check only
		// assigns the same getCompany_no value again when the first gave an empty string, and
		// without mall info it stays empty.
		if (mallInfo != null && !StringUtils.isEmpty(application.getMallInfo().getCompany_no()))
		{
			no = application.getMallInfo().getCompany_no();
		}
		companyNo = no;
		if (StringUtils.isEmpty(no) && mallInfo != null)
		{
			companyNo = mallInfo.getCompany_no();
		}

		// Registers the three address actions; each one leads to a reload through
		// onReceiverCallback.
		broadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("address_delete");
		filter.addAction("address_alert");
		filter.addAction("address_add");
		broadcastManager.registerReceiver(receiver, filter);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
	}

	@Override
	protected void onLoad()
	{
		super.onLoad();

		// The list is shown before the network check; with no network the error panel replaces it
		// and no request is made.
		pullListView.setVisibility(View.VISIBLE);
		boolean isConnect = NetworkUtils.isNetworkAvailable(this);
		if (!isConnect)
		{
			showEmptyState(0);
			Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		loadAddresses();
	}

	@Override
	public void onReceiverCallback(Intent intent)
	{
		// Each of the three registered actions clears the empty panel and reloads the whole list,
		// since a change on another screen may alter which address is the default.
		String action = intent.getAction();
		pullListView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		if (action.equalsIgnoreCase("address_delete"))
		{
			onLoad();
		}
		else if (action.equalsIgnoreCase("address_alert"))
		{
			onLoad();
		}
		else if (action.equalsIgnoreCase("address_add"))
		{
			onLoad();
		}
	}

	@Override
	protected void setContent()
	{
		super.setContent();
		setContentView(R.layout.activity_address_manager);
	}

	@Override
	protected void setHeader()
	{
		super.setHeader();
		mHeaderView.setText(R.string.user_menu_vip_address);
		mHeaderLeft.setVisibility(View.VISIBLE);
		mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.icon_header_back_light));
		mHeaderRight.setVisibility(View.GONE);
	}

	@Override
	protected void setListener()
	{
		super.setListener();
		addButton.setOnClickListener(this);
	}

	private class AddressLoadTask extends AsyncTask<Object, Object, String>
	{

		@Override
		protected String doInBackground(Object... params)
		{
			String result = null;
			try
			{
				SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss",
						Locale.getDefault());
				String tDate = formatter.format(new Date());
				ArrayList<NameValuePair> args;
				args = new ArrayList<NameValuePair>();
				// A missing token sends empty memberId and token values instead of failing.
				args.add(new BasicNameValuePair("memberId", application.getToken() == null ? "" : application.getToken().getMemberId()));
				args.add(new BasicNameValuePair("token", application.getToken() == null ? "" : application.getToken().getAccess_token()));
				result = HttpClient2.post("https://app.example:3635/mserver/m/goodee/getMemberAddresses.do", args);
				// Only the parameter count and the reply length are logged, not their contents.
				Log.i("获取地址信息发送的参数", String.valueOf(args.size()));
				System.out.println("获取地址信息信息返回的结果：" + (result == null ? 0 : result.length()));
			}
			catch (ParseException2 e)
			{
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			// Closes the dialog opened in onPreExecute before any outcome is shown.
			dismissDialog();

			if (result == null || result.equalsIgnoreCase(""))
			{
				showEmptyState(0);
				return;
			}
			Gson gson = new Gson();
			try
			{
				// Malformed JSON is handled the same way as a null response.
				addressResponse = gson.fromJson(result, AddressInfoResponse.class);
			}
			catch (JsonParseException e)
			{
				addressResponse = null;
			}

			// An err value of 1 means failure; any other value goes on to read the result list.
			if (addressResponse == null || addressResponse.getErr() == 1)
			{
				showEmptyState(0);
			}
			else
			{
				addressList = addressResponse.getResult();
				// A missing result array becomes an empty list so the empty-state branch handles
				// it.
				if (addressList == null)
				{
					addressList = new ArrayList<AddressInfo>();
				}
				if (addressList.size() == 0)
				{
					showEmptyState(1);
					// With no addresses left the stored default is cleared.
					saveGiftAddress("", "", "", "", "", "", false);
				}
				else
				{
					boolean isExisted = false;
					// Only the first address whose isDefault is "1" is stored, because the loop
					// breaks there; for rows with isDefault "0", "1", "1" only the second row is
					// saved.
					for (AddressInfo address : addressList)
					{
						if (address.getIsDefault().equalsIgnoreCase("1"))
						{
							isExisted = true;
							boolean isVerify = false;
							// hasSfz becomes true only when both ID card image fields are
							// non-empty.
							if (!address.getImg_idCardDown().equalsIgnoreCase("")
									&& !address.getImg_idCardUp().equalsIgnoreCase(""))
							{
								isVerify = true;
							}
							saveGiftAddress(address.getAreaId(), address.getArea(),
									address.getAddress(), address.getName(), address.getTel(),
									address.getId(), isVerify);
							break;
						}
					}
					// No row was marked default, so the stored default is cleared.
					if (isExisted == false)
					{
						saveGiftAddress("", "", "", "", "", "", false);
					}

					// A new adapter per load, reading the addressList just assigned above.
					adapter = new AddressAdapter();
					listView.setAdapter(adapter);
				}
			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			showDialog();
		}
	}

	private class AddressAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return addressList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return addressList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			final AddressViewHolder holder;
			final AddressInfo address = addressList.get(position);
			if (convertView == null)
			{
				// Child views are looked up once per inflated row and cached in the tag; the
				// checkbox is hidden on every new row.
				convertView = getLayoutInflater().inflate(R.layout.item_addressmanager_view, null);
				holder = new AddressViewHolder();
				holder.nameView = (TextView) convertView
						.findViewById(R.id.item_addressmanager_name);
				holder.mobileView = (TextView) convertView
						.findViewById(R.id.item_addressmanager_mobile);
				holder.provinceView = (TextView) convertView
						.findViewById(R.id.item_addressmanager_province);
				holder.addressView = (TextView) convertView
						.findViewById(R.id.item_addressmanager_address);
				holder.alertButton = convertView.findViewById(R.id.item_addressmanager_alert);
				holder.checkBox = convertView.findViewById(R.id.item_addressmanager_check);
				holder.checkBox.setVisibility(View.GONE);
				convertView.setTag(holder);
			}
			else
			{
				holder = (AddressViewHolder) convertView.getTag();
			}
			holder.mobileView.setText(address.getTel());
			holder.provinceView.setText(address.getArea());
			holder.addressView.setText(address.getAddress());
			// The default address gets a red prefix: the span from 0 to 4 covers exactly the four
			// characters of "[默认]" and leaves the following space and the name uncoloured.
			if (address.getIsDefault().equalsIgnoreCase("1"))
			{
				String info = "[默认] " + address.getName();
				SpannableString strSpanner = new SpannableString(info);
				strSpanner.setSpan(new ForegroundColorSpan(getResources().getColor(
						R.color.font_common_red)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				holder.nameView.setText(strSpanner);
			}
			else
			{
				holder.nameView.setText(address.getName());
			}
			// The listener is set again on every bind so a recycled row captures its current
			// position and address.
			holder.alertButton.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					selectedPosition = position;
					Intent intent = new Intent(AddressManagerActivity.this, AddressAlertActivity.class);
					// The tapped address goes into mBundle under "Param" before the bundle is
					// copied into the edit screen's intent.
					mBundle.putSerializable("Param", address);
					intent.putExtras(mBundle);
					startActivity(intent);
				}
			});
			return convertView;
		}

	}
	
	/**
	 * Caches one row's child views so getView avoids repeated findViewById calls on recycled rows.
	 */
	private class AddressViewHolder
	{
		private TextView nameView;
		private TextView mobileView;
		private TextView provinceView;
		private TextView addressView;
		private Button alertButton;
		private CheckBox checkBox;
	}

}
