/*
 * Fetches shipment tracking events for one express number and lists them under a header that shows
 * the number and the carrier name. init inflates the header and reads ExpressNo and MallId from
 * the intent. findControls needs that header and attaches it to a list whose pull gestures are
 * turned off. onLoad checks the network and starts LogisticsInfoTask, which posts the query in the
 * background and parses the JSON reply with Gson. On success it fills a reversed copy of the
 * events that LogisticsAdapter displays; on failure it swaps the list for an error view whose
 * retry button reruns the query.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.widgets.ListViewEx;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshListView;
import com.zendavex.mobile.exception.ParseException2;
import com.zendavex.mobile.image.HttpClient2;
import com.zendavex.mobile.service.response.LogisticInfo;
import com.zendavex.mobile.service.response.LogisticsResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LogisticsActivity extends BaseActivity{
	private ListViewEx listView;
	private PullToRefreshListView refreshListView;
	private TextView logisticsNoView;
	private TextView logisticsNameView;
	private TextView logisticsNullView;
	private String expressNo;
	private String mallId;
	private EmptyView emptyView;

	private LogisticsAdapter adapter = null;
	private LogisticsInfoTask logisticsTask= null;
	private LogisticsResponse response = null;
	private ArrayList<LogisticInfo> infos = null;
	private ArrayList<LogisticInfo> reversedInfos = null;

	private View headerView;

	/**
	 * A query that is still running is cancelled before the new one starts, so a retry cannot
	 * leave two tasks racing to fill the same views.
	 */
	private void loadLogistics(){
		if( logisticsTask != null && AsyncTask.Status.FINISHED != logisticsTask.getStatus() && !logisticsTask.isCancelled()){
			logisticsTask.cancel(true);
		}
		logisticsTask = new LogisticsInfoTask();
		logisticsTask.execute();
	}
	private class LogisticsInfoTask extends AsyncTask<Object, Object, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startLoading();
		}

		@Override
		protected String doInBackground(Object... params) {
			String result;
			try {
				// clientTime is a 17-digit local timestamp running from the year down to
				// milliseconds. Locale.US keeps the digits ASCII.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS",Locale.US);
				Date date = new Date();
				String clientTime = formatter.format(date);
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				list.add(new BasicNameValuePair("clientSign", "YOUR_CLIENT_SIGN"));
				list.add(new BasicNameValuePair("clientTime",clientTime));
				list.add(new BasicNameValuePair("mallId",mallId));
				list.add(new BasicNameValuePair("expressNo", expressNo));
				String url= "https://app.example:3635/mserver/m/shop/getLogisticsInfo.do";
				// A ParseException2 from the post is logged and turns into a null result, which
				// onPostExecute handles like a network failure.
				result = HttpClient2.post(url, list);
				Log.i("获取物流信息发送的参数",list.toString());
				System.out.println("获取物流信息返回的结果："+result);
				return result;
			} catch (ParseException2 e1) {
				e1.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Null and empty replies both count as a failed request.
			if (result == null || result.equalsIgnoreCase("")) {
				showNetworkError();
			} else{
				Gson gson = new Gson();
				response = gson.fromJson(result, LogisticsResponse.class);
				// An err value of "0" means success. Any other value shows the error view plus the
				// server's errMsg in a toast.
				if(response.getErr().equalsIgnoreCase("0")){
					logisticsNameView.setText(response.getExpressCompany());
					infos = response.getResult();
					reversedInfos = new ArrayList<LogisticInfo>();
					// Builds reversedInfos back to front, e.g. events [a, b, c] become [c, b, a],
					// so the last event in the reply is shown first.
					for(int i = infos.size() - 1; i >= 0; i--) {
						reversedInfos.add(infos.get(i));
					}
					adapter = new LogisticsAdapter();
					listView.setAdapter(adapter);
					// An empty reply still gets an adapter with no rows; only the header's empty
					// notice is made visible.
					if(infos.size() == 0){
						logisticsNullView.setVisibility(View.VISIBLE);
					}
				} else{
					showNetworkError();
					Toast.makeText(LogisticsActivity.this, response.getErrMsg(), Toast.LENGTH_SHORT).show();
				}
			}
			// Reached on success and on both failure paths, ending the loading state begun in
			// onPreExecute.
			finishLoading();
		}
	}

	/**
	 * Serves reversedInfos, which must be filled before this adapter is built. The top row uses
	 * the arrive layout and every other row uses the site layout.
	 */
	private class LogisticsAdapter extends BaseAdapter{
		private static final int VIEW_TYPE_ARRIVE = 0;	// 已送达
		private static final int VIEW_TYPE_SITE = 1;	// 已到站点

		/**
		 * Returned as the view-type count: types 0 and 1 make two.
		 */
		private static final int VIEW_TYPE_EXTRA = 2;

		public LogisticsAdapter() {
		}

	    @Override
	    public int getCount() {
			return reversedInfos.size();
		}

	    @Override
	    public Object getItem(int position) {
			return reversedInfos.get(position);
		}

	    @Override
	    public long getItemId(int position) {
			return position;
		}

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
			LogisticInfo info = reversedInfos.get(position);

			ViewHolder holder = null;

	    	int itemViewType = getItemViewType(position);

	    	// A recycled row already carries its holder in its tag, and ListView recycles rows
	    	// only within the same view type, so the holder matches the layout. The default branch
	    	// is never taken because getItemViewType returns only 0 or 1.
	    	if(convertView == null){
	    		holder = new ViewHolder();
	    		switch(itemViewType){
	    			case VIEW_TYPE_ARRIVE:
	    				convertView = getLayoutInflater().inflate(R.layout.item_logistics_arrive, null);
	    				holder.titleView = (TextView) convertView.findViewById(R.id.item_logistics_title);
				    	holder.dateView = (TextView) convertView.findViewById(R.id.item_logistics_date);
	    				break;

	    			case VIEW_TYPE_SITE:
	    				convertView = getLayoutInflater().inflate(R.layout.item_logistics_site, null);
	    				holder.titleView = (TextView) convertView.findViewById(R.id.item_logistics_title);
				    	holder.dateView = (TextView) convertView.findViewById(R.id.item_logistics_date);
	    				break;

	    			default:
	    				break;
	    		}
	    		convertView.setTag(holder);
	    	} else{
	    		holder = (ViewHolder) convertView.getTag();
	    	}

	    	holder.titleView.setText(info.getStatus());
	    	holder.dateView.setText(info.getTime());

			return convertView;
	    }

		@Override
		public int getItemViewType(int position) {
			// Positions here exclude the list header, so position 0 is the first reversed event,
			// e.g. c in [c, b, a].
			if(position == 0) {
				return VIEW_TYPE_ARRIVE;
			} else {
				return VIEW_TYPE_SITE;
			}
		}

		@Override
		public int getViewTypeCount() {
			return VIEW_TYPE_EXTRA;
		}
	}

    private class ViewHolder {
        private TextView titleView;
	    private TextView dateView;
	}

	/**
	 * This must run before findControls, which adds headerView to the list and reads its text
	 * views.
	 */
	private void initHeaderView(){
		 LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 headerView = inflater.inflate(R.layout.view_logistics_header, null);
	}

	/**
	 * Hides the list and turns the empty view into an error panel with a retry button.
	 */
	private void showNetworkError(){
		refreshListView.setVisibility(View.GONE);
		emptyView.setVisibility(EmptyView.VISIBLE);
		emptyView.setImg(getResources().getDrawable(R.drawable.error));
		emptyView.showError(getString(R.string.cart_service));
		emptyView.setRetryButton(getString(R.string.cart_retry),getResources().getColor(R.color.text_color_no_record_dark_gray));
		emptyView.getBtn().setBackgroundResource(R.drawable.cart_all_delete_btn);
		emptyView.getBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Retry does nothing while the network is still unavailable. Otherwise it restarts
				// the query and shows the list again.
				if (NetworkUtils.isNetworkAvailable(LogisticsActivity.this)) {
					loadLogistics();
					refreshListView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
				}
			}
		});
	}
	@Override
	protected void setContent(){
		super.setContent();
		setContentView(R.layout.activity_logistics);
	}

	@Override
	protected void setHeader(){
		super.setHeader();
		mHeaderView.setText(getString(R.string.logistics_title));
		mHeaderLeft.setVisibility(View.VISIBLE);
		mHeaderRight.setVisibility(View.GONE);
		mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
	}

	@Override
	protected void findControls(){
		super.findControls();

		emptyView = (EmptyView) findViewById(R.id.emptyView);
		refreshListView = (PullToRefreshListView) findViewById(R.id.rlv_gift_container);
		// Both pull gestures are off, so the list loads only through onLoad and the retry button.
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setPullRefreshEnabled(false);
		listView = refreshListView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(getResources().getColor(R.color.transparent));
		listView.setSelector(R.drawable.list_selector);
		// The header is added as non-selectable. It carries the express number, the carrier name
		// and the empty notice.
		listView.addHeaderView(headerView, null, false);
		logisticsNoView = (TextView) headerView.findViewById(R.id.tv_logistics_no);
		logisticsNullView = (TextView) headerView.findViewById(R.id.tv_logistics_null);
		logisticsNameView = (TextView) headerView.findViewById(R.id.tv_logistics_name);
		logisticsNoView.setText(expressNo);
	}

	@Override
	protected void init(){
		super.init();
		initHeaderView();
		expressNo = getIntent().getStringExtra("ExpressNo");
		mallId = getIntent().getStringExtra("MallId");
		System.out.println("MallId++++"+mallId + "ExpressNo" + expressNo);
	}

	@Override
	protected void setListener(){
		super.setListener();
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		refreshListView.setVisibility(View.VISIBLE);
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showNetworkError();
			Toast.makeText(this, getString(R.string.tips_network_invalid),
					Toast.LENGTH_SHORT).show();
			return;
		}
		loadLogistics();
	}

	@Override
	protected void doBackPressed() {
		super.doBackPressed();
	}

	@Override
	protected void doViewClick(View v) {
		super.doViewClick(v);
	}

	@Override
	protected void onDestroy() {
		// Cancelling before super.onDestroy keeps a late reply from reaching onPostExecute,
		// because a cancelled AsyncTask calls onCancelled instead.
		if (logisticsTask != null) {
			logisticsTask.cancel(true);
		}
		super.onDestroy();
	}
}
